/*
 * Shows the images passed in its arguments full screen in a ViewPager, one Glide-loaded ImageView
 * per page, with a counter label kept in step with the current page. onCreateView reads the
 * arguments, sets a PagerAdapter over the images list, hooks page changes to displayCount and then
 * jumps to the chosen start page. The images field is shared by the adapter and displayCount, so
 * it is filled before either of them runs.
 */
package obrovan.autohelp.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import obrovan.autohelp.R;
import obrovan.autohelp.model.Image;

/**
 * Full-screen pictures: pages through the "images" argument (ArrayList of Image), starting at
 * "position", with a "n из m" counter.
 */
public class SlideShowDialogFragment extends DialogFragment {

    private ArrayList<Image> images;
    private TextView lblCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme with no title bar; it is set in onCreate so it is in place
        // before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.vpSlideShow);
        lblCount = (TextView) v.findViewById(R.id.tvSlideShowCount);

        // Unchecked cast: the arguments must hold an ArrayList of Image under "images"; a missing
        // "position" reads as 0.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        int selectedPosition = getArguments().getInt("position");

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds a new ImageView and adds it to the container; the view itself
                // is returned as the page key, which is why isViewFromObject compares by identity.
                ImageView imageView = new ImageView(getActivity());
                Glide.with(getActivity()).load(images.get(position).getImage())
                        .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the same view that instantiateItem added keeps only the pager's nearby
                // pages in memory.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayCount(position);
            }
        });
        // Jumps without animation so the pager opens on the chosen page. displayCount is then
        // called directly, so the label is set even when no page change is reported, as when the
        // start page is 0.
        viewPager.setCurrentItem(selectedPosition, false);
        displayCount(selectedPosition);
        return v;
    }

    private void displayCount(int position) {
        // Positions are 0-based: position 2 among 5 images reads "3 из 5".
        lblCount.setText((position + 1) + " из " + images.size());
    }
}
