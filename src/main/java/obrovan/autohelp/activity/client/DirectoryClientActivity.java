/*
 * Shows a list of car-related businesses and lets a client narrow it with an overlay filter.
 * onCreate loads the filter choices (regions, car marks, shop categories and service categories)
 * from the local DBHelper. It then fills directoryList from a Volley request, whose rows are also
 * written to the database, or from the database when offline and rows exist. The filter overlay is
 * a stack of panels inflated into one FrameLayout; onClick moves between them and stores the
 * chosen names and IDs in string fields. showFilterResult reads those fields, scans directoryList
 * without changing it, and shows the matches through a new DirectoryAdapter. The order of calls in
 * onCreate matters because later steps use lists and views that earlier steps set up.
 */
package obrovan.autohelp.activity.client;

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

// Directory client side part.
public class DirectoryClientActivity extends BaseDrawerActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = DirectoryClientActivity.class.getSimpleName();
    private MenuItem filterMenuItem;

    /**
     * LayoutInflater.inflate with a non-null root attaches the layout and returns that root. So
     * this field and the four other *FrameLayout fields filled in initializeItems all hold the
     * same object, rootFrameLayout, and hiding any of them hides the whole filter overlay.
     */
    private FrameLayout frameLayout;
    /**
     * Panel of the main filter menu. The other root*LinearLayout fields are the sub-panels, and
     * onClick switches between them by hiding one panel and showing the next.
     */
    private LinearLayout rootLinearLayout;
    private LinearLayout llRegion;
    private TextView tvRegion;
    private LinearLayout llRegionCity;
    private TextView tvRegionCity;
    private LinearLayout llServiceType;
    private TextView tvServiceType;

    private LinearLayout llCarMark;
    private TextView tvCarMark;

    private LinearLayout llSelectedCarMarketCategory;
    private TextView tvSelectedCarMarketCategory;
    private LinearLayout llSelectedFirstCategory;
    private TextView tvSelectedFirstCategory;
    private LinearLayout llSelectedSecondCategory;
    private TextView tvSelectedSecondCategory;

    private Button btnShowFilterResult;

    /**
     * Host FrameLayout from the activity layout. Every filter panel is inflated into it, and
     * back-press and the menu item show or hide it as one unit.
     */
    private FrameLayout rootFrameLayout;

    private FrameLayout carAndCTOCategoriesFrameLayout;
    private LinearLayout rootCarAndCTOCategoriesLinearLayout;
    private RecyclerView carAndCTOServiceRecyclerView;
    private TextView tvBackCarAndCTOService;
    private Button btnFinishCarAndCTOService;

    private FrameLayout carMarketAndCarAnalysisFrameLayout;
    private LinearLayout rootCarMarketAndCarAnalysisLinearLayout;
    private TextView tvBackCarMarketAndCarAnalysis;
    private Button btnFinishCarMarketAndCarAnalysis;
    private RecyclerView carMarketAndCarAnalysisRecyclerView;

    private FrameLayout serviceTypesFrameLayout;
    private LinearLayout rootServiceTypeLinearLayout;
    private TextView tvBackServiceType;
    private LinearLayout llCarServiceFilter;
    private LinearLayout llCarMarketFilter;
    private LinearLayout llCarAnalysisFilter;
    private LinearLayout llCtoFilter;
    private LinearLayout llTowTruckFilter;
    private Button btnFinishServiceType;
    private View lastDivider;

    private FrameLayout underCarAndCTOServiceFrameLayout;
    private LinearLayout rootUnderCarAndCTOServiceLinearLayout;
    private TextView tvBackUnderCarAndCTOService;
    private RecyclerView underCarAndCTOServiceRecyclerView;
    private Button btnFinishUnderCarAndCTOService;

    /**
     * Replaced rather than updated whenever the shown list object changes. preparingRecyclerView
     * binds it to directoryList and showFilterResult binds a fresh one to the filtered list.
     * loadDirectoryData notifies whichever adapter this field holds when the response arrives.
     */
    private DirectoryAdapter adapter;
    /**
     * Full unfiltered list. showFilterResult only reads it, so every filter starts again from all
     * loaded rows.
     */
    private List<Directory> directoryList = new ArrayList<>();

    /**
     * Bound by ButterKnife rather than findViewById; it must be bound before preparingRecyclerView
     * first runs in onCreate.
     */
    @BindView(R.id.rv_directory_client)
    RecyclerView rvDirectoryClient;

    private DialogItemsAdapter regionAdapter;
    private DialogItemsAdapter cityAdapter;
    private DialogItemsAdapter markAdapter;
    private DialogFilterItemsAdapter underCarAndCTOServiceAdapter;
    private DialogFilterItemsAdapter autoShopAdapter;

    private CarServiceAndCTOServiceFilterItemAdapter carServiceAndCTOServiceFilterItemAdapter;

    /**
     * One icon per auto-service category, handed out in category-ID order by
     * loadDefaultFilterDataFromDatabase. The array has six entries, so that loop can give icons to
     * at most six categories before running past its end.
     */
    int[] serviceLogos = {R.drawable.ic_technique_service_filter, R.drawable.ic_body_works_filter, R.drawable.ic_mounting_filter,
            R.drawable.ic_tuning_filter, R.drawable.ic_car_wash_filter, R.drawable.ic_other_filter};

    /**
     * Icons for auto-shop categories, handed out in HashMap iteration order. Its four entries cap
     * how many categories that loop can handle.
     */
    int[] carMarketItemLogos = {R.drawable.ic_car_market_spare_parts_icon, R.drawable.ic_car_market_tires_icon,
            R.drawable.ic_car_market_salon_and_accessories_icon, R.drawable.ic_car_market_body_icon};

    /**
     * selectedServiceTypeFilter holds the type literal matched against each row's type once colons
     * and spaces are stripped. selectedServiceType and selectedServiceID are the name and ID of
     * the first-level category tapped in the car/CTO category panel.
     */
    private String selectedServiceTypeFilter = "", selectedServiceType = "", selectedServiceID = "";
    /**
     * Second-level selections committed by the under-category Finish button. Names are joined by
     * ", " and IDs by ",", with no trailing separator; an empty string means none is chosen.
     */
    private String selectedUnderCategoriesName = "", selectedUnderCategoriesID = "";
    /**
     * Car-market category selections in the same joined format. The tow-truck choice clears them,
     * and the car-market branches of showFilterResult test the name string.
     */
    private String selectedCarMarketCategoriesName = "", selectedCarMarketCategoriesID = "";

    /**
     * Parallel to underCarAndCTOServiceList: index i here holds the ID and name of row i there.
     * The category click listener clears and refills all three lists together, and the
     * under-category Finish handler depends on that alignment.
     */
    private List<String> secondCategoriesID = new ArrayList<>();
    private List<String> secondCategoryName = new ArrayList<>();
    /**
     * Parallel to autoShopDialogItemsList in the same way; filled once in
     * loadDefaultFilterDataFromDatabase.
     */
    private List<String> carMarketCategoriesID = new ArrayList<>();
    private List<String> carMarketCategoriesName = new ArrayList<>();

    /**
     * Last names the user checked in each dialog, used only for the row text. The current* fields
     * below carry the values the filter actually uses.
     */
    private String selectedItemRegion = "";
    private String selectedItemCity = "";
    private String selectedItemMark = "";

    /**
     * IDs of the chosen region and city. An empty currentRegionID blocks the show-results button,
     * and currentRegionID selects which cities are loaded into the city dialog.
     */
    private String currentRegionID = "";
    private String currentCityID = "";

    /**
     * Names used by showFilterResult, which matches rows by region, city and mark name rather than
     * by ID. An empty string means no choice.
     */
    private String currentRegionName = "";
    private String currentCityName = "";
    private String currentMarkName = "";
    private String currentMarkID = "";

    /**
     * Backing lists for the dialog and panel adapters. The adapters are built over these same
     * objects, so a check mark appears by changing an item's status and calling
     * notifyDataSetChanged. The status drawable also serves as the selected flag.
     */
    private List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItemList = new ArrayList<>();
    private List<DialogFilterItems> underCarAndCTOServiceList = new ArrayList<>();
    private List<DialogFilterItems> autoShopDialogItemsList = new ArrayList<>();
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();

    /**
     * Created during construction with the activity as context, so it exists before onCreate uses
     * it.
     */
    private DBHelper db = new DBHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_client);
        // The hint shows until its OK button stores directoryHintClient as true. A missing key
        // reads as false, so the first run shows it.
        SharedPreferences preferences = getSharedPreferences("shPref", MODE_PRIVATE);
        boolean firstTime = preferences.getBoolean("directoryHintClient", false);
        if (!firstTime){
            showHintAlertDialog();
        }
        // Loads the region, mark and category lists first, because setDefaultInfo and the filter
        // RecyclerViews set up below read them.
        loadDefaultFilterDataFromDatabase();
        changeToolbar();
        // Binds the list view to directoryList before any data arrives, so loadDirectoryData can
        // fill that same list and notify the adapter.
        preparingRecyclerView();
        // The network is used whenever connected, and also offline when the cached directory table
        // is empty; otherwise the cached rows are shown. For example, offline with 12 cached rows
        // takes the database branch, while offline with 0 rows still sends the request.
        if (checkConnection() || db.getDirectoryCount() == 0){
            loadDirectoryData();
        }else if (!checkConnection()){
            loadDefaultDirectoryInfoFromDatabase();
        }
        // Must run before the two prepare calls and setDefaultInfo, which use the RecyclerViews
        // and TextViews found here.
        initializeItems();
        preparingCarMarketAndCarAnalysisFilterRecyclerView();
        preparingCarAndCTOServiceFilterRecyclerView();
        setDefaultInfo();
    }

    //Set default filter data depends on client's data (occupation - client)
    private void setDefaultInfo() {
        SharedPreferences preferences = getSharedPreferences("shPref", MODE_PRIVATE);
        String currentOccupation = preferences.getString("occupation", null);
        String tokenType = preferences.getString("tokenType", null);

        // Both preferences are expected to be stored. The defaults apply only when occupation and
        // token type are both client; the saved region and city are then shown and checked, so the
        // filter opens already scoped to them.
        if (currentOccupation.equals("client") && tokenType.equals("client")) {
            tvRegion.setText(preferences.getString("regionName", null));
            tvRegionCity.setText(preferences.getString("cityName", null));

            currentRegionID = preferences.getString("regionID", null);
            currentCityID = preferences.getString("cityID", null);

            currentRegionName = preferences.getString("regionName", null);
            currentCityName = preferences.getString("cityName", null);

            Log.i(TAG, "REGION NAME: " + currentRegionName);
            Log.i(TAG, "CITY NAME: " + currentCityName);

            // Marks the saved region by name. regionDialogItemsList was loaded earlier in
            // onCreate, and every other region keeps its gray status.
            for (int i = 0; i < regionDialogItemsList.size(); i++) {
                if (regionDialogItemsList.get(i).getItemText().equals(preferences.getString("regionName", null))) {
                    regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                }
            }

            // cityDialogItemsList is still empty at this point in onCreate. This fills it with
            // only the saved region's cities, copied from the ID-to-name map into unchecked items.
            HashMap<String, String> tempCity = new HashMap<>(db.getCitiesMap(currentRegionID));
            for (String key : tempCity.keySet()) {
                DialogItems dialogItems = new DialogItems(key, tempCity.get(key), R.drawable.ic_check_gray);
                cityDialogItemsList.add(dialogItems);
            }

            // The cities come from a HashMap with no defined order, so they are sorted by name to
            // make the dialog alphabetical.
            Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                @Override
                public int compare(DialogItems o1, DialogItems o2) {
                    return o1.getItemText().compareTo(o2.getItemText());
                }
            });

            for (int i = 0; i < cityDialogItemsList.size(); i++) {
                if (cityDialogItemsList.get(i).getItemText().equals(preferences.getString("cityName", null))) {
                    cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                }
            }

        }
    }

    /**
     * Builds a non-cancelable dialog over hint_layout, so back and an outside tap do not close it.
     * Only the OK button closes it, and that same tap records that the hint was seen.
     */
    private void showHintAlertDialog(){
        final AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        // Sizes the window to its content, centers it, and gives it a transparent background so
        // the layout's own shape shows.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView tvHintDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        tvHintDescription.setText(R.string.directory_hint);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("directoryHintClient", true);
                // commit writes synchronously, so the flag is stored before the dialog closes and
                // the next onCreate skips the hint.
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    /**
     * Offline path chosen by onCreate.
     */
    private void loadDefaultDirectoryInfoFromDatabase() {
        // Clears the list object the current adapter holds, then points the field at the database
        // result. The adapter still refers to the old object, so preparingRecyclerView must run
        // again to bind a new adapter to the new list.
        directoryList.clear();
        directoryList = db.getAllDirectories();
        preparingRecyclerView();
    }

    /**
     * Inflates the four overlay layouts into frameLayoutClient and wires their views. Every
     * inflate call attaches to and returns rootFrameLayout, so each lookup runs on that panel's
     * own root LinearLayout to reach the panel's views.
     */
    private void initializeItems() {
        rootFrameLayout = (FrameLayout) findViewById(R.id.frameLayoutClient);

        underCarAndCTOServiceFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.car_and_cto_service_under_filter, rootFrameLayout);
        rootUnderCarAndCTOServiceLinearLayout = (LinearLayout) underCarAndCTOServiceFrameLayout.findViewById(R.id.rootUnderCarAndCTOServiceLinearLayout);
        // A tap on the panel background, rather than on a child that handles its own click, hides
        // frameLayout, which is the whole overlay. The same handler is set on each of the four
        // panel roots.
        rootUnderCarAndCTOServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });
        tvBackUnderCarAndCTOService = (TextView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.tvBackUnderCarAndCTOService);
        tvBackUnderCarAndCTOService.setOnClickListener(this);
        btnFinishUnderCarAndCTOService = (Button) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.btnFinishUnderCarAndCTOService);
        btnFinishUnderCarAndCTOService.setOnClickListener(this);
        underCarAndCTOServiceRecyclerView = (RecyclerView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.recycler_view_under_car_and_cto_service);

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
        // The tow-truck row and the divider after it are made visible here, so this screen offers
        // five service types.
        llTowTruckFilter = (LinearLayout) rootServiceTypeLinearLayout.findViewById(R.id.llTowTruckFilter);
        llTowTruckFilter.setVisibility(View.VISIBLE);
        llTowTruckFilter.setOnClickListener(this);
        lastDivider = rootServiceTypeLinearLayout.findViewById(R.id.view5);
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

        // Inflated last, so the main menu is the topmost child of the FrameLayout, drawn above the
        // panels added before it.
        frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.menu_filter_layout, rootFrameLayout);
        rootLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.rootLinearLayout);
        rootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        // Rows of the main menu. The region, city, service type and mark rows open their choosers
        // through onClick, while the llSelected* rows only display what the sub-panels committed.
        llCarMark = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarksFilter);
        llCarMark.setOnClickListener(this);
        tvCarMark = (TextView) llCarMark.findViewById(R.id.tvCarMarksFilter);

        llSelectedCarMarketCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedCarMarketCategoryFilter);
        tvSelectedCarMarketCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedCarMarketCategoryFilter);

        llSelectedFirstCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedFirstCarServiceCategoryFilter);
        tvSelectedFirstCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedFirstCarServiceCategoryFilter);

        llSelectedSecondCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedSecondCarServiceCategoryFilter);
        tvSelectedSecondCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedSecondCarServiceCategoryFilter);

        llRegion = (LinearLayout) rootLinearLayout.findViewById(R.id.llRegionFilter);
        llRegion.setOnClickListener(this);
        tvRegion = (TextView) llRegion.findViewById(R.id.tvRegionFilter);

        llRegionCity = (LinearLayout) rootLinearLayout.findViewById(R.id.llRegionCityFilter);
        llRegionCity.setOnClickListener(this);
        tvRegionCity = (TextView) llRegionCity.findViewById(R.id.tvRegionCityFilter);

        llServiceType = (LinearLayout) rootLinearLayout.findViewById(R.id.llServiceTypeFilter);
        llServiceType.setOnClickListener(this);
        tvServiceType = (TextView) llServiceType.findViewById(R.id.tvServiceTypeFilter);

        btnShowFilterResult = (Button) rootLinearLayout.findViewById(R.id.btnShowFilterResult);
        btnShowFilterResult.setOnClickListener(this);
    }

    //Set recyclerView
    private void preparingRecyclerView() {
        // Creates a new adapter over whatever list directoryList refers to at this moment. Calling
        // it again after reassigning directoryList therefore rebinds the view.
        adapter = new DirectoryAdapter(this, directoryList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvDirectoryClient.setHasFixedSize(true);
        rvDirectoryClient.setLayoutManager(layoutManager);
        rvDirectoryClient.setAdapter(adapter);
    }

    //Get data of directory by volley
    private void loadDirectoryData() {
        // The progress dialog is hidden in the success handler, in the JSON error branch and in
        // the Volley error handler, so each way the request can end closes it.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "http://directory.example/api/main-list", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response carries four arrays: autoShop, cto, autoservice and
                            // evacuator. Each is read with getJSONArray, so a missing key throws
                            // JSONException and stops the rest of the parsing.
                            JSONArray autoShop = response.getJSONArray("autoShop");
                            // Runs once, after the autoShop array is read and before the first
                            // addDirectory, so it does not touch the rows this response writes.
                            db.deleteValues();
                            for (int i = 0; i < autoShop.length(); i++) {
                                JSONObject autoShopItem = autoShop.getJSONObject(i);
                                String firstCategory = "";
                                String secondCategory = "";
                                String markType = "";
                                // Category and brand names are joined with a trailing comma: names
                                // A and B give "A,B,". An entry with no such array keeps "", which
                                // showFilterResult splits into a single empty piece.
                                if (autoShopItem.has("spec_cat_1")) {
                                    JSONArray firstCategoryArray = autoShopItem.getJSONArray("spec_cat_1");
                                    if (firstCategoryArray != null) {
                                        for (int j = 0; j < firstCategoryArray.length(); j++) {
                                            JSONObject firstCategoryObject = firstCategoryArray.getJSONObject(j);
                                            // Auto-shop categories read the name key, whereas the
                                            // cto and autoservice arrays read cat_name. Auto-shop
                                            // rows never get a second category, so secondCategory
                                            // stays empty for them.
                                            firstCategory = firstCategory + firstCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }
                                if (autoShopItem.has("brands")) {
                                    JSONArray markCategoryArray = autoShopItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType = markType + markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }

                                // my_rating arrives as a string and selects a star drawable. "0"
                                // to "4" map one to one, and "5" or any larger integer maps to
                                // five, so "7" gives five. A value like "-1" passes none of the
                                // tests and leaves ratingStatus at 0. Integer.parseInt is reached
                                // only when the string is none of "0" to "5".
                                String serviceRating = autoShopItem.getString("my_rating");
                                int ratingStatus = 0;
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

                                // Only auto-shop rows choose their logo by type, picking between
                                // the shop logo and the analysis logo. A type other than those two
                                // literals leaves background at 0, while the other arrays use a
                                // fixed logo.
                                int background = 0;
                                if (autoShopItem.getString("type").equals("Автомагазин")) {
                                    background = R.drawable.car_market_blue_logo;
                                } else if (autoShopItem.getString("type").equals("Авторазбор")) {
                                    background = R.drawable.car_analysis_blue_logo;
                                }
                                // The type gets ": " appended for display; showFilterResult strips
                                // colons and spaces before comparing it with
                                // selectedServiceTypeFilter. The name is wrapped in double quotes,
                                // and the rating text is the raw my_rating in parentheses. Each
                                // row goes to both the database and directoryList, so an offline
                                // start can show the same rows.
                                Directory directory = new Directory(background, autoShopItem.getString("region"), autoShopItem.getString("city"),
                                        autoShopItem.getString("type") + ": ", "\"" + autoShopItem.getString("organization_name") + "\"", autoShopItem.getString("address"),
                                        ratingStatus, " (" + autoShopItem.getString("my_rating") + " из 5)", autoShopItem.getString("telephone"),
                                        firstCategory, secondCategory, markType);
                                db.addDirectory(directory);
                                directoryList.add(directory);
                            }

                            // CTO rows take both category levels from cat_name and, unlike
                            // autoservice rows, add no leading space.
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
                                        firstCategory = firstCategory + firstCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (ctoItem.has("spec_cat_2")) {
                                    JSONArray secondCategoryArray = ctoItem.getJSONArray("spec_cat_2");
                                    for (int j = 0; j < secondCategoryArray.length(); j++) {
                                        JSONObject secondCategoryObject = secondCategoryArray.getJSONObject(j);
                                        secondCategory = secondCategory + secondCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (ctoItem.has("brands")) {
                                    JSONArray markCategoryArray = ctoItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType = markType + markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }
                                String serviceRating = ctoItem.getString("my_rating");
                                int ratingStatus = 0;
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
                                // The arguments follow the same order as in the auto-shop case:
                                // logo, region, city, type label, quoted name, address, rating
                                // drawable, rating text, phone, first categories, second
                                // categories, marks.
                                Directory directory = new Directory(R.drawable.cto_blue_logo, ctoItem.getString("region"), ctoItem.getString("city"),
                                        ctoItem.getString("type") + ": ", "\"" + ctoItem.getString("organization_name") + "\"", ctoItem.getString("address"),
                                        ratingStatus, " (" + ctoItem.getString("my_rating") + " из 5)", ctoItem.getString("telephone"),
                                        firstCategory, secondCategory, markType);
                                db.addDirectory(directory);
                                directoryList.add(directory);
                            }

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
                                        // Autoservice rows put a space before each name, e.g.
                                        // names A and B give " A, B,". showFilterResult drops that
                                        // leading space from each piece after splitting. The
                                        // under-category names built in onClick are split on
                                        // ", " into bare names, which these stored names contain.
                                        firstCategory = firstCategory + " " + firstCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (autoServiceItem.has("spec_cat_2")) {
                                    JSONArray secondCategoryArray = autoServiceItem.getJSONArray("spec_cat_2");
                                    for (int j = 0; j < secondCategoryArray.length(); j++) {
                                        JSONObject secondCategoryObject = secondCategoryArray.getJSONObject(j);
                                        secondCategory = secondCategory + " " + secondCategoryObject.getString("cat_name") + ",";
                                    }
                                }
                                if (autoServiceItem.has("brands")) {
                                    JSONArray markCategoryArray = autoServiceItem.getJSONArray("brands");
                                    if (markCategoryArray.length() > 0) {
                                        for (int j = 0; j < markCategoryArray.length(); j++) {
                                            JSONObject markCategoryObject = markCategoryArray.getJSONObject(j);
                                            markType = markType + markCategoryObject.getString("name") + ",";
                                        }
                                    }
                                }
                                String serviceRating = autoServiceItem.getString("my_rating");
                                int ratingStatus = 0;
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
                                Directory directory = new Directory(R.drawable.car_service_blue_logo, autoServiceItem.getString("region"), autoServiceItem.getString("city"),
                                        autoServiceItem.getString("type") + ": ", "\"" + autoServiceItem.getString("organization_name") + "\"", autoServiceItem.getString("address"),
                                        ratingStatus, " (" + autoServiceItem.getString("my_rating") + " из 5)", autoServiceItem.getString("telephone"),
                                        firstCategory, secondCategory, markType);
                                db.addDirectory(directory);
                                directoryList.add(directory);
                            }

                            // Tow-truck rows store empty category and mark strings, so only the
                            // region, city and service-type tests in showFilterResult can match
                            // them.
                            JSONArray towTruck = response.getJSONArray("evacuator");
                            for (int i = 0; i < towTruck.length(); i++) {
                                JSONObject towTruckItem = towTruck.getJSONObject(i);
                                String serviceRating = towTruckItem.getString("my_rating");
                                int ratingStatus = 0;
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
                                Directory directory = new Directory(R.drawable.tow_truck_blue_logo, towTruckItem.getString("region"), towTruckItem.getString("city"),
                                        towTruckItem.getString("type") + ": ", "\"" + towTruckItem.getString("organization_name") + "\"", towTruckItem.getString("address"),
                                        ratingStatus, " (" + towTruckItem.getString("my_rating") + " из 5)", towTruckItem.getString("telephone"),
                                        "", "", "");
                                db.addDirectory(directory);
                                directoryList.add(directory);
                            }
                            // Notifies whatever adapter the field holds at response time; on a
                            // normal start that is the one bound to directoryList in onCreate.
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    // Function for setting toolbar
    private void changeToolbar() {
        // Hides the inherited search view and shows a bold white title. The title's right margin
        // is set to 50dp, converted to pixels with Utils.dpToPx.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.directory));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    // Click listeners
    @Override
    public void onClick(View v) {
        // Handles clicks from every row, back label and Finish button registered in
        // initializeItems; super.onClick runs first so BaseDrawerActivity still sees each click.
        // Each case hides one overlay panel and shows another, and the Finish cases also commit a
        // selection into the selected* fields.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvBackCarAndCTOService:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                break;

            // Closes the category panel without committing anything; a first category is recorded
            // only by tapping an item in that panel.
            case R.id.btnFinishCarAndCTOService:
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;

            // Going back discards the under-category choice and empties the list; the next
            // category tap refills it.
            case R.id.tvBackUnderCarAndCTOService:
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";

                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);

                underCarAndCTOServiceList.clear();
                underCarAndCTOServiceAdapter.notifyDataSetChanged();

                for (int i = 0; i < underCarAndCTOServiceList.size(); i++) {

                }
                break;

            // Rebuilds both selection strings from scratch from the checked items. For example,
            // rows 0 and 2 checked, with names A and C and IDs 4 and 9, give "A, C, " and "4,9,".
            // The two substring calls then drop the trailing ", " and "," to leave "A, C" and
            // "4,9".
            case R.id.btnFinishUnderCarAndCTOService:
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";

                // Index i reads secondCategoryName and secondCategoriesID, which were filled in
                // the same order as underCarAndCTOServiceList.
                for (int i = 0; i < underCarAndCTOServiceList.size(); i++) {
                    if (underCarAndCTOServiceList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedUnderCategoriesName += secondCategoryName.get(i) + ", ";
                        selectedUnderCategoriesID += secondCategoriesID.get(i) + ",";
                    }
                }
                // With nothing checked the strings stay empty, the substring step is skipped so it
                // never runs on an empty string, and the menu labels keep their previous text.
                if (!selectedUnderCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.VISIBLE);
                    llSelectedSecondCategory.setVisibility(View.VISIBLE);
                    llSelectedCarMarketCategory.setVisibility(View.GONE);

                    selectedUnderCategoriesName = selectedUnderCategoriesName.substring(0, selectedUnderCategoriesName.length() - 2);
                    selectedUnderCategoriesID = selectedUnderCategoriesID.substring(0, selectedUnderCategoriesID.length() - 1);

                    // Shows the first category, the joined second categories and the service type
                    // together; the car-market row was hidden just above.
                    tvSelectedFirstCategory.setText(selectedServiceType);
                    tvSelectedSecondCategory.setText(selectedUnderCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                llCarMark.setVisibility(View.VISIBLE);
                break;

            case R.id.tvBackCarMarketAndCarAnalysis:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                break;

            // Commits the car-market categories the same way as the under-category Finish, using
            // carMarketCategoriesID and carMarketCategoriesName, which share indexes with
            // autoShopDialogItemsList.
            case R.id.btnFinishCarMarketAndCarAnalysis:
                selectedCarMarketCategoriesID = "";
                selectedCarMarketCategoriesName = "";
                for (int i = 0; i < autoShopDialogItemsList.size(); i++) {
                    if (autoShopDialogItemsList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedCarMarketCategoriesID += carMarketCategoriesID.get(i) + ",";
                        selectedCarMarketCategoriesName += carMarketCategoriesName.get(i) + ", ";
                    }
                }

                // A non-empty choice also clears the under-category selection. The under-category
                // branches of showFilterResult are tested first, so clearing it lets the
                // car-market branches apply.
                if (!selectedCarMarketCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.GONE);
                    llSelectedSecondCategory.setVisibility(View.GONE);
                    llSelectedCarMarketCategory.setVisibility(View.VISIBLE);
                    selectedUnderCategoriesName = "";
                    selectedUnderCategoriesID = "";
                    selectedCarMarketCategoriesID = selectedCarMarketCategoriesID.substring(0, selectedCarMarketCategoriesID.length() - 1);
                    selectedCarMarketCategoriesName = selectedCarMarketCategoriesName.substring(0, selectedCarMarketCategoriesName.length() - 2);

                    tvSelectedCarMarketCategory.setText(selectedCarMarketCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }

                // All checks are reset after committing, so the panel reopens unchecked while the
                // chosen names stay in the selected strings. Each Finish therefore replaces the
                // previous car-market choice, and finishing with nothing checked leaves those
                // strings empty.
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

            // Opens the service-type panel from the main menu.
            case R.id.llServiceTypeFilter:
                rootLinearLayout.setVisibility(View.GONE);
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.llCarMarksFilter:
                llCarMarks();
                break;

            // Region is the one required choice. Without a region ID no filtering happens, and a
            // toast asks the user to pick one.
            case R.id.btnShowFilterResult:
                if (!currentRegionID.equals("")) {
                    showFilterResult();
                    frameLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "Вы должны выбрать регион", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvBackServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;

            // Car service and CTO share the category panel, and only selectedServiceTypeFilter
            // tells them apart. That literal must equal a row's type once colons and spaces are
            // removed.
            case R.id.llCarServiceFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);

                selectedServiceTypeFilter = "Автосервис";
                break;

            case R.id.llCarMarketFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.VISIBLE);
                selectedServiceTypeFilter = "Автомагазин";
                break;

            // Car market and car analysis share the car-market category panel in the same way.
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

            // Tow trucks have no categories or marks. This case clears all category selections,
            // hides the mark and category rows, and returns straight to the main menu without a
            // Finish step.
            case R.id.llTowTruckFilter:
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

            // Returns to the main menu without changing the service type.
            case R.id.btnFinishServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returns true so the inherited menu is shown. Its action_settings item is the filter
        // toggle handled below.
        filterMenuItem = menu.findItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case R.id.action_settings:
                // frameLayout is the same object as rootFrameLayout, so this toggles the whole
                // overlay. Whichever panel was open is still the visible one when the overlay
                // reappears.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                response = true;
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }

    //Load filter categories from database
    public void loadDefaultFilterDataFromDatabase() {
        // The database maps go from ID to name, and each entry becomes an item holding the ID and
        // name with a gray check, meaning unselected. Regions and marks are sorted by name because
        // HashMap order is not defined.
        HashMap<String, String> marksTemp = new HashMap<>(db.getCarMarks());
        for (String key : marksTemp.keySet()) {
            DialogItems dialogItems = new DialogItems(key, marksTemp.get(key), R.drawable.ic_check_gray);
            markDialogItemsList.add(dialogItems);
        }
        Collections.sort(markDialogItemsList, new Comparator<DialogItems>() {
            @Override
            public int compare(DialogItems o1, DialogItems o2) {
                return o1.getItemText().compareTo(o2.getItemText());
            }
        });

        HashMap<String, String> regionTemp = new HashMap<>(db.getRegionsMap());
        for (String key : regionTemp.keySet()) {
            DialogItems dialogItems = new DialogItems(key, regionTemp.get(key), R.drawable.ic_check_gray);
            regionDialogItemsList.add(dialogItems);

        }
        Collections.sort(regionDialogItemsList, new Comparator<DialogItems>() {
            @Override
            public int compare(DialogItems o1, DialogItems o2) {
                return o1.getItemText().compareTo(o2.getItemText());
            }
        });

        // Auto-shop categories stay in HashMap iteration order. The counter hands out
        // carMarketItemLogos in that order, and the ID and name lists are appended in the same
        // step, so all three lists stay index-aligned.
        int carMarketCounter = 0;
        HashMap<String, String> tempAutoShop = new HashMap<>(db.getAutoShopCatsMap());
        for (String key : tempAutoShop.keySet()) {
            DialogFilterItems dialogItems = new DialogFilterItems(key, carMarketItemLogos[carMarketCounter], tempAutoShop.get(key), R.drawable.ic_check_gray);
            autoShopDialogItemsList.add(dialogItems);
            carMarketCategoriesID.add(key);
            carMarketCategoriesName.add(tempAutoShop.get(key));
            carMarketCounter++;
        }

        // Auto-service categories start with logo 0 and are sorted by ID as strings, so "10" sorts
        // before "2". The loop below then assigns serviceLogos by position in that order.
        HashMap<String, String> autoServiceTemp = new HashMap<>(db.getAutoServiceCatsMap());
        for (String key : autoServiceTemp.keySet()) {
            CarServiceAndCTOServiceFilterItem carServiceAndCTOServiceFilterItem = new CarServiceAndCTOServiceFilterItem(key, 0, autoServiceTemp.get(key));
            carServiceAndCTOServiceFilterItemList.add(carServiceAndCTOServiceFilterItem);
        }
        Collections.sort(carServiceAndCTOServiceFilterItemList, new Comparator<CarServiceAndCTOServiceFilterItem>() {
            @Override
            public int compare(CarServiceAndCTOServiceFilterItem o1, CarServiceAndCTOServiceFilterItem o2) {
                return o1.getCategoryID().compareTo(o2.getCategoryID());
            }
        });
        int counter = 0;
        for (int i = 0; i < carServiceAndCTOServiceFilterItemList.size(); i++) {
            carServiceAndCTOServiceFilterItemList.get(i).setCategoryLogo(serviceLogos[counter]);
            counter++;
        }
    }

    // Region click listener
    private void llRegion() {
        // Region chooser: a dialog over regionDialogItemsList with a new adapter each time it
        // opens. Check states live on the items, so they persist between openings. A tap works
        // like a single-choice list that can also be cleared, and the dialog closes after every
        // tap.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drop_down);
        regionAdapter = new DialogItemsAdapter(this, regionDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(regionAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Toggles the tapped item; the next test reads its new state.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }

                // Choosing a region resets the city, since cities belong to one region. It then
                // reloads cityDialogItemsList from the database for the new region ID, sorted by
                // name.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    currentRegionID = regionDialogItemsList.get(position).getId();

                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    currentCityName = "";
                    currentCityID = "";

                    HashMap<String, String> tempCity = new HashMap<>(db.getCitiesMap(currentRegionID));
                    for (String key : tempCity.keySet()) {
                        DialogItems dialogItems = new DialogItems(key, tempCity.get(key), R.drawable.ic_check_gray);
                        cityDialogItemsList.add(dialogItems);

                    }
                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems o1, DialogItems o2) {
                            return o1.getItemText().compareTo(o2.getItemText());
                        }
                    });
                }

                // Unchecks every other region, so at most one region is checked after the tap.
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                tvRegion.setText(selectedItemRegion);

                // When the tap unchecked the chosen region, no item is checked. The row then
                // returns to its placeholder text, and the region ID and name become empty,
                // replacing the old name set on tvRegion just above.
                boolean allGray = true;
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        allGray = false;
                    }

                }
                if (allGray) {
                    tvRegion.setText("Регион");
                    currentRegionID = "";
                    currentRegionName = "";
                }
                regionAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        alertDialog.show();
    }

    // City click listener
    private void llRegionCity() {
        // The check uses the displayed region text: the city chooser opens only once tvRegion
        // shows something other than its placeholder, either after a region pick or from
        // setDefaultInfo.
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(view);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drop_down);
            cityAdapter = new DialogItemsAdapter(this, cityDialogItemsList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            cityAdapter.notifyDataSetChanged();
            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            recyclerView.setAdapter(cityAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    // Same toggle as the region dialog. Tapping the already checked city C turns
                    // it gray; selectedItemCity keeps C and currentCityID is set to C's ID.
                    // allGray is then true, which resets the text and both current city fields to
                    // empty.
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
                    // The ID comes from the tapped item whether or not it ended up checked; the
                    // allGray step below clears it when nothing is checked.
                    currentCityID = cityDialogItemsList.get(position).getId();

                    boolean allGray = true;
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                            allGray = false;
                        }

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

    // Mark click listener
    private void llCarMarks() {
        // Mark chooser, built like the region dialog. showFilterResult matches the chosen mark as
        // a substring of a row's comma-joined brand names.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drop_down);
        markAdapter = new DialogItemsAdapter(this, markDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        markAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(markAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                // Only a mark that is now checked updates the name and ID; after an uncheck, the
                // allGray step clears them.
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemMark = markDialogItemsList.get(position).getItemText();
                    currentMarkName = markDialogItemsList.get(position).getItemText();
                    currentMarkID = markDialogItemsList.get(position).getId();
                }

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
                    if (markDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        allGray = false;
                    }

                }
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

    // Preparing CarMarket and CarAnalysis RecyclerView filter layout
    private void preparingCarMarketAndCarAnalysisFilterRecyclerView() {
        // Auto-shop categories allow several checks at once: a tap flips only that item, unlike
        // the single-choice dialogs. The car-market Finish case in onClick reads these checks and
        // then resets them.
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

    // Prepare "Under car and CTOService" recyclerView for adapter
    private void preparingUnderCarAndCTOServiceFilterRecyclerView() {
        // Creates the first under-category adapter, so the category click listener can notify it
        // before the list is ever filled. The touch listener reads the
        // underCarAndCTOServiceAdapter field at click time, so it keeps working after that
        // listener swaps in a new adapter over the same list.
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

    //Prepare CarAndCTOService recyclerView for adapter
    private void preparingCarAndCTOServiceFilterRecyclerView() {
        // Sets up the first-level category list shared by car service and CTO.
        carServiceAndCTOServiceFilterItemAdapter = new CarServiceAndCTOServiceFilterItemAdapter(this, carServiceAndCTOServiceFilterItemList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        carAndCTOServiceRecyclerView.setHasFixedSize(true);
        carAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        carAndCTOServiceRecyclerView.setAdapter(carServiceAndCTOServiceFilterItemAdapter);

        // Must run before the listener below can fire, because a category tap calls
        // notifyDataSetChanged on underCarAndCTOServiceAdapter.
        preparingUnderCarAndCTOServiceFilterRecyclerView();
        carAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, carAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Records the tapped category's name and ID; showFilterResult compares the name
                // with each row's first categories.
                selectedServiceType = carServiceAndCTOServiceFilterItemList.get(position).getCategoryType();
                selectedServiceID = carServiceAndCTOServiceFilterItemList.get(position).getCategoryID();

                // The under-category list and its two parallel lists are cleared together on each
                // tap, so second-level items from a previous category never carry over.
                underCarAndCTOServiceList.clear();
                underCarAndCTOServiceAdapter.notifyDataSetChanged();

                secondCategoriesID.clear();
                secondCategoryName.clear();
                // A category other than the literal shown here loads its second-level categories
                // by ID and opens the under-category panel for multiple choice. Map order sets the
                // row order, and the ID and name lists are filled in that same order.
                if (!selectedServiceType.equals("Другое")) {
                    HashMap<String, String> tempCat2 = new HashMap<>(db.getAutoServiceCat2sMap(selectedServiceID));
                    for (String key : tempCat2.keySet()) {
                        DialogFilterItems dialogItems = new DialogFilterItems(tempCat2.get(key), R.drawable.ic_check_gray);
                        underCarAndCTOServiceList.add(dialogItems);
                        secondCategoriesID.add(key);
                        secondCategoryName.add(tempCat2.get(key));
                    }
                    underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(DirectoryClientActivity.this, underCarAndCTOServiceList);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DirectoryClientActivity.this);
                    underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
                    underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
                    underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);

                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                    llCarMark.setVisibility(View.VISIBLE);
                    rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.VISIBLE);
                    Log.i(TAG, "OTHER CLICKED");
                    Log.i(TAG, "CAR MARK VISIBLE");
                } else {
                    // The literal category has no second level. The menu shows the service type
                    // and first category alone and returns to the main menu directly.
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

    // Method for getting filter results
    private void showFilterResult() {
        // Builds a new list from directoryList using the current selections and shows it. The
        // else-if chain is tried in order, and only the first branch whose conditions hold runs.
        // Every branch requires a region name, so an empty name yields an empty list. In the first
        // five conditions the city term holds whether or not a city is chosen, so city never
        // selects the branch; inside a branch, rows are checked against the city only when one is
        // set.
        List<Directory> tempDirectoryList = new ArrayList<>();

        //full filter
        if (!currentRegionName.equals("") && (!currentCityName.equals("") || currentCityName.equals("")) && !selectedServiceTypeFilter.equals("") && !selectedServiceType.equals("")
                && !selectedUnderCategoriesName.equals("") && !currentMarkName.equals("")) {
            // Branch 1: region, service type, first category, second categories and mark are all
            // chosen.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    // && binds tighter than ||, so this reads: no city chosen, or the row's city
                    // equals the chosen one.
                    if (currentCityName.equals("") || !currentCityName.equals("") && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        // Removes every colon and space from the stored type, so "X: " becomes
                        // "X", before comparing it with the filter literal.
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            // split drops trailing empty strings, so " A, B," gives " A" and " B".
                            // An empty category string gives one empty piece, which the next test
                            // guards against before charAt(0).
                            String[] firstCatArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int k = 0; k < firstCatArray.length; k++) {
                                String temp = firstCatArray[k];
                                if (!temp.equals("")) {
                                    if (temp.charAt(0) == ' ') {
                                        temp = temp.substring(1, temp.length());
                                    }
                                }
                                // Each first-category piece is compared exactly, and the loop does
                                // not stop on a match.
                                if (temp.equals(selectedServiceType)) {
                                    if (!temp.equals("Другое")) {
                                        // Splitting "A, B" on ", " gives "A" and "B", which are
                                        // found in both the "B," and the " B," stored forms.
                                        String[] tempArray = selectedUnderCategoriesName.split(", ");
                                        for (int j = 0; j < tempArray.length; j++) {
                                            // A row passes on the first selected second category
                                            // found by substring in its stored second categories,
                                            // and the mark is then checked as a substring too:
                                            // mark "A" also matches a row whose marks are "AB,".
                                            // break ends the search after that first hit whether
                                            // or not the mark matched.
                                            if (directoryList.get(i).getDirectorySecondCategory().contains(tempArray[j])) {
                                                if (directoryList.get(i).getDirectoryMarkType().contains(currentMarkName)) {
                                                    tempDirectoryList.add(directoryList.get(i));
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        // For the literal first category the second level is
                                        // skipped and only the mark is checked.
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
        //if mark is missing but underCategory exists
        else if (!currentRegionName.equals("") && (!currentCityName.equals("") || currentCityName.equals("")) && !selectedServiceTypeFilter.equals("")
                && !selectedServiceType.equals("") && !selectedUnderCategoriesName.equals("") && currentMarkName.equals("")) {
            // Branch 2: the same as branch 1 with no mark chosen, so a second-category match, or
            // the literal first category alone, adds the row.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (currentCityName.equals("") || !currentCityName.equals("") && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            String[] firstCatArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int k = 0; k < firstCatArray.length; k++) {
                                String temp = firstCatArray[k];
                                if (!temp.equals("")) {
                                    if (temp.charAt(0) == ' ') {
                                        temp = temp.substring(1, temp.length());
                                    }
                                }
                                if (temp.equals(selectedServiceType)) {
                                    if (!temp.equals("Другое")) {
                                        String[] tempArray = selectedUnderCategoriesName.split(", ");
                                        for (int j = 0; j < tempArray.length; j++) {
                                            if (directoryList.get(i).getDirectorySecondCategory().contains(tempArray[j])) {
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
        //if mark is missing but CarMarket category exists
        else if (!currentRegionName.equals("") && (!currentCityName.equals("") || currentCityName.equals("")) && !selectedServiceTypeFilter.equals("")
                && !selectedCarMarketCategoriesName.equals("") && currentMarkName.equals("")) {
            // Branch 3: car-market categories without a mark. The under-category branches above
            // are tested first, which is why the car-market Finish clears the under-category
            // strings.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (currentCityName.equals("") || !currentCityName.equals("") && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            Log.i(TAG, "Selected service type filter: " + selectedServiceTypeFilter);
                            String[] tempArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int j = 0; j < tempArray.length; j++) {
                                String temp = tempArray[j];
                                if (!temp.equals("")) {
                                    if (temp.charAt(0) == ' ') {
                                        temp = temp.substring(1, temp.length());
                                    }
                                }
                                // Wrapping both sides in ", " makes this an exact name test within
                                // the joined list. With names "A, B" the haystack is ", A, B, ",
                                // which contains ", B, " but not a partial name like ", Ab, ". The
                                // break adds a row at most once.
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
        //if both CarMarket category and mark exist
        else if (!currentRegionName.equals("") && (!currentCityName.equals("") || currentCityName.equals("")) && !selectedServiceTypeFilter.equals("")
                && !selectedCarMarketCategoriesName.equals("") && !currentMarkName.equals("")) {
            Log.i(TAG, "INSIDE EXIST CAR MARK;");
            // Branch 4: as branch 3, plus a substring mark test. The break after the first
            // matching category ends the loop even when the mark test fails.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (currentCityName.equals("") || !currentCityName.equals("") && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            String[] tempArray = directoryList.get(i).getDirectoryFirstCategory().split(",");
                            for (int j = 0; j < tempArray.length; j++) {
                                String temp = tempArray[j];
                                if (!temp.equals("")) {
                                    if (temp.charAt(0) == ' ') {
                                        temp = temp.substring(1, temp.length());
                                    }
                                }
                                if ((", " + selectedCarMarketCategoriesName + ", ").contains(", " + temp + ", ")) {
                                    if (directoryList.get(i).getDirectoryMarkType().contains(currentMarkName)) {
                                        tempDirectoryList.add(directoryList.get(i));
                                        Log.i(TAG, "EQUALS;");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        //only region (and optionally city) and service type exist
        else if (!currentRegionName.equals("") && (!currentCityName.equals("") || currentCityName.equals("")) && !selectedServiceTypeFilter.equals("")) {
            // Branch 5: region and service type only. The chain also reaches this branch after
            // choosing the literal first category when no under-category or car-market names are
            // stored, so that first category is not tested here.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (currentCityName.equals("") || !currentCityName.equals("") && directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        if (directoryList.get(i).getDirectoryServiceType().replaceAll(":", "").replaceAll(" ", "").equals(selectedServiceTypeFilter)) {
                            tempDirectoryList.add(directoryList.get(i));
                        }

                    }
                }
            }
        } else if (!currentRegionName.equals("") && !currentCityName.equals("")) {
            // Branch 6: region and city with no service type; both names must match exactly.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    if (directoryList.get(i).getDirectoryServiceCity().equals(currentCityName)) {
                        tempDirectoryList.add(directoryList.get(i));
                    }
                }
            }
        } else if (!currentRegionName.equals("")) {
            // Branch 7: region alone.
            for (int i = 0; i < directoryList.size(); i++) {
                if (directoryList.get(i).getDirectoryServiceRegion().equals(currentRegionName)) {
                    tempDirectoryList.add(directoryList.get(i));
                }
            }
        }
        // The filtered list gets its own adapter, and directoryList is left as it was, so the next
        // filter again scans every loaded row. The adapter field now points at this filtered
        // adapter.
        adapter = new DirectoryAdapter(this, tempDirectoryList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvDirectoryClient.setHasFixedSize(true);
        rvDirectoryClient.setLayoutManager(layoutManager);
        rvDirectoryClient.setAdapter(adapter);
    }

    /**
     * Connectivity changes are delivered here but trigger no action; the data source is chosen
     * once in onCreate.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with AppController as the connectivity listener on every resume.
        AppController.getInstance().setConnectivityListener(this);
    }

    //Checking internet connection
    public boolean checkConnection(){
        // Reads the static connection state from ConnectivityReceiver; onCreate calls it to choose
        // between the network and the cached rows.
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter overlay if it is showing. rootFrameLayout is the same
        // object the menu item toggles, so both act on one view.
        if (rootFrameLayout.getVisibility() == View.VISIBLE) {
            rootFrameLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
