/*
 * Holds one service entry for the directory list: id, logo, region, city, name, address, rating
 * text and status icon, phone number, two categories and a mark type. Every field starts at an
 * empty string or 0, and each of the four constructors fills a different subset, leaving the
 * others at those defaults. DirectoryAdapter reads the type, name, rating, address, logo, rating
 * status and phone number to draw a row and dial. It does not read region, city, categories or
 * mark type.
 */
package obrovan.autohelp.adapter;

public class Directory{

    /**
     * Set only by the six-argument constructor or setId; every other constructor leaves it 0.
     */
    private int id = 0;
    /**
     * Drawable resource id for the logo; the adapter treats 0 as no logo and clears the view's
     * background.
     */
    private int directoryLogo = 0;
    private String directoryServiceRegion = "";
    private String directoryServiceCity = "";
    private String directoryServiceName = "";
    /**
     * DirectoryAdapter hides the address row when this equals the empty string, so it must not be
     * null: the adapter calls equals on it and a null would throw.
     */
    private String directoryServiceAddress = "";
    /**
     * Rating is kept as display text rather than a number and is shown as it is.
     */
    private String directoryServiceRating = "";
    private String directoryServiceType = "";
    private String directoryServicePhoneNumber = "";
    private String directoryFirstCategory = "";
    private String directorySecondCategory = "";
    private String directoryMarkType = "";
    /**
     * Drawable resource id for the rating status icon, passed straight to setImageResource; 0
     * leaves the icon empty.
     */
    private int ratingStatus = 0;

    public Directory() {

    }

    /**
     * Argument order is type, name, address, rating, phone, which differs from the field
     * declaration order, so callers must follow this list rather than the fields.
     */
    public Directory(int id, String directoryServiceType, String directoryServiceName, String directoryServiceAddress, String directoryServiceRating, String directoryServicePhoneNumber) {

        this.id = id;
        this.directoryServiceAddress = directoryServiceAddress;
        this.directoryServiceName = directoryServiceName;
        this.directoryServicePhoneNumber = directoryServicePhoneNumber;
        this.directoryServiceRating = directoryServiceRating;
        this.directoryServiceType = directoryServiceType;

    }

    /**
     * Fills every field except id, which stays 0. In the argument list ratingStatus sits between
     * the address and the rating text.
     */
    public Directory(int directoryLogo, String directoryServiceRegion, String directoryServiceCity, String directoryServiceType, String directoryServiceName, String directoryServiceAddress, int ratingStatus, String directoryServiceRating, String directoryServicePhoneNumber, String directoryFirstCategory, String directorySecondCategory, String directoryMarkType) {

        this.directoryLogo = directoryLogo;
        this.directoryServiceRegion = directoryServiceRegion;
        this.directoryServiceCity = directoryServiceCity;
        this.directoryServiceAddress = directoryServiceAddress;
        this.directoryServiceName = directoryServiceName;
        this.directoryServicePhoneNumber = directoryServicePhoneNumber;
        this.ratingStatus = ratingStatus;
        this.directoryServiceRating = directoryServiceRating;
        this.directoryServiceType = directoryServiceType;
        this.directoryFirstCategory = directoryFirstCategory;
        this.directorySecondCategory = directorySecondCategory;
        this.directoryMarkType = directoryMarkType;

    }

    /**
     * Same as the six-argument form without the id, so id stays 0 along with logo, region, city,
     * categories, mark type and rating status.
     */
    public Directory(String directoryServiceType, String directoryServiceName, String directoryServiceAddress, String directoryServiceRating, String directoryServicePhoneNumber) {

        this.directoryServiceAddress = directoryServiceAddress;
        this.directoryServiceName = directoryServiceName;
        this.directoryServicePhoneNumber = directoryServicePhoneNumber;
        this.directoryServiceRating = directoryServiceRating;
        this.directoryServiceType = directoryServiceType;

    }

    public String getDirectoryMarkType() {

        return directoryMarkType;

    }

    public void setDirectoryMarkType(String directoryMarkType) {

        this.directoryMarkType = directoryMarkType;

    }

    public int getDirectoryLogo() {

        return directoryLogo;

    }

    public void setDirectoryLogo(int directoryLogo) {

        this.directoryLogo = directoryLogo;

    }

    public int getRatingStatus() {

        return ratingStatus;

    }

    public void setRatingStatus(int ratingStatus) {

        this.ratingStatus = ratingStatus;

    }

    public String getDirectoryFirstCategory() {

        return directoryFirstCategory;

    }

    public void setDirectoryFirstCategory(String directoryFirstCategory) {

        this.directoryFirstCategory = directoryFirstCategory;

    }

    public String getDirectorySecondCategory() {

        return directorySecondCategory;

    }

    public void setDirectorySecondCategory(String directorySecondCategory) {

        this.directorySecondCategory = directorySecondCategory;

    }

    public String getDirectoryServiceRegion() {

        return directoryServiceRegion;

    }

    public void setDirectoryServiceRegion(String directoryServiceRegion) {

        this.directoryServiceRegion = directoryServiceRegion;

    }

    public String getDirectoryServiceCity() {

        return directoryServiceCity;

    }

    public void setDirectoryServiceCity(String directoryServiceCity) {

        this.directoryServiceCity = directoryServiceCity;

    }

    public String getDirectoryServiceName() {

        return directoryServiceName;

    }

    public String getDirectoryServiceAddress() {

        return directoryServiceAddress;

    }

    public String getDirectoryServiceRating() {

        return directoryServiceRating;

    }

    public String getDirectoryServiceType() {

        return directoryServiceType;

    }

    public String getDirectoryServicePhoneNumber() {

        return directoryServicePhoneNumber;

    }

    public int getId() {

        return id;

    }

    public void setId(int id) {

        this.id = id;

    }

    public void setDirectoryServiceName(String directoryServiceName) {

        this.directoryServiceName = directoryServiceName;

    }

    public void setDirectoryServiceAddress(String directoryServiceAddress) {

        this.directoryServiceAddress = directoryServiceAddress;

    }

    public void setDirectoryServiceRating(String directoryServiceRating) {

        this.directoryServiceRating = directoryServiceRating;

    }


    public void setDirectoryServiceType(String directoryServiceType) {

        this.directoryServiceType = directoryServiceType;

    }

    public void setDirectoryServicePhoneNumber(String directoryServicePhoneNumber) {

        this.directoryServicePhoneNumber = directoryServicePhoneNumber;

    }
}
