package obrovan.autohelp.activity.towTruck;

import org.json.JSONObject;

import obrovan.autohelp.ScreenTestBase;

/** Tow-truck screens: a signed-up tow truck as registration leaves it, a client's tow request. */
public abstract class TowTruckTestBase extends ScreenTestBase {

    /**
     * Registers a tow truck (Алматы, Toyota Camry, one car photo) with the multipart POST that
     * RegistrationTowTruckActivity sends, and writes shPref as it does.
     */
    protected static JSONObject signedUp(String phone) {
        JSONObject r = multipart("/api/register/evacuator", "file[0]", "name", "Ерлан", "year", "05.03.1990", "telephone", phone,
                "region_id", "2", "city_id", "21", "password", "secret", "mark_id", "51", "model_cars_id", "5",
                "year_car", "2012", "vin_code", "VIN777");
        signedIn("towTruck", r, "towTruckID", r.optString("id"), "towTruckNotification", false);
        return r;
    }

    /** A client asks for a tow truck (komek type "1") as NeedTowTruckClient publishes it; returns the komek id. */
    protected static String towRequest(String clientPhone) {
        return post("/api/komek", "token", client("Айгуль", clientPhone, "2", "21").optString("token"), "komek_type", "1",
                "from_address", "Абая 10", "from_latitude", "43.25", "from_longitude", "76.92", "where_address", "Сатпаева 5",
                "where_latitude", "43.23", "where_longitude", "76.94", "telephone", clientPhone,
                "description", "Не заводится").optString("id");
    }
}
