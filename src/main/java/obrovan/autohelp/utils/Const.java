/*
 * Holds the server endpoint URLs, all built by concatenating paths onto BASE_URL. It also holds a
 * single shared progress dialog with show and hide helpers, and the string keys used to pass
 * values between screens. All members are static, so the class serves as a plain namespace.
 */
package obrovan.autohelp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class Const {
    /**
     * Root of every endpoint below, directly or through URL_FILTER. It is also prefixed to
     * relative image paths returned by the server. These are compile-time constant strings, so
     * Java inlines them into calling classes, and changing this value needs those classes
     * recompiled.
     */
    public static final String BASE_URL = "https://api.service-hub.example";

/*
 * Регистрация, авторизация, сброс пароля
 * */
    public static final String URL_SIGN_IN_CLIENT = BASE_URL + "/api/auth/client";
    /**
     * Each account role has an auth path and a register path sharing the same role suffix;
     * URL_SIGN_IN_CLIENT above pairs with this one.
     */
    public static final String URL_CLIENT_REGISTRATION = BASE_URL + "/api/register/client";
    public static final String URL_SIGN_IN_CTO = BASE_URL + "/api/auth/cto";
    public static final String URL_CTO_REGISTRATION = BASE_URL + "/api/register/cto";
    public static final String URL_SIGN_IN_TOW_TRUCK = BASE_URL + "/api/auth/evacuator";
    public static final String URL_TOW_TRUCK_REGISTRATION = BASE_URL + "/api/register/evacuator";
    public static final String URL_SIGN_IN_CAR_SERVICE = BASE_URL + "/api/auth/autoservice";
    public static final String URL_CAR_SERVICE_REGISTRATION = BASE_URL + "/api/register/autoservice";
    public static final String URL_SIGN_IN_CAR_MARKET = BASE_URL + "/api/auth/autoshop";
    public static final String URL_CAR_MARKET_REGISTRATION = BASE_URL + "/api/register/autoshop";
    public static final String URL_SEARCH_PASSWORD = BASE_URL + "/api/phone";
    public static final String URL_RESET_NEW_PASSWORD = BASE_URL + "/api/password";
    /*
    * Главные страницы
    * */
    public static final String URL_CAR_MARKET_MAIN_LIST = BASE_URL + "/api/main-list/autoshop";
    public static final String URL_CAR_MARKET_MAIN_LIST_NOT_LOGGED = BASE_URL + "/api/main-list/autoshop";
    public static final String URL_CAR_SERVICE_MAIN_LIST = BASE_URL + "/api/main-list/autoservice";
    public static final String URL_CAR_SERVICE_MAIN_LIST_NOT_LOGGED = BASE_URL + "/api/main-list/autoservice";
    public static final String URL_CTO_SERVICE_MAIN_LIST_NOT_LOGGED = BASE_URL + "/api/main-list/cto";
    public static final String URL_CTO_SERVICE_MAIN_LIST = BASE_URL + "/api/main-list/cto";
    public static final String URL_TOW_TRUCK_MAIN_LIST_NOT_LOGGED = BASE_URL + "/api/main-list/evacuator";
    public static final String URL_TOW_TRUCK_MAIN_LIST = BASE_URL + "/api/main-list/evacuator";

/*
 * Push уведомления
 * */
    public static final String URL_PUSH_CAR_SERVICE = BASE_URL + "/api/push-url/autoservice";
    public static final String URL_PUSH_CTO_SERVICE = BASE_URL + "/api/push-url/cto";
    public static final String URL_PUSH_TOW_TRUCK = BASE_URL + "/api/push-url/evacuator";

    /*
     * Фильтрации
     * */
    public static final String URL_FILTER = BASE_URL + "/api/filter";
    /**
     * Nested under URL_FILTER, giving /api/filter/service and /api/filter/shop.
     */
    public static final String URL_FILTER_CAR_AND_CTO_SERVICE = URL_FILTER + "/service";
    public static final String URL_FILTER_CAR_MARKET = URL_FILTER + "/shop";

    /*
     * Car service
     * */
    public static final String URL_CAR_SERVICE_KOMEK_LIST = BASE_URL + "/api/autoservice/komek-list";

    /*
     * Заявки на авто анализ
     */
    public static final String URL_AUTO_HELP_LIST_CLIENT = BASE_URL + "/api/komek-list";
    public static final String URL_DELETE_AUTO_HELP =  BASE_URL + "/api/komek-delete";
    public static final String URL_GET_AUTO_HELP_INFO = BASE_URL + "/api/komek-info";
    public static final String URL_DEACTIVE_AUTO_HELP = BASE_URL + "/api/komek-status";
    /*
     * Клиент. Добавление авто
     * */
    public static final String URL_CREATE_CLIENT_CAR = BASE_URL + "/api/car/create/client";
    /**
     * Ends with a slash, so appending a segment yields a nested path under /api/car/.
     */
    public static final String URL_GET_CAR_INFO = BASE_URL + "/api/car/";
    public static final String URL_DELETE_CAR = BASE_URL + "/api/car/delete/client";
    public static final String URL_EDIT_CAR_CLIENT = BASE_URL + "/api/car/edit/client";
    /*
     * Разместить заявку на автопомощь
     * */
    public static final String URL_AUTOHELP_CLIENT = BASE_URL + "/api/komek";

    /*
     *
     *  Обновления профилей пользователей
     * */
    public static final String URL_EDIT_USER_PROFILE = BASE_URL + "/api/profile/edit/client";
    public static final String URL_EDIT_USER_PROFILE_CAR_SERVICE = BASE_URL + "/api/profile/edit/autoservice";
    public static final String URL_EDIT_USER_PROFILE_CTO = BASE_URL + "/api/profile/edit/cto";
    public static final String URL_EDIT_USER_PROFILE_CAR_MARKET = BASE_URL + "/api/profile/edit/autoshop";
    public static final String URL_EDIT_USER_PROFILE_TOW_TRUCK = BASE_URL + "/api/profile/edit/evacuator";

    /*
     * Получение данных о пользователе (профиль)
     * */
    public static final String URL_GET_CLIENT_PROFILE = BASE_URL + "/api/profile/client";
    /**
     * In this block, the ..._INFO URLs end with a slash for an appended segment, while the
     * ..._PROFILE ones do not.
     */
    public static final String URL_GET_CAR_SERVICE_INFO = BASE_URL + "/api/profile/autoservice/";
    public static final String URL_GET_CTO_SERVICE_INFO = BASE_URL + "/api/profile/cto/";
    public static final String URL_GET_CAR_SERVICE_PROFILE = BASE_URL + "/api/profile/autoservice";
    public static final String URL_GET_CTO_PROFILE = BASE_URL + "/api/profile/cto";
    public static final String URL_GET_CAR_MARKET_PROFILE = BASE_URL + "/api/profile/autoshop";
    public static final String URL_GET_TOW_TRUCK_PROFILE = BASE_URL + "/api/profile/evacuator";
    public static final String URL_GET_CAR_MARKET_INFO = BASE_URL + "/api/profile/autoshop/";
    public static final String URL_GET_TOW_TRUCK_INFO = BASE_URL + "/api/profile/evacuator/";

    /*
     * ЦТО
     * */
    public static final String URL_CTO_GROUP_LIST = BASE_URL + "/api/group-list";
    public static final String URL_CTO_SERVICE_KOMEK_LIST = BASE_URL + "/api/cto/komek-list";

    /*
    * Авто заявка. Опубликовать заявку
    * */
    public static final String URL_KOMEK_INFO = BASE_URL + "/api/komek/";

    public static final String URL_ALL_DATA = BASE_URL + "/api/lists";

    /*
     * Ремонт авто. Мои заявки
     * Опубликовать заявку
     * */
    public static final String URL_LIST_ORDER_REPAIR_CLIENT = BASE_URL + "/api/list/order_repair";
    public static final String URL_PUBLISH_REPAIR = BASE_URL + "/api/create/order_repair";
    public static final String URL_ORDER_REPAIR_CAR_AND_CTO_SERVICE = BASE_URL + "/api/order/repair/";
    public static final String URL_GET_REPAIR_INFO = BASE_URL + "/api/order/repair/info";
    public static final String URL_DEACTIVE_REPAIR = BASE_URL + "/api/order/repair/status";
    public static final String URL_DELETE_REPAIR = BASE_URL + "/api/delete/order_repair";
    public static final String URL_REPAIR_RESPOND = BASE_URL + "/api/offer/repair";

    /*
    * Заявки на запчасти. Мои заявки.
    * Опубликовать заявку
    * */
    public static final String URL_LIST_ORDER_SPARE_PART_CLIENT = BASE_URL + "/api/list/order_spare";
    /**
     * URL_LIST_ORDER_SPARE_PART_CLIENT just above is the list endpoint that the client spare-part
     * fragment posts its token to.
     */
    public static final String URL_PUBLISH_SPARE_PART = BASE_URL + "/api/create/order_spare";
    public static final String URL_ORDER_SPARE_PART_CAR_MARKET = BASE_URL + "/api/order/spare/";
    public static final String URL_GET_SPARE_PART_INFO = BASE_URL + "/api/order/spare/info";
    public static final String URL_DEACTIVE_SPARE_PART = BASE_URL + "/api/order/spare/status";
    public static final String URL_DELETE_SPARE_PART = BASE_URL + "/api/delete/order_spare";
    public static final String URL_SPARE_PART_RESPOND = BASE_URL + "/api/offer/spare";

    /*
    * Оценить рейтинг и отправить коментарий
    * */
    public static final String URL_ESTIMATE_RATING_AND_SEND_COMMENT = BASE_URL + "/api/review";

    /*
    * Основной сервис
    * */
    public static final String GET_ALL_SERVICES = BASE_URL + "/api/main-list";

    /**
     * One shared static slot: each Show call replaces the reference, so Hide dismisses only the
     * most recently shown dialog. It keeps a reference to the passed Activity or Context until it
     * is replaced.
     */
    public static ProgressDialog progDialog;

    /**
     * setCanceledOnTouchOutside(false) stops taps outside the dialog from closing it. The back key
     * can still cancel it, because the dialog stays cancelable by default.
     */
    public static void Show_ProgressDialog(Activity _Activity, String _Messsage) {

        progDialog = new ProgressDialog(_Activity);
        progDialog.setMessage(_Messsage);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.show();
    }
    /**
     * Same steps for a plain Context; Java picks the Activity overload for Activity arguments
     * because it is more specific. The context must be able to host a window, such as an Activity.
     */
    public static void Show_ProgressDialog(Context _Context, String _Messsage) {

        progDialog = new ProgressDialog(_Context);
        progDialog.setMessage(_Messsage);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.show();
    }

    /**
     * Requires an earlier Show call; otherwise progDialog is null and dismiss throws
     * NullPointerException.
     */
    public static void Hide_ProgressDialog() {
        progDialog.dismiss();
    }

    /*
    * Ключи для передачи данных между экранами
    * */

    public static String carID = "carID";
    /**
     * Each key's value equals its own field name. Sender and receiver must use the same field; for
     * example, the spare-part list puts the tapped id under sparePartID.
     */
    public static String serviceID = "serviceID";
    public static String serviceType = "serviceType";
    public static String repairID = "repairID";
    public static String sparePartID = "sparePartID";
    public static String autoHelpID = "autoHelpID";
    public static String contextType = "contextType";
    public static String chooseType = "chooseType";
    public static String fragmentType = "fragmentType";
    public static String fromFragment = "fromFragment";

}
