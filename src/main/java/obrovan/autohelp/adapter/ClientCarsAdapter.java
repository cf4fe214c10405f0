/*
 * Shows a list of client cars in a RecyclerView, one row per ClientCars entry, with an image
 * loaded through Glide and one text line. The RecyclerView calls onCreateViewHolder to inflate a
 * row and cache its two views in MyViewHolder, then onBindViewHolder to fill that holder for a
 * position. getItemCount bounds the positions it asks for.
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

public class ClientCarsAdapter extends RecyclerView.Adapter<ClientCarsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so rows and count follow the caller's later changes to the list once the
     * adapter is notified.
     */
    private List<ClientCars> clientCarsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView clientCarImage;
        public TextView clientCarMarkModelYear;

        public MyViewHolder(View view) {

            super(view);
            clientCarImage = view.findViewById(R.id.clientCarImage);
            clientCarMarkModelYear = view.findViewById(R.id.clientCarMarkModelYear);

        }
    }

    public ClientCarsAdapter(Context mContext, List<ClientCars> clientCarsList) {

        this.mContext = mContext;
        this.clientCarsList = clientCarsList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_cars_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ClientCars clientCars = clientCarsList.get(position);

        // Glide loads the image asynchronously into the recycled view. It first shows a half-size
        // thumbnail and caches both source and resized data on disk, so a later bind can be served
        // from disk.
        Glide.with(mContext)
                .load(clientCars.getClientCarImage())
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.clientCarImage);
        holder.clientCarMarkModelYear.setText(clientCars.getClientCarMarkModelYear());

    }

    @Override
    public int getItemCount() {

        return clientCarsList.size();

    }
}
