/*
 * Lists ViewOfSpecializations names, each beside an icon taken straight from the item's
 * checkStatus field. onCreateViewHolder inflates view_of_specializations_item_with_status, and
 * onBindViewHolder sets the text and image for each position from the list given to the
 * constructor.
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

public class ViewOfSpecializationsWithStatusAdapter extends RecyclerView.Adapter<ViewOfSpecializationsWithStatusAdapter.MyViewHolder>  {

    private Context mContext;
    private List<ViewOfSpecializations> viewOfSpecializationsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView specializationNameStatus;
        public ImageView checkStatus;

        public MyViewHolder(View view) {
            super(view);
            specializationNameStatus = (TextView) view.findViewById(R.id.tvViewOfSpecializationsWithStatus);
            checkStatus = (ImageView) view.findViewById(R.id.ivStatus);
        }
    }

    /**
     * Keeps the caller's list by reference; the count and every bind read from it.
     */
    public ViewOfSpecializationsWithStatusAdapter(Context mContext, List<ViewOfSpecializations>  viewOfSpecializationsList) {
        this.mContext = mContext;
        this.viewOfSpecializationsList = viewOfSpecializationsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_of_specializations_item_with_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ViewOfSpecializations viewOfSpecializations = viewOfSpecializationsList.get(position);
        holder.specializationNameStatus.setText(viewOfSpecializations.getSpecializationName());
        // checkStatus must hold a drawable resource id; with the default of 0 the ImageView is
        // left with no image, which also clears any icon from a recycled row.
        holder.checkStatus.setImageResource(viewOfSpecializations.getCheckStatus());
    }


    @Override
    public int getItemCount() {
        return viewOfSpecializationsList.size();
    }
}
