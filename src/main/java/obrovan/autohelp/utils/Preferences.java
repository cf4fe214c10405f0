/*
 * Names the SharedPreferences file and the keys stored in it: login state and token, role, user
 * region and city, and per-role view, notification, filter and hint entries. Fields are
 * compile-time constants used as lookup keys rather than data.
 */
package obrovan.autohelp.utils;

public class Preferences {

    /**
     * File name passed to getSharedPreferences; the client fragment opens it with MODE_PRIVATE.
     */
    public static final String shPref = "shPref";
    public static final String firstVisited = "firstVisited";
    public static final String logged = "logged";
    /**
     * Holds the role string, checked against "client" before loading client data. userToken holds
     * the token sent as "token" in request bodies.
     */
    public static final String tokenType = "tokenType";
    public static final String userToken = "userToken";
    public static final String userID = "userID";
    public static final String occupation = "occupation";
    /**
     * Stored key strings differ from some field names, as "regionID" here; renaming the field is
     * harmless, but changing the string orphans previously saved values.
     */
    public static final String userRegionID = "regionID";
    public static final String userRegionName = "regionName";
    public static final String userCityID = "cityID";
    public static final String userCityName = "cityName";
    public static final String clientMarks = "clientMarks";

    public static final String clientDefaultMainView = "clientDefaultMainView";
    public static final String clientDefaultFilterView = "clientDefaultFilterView";
    public static final String clientDefaultFabView = "clientDefaultFabView";
    public static final String clientDefaultSearchView = "clientDefaultSearchView";

    public static final String towTruckMainView = "towTruckMainView";
    public static final String towTruckMarks = "towTruckMarks";
    public static final String towTruckID = "towTruckID";

    public static final String towTruckNotification = "towTruckNotification";

    public static final String carServiceMainView = "carServiceMainView";
    /**
     * Stored as "carServiceRegistrationView"; carMarketRegistration likewise uses
     * "carMarketRegistrationView".
     */
    public static final String carServiceRegistration = "carServiceRegistrationView";
    public static final String carServiceMarks = "carServiceMarks";
    public static final String carServiceNotification = "carServiceNotification";
    public static final String carServiceFilterView = "carServiceFilterView";
    public static final String carServiceID = "carServiceID";


    public static final String carMarketMainView = "carMarketMainView";
    public static final String carMarketRegistration= "carMarketRegistrationView";
    public static final String carMarketNotification= "carMarketNotification";
    public static final String carMarketFilterView= "carMarketFilterView";
    public static final String carMarketID= "carMarketID";

    public static final String ctoOrCarService = "ctoOrCarService";

    public static final String carMarketOrCarAnalysis = "carMarketOrCarAnalysis";
    public static final String carMarketChooseSpareParts = "carMarketChooseSpareParts";
    public static final String carMarketWhichSparePartsYouHave = "carMarketWhichSparePartsYouHave";
    public static final String carServiceChooseSpecialization = "carServiceChooseSpecialization";
    public static final String carServiceAutoHelp = "carServiceAutoHelp";
    public static final String carServiceRegistrationAutoHelp = "carServiceRegistrationAutoHelp";
    public static final String autoHelpHintClient = "autoHelpHintClient";
    public static final String directoryHintClient = "directoryHintClient";
    public static final String masterSwitchHint = "masterSwitchHint";
    public static final String clientRegistrationHint = "clientRegistrationHint";
}
