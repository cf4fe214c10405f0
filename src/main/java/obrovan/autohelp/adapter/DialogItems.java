package obrovan.autohelp.adapter;

/**
 * Row model of the pick-list dialogs (DialogItemsAdapter): the filter-dialog row without a logo,
 * plus a sort order.
 */
public class DialogItems extends DialogFilterItems {

    private int order = 0;

    public DialogItems(String itemText) {

        super(itemText);

    }

    public DialogItems(String itemText, int itemStatus) {

        super(itemText, itemStatus);

    }

    public DialogItems(String id, String itemText, int itemStatus) {

        super(id, itemText, itemStatus);

    }

    public DialogItems(String id, int order, String itemText, int itemStatus) {

        super(id, itemText, itemStatus);
        this.order = order;

    }

    public int getOrder() {

        return order;

    }

}
