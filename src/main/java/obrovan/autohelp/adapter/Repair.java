/*
 * Holds one repair request for RepairAdapter to display: an image, two categories, car mark, model
 * and year, a state code, coordinates, and an int logo resource. Every field starts as an empty
 * string or 0. Each of the three constructors fills only its own subset and leaves the rest at
 * those defaults, and the no-arg constructor plus setters can build any mix. The getters return
 * the stored values unchanged, except getRepairCarModel, which appends a comma.
 */
package obrovan.autohelp.adapter;

public class Repair {
    private String id = "";
    /**
     * Drawable resource id of a logo; 0 means none, and RepairAdapter then clears the logo
     * background.
     */
    private int serviceLogo = 0;
    private String repairImage = "";
    private String repairFirstCategory = "";
    private String repairSecondCategory = "";
    private String repairCarMark = "";
    private String repairCarModel = "";
    private String repairCarYear = "";
    /**
     * State code read by RepairAdapter: "0" and "1" show a styled badge, and any other value hides
     * it.
     */
    private String repairState = "";
    /**
     * Coordinates are kept as text; no method here parses or validates them.
     */
    private String latitude = "";
    private String longitude = "";

    public Repair() {

    }

    /**
     * Variant with a logo but no state or coordinates; the state stays empty, so RepairAdapter
     * hides the badge for this object.
     */
    public Repair(int serviceLogo, String id, String repairImage, String repairFirstCategory, String repairSecondCategory,
                  String carMark, String carModel, String carYear) {
        this.serviceLogo = serviceLogo;
        this.id = id;
        this.repairImage = repairImage;
        this.repairFirstCategory = repairFirstCategory;
        this.repairSecondCategory = repairSecondCategory;
        this.repairCarMark = carMark;
        this.repairCarModel = carModel;
        this.repairCarYear = carYear;
    }


    /**
     * Variant with a state code but no logo or coordinates; serviceLogo stays 0.
     */
    public Repair(String id, String repairImage, String repairFirstCategory, String repairSecondCategory,
                  String carMark, String carModel, String carYear, String repairState) {
        this.id = id;
        this.repairImage = repairImage;
        this.repairFirstCategory = repairFirstCategory;
        this.repairSecondCategory = repairSecondCategory;
        this.repairCarMark = carMark;
        this.repairCarModel = carModel;
        this.repairCarYear = carYear;
        this.repairState = repairState;
    }

    /**
     * Variant with coordinates but no logo or state; serviceLogo stays 0 and repairState stays
     * empty.
     */
    public Repair(String id, String repairImage, String repairFirstCategory, String repairSecondCategory,
                  String carMark, String carModel, String carYear, String latitude, String longitude) {
        this.id = id;
        this.repairImage = repairImage;
        this.repairFirstCategory = repairFirstCategory;
        this.repairSecondCategory = repairSecondCategory;
        this.repairCarMark = carMark;
        this.repairCarModel = carModel;
        this.repairCarYear = carYear;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(int serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRepairImage(String repairImage) {
        this.repairImage = repairImage;
    }

    public String getRepairFirstCategory() {
        return repairFirstCategory;
    }

    public void setRepairFirstCategory(String repairFirstCategory) {
        this.repairFirstCategory = repairFirstCategory;
    }

    public String getRepairSecondCategory() {
        return repairSecondCategory;
    }

    public void setRepairSecondCategory(String repairSecondCategory) {
        this.repairSecondCategory = repairSecondCategory;
    }

    public String getRepairCarMark() {
        return repairCarMark;
    }

    public void setRepairCarMark(String carMark) {
        this.repairCarMark = carMark;
    }

    /**
     * Appends a comma for display, so a stored model "Focus" is returned as "Focus," and an empty
     * model gives ",".
     */
    public String getRepairCarModel() {
        return repairCarModel + ",";
    }

    public void setRepairCarModel(String carModel) {
        this.repairCarModel = carModel;
    }

    public String getRepairCarYear() {
        return repairCarYear;
    }

    public void setRepairCarYear(String carYear) {
        this.repairCarYear = carYear;
    }

    public String getRepairImage() {
        return this.repairImage;
    }

    /**
     * Writes the same field as setRepairImage.
     */
    public void setRepirImage(String repirImage) {
        this.repairImage = repirImage;
    }

    public String getRepairState() {
        return repairState;
    }

    public void setRepairState(String repairState) {
        this.repairState = repairState;
    }
}
