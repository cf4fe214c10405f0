/*
 * Holds one service for ServiceAdapter to display: an image, a logo, a type, a name, an address, a
 * rating with its icon, and coordinates. All fields start as empty strings or 0, and each of the
 * four constructors sets only its own subset. Several getters format the value instead of
 * returning it raw. The type gets a trailing ": ", the name is wrapped in double quotes, and the
 * rating is wrapped as a " (x из 5)" suffix, so callers that compare or concatenate these results
 * see the formatted text.
 */
package obrovan.autohelp.adapter;

public class Service {
    private String serviceID = "";
    private String serviceImage = "";
    /**
     * Drawable resource id of a logo; 0 means none, and ServiceAdapter then clears the logo
     * background.
     */
    private int serviceLogo = 0;
    private String serviceName = "";
    private String serviceAddress = "";
    /**
     * Drawable resource id of the rating icon, which ServiceAdapter passes to setImageResource; 0
     * there hides the whole rating row.
     */
    private int ratingStatus = 0;
    private String serviceRating = "";
    private String serviceType = "";
    private String latitude = "";
    private String longitude = "";

    public Service() {

    }

    /**
     * Minimal variant with no address, rating or coordinates, so ServiceAdapter hides the address
     * row and, with ratingStatus 0, the rating row.
     */
    public Service(String serviceID, String serviceImage, int serviceLogo, String serviceType, String serviceName) {
        this.serviceID = serviceID;
        this.serviceImage = serviceImage;
        this.serviceLogo = serviceLogo;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
    }

    public Service(String serviceID, String serviceImage, int serviceLogo, String serviceType, String serviceName,
                   String serviceAddress, int ratingStatus, String serviceRating) {
        this.serviceID = serviceID;
        this.serviceImage = serviceImage;
        this.serviceLogo = serviceLogo;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.serviceAddress = serviceAddress;
        this.ratingStatus = ratingStatus;
        this.serviceRating = serviceRating;
    }

    /**
     * Variant without a logo; serviceLogo stays 0.
     */
    public Service(String serviceID, String serviceImage, String serviceType, String serviceName,
                   String serviceAddress, int ratingStatus, String serviceRating,
                   String latitude, String longitude) {
        this.serviceID = serviceID;
        this.serviceImage = serviceImage;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.serviceAddress = serviceAddress;
        this.ratingStatus = ratingStatus;
        this.serviceRating = serviceRating;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Variant without an id, logo or rating icon; serviceID stays empty and both int fields stay
     * 0.
     */
    public Service(String serviceImage, String serviceType, String serviceName,
                   String serviceAddress,
                   String serviceRating, String latitude, String longitude) {
        this.serviceImage = serviceImage;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.serviceAddress = serviceAddress;
        this.serviceRating = serviceRating;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getRatingStatus() {
        return ratingStatus;
    }

    public int getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(int serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setRatingStatus(int ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public String getServiceType() {
        // Example: a stored type "Wash" is returned as "Wash: ".
        return serviceType + ": ";
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getServiceName() {
        // Returns the name inside double quotes, so a stored name Alfa is returned as "Alfa" with
        // the quote characters included.
        return "\"" + serviceName + "\"";
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getServiceRating() {
        // Example: a stored rating "4.5" is returned as " (4.5 из 5)", with a leading space.
        return " (" + serviceRating + " из 5)";
    }
}
