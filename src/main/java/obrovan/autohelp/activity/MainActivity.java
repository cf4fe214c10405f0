package obrovan.autohelp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import obrovan.autohelp.R;
import obrovan.autohelp.fragment.OnListFragment;
import obrovan.autohelp.fragment.OnMapFragment;
import obrovan.autohelp.utils.Preferences;

/**
 * Home screen (the launcher): the services list (tab 0) and map (tab 1), whose content depends on
 * the role in shPref. On the first start it seeds the prefs every screen reads.
 */
public class MainActivity extends BaseDrawerActivity {

    public TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        seedPreferences();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        tabLayout = (TabLayout) findViewById(R.id.tlMain);
        viewPager = (ViewPager) findViewById(R.id.vpMain);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new OnListFragment() : new OnMapFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Список" : "Карта";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Guest values for the keys that the screens read with getString(key, null).equals(...):
     * no role ("default"), no token type ("unknown"), not logged in.
     */
    private void seedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences(Preferences.shPref, Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean(Preferences.firstVisited, false)) {
            sharedPreferences.edit()
                    .putString(Preferences.occupation, "default")
                    .putString(Preferences.tokenType, "unknown")
                    .putBoolean(Preferences.logged, false)
                    .putString("ctoOrCarService", "Автосервис")
                    .putString("carMarketOrCarAnalysis", "Автомагазин")
                    .putBoolean(Preferences.firstVisited, true)
                    .commit();
        }
    }

    public SearchView getmSearchView() {
        return getSearchView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The fragments add their own filter item.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
