/*
 * Binds a list of RedAutoHelp items to card views in a RecyclerView, one card per list element.
 * onCreateViewHolder inflates the card layout, and MyViewHolder looks up its four child views
 * once. onBindViewHolder then only copies the item's type, time and status into those views and
 * hands the image to Glide. The constructor keeps the list by reference without copying it, and
 * getItemCount reads its current size.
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

public class RedAutoHelpAdapter extends RecyclerView.Adapter<RedAutoHelpAdapter.MyViewHolder> {
    private Context mContext;
    private List<RedAutoHelp> mAutoHelpList;

    /**
     * Caches the card's child views so that each rebind skips findViewById; the ids must exist in
     * auto_help_red_card_view or these fields are null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView type, time, state;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.autoHelpImageClient);
            type = (TextView) view.findViewById(R.id.autoHelpTypeClient);
            time = (TextView) view.findViewById(R.id.autoHelpTimeClient);
            state = (TextView) view.findViewById(R.id.autoHelpStateClient);

        }
    }


    public RedAutoHelpAdapter(Context context, List<RedAutoHelp> autoHelpList) {
        this.mContext = context;
        this.mAutoHelpList = autoHelpList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout params from the XML are applied.
        View itemView = layoutInflater.inflate(R.layout.auto_help_red_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RedAutoHelp redAutoHelp = mAutoHelpList.get(position);

        holder.type.setText(redAutoHelp.getAutoHelpType());
        holder.time.setText(redAutoHelp.getAutoHelpTime());

        // Only the exact strings "0" and "1" change the badge: "0" sets the passive text and
        // background and "1" sets the active ones. An empty or other value leaves the badge as it
        // is, and a null status throws NullPointerException at equals.
        if (!redAutoHelp.getAutoHelpStatus().equals("")) {
            if (redAutoHelp.getAutoHelpStatus().equals("0")) {
                holder.state.setText("Не активный");
                holder.state.setBackgroundResource(R.drawable.passive_state);
            } else if (redAutoHelp.getAutoHelpStatus().equals("1")) {
                holder.state.setText("Активный");
                holder.state.setBackgroundResource(R.drawable.active_state);
            }
        }

        // Glide loads the image asynchronously with a fade-in, shows a half-size thumbnail first,
        // and caches both the source and the resized result on disk.
        Glide.with(mContext).load(redAutoHelp.getAutoHelpImage()).crossFade()
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mAutoHelpList.size();
    }
}
