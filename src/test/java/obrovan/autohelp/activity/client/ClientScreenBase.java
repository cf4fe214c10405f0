package obrovan.autohelp.activity.client;

import obrovan.autohelp.ScreenTestBase;

/** The client request screens' tests: the client's own requests, seeded as the request forms send them. */
abstract class ClientScreenBase extends ScreenTestBase {

    /** Seeds the client's requests with the fields (and one photo) the request forms send; each returns the new id. */
    static String repair(String token) {
        return multipart("/api/create/order_repair", "file[0]", "token", token, "region_id", "1", "city_id", "1", "mark_id", "3",
                "model_cars_id", "1", "year_car", "2010", "engine_valume", "3.0", "assembly", "Европейская",
                "autoservice_cat_id", "1", "autoservice_cat_2", "1,2", "note", "Стучит мотор").optString("id");
    }

    static String spare(String token) {
        return multipart("/api/create/order_spare", "file[0]", "token", token, "region_id", "1", "city_id", "1", "mark_id", "51",
                "model_cars_id", "5", "year_car", "2015", "engine_valume", "", "assembly", "", "vin_code", "",
                "autoshop_cat_id", "1", "view_spare", "Зимние шины R16", "used_spare", "0", "new_spare", "1",
                "note", "Срочно").optString("id");
    }

    static String komek(String token, String type) {
        return multipart("/api/komek", "file[0]", "token", token, "komek_type", type, "from_address", "Абая 1",
                "from_latitude", "43.2", "from_longitude", "76.9", "where_address", type.equals("1") ? "Сейфуллина 5" : "",
                "where_latitude", type.equals("1") ? "43.3" : "", "where_longitude", type.equals("1") ? "76.95" : "",
                "telephone", "+77015556677", "description", "Пробило колесо на трассе").optString("id");
    }
}
