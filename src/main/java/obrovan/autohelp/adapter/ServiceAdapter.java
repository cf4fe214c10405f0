/*
 * Shows a list of Service objects as cards in a RecyclerView. MyViewHolder looks up the card's
 * views once. onBindViewHolder then fills in the type and name, shows or hides the address and
 * rating rows, sets or clears the logo, and starts a Glide image load. updateList replaces the
 * list and rebinds every row, and getItem builds a key string from a Service's id and type.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import obrovan.autohelp.R;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    private Context mContext;
    private List<Service> serviceList;

    /**
     * Caches the card's views, including the two LinearLayout rows that onBindViewHolder hides as
     * a whole.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView serviceType, serviceName, serviceAddress, serviceRating;
        public LinearLayout llServiceAddress, llServiceRating;
        public ImageView serviceImage, ivRatingStatus;
        public ImageView serviceLogo;

        public MyViewHolder(View view) {
            super(view);

            serviceImage = (ImageView) view.findViewById(R.id.serviceImage);
            serviceLogo = (ImageView) view.findViewById(R.id.serviceLogoClient);
            serviceType = (TextView) view.findViewById(R.id.serviceType);
            serviceName = (TextView) view.findViewById(R.id.serviceName);
            serviceAddress = (TextView) view.findViewById(R.id.serviceAddress);
            ivRatingStatus = (ImageView) view.findViewById(R.id.ivRatingStatus);
            serviceRating = (TextView) view.findViewById(R.id.serviceRating);
            llServiceAddress = (LinearLayout) view.findViewById(R.id.llServiceAddress);
            llServiceRating = (LinearLayout) view.findViewById(R.id.llServiceRating);
        }
    }

    public ServiceAdapter(Context context, List<Service> serviceList) {
        this.mContext = context;
        this.serviceList = serviceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.service_card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Service service = serviceList.get(position);

        holder.serviceType.setText(service.getServiceType());
        holder.serviceName.setText(service.getServiceName());

        // The address row is hidden for an empty address and shown otherwise. Both branches set
        // the visibility because a recycled holder may still carry the state of its previous
        // Service.
        if (!service.getServiceAddress().equals("")) {
            holder.serviceAddress.setText(service.getServiceAddress());
            holder.llServiceAddress.setVisibility(View.VISIBLE);
        } else {
            holder.llServiceAddress.setVisibility(View.GONE);
        }


        // The rating row is shown only when the rating text is non-empty and ratingStatus is
        // non-zero; that int is used directly as the icon's resource id.
        if (!service.getServiceRating().equals("") && service.getRatingStatus() !=0) {
            holder.llServiceRating.setVisibility(View.VISIBLE);
            holder.serviceRating.setText(service.getServiceRating());
            holder.ivRatingStatus.setImageResource(service.getRatingStatus());
        } else {
            holder.llServiceRating.setVisibility(View.GONE);
        }


        // Setting 0 in the else branch clears any logo left over from the holder's previous
        // Service.
        if (service.getServiceLogo() != 0) {
            holder.serviceLogo.setBackgroundResource(service.getServiceLogo());
        } else {
            holder.serviceLogo.setBackgroundResource(0);
        }



        // Glide loads the image asynchronously with a fade-in, shows a half-size thumbnail first,
        // and caches both the source and the resized result on disk.
        Glide.with(mContext).load(service.getServiceImage()).crossFade()
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.serviceImage);


    }

    /**
     * Replaces the list reference, and notifyDataSetChanged makes RecyclerView rebind every row
     * against the new list.
     */
    public void updateList(List<Service> list) {
        serviceList = list;
        notifyDataSetChanged();
    }

    /**
     * Concatenates the id with the formatted type; for example, id "7" and type "Wash" give
     * "7Wash: " because getServiceType appends ": ".
     */
    public String getItem(int i) {
        return serviceList.get(i).getServiceID() + serviceList.get(i).getServiceType();
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }
}
