package obrovan.autohelp.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import obrovan.autohelp.R;

/**
 * Base of every screen: a toolbar (title, search view, filter menu item) above the screen's own
 * layout.
 *
 * setContentView(int) puts activity_base (view_toolbar + flBaseContent) in the window, inflates the
 * screen's layout into flBaseContent and binds. setContentViewWithoutInject(int) only sets the
 * given layout: BaseDrawerActivity sets activity_drawer with it, so activity_drawer holds
 * {@code <include layout="@layout/view_toolbar"/>} (ids toolbar, tvToolbarTitle, searchView) above
 * its flContentRoot, and calls bindViews() itself.
 */
public class BaseActivity extends AppCompatActivity {

    // Optional: a layout without the toolbar leaves them null.
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @Nullable
    @BindView(R.id.searchView)
    SearchView searchView;

    private MenuItem settingsMenuItem;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.flBaseContent), true);
        bindViews();
    }

    protected void setContentViewWithoutInject(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Drawer screens open the drawer with the navigation button; the others set their own
            // back arrow.
            if (this instanceof BaseDrawerActivity) {
                DrawerArrowDrawable drawerIcon = new DrawerArrowDrawable(this);
                drawerIcon.setColor(Color.WHITE);
                toolbar.setNavigationIcon(drawerIcon);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvToolbarTitle() {
        return tvToolbarTitle;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public MenuItem getSettingsMenuItem() {
        return settingsMenuItem;
    }
}
