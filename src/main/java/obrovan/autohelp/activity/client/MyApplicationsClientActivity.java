/*
 * Shows the client's applications in three tabs (repair, spare part, auto help), each a fragment
 * inside a ViewPager. onCreate builds the adapter, links the TabLayout to the pager and draws thin
 * gray dividers between the tabs. It then selects the starting tab from the Const.fragmentType
 * intent extra. The tab index selected there depends on the order in which setupViewPager adds the
 * fragments.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.fragment.AutoHelpApplicationsClientFragment;
import obrovan.autohelp.fragment.RepairApplicationsClientFragment;
import obrovan.autohelp.fragment.SparePartApplicationsClientFragment;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class MyApplicationsClientActivity extends BaseDrawerActivity {

    @BindView(R.id.viewPagerClient)
    ViewPager mViewPager;
    @BindView(R.id.tlMyApplicationsClient)
    TabLayout tabLayout;

    /**
     * The initial "" is overwritten in onCreate by getStringExtra, which returns null when the
     * caller sent no extra.
     */
    private String fragmentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_applications_client);
        changeToolbar();

        setupViewPager(mViewPager);

        // Called after the adapter is set, so the tabs take their labels from getPageTitle, in
        // adapter order.
        tabLayout.setupWithViewPager(mViewPager);

        // The cast assumes the TabLayout's first child is the LinearLayout that holds the tab
        // views; the dividers are drawn between those views.
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#7D7D7D"));
        // A 1x1 px drawable yields a 1-pixel-wide divider line; setDividerPadding(10) trims 10 px
        // from its top and bottom.
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);

        changeToolbar();
        // open the tab requested by the caller
        Intent intent = getIntent();
        fragmentType = intent.getStringExtra(Const.fragmentType);

        // Mapping: "repair" selects tab 0, "spare" selects tab 1, and any other non-null value,
        // for example "autoHelp", selects tab 2. With no extra, the pager's default first tab
        // stays selected.
        if (fragmentType != null) {
            if (fragmentType.equals("repair")) {
                tabLayout.getTabAt(0).select();
            } else if (fragmentType.equals("spare"))
                tabLayout.getTabAt(1).select();
            else
                tabLayout.getTabAt(2).select();
        }
    }

    /**
     * Fragments and titles are kept in two parallel lists; addFragment appends to both, so one
     * position indexes a fragment and its title alike.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            // Equals the number of addFragment calls, three here; getItem and getPageTitle are
            // only asked for positions below this count.
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The order of the addFragment calls fixes the tab indices that onCreate selects: 0 repair, 1
     * spare part, 2 auto help.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RepairApplicationsClientFragment(), getString(R.string.repair));
        adapter.addFragment(new SparePartApplicationsClientFragment(), getString(R.string.spare_part));
        adapter.addFragment(new AutoHelpApplicationsClientFragment(), getString(R.string.auto_help));
        viewPager.setAdapter(adapter);
    }

    private void changeToolbar(){
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.my_applications));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden here too; returning true keeps the menu displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
