package obrovan.autohelp.activity.carService;

import org.json.JSONObject;

import obrovan.autohelp.ScreenTestBase;

/** The car-service screens' tests: a service or CTO registered and signed in as the app does it. */
abstract class CarServiceScreenBase extends ScreenTestBase {

    /** Registers an Автосервис ("autoservice") or СТО ("cto") with the fields RegistrationCarServiceActivity sends. */
    static JSONObject registerService(String kind, String telephone) {
        return multipart("/api/register/" + kind, null, "name", "Ерлан", "organization_name", "Мастер", "region_id", "2",
                "city_id", "21", "address", "ул. Абая, 5", "latitude", "43.2", "longitude", "76.9", "specializations", "2,12,0.",
                "text", " ", "komek", "1", "brands", "51", "telephone", telephone, "email", "", "password", "secret1",
                "experience", "01.02.2010", "about", "Кузовной ремонт", "birthday", "03.04.1985", "cto_group_id", "");
    }

    /** Writes shPref as SignInCarServiceActivity does from the session answer. */
    static void signedInService(JSONObject s, String ctoOrCarService) {
        signedIn("carService", s, "carServiceID", s.optString("id"), "ctoOrCarService", ctoOrCarService);
    }
}
