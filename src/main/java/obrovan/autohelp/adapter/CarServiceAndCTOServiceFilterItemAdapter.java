/*
 * Shows a list of filter categories in a RecyclerView, each row an icon and a type label taken
 * from a CarServiceAndCTOServiceFilterItem. Rows are inflated from
 * car_service_and_cto_service_filter_item and bound by position. The adapter sets no click
 * listeners on the rows.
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

public class CarServiceAndCTOServiceFilterItemAdapter extends RecyclerView.Adapter<CarServiceAndCTOServiceFilterItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItemList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryType;
        public ImageView categoryLogo;


        public MyViewHolder(View view) {
            super(view);
            categoryLogo = (ImageView) view.findViewById(R.id.serviceLogo);
            categoryType = (TextView) view.findViewById(R.id.tvServiceType);
        }
    }


    /**
     * The adapter keeps the caller's list itself, so changes to that list need a notify call
     * before they appear.
     */
    public CarServiceAndCTOServiceFilterItemAdapter(Context mContext, List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItem) {
        this.mContext = mContext;
        this.carServiceAndCTOServiceFilterItemList = carServiceAndCTOServiceFilterItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_service_and_cto_service_filter_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CarServiceAndCTOServiceFilterItem carServiceAndCTOServiceFilterItem = carServiceAndCTOServiceFilterItemList.get(position);
        holder.categoryType.setText(carServiceAndCTOServiceFilterItem.getCategoryType());
        // getCategoryLogo supplies a drawable resource id, not a URL, since the value goes to
        // setImageResource.
        holder.categoryLogo.setImageResource(carServiceAndCTOServiceFilterItem.getCategoryLogo());
    }

    @Override
    public int getItemCount() {
        return carServiceAndCTOServiceFilterItemList.size();
    }
}
