/*
 * Plain data holder for one assistance item shown by AutoHelpAdapter. It holds an id, an image
 * source, a type, a time, a status and coordinates, all kept as strings.
 */
package obrovan.autohelp.adapter;

public class AutoHelp {
    /**
     * Every field starts as "", so a field a constructor does not set reads back as "" rather than
     * null. AutoHelpAdapter relies on this for its status check.
     */
    private String id = "";
    private String autoHelpImage = "";
    private String autoHelpTime = "";
    private String autoHelpType = "";
    private String autoHelpStatus = "";
    private String latitude = "";
    private String longitude = "";


    public AutoHelp() {
    }

    /**
     * Status, latitude and longitude stay "", so the adapter shows no status badge for items built
     * this way.
     */
    public AutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime) {
        this.id = id;
        this.autoHelpImage = autoHelpImage;
        this.autoHelpType = autoHelpType;
        this.autoHelpTime = autoHelpTime;
    }

    /**
     * A status of "0" or "1" gives the inactive or active badge in AutoHelpAdapter. Any other
     * value shows none.
     */
    public AutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime, String autoHelpStatus) {
        this.id = id;
        this.autoHelpImage = autoHelpImage;
        this.autoHelpType = autoHelpType;
        this.autoHelpTime = autoHelpTime;
        this.autoHelpStatus = autoHelpStatus;
    }

    /**
     * This stores coordinates but leaves status as "", so rows built this way get no badge.
     */
    public AutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime, String latitude, String longitude) {
        this.id = id;
        this.autoHelpImage = autoHelpImage;
        this.autoHelpType = autoHelpType;
        this.autoHelpTime = autoHelpTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAutoHelpImage() {
        return autoHelpImage;
    }

    public void setAutoHelpImage(String autoHelpImage) {
        this.autoHelpImage = autoHelpImage;
    }

    public String getAutoHelpTime() {
        return autoHelpTime;
    }

    public void setAutoHelpTime(String autoHelpTime) {
        this.autoHelpTime = autoHelpTime;
    }

    public String getAutoHelpType() {
        return autoHelpType;
    }

    public void setAutoHelpType(String autoHelpType) {
        this.autoHelpType = autoHelpType;
    }

    public String getAutoHelpStatus() {
        return autoHelpStatus;
    }

    /**
     * Passing null here makes AutoHelpAdapter's equals check throw when the row is bound.
     */
    public void setAutoHelpStatus(String autoHelpStatus) {
        this.autoHelpStatus = autoHelpStatus;
    }
}
