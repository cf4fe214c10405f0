// Stand-in for the hedgehog RatingBar view: a row of star ImageViews; a tap on a star sets the
// rating to it and tells the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Ignores XML attributes, starts with five platform star icons and lights Math.round(rating)
 * stars, so 2.5 shows three; the hedgehog view reads its count and images from attributes.
 */
public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private OnRatingChangeListener listener;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setStarCount(5);
    }

    public void setStarCount(int count) {
        removeAllViews();
        for (int i = 1; i <= count; i++) {
            final int value = i;
            ImageView iv = new ImageView(getContext());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(value);
                    if (listener != null) listener.onRatingChange(value);
                }
            });
            addView(iv);
        }
        setStar(star);
    }

    public void setStar(float rating) {
        star = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
