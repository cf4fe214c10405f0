/*
 * Adapts a list of SparePart records to card views in a RecyclerView. onCreateViewHolder inflates
 * spare_part_card_view, and MyViewHolder looks up its child views once. onBindViewHolder then
 * fills them for each position from the shared list, showing the state label only when a state is
 * present and loading the image through Glide. updateList swaps in a new list and forces a full
 * rebind, and getItem maps a position back to that record's id.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import obrovan.autohelp.R;

public class SparePartAdapter extends RecyclerView.Adapter<SparePartAdapter.MyViewHolder> {

    private Context mContext;
    private List<SparePart> mSparePartList;

    /**
     * Caches the card's child views when the view is inflated, so each rebind of a recycled card
     * only sets values and does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView firstCategory, note,
                carMark, carModel, carYear, sparePartState;
        public ImageView SparePartImage, serviceLogo;


        public MyViewHolder(View view) {
            super(view);
            serviceLogo = (ImageView) view.findViewById(R.id.serviceLogoSparePart);
            SparePartImage = (ImageView) view.findViewById(R.id.sparePartImageClient);
            firstCategory = (TextView) view.findViewById(R.id.sparePartFirstCategoryItemClient);
            note = (TextView) view.findViewById(R.id.sparePartNoteItemClient);
            carMark = (TextView) view.findViewById(R.id.sparePartCarMarkItemClient);
            carModel = (TextView) view.findViewById(R.id.sparePartCarModelItemClient);
            carYear = (TextView) view.findViewById(R.id.sparePartCarYearItemClient);
            sparePartState = (TextView) view.findViewById(R.id.sparePartStateClient);
        }
    }

    /**
     * Keeps the given list by reference without copying it; every later bind and count reads from
     * this list, so changes the caller makes show up only after a notify call or updateList.
     */
    public SparePartAdapter(Context mContext, List<SparePart> firedServicesList) {
        this.mContext = mContext;
        this.mSparePartList = firedServicesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spare_part_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, which is the size of
        // this same list.
        SparePart sparePart = mSparePartList.get(position);
        holder.firstCategory.setText(sparePart.getSparePartFirstCategory());
        holder.note.setText(sparePart.getSparePartNote());
        holder.carMark.setText(sparePart.getSparePartCarMark());
        holder.carModel.setText(sparePart.getSparePartCarModel());
        holder.carYear.setText(sparePart.getSparePartCarYear());
        // A logo value of 0 names no resource, so the logo background is cleared.
        if (sparePart.getServiceLogo() != 0)
            holder.serviceLogo.setBackgroundResource(sparePart.getServiceLogo());
        else
            holder.serviceLogo.setBackgroundResource(0);
        // An empty state hides the state label. "0" shows the label as inactive, and any
        // other non-empty value shows it as active.
        if (!sparePart.getSparePartState().equals("")) {
            if (sparePart.getSparePartState().equals("0")) {
                holder.sparePartState.setVisibility(View.VISIBLE);
                holder.sparePartState.setText("Не активный");
                holder.sparePartState.setBackgroundResource(R.drawable.passive_state);
            }
            else {
                holder.sparePartState.setVisibility(View.VISIBLE);
                holder.sparePartState.setText("Активный");
                holder.sparePartState.setBackgroundResource(R.drawable.active_state);
            }
        }
        else {
            // Visibility is set in every branch because holders are recycled, and a card reused
            // from an active or inactive row would otherwise keep showing that row's label.
            holder.sparePartState.setVisibility(View.GONE);
        }

        // loading spare part image using Glide library
        Glide.with(mContext).load(sparePart.getSparePartImage()).crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.SparePartImage);
    }

    /**
     * Replaces the list reference and then rebinds every visible card, because
     * notifyDataSetChanged gives no detail about which rows changed.
     */
    public void updateList(List<SparePart> serviceList) {
        this.mSparePartList = serviceList;
        notifyDataSetChanged();
    }

    /**
     * Returns the record's id string for the given position rather than the SparePart itself, so
     * callers can identify the row a user acted on.
     */
    public String getItem(int position){
        return mSparePartList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mSparePartList.size();
    }
}
