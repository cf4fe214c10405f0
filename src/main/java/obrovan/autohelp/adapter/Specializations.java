/*
 * Holds a specialization's title and an optional description; the description defaults to an empty
 * string, which SpecializationsAdapter treats as absent and hides.
 */
package obrovan.autohelp.adapter;

public class Specializations {
    private String specTitle = "", specDescription = "";

    /**
     * Leaves the description as the empty default.
     */
    public Specializations(String specTitle){
        this.specTitle = specTitle;
    }

    public Specializations(String specTitle, String specDescription){
        this.specTitle = specTitle;
        this.specDescription = specDescription;
    }

    public String getSpecTitle() {
        return specTitle;
    }

    public void setSpecTitle(String specTitle) {
        this.specTitle = specTitle;
    }

    public String getSpecDescription() {
        return specDescription;
    }

    public void setSpecDescription(String specDescription) {
        this.specDescription = specDescription;
    }
}
