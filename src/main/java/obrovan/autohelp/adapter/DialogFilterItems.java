/*
 * Holds one selectable entry for a filter dialog: an optional id and logo, a label and a status
 * value. Each constructor sets a different subset and leaves the rest at the field defaults, an
 * empty string or 0. DialogFilterItemsAdapter reads the label, status and logo to draw a row.
 */
package obrovan.autohelp.adapter;

public class DialogFilterItems {

    /**
     * Drawable resource id for the row logo; 0 means no logo, and the adapter then hides the logo
     * view.
     */
    private int itemLogo = 0;
    private String id = "";
    private String itemText = "";
    /**
     * Drawable resource id that the adapter shows as the status image.
     */
    private int itemStatus = 0;

    public DialogFilterItems() {

    }

    public DialogFilterItems(String itemText) {

        this.itemText = itemText;

    }

    public DialogFilterItems(String itemText, int itemStatus) {

        this.itemText = itemText;
        this.itemStatus = itemStatus;

    }

    public DialogFilterItems(String id, int itemLogo, String itemText, int itemStatus) {

        this.id = id;
        this.itemLogo = itemLogo;
        this.itemText = itemText;
        this.itemStatus = itemStatus;

    }

    public DialogFilterItems(String id, String itemText, int itemStatus) {

        this.id = id;
        this.itemText = itemText;
        this.itemStatus = itemStatus;

    }

    public String getItemText() {

        return itemText;

    }

    public void setItemText(String itemText) {

        this.itemText = itemText;

    }

    public int getItemStatus() {

        return itemStatus;

    }

    public void setItemStatus(int itemStatus) {

        this.itemStatus = itemStatus;

    }

    public int getItemLogo() {

        return itemLogo;

    }

    public void setItemLogo(int itemLogo) {

        this.itemLogo = itemLogo;

    }

    public String getId() {

        return id;

    }

    public void setId(String id) {

        this.id = id;

    }

    /**
     * Both accessor pairs read and write the same itemText field, just as getFilterItemStatus and
     * getItemStatus share itemStatus.
     */
    public String getFilterItemText() {

        return itemText;

    }

    public void setFilterItemText(String itemText) {

        this.itemText = itemText;

    }

    public int getFilterItemStatus() {

        return itemStatus;

    }

    public void setFilterItemStatus(int itemStatus) {

        this.itemStatus = itemStatus;

    }

}
