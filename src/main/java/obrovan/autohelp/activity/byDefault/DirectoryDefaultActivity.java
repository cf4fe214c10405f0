/*
 * Shows a directory of car-related businesses and lets the user narrow it through an overlay of
 * nested filter panels. On creation the list is filled in one of two ways: from the local database
 * cache when offline with cached rows, or from one JSON request whose four arrays become Directory
 * entries that are written to the database and appended to the shared directoryList. Choices made
 * in the region, city and mark dialogs and in the category panels are kept as string fields.
 * showFilterResult later reads those fields and rebinds the main list to a filtered copy of
 * directoryList. The pick lists come from the database in loadDefaultFilterDataFromDatabase, which
 * must run before the adapters that wrap them are built.
 */
package obrovan.autohelp.activity.byDefault;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItem;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItemAdapter;
import obrovan.autohelp.adapter.DialogFilterItems;
import obrovan.autohelp.adapter.DialogFilterItemsAdapter;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.adapter.Directory;
import obrovan.autohelp.adapter.DirectoryAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.ConnectivityReceiver;
import obrovan.autohelp.database.DBHelper;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Every filter control registers this activity as its click listener, so all panel switching and
 * selection bookkeeping goes through the onClick override below.
 */
public class DirectoryDefaultActivity extends BaseDrawerActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Main list of entries. Its adapter is replaced wholesale by preparingRecyclerView,
     * loadDefaultDirectoryInfoFromDatabase and showFilterResult rather than edited in place.
     */
    @BindView(R.id.rv_directory_default)
    RecyclerView recyclerView;

    /**
     * Wraps whichever list object it was built with. loadDirectoryData appends to directoryList
     * and calls notifyDataSetChanged on this field, which only refreshes the screen while this
     * adapter still wraps that same list object.
     */
    private DirectoryAdapter adapter;
    /**
     * Full unfiltered set of loaded entries. Filtering never removes from it; showFilterResult
     * copies matches into a new list, so each new filter run starts again from everything loaded.
     */
    private List<Directory> directoryList = new ArrayList<>();
    private static final String TAG = DirectoryDefaultActivity.class.getSimpleName();

    /**
     * Taken from the menu in onCreateOptionsMenu; the open and close toggle itself is handled in
     * onOptionsItemSelected by item ID.
     */
    private MenuItem filterMenuItem;

    /**
     * Shown and hidden by the settings menu item and by taps on any panel background;
     * initializeItems explains why it is the same container as the other panel frames.
     */
    private FrameLayout frameLayout;
    /**
     * Main filter panel with the region, city, service type and mark rows and the show-results
     * button. Panels are switched by changing the visibility of these root LinearLayouts, not of
     * the FrameLayout fields.
     */
    private LinearLayout rootLinearLayout;
    private LinearLayout llRegion, llRegionCity;
    private LinearLayout llServiceType, llCarMark, llSelectedCarMarketCategory, llCarServiceFilter, llCarMarketFilter, llCarAnalysisFilter, llCtoFilter;
    private LinearLayout llSelectedFirstCategory, llSelectedSecondCategory, llTowTruckFilter;
    private TextView tvRegion, tvRegionCity, tvCarMark;
    private TextView tvSelectedFirstCategory, tvSelectedSecondCategory, tvSelectedCarMarketCategory;
    private TextView tvBackServiceType, tvBackCarAndCTOService, tvBackCarMarketAndCarAnalysis, tvBackUnderCarAndCTOService;
    private TextView tvServiceType;
    private Button btnFinishServiceType, btnFinishCarAndCTOService, btnFinishCarMarketAndCarAnalysis, btnFinishUnderCarAndCTOService, btnShowFilterResult;

    private FrameLayout carMarketAndCarAnalysisFrameLayout;
    private LinearLayout rootCarMarketAndCarAnalysisLinearLayout;

    private FrameLayout carAndCTOCategoriesFrameLayout;
    private LinearLayout rootCarAndCTOCategoriesLinearLayout;

    /**
     * Container from the activity layout that all filter panels are inflated into; onBackPressed
     * hides it before letting the activity close.
     */
    private FrameLayout rootFrameLayout;
    private FrameLayout underCarAndCTOServiceFrameLayout;
    private LinearLayout rootUnderCarAndCTOServiceLinearLayout;

    private FrameLayout serviceTypesFrameLayout;
    private LinearLayout rootServiceTypeLinearLayout;
    private View lastDivider;

    /**
     * Multi-select list of car market categories used for both shops and dismantlers; ticks are
     * read and then cleared by btnFinishCarMarketAndCarAnalysis.
     */
    private RecyclerView carMarketAndCarAnalysisRecyclerView;

    /**
     * Single-tap list of first-level car service and CTO categories; a tap either opens the
     * second-level list or, for the special category, returns straight to the main panel.
     */
    private RecyclerView carAndCTOServiceRecyclerView;
    /**
     * Multi-select list of second-level categories for the first-level category last tapped.
     */
    private RecyclerView underCarAndCTOServiceRecyclerView;
    // Service category logos for filter items.
    int[] serviceLogos = {
        R.drawable.ic_technique_service_filter,
        R.drawable.ic_body_works_filter,
        R.drawable.ic_mounting_filter,
        R.drawable.ic_tuning_filter,
        R.drawable.ic_car_wash_filter,
        R.drawable.ic_other_filter,
    };

    // Car market filter item logos.
    int[] carMarketItemLogos = {
            R.drawable.ic_car_market_spare_parts_icon,
            R.drawable.ic_car_market_tires_icon,
            R.drawable.ic_car_market_salon_and_accessories_icon,
            R.drawable.ic_car_market_body_icon
    };

    /**
     * Adapter over carServiceAndCTOServiceFilterItemList, whose logos are assigned after sorting
     * in loadDefaultFilterDataFromDatabase.
     */
    private CarServiceAndCTOServiceFilterItemAdapter carServiceAndCTOServiceFilterItemAdapter;
    // Selected Service type.
    private String selectedServiceTypeFilter = "";

    /**
     * Name of the first-level category last tapped. showFilterResult compares it with each piece
     * of an entry's comma-joined first category string.
     */
    private String selectedServiceType = "";
    /**
     * ID of that first-level category, passed to dbHelper.getAutoServiceCat2sMap to load its
     * second-level categories.
     */
    private String selectedServiceID = "";
    // Under categories name and ID's.
    private String selectedUnderCategoriesName = "";
    /**
     * IDs are joined with "," and names with ", ", for example "5,9" and "A, C". An empty string
     * means nothing is chosen, and that emptiness is what steers showFilterResult to a branch.
     */
    private String selectedUnderCategoriesID = "";

    // Car market categories name and ID.
    private String selectedCarMarketCategoriesName = "";
    /**
     * Same joined format as the second-level selection, built from the ticked car market
     * categories when their panel is finished.
     */
    private String selectedCarMarketCategoriesID = "";

    /**
     * Parallel to underCarAndCTOServiceList by index: item i has ID secondCategoriesID.get(i) and
     * name secondCategoryName.get(i). The finish handler relies on this alignment, so the
     * first-level click handler clears and refills all three lists together.
     */
    private List<String> secondCategoriesID = new ArrayList<>();
    private List<String> secondCategoryName = new ArrayList<>();

    /**
     * Parallel to autoShopDialogItemsList by index, filled in the same loop so a ticked position
     * maps to its ID and name.
     */
    private List<String> carMarketCategoriesID = new ArrayList<>();
    private List<String> carMarketCategoriesName = new ArrayList<>();

    /**
     * Text written into the region, city and mark labels. Unticking the chosen item does not clear
     * these; the label is reset to its placeholder and the matching current name and ID are
     * cleared instead.
     */
    private String selectedItemRegion = "";
    private String selectedItemCity = "";
    private String selectedItemMark = "";

    /**
     * Set when a region is ticked and used as the key for loading that region's cities.
     */
    private String currentRegionID = ""; // Used for cities filter.

    /**
     * Written on every city tap and cleared again when the tap leaves no city ticked.
     */
    private String currentCityID = "";

    /**
     * Names showFilterResult actually matches on. An empty city or mark means no restriction on
     * it, while an empty region blocks showing results at all.
     */
    private String currentCityName = "";
    private String currentRegionName = "";
    private String currentMarkName = "";
    private String currentMarkID = "";

    /**
     * First-level categories, built once from the database and kept sorted by category ID.
     */
    private List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItemList = new ArrayList<>();
    /**
     * Second-level items, rebuilt each time a first-level category is tapped.
     */
    private List<DialogFilterItems> underCarAndCTOServiceList = new ArrayList<>();
    /**
     * Car market categories in database map order; each item's tick state is flipped by taps and
     * reset on finish.
     */
    private List<DialogFilterItems> autoShopDialogItemsList = new ArrayList<>();

    /**
     * Built once and sorted by text. The dialogs create new adapters over these same item objects
     * each time they open, so tick states persist between openings.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    /**
     * Rebuilt and re-sorted each time a region is ticked, so it always holds the cities of
     * currentRegionID.
     */
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();


    /**
     * Recreated each time the matching dialog opens, over the long-lived item lists above.
     */
    private DialogItemsAdapter regionAdapter;
    private DialogItemsAdapter cityAdapter;
    private DialogItemsAdapter markAdapter;

    /**
     * Created in preparingUnderCarAndCTOServiceFilterRecyclerView and replaced again by the
     * first-level click handler each time it refills the second-level list.
     */
    private DialogFilterItemsAdapter underCarAndCTOServiceAdapter;
    private DialogFilterItemsAdapter autoShopAdapter;

    /**
     * Created with the activity as context while the object is constructed. It supplies the cached
     * directory rows and every filter pick list, and it receives the rows parsed from the network.
     */
    private DBHelper dbHelper = new DBHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_default);

        // The hint shows each time this screen opens until its OK button stores true under
        // "directoryHintClient"; a missing key reads as false, so a first visit always shows it.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        boolean firstTime = sharedPreferences.getBoolean("directoryHintClient", false);
        if (!firstTime) {
            showHintAlertDialog();
        }
        // Load default filtering data from database.
        loadDefaultFilterDataFromDatabase();
        // The remaining steps depend on their order. The main adapter must exist before the
        // network callback notifies it. initializeItems must run before the two filter list
        // preparations, because it looks up their RecyclerViews. The pick lists filled above are
        // what those adapters wrap.
        changeToolbar();

        // Preparing recycler view for directory main data.
        preparingRecyclerView();

        // Load data to recycler view.
        if (!checkConnection() && dbHelper.getDirectoryCount() != 0) {
            // Reached only when there is no connection and the database holds at least one cached
            // row. Every other case, including offline with an empty cache, goes to the network
            // request instead.
            if (!checkConnection())
                loadDefaultDirectoryInfoFromDatabase();
        } else
            loadDirectoryData();

        // Method which initialize filtering dialogs on main page.
        initializeItems();

        // Preparing recycler view filter.
        preparingCarMarketAndCarAnalysisFilterRecyclerView();

        // Preparing filter recycler view for car service categories and cto service items.
        preparingCarAndCTOServiceFilterRecyclerView();
    }

    private void showHintAlertDialog() {
        final AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so the OK button is the only way out and the only place the shown flag
        // gets stored.
        secondDialogBuilder.setCancelable(false);

        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);

        final AlertDialog secondAlertDialog = secondDialogBuilder.create();

        Window window = secondAlertDialog.getWindow();
        // The window is sized and given a transparent background after create but before show,
        // stretching the dialog to full width with wrapped height and centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView hintDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        hintDescription.setText(R.string.directory_hint);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("directoryHintClient", true);
                // commit writes the preference synchronously before the dialog is dismissed, so
                // the flag is already stored when the next screen visit reads it.
                editor.commit();

                secondAlertDialog.dismiss();
            }
        });

        secondAlertDialog.show();
    }

    // Load default directory info from database, in case there no available internet connection.
    private void loadDefaultDirectoryInfoFromDatabase() {
        // getAllDirectories hands back its own list, so after this assignment directoryList is a
        // different object from the one the current adapter wraps. A new adapter is therefore
        // built over it next; the clear only empties the list that is being dropped.
        directoryList.clear();
        directoryList = dbHelper.getAllDirectories();
        preparingRecyclerView();
    }

    // Method which initialize filtering dialogs on main page.
    private void initializeItems() {
        // LayoutInflater.inflate with a non-null root attaches the inflated layout to that root
        // and returns the root itself. Every panel FrameLayout field below therefore refers to
        // this same container, and each panel is a child of it. Later children are drawn above
        // earlier ones, so the main filter panel, inflated last, sits on top. Showing one panel
        // means hiding another panel's root LinearLayout.
        rootFrameLayout = (FrameLayout) findViewById(R.id.frameLayoutDefault);

        underCarAndCTOServiceFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.car_and_cto_service_under_filter, rootFrameLayout);
        rootUnderCarAndCTOServiceLinearLayout = (LinearLayout) underCarAndCTOServiceFrameLayout.findViewById(R.id.rootUnderCarAndCTOServiceLinearLayout);
        // A tap on this panel's background hides the shared container and so closes the whole
        // filter overlay, not just this panel.
        rootUnderCarAndCTOServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });
        tvBackUnderCarAndCTOService = (TextView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.tvBackUnderCarAndCTOService);
        // The back text and finish button report to onClick, which swaps this panel for the
        // first-level category panel or the main panel.
        tvBackUnderCarAndCTOService.setOnClickListener(this);
        btnFinishUnderCarAndCTOService = (Button) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.btnFinishUnderCarAndCTOService);
        btnFinishUnderCarAndCTOService.setOnClickListener(this);
        underCarAndCTOServiceRecyclerView = (RecyclerView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.recycler_view_under_car_and_cto_service);

        // Shared by the shop and dismantler service types; the type chosen in the service type
        // panel decides which string showFilterResult later compares.
        carMarketAndCarAnalysisFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.car_market_and_car_analysis_filter, rootFrameLayout);
        rootCarMarketAndCarAnalysisLinearLayout = (LinearLayout) carMarketAndCarAnalysisFrameLayout.findViewById(R.id.rootCarMarketAndCarAnalysisLinearLayout);
        rootCarMarketAndCarAnalysisLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });
        tvBackCarMarketAndCarAnalysis = (TextView) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.tvBackCarMarketAndCarAnalysis);
        tvBackCarMarketAndCarAnalysis.setOnClickListener(this);
        btnFinishCarMarketAndCarAnalysis = (Button) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.btnFinishCarMarketAndCarAnalysis);
        btnFinishCarMarketAndCarAnalysis.setOnClickListener(this);
        carMarketAndCarAnalysisRecyclerView = (RecyclerView) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.recycler_view_car_market_and_car_analysis);

        // First-level category panel used for both car service and CTO; the service type string
        // set before opening it decides which entries can match later.
        carAndCTOCategoriesFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.car_and_cto_service_filter, rootFrameLayout);
        rootCarAndCTOCategoriesLinearLayout = (LinearLayout) carAndCTOCategoriesFrameLayout.findViewById(R.id.rootCarAndCTOServiceLinearLayout);
        rootCarAndCTOCategoriesLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });
        carAndCTOServiceRecyclerView = (RecyclerView) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.recycler_view_car_service_and_cto_service_types);
        tvBackCarAndCTOService = (TextView) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.tvBackCarAndCTOService);
        tvBackCarAndCTOService.setOnClickListener(this);
        btnFinishCarAndCTOService = (Button) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.btnFinishCarAndCTOService);
        btnFinishCarAndCTOService.setOnClickListener(this);

        serviceTypesFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.service_types_filter_layout, rootFrameLayout);
        rootServiceTypeLinearLayout = (LinearLayout) serviceTypesFrameLayout.findViewById(R.id.rootServiceTypeLinearLayout);
        rootServiceTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        // The tow truck option and its divider are forced visible here, so this screen always
        // offers that service type whatever the layout declares by default.
        llTowTruckFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llTowTruckFilter);
        llTowTruckFilter.setVisibility(View.VISIBLE);
        llTowTruckFilter.setOnClickListener(this);
        lastDivider = (View) rootServiceTypeLinearLayout.findViewById(R.id.view5);
        lastDivider.setVisibility(View.VISIBLE);
        tvBackServiceType = (TextView) rootServiceTypeLinearLayout.findViewById(R.id.tvBackServiceType);
        tvBackServiceType.setOnClickListener(this);
        llCarServiceFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llCarServiceFilter);
        llCarServiceFilter.setOnClickListener(this);
        llCarMarketFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llCarMarketFilter);
        llCarMarketFilter.setOnClickListener(this);
        llCarAnalysisFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llCarAnalysisFilter);
        llCarAnalysisFilter.setOnClickListener(this);
        llCtoFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llCtoFilter);
        llCtoFilter.setOnClickListener(this);
        btnFinishServiceType = (Button) rootServiceTypeLinearLayout.findViewById(R.id.btnFinishServiceType);
        btnFinishServiceType.setOnClickListener(this);

        // Main filter panel, inflated last so it is drawn above the other panels in the shared
        // container.
        frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.menu_filter_layout, rootFrameLayout);
        rootLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.rootLinearLayout);
        rootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });
        // Each row is clickable and its TextView shows either the current choice or a placeholder
        // that the dialogs restore when nothing is ticked.
        llCarMark = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarksFilter);
        llCarMark.setOnClickListener(this);
        tvCarMark = (TextView) llCarMark.findViewById(R.id.tvCarMarksFilter);

        // Summary rows for the chosen categories. The finish handlers show either the two car
        // service rows or the car market row, never both.
        llSelectedCarMarketCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedCarMarketCategoryFilter);
        tvSelectedCarMarketCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedCarMarketCategoryFilter);

        llSelectedFirstCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedFirstCarServiceCategoryFilter);
        tvSelectedFirstCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedFirstCarServiceCategoryFilter);
        llSelectedSecondCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedSecondCarServiceCategoryFilter);
        tvSelectedSecondCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedSecondCarServiceCategoryFilter);

        llRegion = (LinearLayout) rootLinearLayout.findViewById(R.id.llRegionFilter);
        llRegion.setOnClickListener(this);
        tvRegion = (TextView) llRegion.findViewById(R.id.tvRegionFilter);

        // The city dialog refuses to open while the region label still shows its placeholder.
        llRegionCity = (LinearLayout) rootLinearLayout.findViewById(R.id.llRegionCityFilter);
        llRegionCity.setOnClickListener(this);
        tvRegionCity = (TextView) llRegionCity.findViewById(R.id.tvRegionCityFilter);

        llServiceType = (LinearLayout) rootLinearLayout.findViewById(R.id.llServiceTypeFilter);
        llServiceType.setOnClickListener(this);
        tvServiceType = (TextView) llServiceType.findViewById(R.id.tvServiceTypeFilter);

        // Runs showFilterResult only when a region name is set; otherwise a toast asks for a
        // region.
        btnShowFilterResult = (Button) rootLinearLayout.findViewById(R.id.btnShowFilterResult);
        btnShowFilterResult.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the current directoryList object. onCreate runs this before the
     * request is queued, so the response handler's notifyDataSetChanged has an adapter over the
     * list it appends to.
     */
    private void preparingRecyclerView() {
        adapter = new DirectoryAdapter(this, directoryList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadDirectoryData() {
        // The progress dialog opened here is hidden on every exit path of the request: success,
        // JSON parse failure and network error.
        Const.Show_ProgressDialog(DirectoryDefaultActivity.this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "http://directory-service.example/api/main-list", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {


                            // The cache is wiped only after the response parsed and its "autoShop"
                            // array was found, so a failed request or a response without that
                            // array leaves the previous cache intact.
                            JSONArray autoShop = response.getJSONArray("autoShop");
                            dbHelper.deleteValues();
                            for (int i = 0; i < autoShop.length(); i++) {
                                JSONObject autoShopItem = autoShop.getJSONObject(i);
                                String firstCategory = "";
                                String secondCategory = "";
                                String markType = "";
                                // Category names are joined with a trailing comma, for example
                                // "Tires" and "Parts" give "Tires,Parts,". showFilterResult splits
                                // on "," and String.split drops the trailing empty piece. Shop
                                // entries read the "name" key here, while the other types read
                                // "cat_name".
                                if (autoShopItem.has("spec_cat_1")) {
                                    JSONArray firstCategoryArray = autoShopItem.getJSONArray("spec_cat_1");
                                    if (firstCategoryArray != null) {
                                        for (int j = 0; j < firstCategoryArray.length(); j++) {
                                            JSONObject firstCategoryObject = firstCategoryArray.getJSONObject(j);
                                            firstCategory += firstCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }
                                // Brand names are joined the same way, and filtering matches the
                                // chosen mark by substring against this joined string.
                                if (autoShopItem.has("brands")) {
                                    JSONArray markCategoryArray = autoShopItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType += markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }
                                // Ratings "0" to "4" each map to their own drawable, and "5" or
                                // any integer above 5 maps to the five drawable, for example "7"
                                // gives five. A negative number matches no branch and leaves 0.
                                // Integer.parseInt is reached only when the string is not one of
                                // "0" to "5", because of the short-circuit ||.
                                int ratingStatus = 0;
                                String serviceRating = autoShopItem.getString("my_rating");
                                if (serviceRating.equals("0")) {
                                    ratingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    ratingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    ratingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    ratingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    ratingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    ratingStatus = R.drawable.five;
                                }

                                // The list icon depends on the shop type string; a type other than
                                // the two literals leaves background at 0.
                                int background = 0;
                                if (autoShopItem.getString("type").equals("Автомагазин"))
                                    background = R.drawable.car_market_blue_logo;
                                else if (autoShopItem.getString("type").equals("Авторазбор"))
                                    background = R.drawable.car_analysis_blue_logo;

                                // The type gets ": " appended and the organization name is wrapped
                                // in quotes. showFilterResult removes ':' and spaces from the type
                                // before comparing it with the chosen service type. The same
                                // object is stored in the database and appended to the list, so
                                // the cache mirrors what is shown.
                                Directory directory = new Directory(background, autoShopItem.getString("region"), autoShopItem.getString("city"), autoShopItem.getString("type") + ": ", "\"" + autoShopItem.getString("organization_name") + "\"", autoShopItem.getString("address"), ratingStatus, " (" + autoShopItem.getString("my_rating") + " из 5)", autoShopItem.getString("telephone"), firstCategory, secondCategory, markType);
                                dbHelper.addDirectory(directory);
                                directoryList.add(directory);
                            }

                            // CTO entries always get the CTO icon, and their first and second
                            // category names are joined without a leading space.
                            JSONArray cto = response.getJSONArray("cto");
                            for (int i = 0; i < cto.length(); i++) {
                                JSONObject ctoItem = cto.getJSONObject(i);
                                String firstCategory = "";
                                String secondCategory = "";
                                String markType = "";
                                if (ctoItem.has("spec_cat_1")) {
                                    JSONArray firstCategoryArray = ctoItem.getJSONArray("spec_cat_1");
                                    for (int j = 0; j < firstCategoryArray.length(); j++) {
                                        JSONObject firstCategoryObject = firstCategoryArray.getJSONObject(j);
                                        firstCategory += firstCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (ctoItem.has("spec_cat_2")) {
                                    JSONArray secondCategoryArray = ctoItem.getJSONArray("spec_cat_2");
                                    for (int j = 0; j < secondCategoryArray.length(); j++) {
                                        JSONObject secondCategoryObject = secondCategoryArray.getJSONObject(j);
                                        secondCategory += secondCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (ctoItem.has("brands")) {
                                    JSONArray markCategoryArray = ctoItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType += markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }

                                int ratingStatus = 0;
                                String serviceRating = ctoItem.getString("my_rating");
                                if (serviceRating.equals("0")) {
                                    ratingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    ratingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    ratingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    ratingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    ratingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    ratingStatus = R.drawable.five;
                                }

                                Directory directory = new Directory(R.drawable.cto_blue_logo, ctoItem.getString("region"), ctoItem.getString("city"), ctoItem.getString("type") + ": ", "\"" + ctoItem.getString("organization_name") + "\"", ctoItem.getString("address"), ratingStatus, " (" + ctoItem.getString("my_rating") + " из 5)", ctoItem.getString("telephone"), firstCategory, secondCategory, markType);
                                dbHelper.addDirectory(directory);
                                directoryList.add(directory);
                            }

                            // Auto service category names are each prefixed with a space, for
                            // example " Engine, Body,". When splitting, showFilterResult strips
                            // one leading space from each piece so these compare equal to the
                            // plain names.
                            JSONArray autoService = response.getJSONArray("autoservice");
                            for (int i = 0; i < autoService.length(); i++) {
                                JSONObject autoServiceItem = autoService.getJSONObject(i);
                                String firstCategory = "";
                                String secondCategory = "";
                                String markType = "";
                                if (autoServiceItem.has("spec_cat_1")) {
                                    JSONArray firstCategoryArray = autoServiceItem.getJSONArray("spec_cat_1");
                                    for (int j = 0; j < firstCategoryArray.length(); j++) {
                                        JSONObject firstCategoryObject = firstCategoryArray.getJSONObject(j);
                                        firstCategory += " " + firstCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (autoServiceItem.has("spec_cat_2")) {
                                    JSONArray secondCategoryArray = autoServiceItem.getJSONArray("spec_cat_2");
                                    for (int j = 0; j < secondCategoryArray.length(); j++) {
                                        JSONObject secondCategoryObject = secondCategoryArray.getJSONObject(j);
                                        secondCategory += " " + secondCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (autoServiceItem.has("brands")) {
                                    JSONArray markCategoryArray = autoServiceItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType += markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }

                                int ratingStatus = 0;
                                String serviceRating = autoServiceItem.getString("my_rating");
                                if (serviceRating.equals("0")) {
                                    ratingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    ratingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    ratingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    ratingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    ratingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    ratingStatus = R.drawable.five;
                                }

                                Directory directory = new Directory(R.drawable.car_service_blue_logo, autoServiceItem.getString("region"), autoServiceItem.getString("city"), autoServiceItem.getString("type") + ": ", "\"" + autoServiceItem.getString("organization_name") + "\"", autoServiceItem.getString("address"), ratingStatus, " (" + autoServiceItem.getString("my_rating") + " из 5)", autoServiceItem.getString("telephone"), firstCategory, secondCategory, markType);
                                dbHelper.addDirectory(directory);
                                directoryList.add(directory);
                            }

                            // Tow truck entries read no category or brand fields and store empty
                            // strings, so only the region, city and service type branches of
                            // showFilterResult can select them.
                            JSONArray towTruck = response.getJSONArray("evacuator");
                            for (int i = 0; i < towTruck.length(); i++) {
                                JSONObject towTruckItem = towTruck.getJSONObject(i);

                                int ratingStatus = 0;
                                String serviceRating = towTruckItem.getString("my_rating");
                                if (serviceRating.equals("0")) {
                                    ratingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    ratingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    ratingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    ratingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    ratingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    ratingStatus = R.drawable.five;
                                }

                                Directory directory = new Directory(R.drawable.tow_truck_blue_logo, towTruckItem.getString("region"), towTruckItem.getString("city"), towTruckItem.getString("type") + ": ", "\"" + towTruckItem.getString("organization_name") + "\"", towTruckItem.getString("address"), ratingStatus, " (" + towTruckItem.getString("my_rating") + " из 5)", towTruckItem.getString("telephone"), "", "", "");
                                dbHelper.addDirectory(directory);
                                directoryList.add(directory);
                            }



                            // A single notify after all four arrays; entries are appended in the
                            // order shops, CTO, auto services, tow trucks, and the filtered views
                            // keep that order.
                            adapter.notifyDataSetChanged();
                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only logs and hides the progress dialog; directoryList and the
                // database cache are left as they were.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    private void changeToolbar() {
        // The shared drawer toolbar's search view is hidden on this screen and its title replaced,
        // with a right margin applied through the title's existing layout params object.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.directory));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, so BaseDrawerActivity's own click handling still
        // applies before the filter IDs below are matched.
        super.onClick(v);
        switch (v.getId()) {
            // Back from custom categories filter to service types filter.
            case R.id.tvBackCarAndCTOService:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                break;
            // Finish filtering car and cto service categories.
            case R.id.btnFinishCarAndCTOService:
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;
            // Back from under categories filter of car service and cto, to choose another under category item or service category.
            case R.id.tvBackUnderCarAndCTOService:
                // Going back clears the second-level selection and items, so a different
                // first-level category starts fresh. The parallel ID and name lists stay until the
                // next first-level tap clears them.
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                underCarAndCTOServiceList.clear();
                underCarAndCTOServiceAdapter.notifyDataSetChanged();

                for (int i = 0; i < underCarAndCTOServiceList.size(); i++) {
                }
                break;
            // Finish selecting under categories and finish filtering service.
            case R.id.btnFinishUnderCarAndCTOService:
                // The selection is rebuilt from the current ticks on every finish. For example,
                // ticks at positions 0 and 2 with names A and C and IDs 5 and 9 give "A, C, " and
                // "5,9," before trimming.
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";
                // Selecting category IDs and names.
                for (int i = 0; i < underCarAndCTOServiceList.size(); i++) {
                    if (underCarAndCTOServiceList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedUnderCategoriesName += secondCategoryName.get(i) + ", ";
                        selectedUnderCategoriesID += secondCategoriesID.get(i) + ",";
                    }
                }
                // With nothing ticked, the summary rows and service type label keep whatever they
                // showed before, while the selection strings stay empty.
                if (!selectedUnderCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.VISIBLE);
                    llSelectedSecondCategory.setVisibility(View.VISIBLE);
                    llSelectedCarMarketCategory.setVisibility(View.GONE);

                    // Trimming removes the two-character ", " from names and the one-character ","
                    // from IDs, turning "A, C, " into "A, C" and "5,9," into "5,9".
                    selectedUnderCategoriesName = selectedUnderCategoriesName.substring(0, selectedUnderCategoriesName.length() - 2);
                    selectedUnderCategoriesID = selectedUnderCategoriesID.substring(0, selectedUnderCategoriesID.length() - 1);
                    tvSelectedFirstCategory.setText(selectedServiceType);
                    tvSelectedSecondCategory.setText(selectedUnderCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                // The mark row is shown again here because choosing tow truck hides it.
                llCarMark.setVisibility(View.VISIBLE);
                break;
            // Back from autoshop filters to choose another service type
            case R.id.tvBackCarMarketAndCarAnalysis:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                break;
            // Finishing autoshop filtering.
            case R.id.btnFinishCarMarketAndCarAnalysis:
                // Works like the second-level finish above, but on the car market list and its
                // parallel ID and name lists.
                selectedCarMarketCategoriesID = "";
                selectedCarMarketCategoriesName = "";
                // Choose carmarket categories IDs and names.
                for (int i = 0; i < autoShopDialogItemsList.size(); i++) {
                    if (autoShopDialogItemsList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedCarMarketCategoriesID += carMarketCategoriesID.get(i) + ",";
                        selectedCarMarketCategoriesName += carMarketCategoriesName.get(i) + ", ";
                    }
                }

                if (!selectedCarMarketCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.GONE);
                    llSelectedSecondCategory.setVisibility(View.GONE);
                    llSelectedCarMarketCategory.setVisibility(View.VISIBLE);
                    // Trims one trailing character from IDs and two from names, for example "3,7,"
                    // to "3,7" and "A, B, " to "A, B".
                    selectedCarMarketCategoriesID = selectedCarMarketCategoriesID.substring(0, selectedCarMarketCategoriesID.length() - 1);
                    selectedCarMarketCategoriesName = selectedCarMarketCategoriesName.substring(0, selectedCarMarketCategoriesName.length() - 2);
                    tvSelectedCarMarketCategory.setText(selectedCarMarketCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }
                // Ticks are reset after being read, so reopening the panel starts unticked while
                // the choice lives on in the selection strings and summary label.
                for (int i = 0; i < autoShopDialogItemsList.size(); i++) {
                    autoShopDialogItemsList.get(i).setFilterItemStatus(R.drawable.ic_check_gray);
                }
                autoShopAdapter.notifyDataSetChanged();
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                llCarMark.setVisibility(View.VISIBLE);
                break;
            case R.id.llRegionFilter:
                llRegion();
                break;
            case R.id.llRegionCityFilter:
                llRegionCity();
                break;
            case R.id.llServiceTypeFilter:
                rootLinearLayout.setVisibility(View.GONE);
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llCarMarksFilter:
                llCarMarks();
                break;
            case R.id.btnShowFilterResult:
                // A region is the one required filter; every branch of showFilterResult starts by
                // matching it.
                if (!currentRegionName.equals("")) {
                    showFilterResult();
                    frameLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "Вы должны выбрать регион", Toast.LENGTH_SHORT).show();
                break;
            // Back from service type filter to main filter.
            case R.id.tvBackServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.llCarServiceFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                // These literals are compared with each entry's stored type after removing ':' and
                // spaces, so a stored "СТО: " compares as "СТО". They must stay identical to the
                // type strings the server sends.
                selectedServiceTypeFilter = "Автосервис";
                break;
            case R.id.llCarMarketFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.VISIBLE);
                selectedServiceTypeFilter = "Автомагазин";
                break;
            case R.id.llCarAnalysisFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.VISIBLE);
                selectedServiceTypeFilter = "Авторазбор";
                break;
            case R.id.llCtoFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                selectedServiceTypeFilter = "СТО";
                break;
            case R.id.llTowTruckFilter:
                // Choosing tow truck clears both category selections and hides the mark and
                // category rows, so showFilterResult falls through to the region-and-type branch.
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                selectedServiceTypeFilter = "Эвакуатор";
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";
                selectedCarMarketCategoriesName = "";
                selectedCarMarketCategoriesID = "";
                tvServiceType.setText(selectedServiceTypeFilter);
                llCarMark.setVisibility(View.GONE);
                llSelectedFirstCategory.setVisibility(View.GONE);
                llSelectedSecondCategory.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btnFinishServiceType:
                // Returns to the main panel without touching the filter fields.
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu itself comes from the base class call above; returning true keeps it displayed.
        filterMenuItem = menu.findItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings: {
                // The settings item toggles the whole overlay: it shows whichever panel was last
                // left visible inside the shared container, or hides all of them.
                if (frameLayout.getVisibility() == View.VISIBLE)
                    frameLayout.setVisibility(View.GONE);
                else
                    frameLayout.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills every filter pick list from the database. The lists are appended to without clearing,
     * so calling this a second time would duplicate their items.
     */
    public void loadDefaultFilterDataFromDatabase() {
        // Marks
        // Convert car mark HashMap to list.
        HashMap<String, String> marksTemp = new HashMap<>(dbHelper.getCarMarks());
        // HashMap iteration order is unspecified, so the mark items are sorted by text afterwards
        // to give a stable alphabetical list.
        for (String key : marksTemp.keySet()) {
            DialogItems dialogItems = new DialogItems(key, marksTemp.get(key), R.drawable.ic_check_gray);
            markDialogItemsList.add(dialogItems);
        }

        // Sort car marks by name (A to Z).
        Collections.sort(markDialogItemsList, new Comparator<DialogItems>() {
            @Override
            public int compare(DialogItems o1, DialogItems o2) {
                return o1.getItemText().compareTo(o2.getItemText());
            }
        });

        // Region
        // Convert car regions HashMap to list.
        HashMap<String, String> regionTemp = new HashMap<>(dbHelper.getRegionsMap());
        // Regions are built the same way as marks: key as ID, value as text, gray tick, then
        // sorted by text.
        for (String key : regionTemp.keySet()) {
            DialogItems dialogItems = new DialogItems(key, regionTemp.get(key), R.drawable.ic_check_gray);
            regionDialogItemsList.add(dialogItems);
        }

        // Sort car regions by name (A to Z)
        Collections.sort(regionDialogItemsList, new Comparator<DialogItems>() {
            @Override
            public int compare(DialogItems o1, DialogItems o2) {
                return o1.getItemText().compareTo(o2.getItemText());
            }
        });

        // Autoshop
        // Convert autoshop HashMap to list.
        int carMarketCounter = 0;
        // Car market categories are not sorted. Icon order and the parallel ID and name lists all
        // follow the map's iteration order, and because they are filled in one pass, position i
        // means the same category in all three.
        HashMap<String, String> tempAutoShop = new HashMap<>(dbHelper.getAutoShopCatsMap());
        for (String key : tempAutoShop.keySet()) {
            DialogFilterItems dialogItems = new DialogFilterItems(key, carMarketItemLogos[carMarketCounter], tempAutoShop.get(key), R.drawable.ic_check_gray);
            autoShopDialogItemsList.add(dialogItems);

            // Remember car market category ID and name.
            carMarketCategoriesID.add(key);
            carMarketCategoriesName.add(tempAutoShop.get(key));
            carMarketCounter++;
        }


        // Car service
        // Convert auto service HashMap to list.
        HashMap<String, String> autoServiceTemp = new HashMap<>(dbHelper.getAutoServiceCatsMap());
        for (String key : autoServiceTemp.keySet()) {
            // The logo is left as 0 here and filled in after sorting, so each logo attaches to a
            // category by sorted position.
            CarServiceAndCTOServiceFilterItem carServiceAndCTOServiceFilterItem = new CarServiceAndCTOServiceFilterItem(key, 0, autoServiceTemp.get(key));
            carServiceAndCTOServiceFilterItemList.add(carServiceAndCTOServiceFilterItem);
        }

        // Sort car service categories by categoryID.
        Collections.sort(carServiceAndCTOServiceFilterItemList, new Comparator<CarServiceAndCTOServiceFilterItem>() {
            @Override
            public int compare(CarServiceAndCTOServiceFilterItem o1, CarServiceAndCTOServiceFilterItem o2) {
                // IDs compare as strings, so "10" sorts before "2"; logo assignment follows this
                // textual order.
                return o1.getCategoryID().compareTo(o2.getCategoryID());
            }
        });

        // Set car service category logo in sorted order.
        int counter = 0;
        // Gives the i-th sorted category the i-th entry of serviceLogos; counter always equals i.
        for (int i = 0; i < carServiceAndCTOServiceFilterItemList.size(); i++) {
            carServiceAndCTOServiceFilterItemList.get(i).setCategoryLogo(serviceLogos[counter]);
            counter++;
        }
    }

    /**
     * Opens a single-choice region dialog. The tapped item's tick is flipped, and all other ticks
     * are cleared. If no tick remains, the region filter is removed; otherwise the region is
     * chosen and its cities are loaded.
     */
    private void llRegion() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

        // Set adapter
        regionAdapter = new DialogItemsAdapter(this, regionDialogItemsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Notify adapter about changes
        regionAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // The same item objects are reused on every opening, so the previously chosen region still
        // shows ticked.
        recyclerView.setAdapter(regionAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Tapping the already ticked region unticks it; tapping any other region ticks it.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }

                // Choosing a region discards the city choice and reloads the city list for the new
                // region ID, so a city from a previous region can't stay selected.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    currentRegionID = regionDialogItemsList.get(position).getId();

                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    selectedItemCity = "";
                    currentCityName = "";
                    currentCityID = "";

                    // Convert cities HashMap to list.
                    HashMap<String, String> tempCity = new HashMap<>(dbHelper.getCitiesMap(currentRegionID));
                    for (String key : tempCity.keySet()) {
                        DialogItems dialogItems = new DialogItems(key, tempCity.get(key), R.drawable.ic_check_gray);
                        cityDialogItemsList.add(dialogItems);
                    }

                    // Sort car cities by name (A to Z)
                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems o1, DialogItems o2) {
                            return o1.getItemText().compareTo(o2.getItemText());
                        }
                    });
                }

                // Enforces single choice: every position other than the tapped one is reset to
                // gray.
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }

                tvRegion.setText(selectedItemRegion);

                // allGray is true only when the tap removed the sole tick; the label then returns
                // to its placeholder and the region name and ID are cleared, which also blocks
                // showing results.
                boolean allGray = true;
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow)
                        allGray = false;
                }

                if (allGray) {
                    tvRegion.setText("Регион");
                    currentRegionName = "";
                    currentRegionID = "";
                }
                // The dialog closes on every tap, whether it chose or cleared a region.
                regionAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        alertDialog.show();
    }

    private void llRegionCity() {
        // The region label text doubles as the state check: while it holds the placeholder, no
        // city list has been loaded.
        if (tvRegion.getText().toString().equals("Регион"))
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(dialogView);

            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

            // Set adapter
            cityAdapter = new DialogItemsAdapter(this, cityDialogItemsList);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Notify adapter about changes
            cityAdapter.notifyDataSetChanged();

            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            recyclerView.setAdapter(cityAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    // Same single-choice toggle as regions. Here currentCityID is taken from the
                    // tapped position whether it was ticked or unticked, and is then cleared if
                    // nothing remains ticked.
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    } else {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    }

                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        selectedItemCity = cityDialogItemsList.get(position).getItemText();
                        currentCityName = cityDialogItemsList.get(position).getItemText();
                    }

                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (i != position) {
                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                        }
                    }

                    tvRegionCity.setText(selectedItemCity);
                    // For example, tapping the ticked city unticks it, sets the ID to that city,
                    // then allGray clears the name and ID again.
                    currentCityID = cityDialogItemsList.get(position).getId();

                    boolean allGray = true;
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow)
                            allGray = false;
                    }

                    if (allGray) {
                        tvRegionCity.setText("Город");
                        currentCityName = "";
                        currentCityID = "";
                    }
                    cityAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            alertDialog.show();
        }
    }

    /**
     * Single-choice mark dialog built like the region dialog. A cleared mark means
     * showFilterResult ignores marks.
     */
    private void llCarMarks() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

        // Set adapter
        markAdapter = new DialogItemsAdapter(this, markDialogItemsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Notify adapter about changes
        markAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        recyclerView.setAdapter(markAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Tapping the ticked mark unticks it; tapping any other mark ticks it, and the
                // loop below clears the rest.
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }

                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemMark = markDialogItemsList.get(position).getItemText();
                    currentMarkName = markDialogItemsList.get(position).getItemText();

                    currentMarkID = markDialogItemsList.get(position).getId();
                }

                // Logs the mark name and ID after the toggle, before the allGray check may clear
                // them.
                Log.i(TAG, "CAR NAME: " + currentMarkName);
                Log.i(TAG, "CAR ID: " + currentMarkID);

                for (int i = 0; i < markDialogItemsList.size(); i++) {
                    if (i != position) {
                        markDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }

                tvCarMark.setText(selectedItemMark);

                boolean allGray = true;
                for (int i = 0; i < markDialogItemsList.size(); i++) {
                    if (markDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow)
                        allGray = false;
                }

                // With no mark ticked, the label returns to its placeholder and the name and ID
                // are emptied, so showFilterResult picks a branch without a mark test.
                if (allGray) {
                    tvCarMark.setText("Марка");
                    currentMarkName = "";
                    currentMarkID = "";
                }
                markAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        alertDialog.show();
    }

    /**
     * Multi-select list: each tap only flips that item's tick, and the ticks are read later by
     * btnFinishCarMarketAndCarAnalysis.
     */
    private void preparingCarMarketAndCarAnalysisFilterRecyclerView() {
        autoShopAdapter = new DialogFilterItemsAdapter(this, autoShopDialogItemsList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        carMarketAndCarAnalysisRecyclerView.setHasFixedSize(true);
        carMarketAndCarAnalysisRecyclerView.setLayoutManager(layoutManager);
        carMarketAndCarAnalysisRecyclerView.setAdapter(autoShopAdapter);
        carMarketAndCarAnalysisRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, carMarketAndCarAnalysisRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (autoShopDialogItemsList.get(position).getFilterItemStatus() == R.drawable.ic_check_gray) {
                    autoShopDialogItemsList.get(position).setFilterItemStatus(R.drawable.ic_check_yellow);
                } else {
                    autoShopDialogItemsList.get(position).setFilterItemStatus(R.drawable.ic_check_gray);
                }
                autoShopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Multi-select list for second-level categories; ticks are read by
     * btnFinishUnderCarAndCTOService against the parallel ID and name lists.
     */
    private void preparingUnderCarAndCTOServiceFilterRecyclerView() {
        underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(this, underCarAndCTOServiceList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
        underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);
        underCarAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, underCarAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (underCarAndCTOServiceList.get(position).getFilterItemStatus() == R.drawable.ic_check_gray) {
                    underCarAndCTOServiceList.get(position).setFilterItemStatus(R.drawable.ic_check_yellow);
                } else {
                    underCarAndCTOServiceList.get(position).setFilterItemStatus(R.drawable.ic_check_gray);
                }
                underCarAndCTOServiceAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * preparingUnderCarAndCTOServiceFilterRecyclerView runs before the click listener is attached,
     * because the handler notifies underCarAndCTOServiceAdapter on its first tap.
     */
    private void preparingCarAndCTOServiceFilterRecyclerView() {
        carServiceAndCTOServiceFilterItemAdapter = new CarServiceAndCTOServiceFilterItemAdapter(this, carServiceAndCTOServiceFilterItemList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        carAndCTOServiceRecyclerView.setHasFixedSize(true);
        carAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        carAndCTOServiceRecyclerView.setAdapter(carServiceAndCTOServiceFilterItemAdapter);

        preparingUnderCarAndCTOServiceFilterRecyclerView();

        carAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, carAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The tapped first-level category becomes the current one; its ID selects which
                // second-level categories load.
                selectedServiceType = carServiceAndCTOServiceFilterItemList.get(position).getCategoryType();
                selectedServiceID = carServiceAndCTOServiceFilterItemList.get(position).getCategoryID();

                // The second-level list and both parallel lists are emptied together, so indexes
                // stay aligned when they are refilled below.
                underCarAndCTOServiceList.clear();
                underCarAndCTOServiceAdapter.notifyDataSetChanged();
                secondCategoriesID.clear();
                secondCategoryName.clear();
                // This special category has no second level, so it skips the second panel and
                // returns directly to the main panel with only the first category shown.
                if (!selectedServiceType.equals("Другое")) {
                    HashMap<String, String> tempCat2 = new HashMap<>(dbHelper.getAutoServiceCat2sMap(selectedServiceID));
                    for (String key : tempCat2.keySet()) {
                        // Each second-level item gets a gray tick, and its key and name go into
                        // the parallel lists at the same index.
                        DialogFilterItems dialogItems = new DialogFilterItems(tempCat2.get(key), R.drawable.ic_check_gray);
                        underCarAndCTOServiceList.add(dialogItems);

                        // Set second categories ID.
                        secondCategoriesID.add(key);
                        // Set second categories name
                        secondCategoryName.add(tempCat2.get(key));
                    }

                    // A fresh adapter and layout manager are attached over the refilled list,
                    // replacing the ones set in preparingUnderCarAndCTOServiceFilterRecyclerView.
                    underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(DirectoryDefaultActivity.this, underCarAndCTOServiceList);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DirectoryDefaultActivity.this);
                    underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
                    underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
                    underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);

                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                    llCarMark.setVisibility(View.VISIBLE);
                    rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.VISIBLE);

                    Log.i(TAG, "OTHER CLICKED");
                    Log.i(TAG, "CAR MARK VISIBLE");
                } else {
                    // For the special category the service type label and the first category
                    // summary are set here, and the second category and car market rows are
                    // hidden.
                    tvServiceType.setText(selectedServiceTypeFilter);
                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                    llSelectedFirstCategory.setVisibility(View.VISIBLE);
                    tvSelectedFirstCategory.setText(selectedServiceType);
                    llSelectedSecondCategory.setVisibility(View.GONE);
                    llSelectedCarMarketCategory.setVisibility(View.GONE);
                    rootLinearLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Builds a filtered copy of directoryList from the current filter fields and rebinds the main
     * list to it. The branches are tried in order and the first whose conditions hold runs.
     * Category branches come before the region-and-type branch, and that comes before the
     * region-and-city and region-only branches. Second-level choices take precedence over car
     * market choices when both are set.
     */
    private void showFilterResult() {
        List<Directory> tempDirectoryList = new ArrayList<>();
        // Region, service type, under categories and car mark.
        if (!currentRegionName.equals("") &&
                (!currentCityName.equals("") || currentCityName.equals("")) &&
                !selectedServiceTypeFilter.equals("") &&
                !selectedServiceType.equals("") &&
                !selectedUnderCategoriesName.equals("") &&
                !currentMarkName.equals("")) {

            // Each entry must match the region exactly, the city if one is chosen, the service
            // type after normalization, the first category, one chosen second category, and
            // contain the mark name.
            for (int i = 0; i < directoryList.size(); i++) {

                // Region names are compared for exact equality with the entry's stored region.
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {

                    // && binds tighter than ||, so this reads as: no city chosen, or the entry's
                    // city equals the chosen city. An empty city therefore matches every city.
                    if ((currentCityName.equals("") || (!currentCityName.equals("")) && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))) {

                        // Compare service type without ':' and spaces.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {

                            // The first category string splits into pieces, and one leading space
                            // is removed from each. For example " Engine, Body," becomes "Engine"
                            // and "Body", which are compared exactly with selectedServiceType.
                            String[] firstCatArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int k = 0; k < firstCatArray.length; k++) {
                                String temp = firstCatArray[k];
                                if (!temp.equals(""))
                                    if (temp.charAt(0) == ' ')
                                        temp = temp.substring(1, temp.length());
                                if (temp.equals(selectedServiceType)) {

                                    // Check for Other second item.
                                    if (!temp.equals("Другое")) {
                                        // Splits the joined selection, for example "A, B" gives
                                        // "A" and " B", matched trimmed. The first matching
                                        // piece adds the entry and stops the loop.
                                        String[] tempArray = selectedUnderCategoriesName.split(",");

                                        for (int j = 0; j < tempArray.length; j++) {
                                            // The second-level test is a substring test: a chosen
                                            // name matches if it appears anywhere in the entry's
                                            // joined second category string.
                                            if (directoryList.get(i).getDirectorySecondCategory().contains(tempArray[j].trim())) {
                                                // The mark is also matched by substring against the
                                                // joined brand names. A second-level match without
                                                // the mark still stops the loop, so the entry is not
                                                // added.
                                                if (directoryList.get(i).getDirectoryMarkType().contains(currentMarkName)) {
                                                    tempDirectoryList.add(directoryList.get(i));
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        // Entries in the special first category skip the
                                        // second-level test and need only the mark.
                                        if (directoryList.get(i).getDirectoryMarkType().contains(currentMarkName)) {
                                            tempDirectoryList.add(directoryList.get(i));
                                        }
                                    }

                                }
                            }
                        }
                    }

                }

            }
        }


        // Region, service type and under categories, without car mark.
        else if (!currentRegionName.equals("") &&
                (!currentCityName.equals("") || currentCityName.equals("")) &&
                !selectedServiceTypeFilter.equals("") &&
                !selectedServiceType.equals("") &&
                !selectedUnderCategoriesName.equals("") &&
                currentMarkName.equals("")) {

            // Same matching as the branch above but without the mark test; a matching entry is
            // added as soon as one chosen second-level name is found.
            for (int i = 0; i < directoryList.size(); i++) {

                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {

                    if ((currentCityName.equals("") || (!currentCityName.equals("")) && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))) {

                        // Compare service type without ':' and spaces.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {

                            String[] firstCatArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int k = 0; k < firstCatArray.length; k++) {
                                String temp = firstCatArray[k];
                                if (!temp.equals(""))
                                    if (temp.charAt(0) == ' ')
                                        temp = temp.substring(1, temp.length());
                                if (temp.equals(selectedServiceType)) {

                                    // Check for Other second item.
                                    if (!temp.equals("Другое")) {

                                        // The joined names are split on ",", and each piece is
                                        // trimmed before the substring test, so "A, C" tests "A"
                                        // and "C".
                                        String[] tempArray = selectedUnderCategoriesName.split(",");

                                        for (int j = 0; j < tempArray.length; j++) {
                                            if (directoryList.get(i).getDirectorySecondCategory().contains(tempArray[j].trim())) {
                                                tempDirectoryList.add(directoryList.get(i));
                                                break;
                                            }
                                        }
                                    } else {
                                        tempDirectoryList.add(directoryList.get(i));
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
        // Car market categories without car mark.
        else if (!currentRegionName.equals("") &&
                (!currentCityName.equals("") || currentCityName.equals("")) &&
                !selectedServiceTypeFilter.equals("") &&
                !selectedCarMarketCategoriesName.equals("") &&
                currentMarkName.equals("")) {

            // Car market branch without a mark: type must match, and at least one of the entry's
            // first category names must be among the chosen car market categories.
            for (int i = 0; i < directoryList.size(); i++) {

                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {

                    if ((currentCityName.equals("") || (!currentCityName.equals("")) && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))) {

                        // Compare service type without ':' and spaces.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            Log.i(TAG, "Selected service type filter: " + selectedServiceTypeFilter);

                            // Car market entries also need one of the chosen categories.
                            String[] tempArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int j = 0; j < tempArray.length; j++) {
                                String temp = tempArray[j];
                                if (!temp.equals(""))
                                    if (temp.charAt(0) == ' ')
                                        temp = temp.substring(1, temp.length());
                                // Wrapping both sides in ", " turns this into a whole-name test.
                                // For example, with selection "A, Bc" the string ", A, Bc, "
                                // contains ", Bc, " but not ", B, ", so a category named "B" does
                                // not match.
                                if ((", " + selectedCarMarketCategoriesName + ", ").contains(", " + temp + ", ")) {
                                    tempDirectoryList.add(directoryList.get(i));
                                    break;
                                }
                            }
                        }
                    }

                }

            }
        }
        // Car market categories with car mark.
        else if (!currentRegionName.equals("") &&
                (!currentCityName.equals("") || currentCityName.equals("")) &&
                !selectedServiceTypeFilter.equals("") &&
                !selectedCarMarketCategoriesName.equals("") &&
                !currentMarkName.equals("")) {
            Log.i(TAG, "INSIDE EXIST CAR MARK;");

            // Car market branch with a mark: the category test is the same whole-name test, plus a
            // substring test of the mark against the entry's brands.
            for (int i = 0; i < directoryList.size(); i++) {

                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {

                    if ((currentCityName.equals("") || (!currentCityName.equals("")) && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))) {

                        // Compare service type without ':' and spaces.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {

                            String[] tempArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int j = 0; j < tempArray.length; j++) {
                                String temp = tempArray[j];
                                if (!temp.equals(""))
                                    if (temp.charAt(0) == ' ')
                                        temp = temp.substring(1, temp.length());
                                if ((", " + selectedCarMarketCategoriesName + ", ").contains(", " + temp + ", ")) {
                                    if (directoryList.get(i).getDirectoryMarkType().contains(currentMarkName)) {
                                        tempDirectoryList.add(directoryList.get(i));
                                        Log.i(TAG, "EQUALS;");
                                    }
                                    // The first matching category ends the loop whether or not the
                                    // mark matched, so each entry is tested and added at most
                                    // once.
                                    break;
                                }
                            }
                        }
                    }

                }

            }
        }

        // Region and service type only.
        else if (!currentRegionName.equals("") &&
                (!currentCityName.equals("") || currentCityName.equals("")) &&
                !selectedServiceTypeFilter.equals("")) {
            // Region, optional city and normalized service type only. Tow truck lands here, as do
            // service types finished with nothing ticked.
            for (int i = 0; i < directoryList.size(); i++) {

                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {

                    if ((currentCityName.equals("") || (!currentCityName.equals("")) && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))) {

                        // Compare service type without ':' and spaces.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            tempDirectoryList.add(directoryList.get(i));
                        }
                    }

                }

            }
        }
        // Two filters.
        else if (!currentRegionName.equals("") && !currentCityName.equals("")) {
            // Reached only when no service type is chosen; both region and city must match
            // exactly.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (directoryList.get(i).getDirectoryServiceCity().equals(currentCityName))
                        tempDirectoryList.add(directoryList.get(i));
                }
            }
        }
        // One filter.
        else if (!currentRegionName.equals("")) {
            // Region-only filter, reached when neither a city nor a service type is set.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName))
                    tempDirectoryList.add(directoryList.get(i));
            }
        }
        // Preparing recycler view for directory main data.
        adapter = new DirectoryAdapter(this, tempDirectoryList);
        // The main list is rebound to the filtered copy, while directoryList keeps every loaded
        // entry for the next filter run.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // While the filter overlay is visible, Back hides it instead of leaving the screen.
        if (rootFrameLayout.getVisibility() == View.VISIBLE) {
            rootFrameLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The activity is registered as the connectivity listener each time it resumes.
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
    }

    // Method to manually check connection status
    public boolean checkConnection() {
        // Reads the current state through ConnectivityReceiver.isConnected, which onCreate uses to
        // choose between the cache and the network.
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }
}
