/*
 * Data holder for one service station record: the ids and names of its region and city, the
 * organization name, the address and the coordinates, all as strings. CTOFilterAdapter shows and
 * filters these records by organization name.
 */
package obrovan.autohelp.adapter;

public class CTOGroup {
    private String ctoID;
    private String ctoRegionID;
    private String ctoRegionName;
    private String ctoCityID;
    private String ctoCityName;
    /**
     * This field starts as null, unlike the fields of AutoHelp. CTOFilterAdapter lowercases this
     * name while filtering, so every record given to it needs a non-null name.
     */
    private String ctoOrganizationName;
    private String ctoAddress;
    private String longitude;
    private String latitude;

    /**
     * The no-argument constructor leaves every field null until the setters run.
     */
    public CTOGroup() {
    }

    /**
     * Longitude comes before latitude here, so callers must pass the coordinates in that order.
     */
    public CTOGroup(String ctoID, String ctoRegionID, String ctoRegionName, String ctoCityID, String ctoCityName, String ctoOrganizationName, String ctoAddress, String longitude, String latitude) {
        this.ctoID = ctoID;
        this.ctoRegionID = ctoRegionID;
        this.ctoRegionName = ctoRegionName;
        this.ctoCityID = ctoCityID;
        this.ctoCityName = ctoCityName;
        this.ctoOrganizationName = ctoOrganizationName;
        this.ctoAddress = ctoAddress;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCtoID() {
        return ctoID;
    }

    public void setCtoID(String ctoID) {
        this.ctoID = ctoID;
    }

    public String getCtoRegionID() {
        return ctoRegionID;
    }

    public void setCtoRegionID(String ctoRegionID) {
        this.ctoRegionID = ctoRegionID;
    }

    public String getCtoRegionName() {
        return ctoRegionName;
    }

    public void setCtoRegionName(String ctoRegionName) {
        this.ctoRegionName = ctoRegionName;
    }

    public String getCtoCityID() {
        return ctoCityID;
    }

    public void setCtoCityID(String ctoCityID) {
        this.ctoCityID = ctoCityID;
    }

    public String getCtoCityName() {
        return ctoCityName;
    }

    public void setCtoCityName(String ctoCityName) {
        this.ctoCityName = ctoCityName;
    }

    public String getCtoOrganizationName() {
        return ctoOrganizationName;
    }

    public void setCtoOrganizationName(String ctoOrganizationName) {
        this.ctoOrganizationName = ctoOrganizationName;
    }

    public String getCtoAddress() {
        return ctoAddress;
    }

    public void setCtoAddress(String ctoAddress) {
        this.ctoAddress = ctoAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
