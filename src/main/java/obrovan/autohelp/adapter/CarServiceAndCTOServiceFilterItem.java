/*
 * Holds one service category row of the filter as plain data: the id and name are fixed at
 * construction, while the logo drawable id can be swapped later.
 */
package obrovan.autohelp.adapter;

/**
 * A service category row of the filter: its id, logo drawable id and name.
 */
public class CarServiceAndCTOServiceFilterItem {

    private String categoryID;
    private int categoryLogo;
    private String categoryType;

    public CarServiceAndCTOServiceFilterItem(String categoryID, int categoryLogo, String categoryType) {
        this.categoryID = categoryID;
        this.categoryLogo = categoryLogo;
        this.categoryType = categoryType;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getCategoryLogo() {
        return categoryLogo;
    }

    /**
     * Takes a drawable resource id, not an image.
     */
    public void setCategoryLogo(int categoryLogo) {
        this.categoryLogo = categoryLogo;
    }
}
