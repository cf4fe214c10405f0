/*
 * Binds a list of DialogFilterItems to RecyclerView rows built from the drop_down_filter_item
 * layout, each with a label, a status image and an optional logo. onCreateViewHolder inflates a
 * row and MyViewHolder caches its three views. onBindViewHolder then copies one item into them,
 * and getItemCount gives the list size as the range of positions.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obrovan.autohelp.R;

public class DialogFilterItemsAdapter extends RecyclerView.Adapter<obrovan.autohelp.adapter.DialogFilterItemsAdapter.MyViewHolder> {

    private Context mContext;
    private List<DialogFilterItems> dialogFilterItemsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemText;
        public ImageView itemStatus;
        public ImageView carMarketItemLogo;

        public MyViewHolder(View view) {

            super(view);
            itemText = view.findViewById(R.id.itemFilterText);
            itemStatus = view.findViewById(R.id.itemFilterStatus);
            carMarketItemLogo = view.findViewById(R.id.ivCarMarketItemLogo);

        }
    }

    public DialogFilterItemsAdapter(Context mContext, List<DialogFilterItems> dialogFilterItemsList) {

        this.mContext = mContext;
        this.dialogFilterItemsList = dialogFilterItemsList;

    }

    @Override
    public obrovan.autohelp.adapter.DialogFilterItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the row take the parent's layout
        // params, while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_filter_item, parent, false);

        return new obrovan.autohelp.adapter.DialogFilterItemsAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(obrovan.autohelp.adapter.DialogFilterItemsAdapter.MyViewHolder holder, int position) {

        DialogFilterItems dialogItems = dialogFilterItemsList.get(position);

        holder.itemText.setText(dialogItems.getFilterItemText());
        holder.itemStatus.setImageResource(dialogItems.getFilterItemStatus());

        // Holders are recycled, so both branches are needed: a row reused after showing a logo
        // must be hidden again when its new item has logo 0.
        if (dialogItems.getItemLogo() != 0) {

            holder.carMarketItemLogo.setVisibility(View.VISIBLE);
            holder.carMarketItemLogo.setBackgroundResource(dialogItems.getItemLogo());

        } else {

            holder.carMarketItemLogo.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {

        return dialogFilterItemsList.size();

    }
}
