/*
 * Lists ViewOfSpecializations names and gives only the row named "Другое" a custom background and
 * a check icon. MyViewHolder records the inflated layout's own background and icon when it is
 * created. onBindViewHolder uses them to restore the plain look when a recycled holder moves from
 * the "Другое" row to an ordinary one.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obrovan.autohelp.R;

public class ViewOfSpecializationsAdapter extends RecyclerView.Adapter<ViewOfSpecializationsAdapter.MyViewHolder>  {

    private Context mContext;
    private List<ViewOfSpecializations> viewOfSpecializationsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView specializationName;
        public ImageView triangleIcon;
        public LinearLayout llBackground;
        /**
         * Captured once from the freshly inflated layout, before any bind changes it, so they
         * always hold the layout's original drawables.
         */
        private final Drawable defaultBackground;
        private final Drawable defaultIcon;

        public MyViewHolder(View view) {
            super(view);
            specializationName = (TextView) view.findViewById(R.id.tvViewOfSpecializations);
            triangleIcon = (ImageView) view.findViewById(R.id.triangleState);
            llBackground = (LinearLayout) view.findViewById(R.id.llviewOfSpecializations);
            defaultBackground = llBackground.getBackground();
            defaultIcon = triangleIcon.getDrawable();
        }
    }

    public ViewOfSpecializationsAdapter(Context mContext, List<ViewOfSpecializations> viewOfSpecializationsList) {
        this.mContext = mContext;
        this.viewOfSpecializationsList = viewOfSpecializationsList;
    }

    @Override
    public ViewOfSpecializationsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_of_specializations_item, parent, false);

        return new ViewOfSpecializationsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewOfSpecializationsAdapter.MyViewHolder holder, final int position) {
        ViewOfSpecializations viewOfSpecializations = viewOfSpecializationsList.get(position);
        holder.specializationName.setText(viewOfSpecializations.getSpecializationName());
        if (viewOfSpecializations.getSpecializationName().equals("Другое")) {
            holder.llBackground.setBackgroundResource(R.drawable.white_rectangle_with_blue_line);
            // The "Другое" row's icon is chosen from triangleStatus: a value equal to
            // ic_check_gray shows the yellow check, and any other value, including the default 0,
            // shows the gray check.
            if (viewOfSpecializations.getTriangleStatus() == R.drawable.ic_check_gray)
                holder.triangleIcon.setImageResource(R.drawable.ic_check_yellow);
            else holder.triangleIcon.setImageResource(R.drawable.ic_check_gray);
        } else {
            // Restoring both drawables here stops a holder last used for the "Другое" row from
            // carrying its highlight and check icon onto an ordinary row.
            holder.llBackground.setBackgroundDrawable(holder.defaultBackground);
            holder.triangleIcon.setImageDrawable(holder.defaultIcon);
        }
    }

    @Override
    public int getItemCount() {
        return viewOfSpecializationsList.size();
    }
}
