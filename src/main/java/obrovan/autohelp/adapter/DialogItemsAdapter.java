/*
 * Binds a list of DialogItems to rows of the drop_down_item layout, each showing a text and a
 * status image. The RecyclerView inflates rows through onCreateViewHolder and fills them through
 * onBindViewHolder for each position below getItemCount. It reuses holders as the list scrolls.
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

public class DialogItemsAdapter extends RecyclerView.Adapter<DialogItemsAdapter.MyViewHolder> {

    private Context mContext;
    private List<DialogItems> dialogItemsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemText;
        public ImageView itemStatus;

        public MyViewHolder(View view) {

            super(view);
            itemText = view.findViewById(R.id.itemText);
            itemStatus = view.findViewById(R.id.itemStatus);

        }
    }

    public DialogItemsAdapter(Context mContext, List<DialogItems> dialogItemsList) {

        this.mContext = mContext;
        this.dialogItemsList = dialogItemsList;

    }

    @Override
    public DialogItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false);

        return new DialogItemsAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(DialogItemsAdapter.MyViewHolder holder, int position) {

        DialogItems dialogItems = dialogItemsList.get(position);

        holder.itemText.setText(dialogItems.getItemText());
        // The status value is taken as a drawable resource id. Setting it on every bind overwrites
        // whatever image a recycled holder showed before.
        holder.itemStatus.setImageResource(dialogItems.getItemStatus());

    }

    @Override
    public int getItemCount() {

        // Read live from the list, so after the caller adds or removes items it must notify the
        // adapter before the next layout.
        return dialogItemsList.size();

    }
}
