/*
 * Shows Directory entries as RecyclerView rows and opens the phone dialer when a row's phone icon
 * is tapped. onBindViewHolder copies text into the cached views, toggles the address row and logo,
 * and attaches a click listener. The listener writes the tapped entry's number into the shared
 * currentServicePhoneNumber field. makingCall then reads that field to build a tel: intent.
 */
package obrovan.autohelp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obrovan.autohelp.R;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<Directory> directoryList;
    /**
     * Holds the last number written by a bind or a tap. It is shared by every row, so only the
     * value set just before makingCall matters.
     */
    private String currentServicePhoneNumber = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView directoryServiceType;
        public TextView directoryServiceName;
        public TextView directoryServiceAddress;
        public TextView directoryServiceRating;
        public ImageView directoryPhoneIcon;
        public LinearLayout llDirectoryAddress;
        public ImageView ratingStatus;
        public ImageView directoryLogo;

        public MyViewHolder(View view) {
            super(view);
            directoryServiceType = view.findViewById(R.id.directoryServiceTypeClient);
            directoryServiceName = view.findViewById(R.id.directoryServiceNameClient);
            directoryServiceAddress = view.findViewById(R.id.directoryServiceAddressClient);
            directoryServiceRating = view.findViewById(R.id.directoryServiceRatingClient);
            directoryPhoneIcon = view.findViewById(R.id.directoryPhoneIconClient);
            ratingStatus = view.findViewById(R.id.ivRatingStatusDirectory);

            llDirectoryAddress = view.findViewById(R.id.llDirectoryAddress);

            directoryLogo = view.findViewById(R.id.serviceLogoDirectory);

        }
    }

    public DirectoryAdapter(Context mContext, List<Directory> directoryList) {

        this.mContext = mContext;
        this.directoryList = directoryList;

    }

    @Override
    public DirectoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_item, parent, false);

        return new DirectoryAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(DirectoryAdapter.MyViewHolder holder, int position) {

        final Directory directory = directoryList.get(position);

        holder.directoryServiceType.setText(directory.getDirectoryServiceType());
        holder.directoryServiceName.setText(directory.getDirectoryServiceName());
        holder.directoryServiceRating.setText(directory.getDirectoryServiceRating());

        // Recycled holders keep their old visibility, so the address row is shown here as well as
        // hidden in the else branch. An empty address hides the whole row, not just its text.
        if (!directory.getDirectoryServiceAddress().equals("")) {

            holder.directoryServiceAddress.setText(directory.getDirectoryServiceAddress());
            holder.llDirectoryAddress.setVisibility(View.VISIBLE);

        } else {

            holder.llDirectoryAddress.setVisibility(View.GONE);

        }

        if (directory.getDirectoryLogo() != 0) {

            holder.directoryLogo.setBackgroundResource(directory.getDirectoryLogo());

        } else {

            // Passing 0 removes any background left from an entry with a logo that this holder
            // showed before.
            holder.directoryLogo.setBackgroundResource(0);

        }

        holder.ratingStatus.setImageResource(directory.getRatingStatus());

        // Overwritten on every bind, so after scrolling it holds the number of whichever row was
        // bound last.
        currentServicePhoneNumber = directory.getDirectoryServicePhoneNumber();
        System.out.println("Current Service phone: " + currentServicePhoneNumber);

        // Each bind replaces the old listener. A recycled holder therefore dials the entry it now
        // shows, which the listener reads through the final local directory.
        holder.directoryPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dial the number of the item that was tapped
                currentServicePhoneNumber = directory.getDirectoryServicePhoneNumber();

                // Opening the dialer needs no runtime permission, so every API level dials
                // directly.
                makingCall();
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. startActivity runs on mContext, so the constructor's context must be able to start
     * activities, as an Activity can.
     */
    private void makingCall() {

        String currentPhoneNumber = currentServicePhoneNumber;

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {

        return directoryList.size();

    }
}
