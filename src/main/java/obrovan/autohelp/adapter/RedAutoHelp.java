/*
 * Holds one help record as strings: id, image reference, time, type, status, latitude and
 * longitude. All fields default to the empty string. The constructors that take arguments set id,
 * image, type and time, then optionally either the status or the two coordinates, but never both.
 */
package obrovan.autohelp.adapter;

public class RedAutoHelp {

    private String id = "";
    /**
     * Kept as a string rather than a drawable resource id, unlike the int logo fields of the other
     * item classes in this package.
     */
    private String autoHelpImage = "";
    private String autoHelpTime = "";
    private String autoHelpType = "";
    private String autoHelpStatus = "";
    /**
     * Coordinates are stored as text and are set only by the six-argument constructor.
     */
    private String latitude = "";
    private String longitude = "";

    public RedAutoHelp() {



    }

    /**
     * Arguments run id, image, type, time, so type comes before time even though the fields
     * declare time first. Swapping the two arguments would store each value in the other's field.
     */
    public RedAutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime) {

        this.id = id;
        this.autoHelpImage = autoHelpImage;
        this.autoHelpType = autoHelpType;
        this.autoHelpTime = autoHelpTime;

    }

    public RedAutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime, String autoHelpStatus) {

        this.id = id;
        this.autoHelpImage = autoHelpImage;
        this.autoHelpType = autoHelpType;
        this.autoHelpTime = autoHelpTime;
        this.autoHelpStatus = autoHelpStatus;

    }

    public RedAutoHelp(String id, String autoHelpImage, String autoHelpType, String autoHelpTime, String latitude, String longitude) {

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

    public void setAutoHelpStatus(String autoHelpStatus) {

        this.autoHelpStatus = autoHelpStatus;

    }
}
