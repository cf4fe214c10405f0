/*
 * Feeds AutoHelp items into a RecyclerView. Each row is inflated from auto_help_card_view, and
 * binding fills the type and time, picks a status label and badge, and loads the image with Glide.
 * The list is held by reference, so the caller must change it and then notify the adapter for rows
 * to update.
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

public class AutoHelpAdapter extends RecyclerView.Adapter<AutoHelpAdapter.MyViewHolder> {

    private Context mContext;
    private List<AutoHelp> mAutoHelpList;

    /**
     * The four child views are looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView type, time, state;
        public ImageView image;


        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.autoHelpImageClient);
            type = (TextView) view.findViewById(R.id.autoHelpTypeClient);
            time = (TextView) view.findViewById(R.id.autoHelpTimeClient);
            state =  (TextView) view.findViewById(R.id.autoHelpStateClient);
        }
    }


    /**
     * The adapter keeps the caller's list itself; getItemCount and binding read it directly.
     */
    public AutoHelpAdapter(Context mContext, List<AutoHelp> mAutoHelpList) {
        this.mContext = mContext;
        this.mAutoHelpList = mAutoHelpList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auto_help_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AutoHelp autoHelp = mAutoHelpList.get(position);
        holder.type.setText(autoHelp.getAutoHelpType());
        holder.time.setText(autoHelp.getAutoHelpTime());
        // "0" shows the inactive badge and "1" the active one. "" and any other value show an
        // empty label with no badge.
        holder.state.setText("");
        // Clearing first matters because holders are reused. Without it, a recycled row would keep
        // the previous item's badge and label.
        holder.state.setBackgroundResource(0);
        if (!autoHelp.getAutoHelpStatus().equals("")) {
            if (autoHelp.getAutoHelpStatus().equals("0")) {
                holder.state.setText("Не активный");
                holder.state.setBackgroundResource(R.drawable.passive_state);
            } else if (autoHelp.getAutoHelpStatus().equals("1")) {
                holder.state.setText("Активный");
                holder.state.setBackgroundResource(R.drawable.active_state);
            }
        }

        // A half-size thumbnail shows first while the full image loads. ALL caches both the source
        // and the resized image on disk.
        Glide.with(mContext).load(autoHelp.getAutoHelpImage()).crossFade().thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

    }

    @Override
    public int getItemCount() {
        return mAutoHelpList.size();
    }
}
