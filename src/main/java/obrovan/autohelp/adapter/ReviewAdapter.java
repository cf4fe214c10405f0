/*
 * Adapts a list of Review objects to a RecyclerView. onCreateViewHolder inflates a review_item
 * row, and MyViewHolder looks up its three views once. onBindViewHolder then fills them for a
 * position, loading the avatar through Glide with CircleTransform. The list is kept by reference,
 * so changes the caller makes to it show only after the adapter is notified.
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

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.CircleTransform;

/**
 * Shows Reviews in review_item rows: round avatar, client name and review text.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.MyViewHolder> {

    private Context mContext;
    private List<Review> reviewList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;
        public TextView description;

        public MyViewHolder(View view) {

            super(view);
            // The lookups run once per holder, so rebinding a recycled row reuses these views
            // without searching the row again.
            avatar = view.findViewById(R.id.ivReviewAvatar);
            name = view.findViewById(R.id.tvReviewName);
            description = view.findViewById(R.id.tvReviewDescription);

        }
    }

    public ReviewAdapter(Context mContext, List<Review> reviewList) {

        this.mContext = mContext;
        this.reviewList = reviewList;

    }

    @Override
    public ReviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item, parent, false);

        return new ReviewAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ReviewAdapter.MyViewHolder holder, int position) {

        Review review = reviewList.get(position);

        holder.name.setText(review.getName());
        holder.description.setText(review.getDescription());
        // The circle crop is applied to the decoded bitmap before it reaches the ImageView, and
        // crossFade fades it in over whatever the recycled view showed.
        Glide.with(mContext).load(review.getAvatar()).crossFade().transform(new CircleTransform(mContext))
                .into(holder.avatar);

    }

    @Override
    public int getItemCount() {

        // The count comes straight from the shared list, so it always matches the positions
        // onBindViewHolder indexes into.
        return reviewList.size();

    }
}
