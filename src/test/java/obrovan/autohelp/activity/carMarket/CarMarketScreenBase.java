package obrovan.autohelp.activity.carMarket;

import android.widget.TextView;

import org.json.JSONObject;

import obrovan.autohelp.ScreenTestBase;

/** The car-market screens' tests: a shop registered and signed in as the app does it. */
abstract class CarMarketScreenBase extends ScreenTestBase {

    /** Registers a shop with the fields RegistrationCarMarketActivity sends; returns the backend's answer. */
    static JSONObject registerShop(String telephone) {
        return form("/api/register/autoshop", "name", "Ерлан", "region_id", "2", "city_id", "21",
                "organization_name", "Запчасти Плюс", "telephone", telephone, "password", "secret1", "type_id", "1",
                "address", "ул. Абая 10", "latitude", "43.25", "longitude", "76.95", "experience", "05.03.2015",
                "email", "shop@mail.kz", "cat_spore", "4,1", "brands", "3");
    }

    /** Writes shPref as SignInCarMarketActivity does from the session answer. */
    static void signedInShop(JSONObject s) {
        signedIn("carMarket", s, "carMarketID", s.optString("id"), "carMarketOrCarAnalysis", s.optString("type"));
    }

    static String text(TextView v) {
        return v.getText().toString();
    }
}
