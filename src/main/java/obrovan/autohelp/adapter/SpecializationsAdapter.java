/*
 * Shows Specializations as list rows, each with a title and an optional description.
 * onCreateViewHolder inflates specializations_type_item, and onBindViewHolder fills it for each
 * position from the list given to the constructor. The list is kept by reference, and this adapter
 * has no method to replace it.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import obrovan.autohelp.R;

public class SpecializationsAdapter extends RecyclerView.Adapter<SpecializationsAdapter.MyViewHolder>  {

    private Context mContext;
    private List<Specializations> mSpecilizationsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.specializationTitle);
            description = (TextView) view.findViewById(R.id.specializationDescription);
        }
    }

    /**
     * Stores the caller's list as is; getItemCount and onBindViewHolder both read it.
     */
    public SpecializationsAdapter(Context mContext, List<Specializations> specializationsList) {
        this.mContext = mContext;
        this.mSpecilizationsList = specializationsList;
    }

    @Override
    public SpecializationsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.specializations_type_item, parent, false);

        return new SpecializationsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SpecializationsAdapter.MyViewHolder holder, final int position) {
        Specializations specializations = mSpecilizationsList.get(position);
        holder.title.setText(specializations.getSpecTitle());

        // An empty description collapses its view with GONE so the row takes only the title's
        // height; both branches set visibility because recycled holders keep the last row's state.
        if (!specializations.getSpecDescription().equals("")) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(specializations.getSpecDescription());
        }
        else holder.description.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mSpecilizationsList.size();
    }
}
