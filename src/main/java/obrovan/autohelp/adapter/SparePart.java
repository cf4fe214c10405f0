/*
 * Holds one spare-part request for display: an image, a category, a note, car mark, model and
 * year, a state code, coordinates, and an int logo resource. Every field starts as an empty string
 * or 0. Each of the three constructors fills only its own subset, and the no-arg constructor
 * leaves setters to fill the rest. The layout matches Repair, with a note in place of the second
 * category. The getters return the stored values unchanged, except getSparePartCarModel, which
 * appends a comma.
 */
package obrovan.autohelp.adapter;

public class SparePart {
    /**
     * Drawable resource id of a logo; 0 means none.
     */
    private int serviceLogo = 0;
    private String id = "";
    private String SparePartImage = "";
    private String SparePartFirstCategory = "";
    private String SparePartNote = "";
    private String SparePartCarMark = "";
    private String SparePartCarModel = "";
    private String SparePartCarYear = "";
    /**
     * State code kept as text; no method here checks which values it holds.
     */
    private String SparePartState = "";
    /**
     * Coordinates are kept as text; nothing here parses or validates them.
     */
    private String latitude = "";
    private String longitude = "";

    public SparePart() {

    }

    /**
     * Variant with a logo but no state or coordinates; those fields stay empty.
     */
    public SparePart(int serviceLogo, String id, String SparePartImage, String SparePartFirstCategory, String SparePartNote,
                     String carMark, String carModel, String carYear) {
        this.serviceLogo = serviceLogo;
        this.id = id;
        this.SparePartImage = SparePartImage;
        this.SparePartFirstCategory = SparePartFirstCategory;
        this.SparePartNote = SparePartNote;
        this.SparePartCarMark = carMark;
        this.SparePartCarModel = carModel;
        this.SparePartCarYear = carYear;
    }


    /**
     * Variant with a state code but no logo or coordinates; serviceLogo stays 0.
     */
    public SparePart(String id, String SparePartImage, String SparePartFirstCategory, String SparePartNote,
                     String carMark, String carModel, String carYear, String SparePartState) {
        this.id = id;
        this.SparePartImage = SparePartImage;
        this.SparePartFirstCategory = SparePartFirstCategory;
        this.SparePartNote = SparePartNote;
        this.SparePartCarMark = carMark;
        this.SparePartCarModel = carModel;
        this.SparePartCarYear = carYear;
        this.SparePartState = SparePartState;
    }

    /**
     * Variant with coordinates but no logo or state; serviceLogo stays 0 and SparePartState stays
     * empty.
     */
    public SparePart(String id, String SparePartImage, String SparePartFirstCategory, String SparePartNote,
                     String carMark, String carModel, String carYear, String latitude, String longitude) {
        this.id = id;
        this.SparePartImage = SparePartImage;
        this.SparePartFirstCategory = SparePartFirstCategory;
        this.SparePartNote = SparePartNote;
        this.SparePartCarMark = carMark;
        this.SparePartCarModel = carModel;
        this.SparePartCarYear = carYear;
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

    public void setSparePartImage(String SparePartImage) {
        this.SparePartImage = SparePartImage;
    }

    public String getSparePartFirstCategory() {
        return SparePartFirstCategory;
    }

    public void setSparePartFirstCategory(String SparePartFirstCategory) {
        this.SparePartFirstCategory = SparePartFirstCategory;
    }

    public String getSparePartNote() {
        return SparePartNote;
    }

    public void setSparePartNote(String SparePartNote) {
        this.SparePartNote = SparePartNote;
    }

    public String getSparePartCarMark() {
        return SparePartCarMark;
    }

    public void setSparePartCarMark(String carMark) {
        this.SparePartCarMark = carMark;
    }

    public String getSparePartCarModel() {
        // Appends a comma for display, so a stored model "Golf" is returned as "Golf," and an
        // empty model gives ",".
        return SparePartCarModel + ",";
    }

    public void setSparePartCarModel(String carModel) {
        this.SparePartCarModel = carModel;
    }

    public String getSparePartCarYear() {
        return SparePartCarYear;
    }

    public void setSparePartCarYear(String carYear) {
        this.SparePartCarYear = carYear;
    }

    public String getSparePartImage() {
        return this.SparePartImage;
    }

    /**
     * Writes the same field as setSparePartImage.
     */
    public void setRepirImage(String repirImage) {
        this.SparePartImage = repirImage;
    }

    public String getSparePartState() {
        return SparePartState;
    }

    public void setSparePartState(String SparePartState) {
        this.SparePartState = SparePartState;
    }
}
