/*
 * Binds a list of Offers to rows of the offer_item layout, each with three TextViews for type,
 * name and price. Rows are inflated in onCreateViewHolder, filled in onBindViewHolder for
 * positions below getItemCount, and then recycled.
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

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {

    private Context mContext;
    private List<Offers> offersList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView serviceType;
        public TextView serviceName;
        public TextView price;

        public MyViewHolder(View view) {

            super(view);
            serviceType = view.findViewById(R.id.offerServiceTypeCarService);
            serviceName = view.findViewById(R.id.offerServiceNameCarService);
            price = view.findViewById(R.id.offerPriceCarService);

        }
    }

    public OffersAdapter(Context mContext, List<Offers> offersList) {

        this.mContext = mContext;
        this.offersList = offersList;

    }

    @Override
    public OffersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_item, parent, false);

        return new OffersAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(OffersAdapter.MyViewHolder holder, int position) {

        Offers offers = offersList.get(position);

        // The getters return already formatted text and no formatting is added here. A type Wash,
        // name Shine and price 900 show as "Wash: ", "Shine" in quotes, and " 900 тг.".
        holder.serviceType.setText(offers.getServiceType());
        holder.serviceName.setText(offers.getServiceName());
        holder.price.setText(offers.getPrice());

    }

    @Override
    public int getItemCount() {

        // Counted from the list on every call, so the adapter sees items the caller adds once it
        // is notified.
        return offersList.size();

    }
}
