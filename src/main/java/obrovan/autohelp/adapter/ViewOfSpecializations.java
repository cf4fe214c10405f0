/*
 * Holds one specialization row's display name, id, sort order and two int fields that the adapters
 * use as drawable resource ids. ViewOfSpecializationsAdapter compares triangleStatus with
 * R.drawable.ic_check_gray, and ViewOfSpecializationsWithStatusAdapter passes checkStatus straight
 * to setImageResource. Every field starts at 0 or an empty string, and each constructor sets only
 * some of them, leaving the rest at those defaults.
 */
package obrovan.autohelp.adapter;

public class ViewOfSpecializations {
    /**
     * A status of 0 is not a valid resource id, so it never matches ic_check_gray and gives an
     * ImageView no image.
     */
    private int order = 0, triangleStatus = 0, checkStatus = 0;
    private String specializationName = "",
                   id = "";

    public ViewOfSpecializations(){
    }

    /**
     * Sets only the name and triangle status; the id stays empty and checkStatus stays 0.
     */
    public ViewOfSpecializations(String viewOfSpecialization, int triangleStatus){
        this.specializationName = viewOfSpecialization;
        this.triangleStatus = triangleStatus;
    }

    /**
     * Sets the name, check icon and id; triangleStatus and order keep their defaults of 0.
     */
    public ViewOfSpecializations(String viewOfSpecialization, int checkStatus, String id){
        this.specializationName = viewOfSpecialization;
        this.checkStatus = checkStatus;
        this.id = id;
    }

    /**
     * Sets the id, sort order and name; both status ints stay 0.
     */
    public ViewOfSpecializations(String id, int order, String status, String viewOfSpecialization){
        this.specializationName = viewOfSpecialization;
        this.id = id;
        this.order = order;
    }

    public ViewOfSpecializations(String id, String viewOfSpecialization, int checkStatus, String type){
        this.specializationName = viewOfSpecialization;
        this.checkStatus = checkStatus;
        this.id = id;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public int getTriangleStatus() {
        return triangleStatus;
    }

    public void setTriangleStatus(int triangleStatus) {
        this.triangleStatus = triangleStatus;
    }


}
