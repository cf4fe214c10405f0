/*
 * Shows a list of Repair objects as cards in a RecyclerView. MyViewHolder finds each card's child
 * views once. onBindViewHolder then writes the categories, car details, logo, state badge and
 * image of the Repair at that position. updateList swaps in a new list and makes every row rebind,
 * and getItem maps a position back to the Repair's id. The adapter holds the list by reference, so
 * changes made to it appear only after a notify call such as the one in updateList.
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

public class RepairAdapter extends RecyclerView.Adapter<RepairAdapter.MyViewHolder> {
    private Context mContext;
    private List<Repair> mRepairList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView firstCategory, secondCategory, carMark, carModel, carYear;
        public TextView repairState;
        public ImageView repairImage;
        public ImageView serviceLogo;

        public MyViewHolder(View view) {
            super(view);

            serviceLogo = (ImageView) view.findViewById(R.id.serviceLogoRepair);
            repairImage = (ImageView) view.findViewById(R.id.repairImageClient);
            firstCategory = (TextView) view.findViewById(R.id.repairFirstCategoryItemClient);
            secondCategory = (TextView) view.findViewById(R.id.repairSecondCategoryItemClient);
            carMark = (TextView) view.findViewById(R.id.repairCarMarkItemClient);
            carModel = (TextView) view.findViewById(R.id.repairCarModelItemClient);
            carYear = (TextView) view.findViewById(R.id.repairCarYearItemClient);
            repairState = (TextView) view.findViewById(R.id.repairStateClient);
        }
    }


    public RepairAdapter(Context context, List<Repair> repairList) {
        this.mContext = context;
        this.mRepairList = repairList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.repair_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Repair repair = mRepairList.get(position);

        holder.firstCategory.setText(repair.getRepairFirstCategory());
        holder.secondCategory.setText(repair.getRepairSecondCategory());
        holder.carMark.setText(repair.getRepairCarMark());
        holder.carModel.setText(repair.getRepairCarModel());
        holder.carYear.setText(repair.getRepairCarYear());

        // Both branches set the background because holders are recycled; without the reset to 0, a
        // card whose Repair has no logo would keep the logo of the item it last showed.
        if (repair.getServiceLogo() != 0) {
            holder.serviceLogo.setBackgroundResource(repair.getServiceLogo());
        } else {
            holder.serviceLogo.setBackgroundResource(0);
        }

        // The badge is made visible and styled only for "0" or "1". For an empty or any other
        // state it is hidden. A null state throws.
        holder.repairState.setVisibility(View.GONE);
        // The GONE set just above resets a recycled holder first, so the badge is shown again only
        // when one of the two branches below matches.
        if (!repair.getRepairState().equals("")) {
            if (repair.getRepairState().equals("0")) {
                holder.repairState.setVisibility(View.VISIBLE);
                holder.repairState.setText("Не активный");
                holder.repairState.setBackgroundResource(R.drawable.passive_state);
            } else if (repair.getRepairState().equals("1")) {
                holder.repairState.setVisibility(View.VISIBLE);
                holder.repairState.setText("Активный");
                holder.repairState.setBackgroundResource(R.drawable.active_state);
            }
        }


        // Glide loads the image asynchronously with a fade-in, shows a half-size thumbnail first,
        // and caches both the original and the resized image on disk.
        Glide.with(mContext).load(repair.getRepairImage()).crossFade()
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.repairImage);
    }

    /**
     * Replaces the list reference rather than its contents, and notifyDataSetChanged makes
     * RecyclerView rebind all rows; later changes to the old list no longer reach the view.
     */
    public void updateList(List<Repair> list) {
        mRepairList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the id string of the Repair at position i, not the Repair itself; an index outside 0
     * to size-1 throws IndexOutOfBoundsException from List.get.
     */
    public String getItem(int i) {
        return mRepairList.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return mRepairList.size();
    }
}
