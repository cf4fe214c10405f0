/*
 * Shows the main list for the occupation saved under "occupation" in the "shPref" preferences,
 * with a filter panel over it. onCreateView wires the views, the activity's search box and its tab
 * listener. It then loads region, city, mark and category lists through loadDefaultInfo and calls
 * fetchInfo, which picks the matching loader and preparing*RecyclerView; swipe refresh repeats
 * fetchInfo. Volley responses fill whatever list field the preparing method created last. Filter
 * pages share one frame and onClick switches them by visibility; the chosen values sit in fields
 * that the show*Result requests send, and the *Filtered flags make later refreshes repeat those
 * requests.
 */
package obrovan.autohelp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.joanfuentes.hintcase.HintCase;
import com.joanfuentes.hintcase.RectangularShape;
import com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder;
import com.joanfuentes.hintcaseassets.shapeanimators.RevealCircleShapeAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.RevealRectangularShapeAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealCircleShapeAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealRectangularShapeAnimator;
import com.joanfuentes.hintcaseassets.shapes.CircularShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.carMarket.ShowOneSparePartCarMarketActivity;
import obrovan.autohelp.activity.carService.ShowOneRepairCarServiceActivity;
import obrovan.autohelp.activity.client.FallApplicationClientActivity;
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarMarketClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneTowTruckClientActivity;
import obrovan.autohelp.activity.towTruck.ShowOneAutoHelpTowTruckActivity;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItem;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItemAdapter;
import obrovan.autohelp.adapter.DialogFilterItems;
import obrovan.autohelp.adapter.DialogFilterItemsAdapter;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.adapter.RedAutoHelp;
import obrovan.autohelp.adapter.RedAutoHelpAdapter;
import obrovan.autohelp.adapter.Repair;
import obrovan.autohelp.adapter.RepairAdapter;
import obrovan.autohelp.adapter.Service;
import obrovan.autohelp.adapter.ServiceAdapter;
import obrovan.autohelp.adapter.SparePart;
import obrovan.autohelp.adapter.SparePartAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.database.DBHelper;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;

/**
 * The fragment is both list screen and filter controller. It is the click listener for every
 * filter-panel control, dispatched by view id in onClick. It is also the SwipeRefreshLayout
 * refresh listener, so a pull-to-refresh lands in onRefresh and runs fetchInfo again with the
 * current filter flags.
 */
public class OnListFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = OnListFragment.class.getSimpleName();
    // Location permission request code
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 946;

    /*
    *DEFAULT LIST
    */
    private List<Service> serviceList;
    /**
     * Holds the row click listener that the last preparing*RecyclerView attached. It is null
     * before the first call, and each later preparing call removes the listener by this reference
     * before adding a new one.
     */
    private RecyclerTouchListener rowTouchListener;
    /**
     * Adapter for the client and default list. filterClient narrows it through updateList, and
     * showFilterResult points it back at serviceList after a filter request.
     */
    private ServiceAdapter adapter;
    private DBHelper dbHelper;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Assigned only when onCreateOptionsMenu inflates the menu, which it skips for the towTruck
     * occupation, so for tow trucks this stays null.
     */
    private MenuItem filterMenuItem;

    /*
     * FIRST FILTER BUTTON ITEMS
     */
    private Button btnShowFilterResult;// SHOW FILTER RESULT
    private TextView tvRegion, tvRegionCity, tvServiceType,       // REGION (CITY) SERVICE TYPES
            tvCarServiceCategories, tvSelectedFirstCategory, tvSelectedSecondCategory,    // CAR SERVICE
            tvCarMarketCategories, tvSelectedCarMarketCategory,
            tvCarMarketConditions,                                                        // CAR MARKET
            tvCarMark;                                                                    //CAR MARK
    private LinearLayout llRegion, llRegionCity, llSelectedFirstCategory, llSelectedSecondCategory,
            llCarServiceCategories,llSelectedCarMarketCategory, llCarMarketCategories,  //CAR MARKET CATEGORIES
            llCarMarketConditions,llCarMark, llServiceType;

    /*
     * REGION AND CITY DIALOG ITEMS
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();   // REGION DEFAULT FILTERING ITEMS
    private List<DialogItems> cityDialogItemsList = new ArrayList<>(); // CITY DIALOG ITEMS
    /**
     * Region name → (city id → city name), filled by loadDefaultInfo. The region dialog and the
     * logged-in preset read it to build the city list for one region.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>(); //REGION AND CITY NAMES + IDs
    /**
     * Region name → region id; llRegion turns the tapped region name into currentRegionID with it.
     */
    private HashMap<String, String> regionWithID = new HashMap<>();
    /**
     * City name → city id across all regions in one map. If two regions had a city with the same
     * name, the id read last would stay.
     */
    private HashMap<String, String> cityWithID = new HashMap<>();
    /**
     * Last checked names from the region, city and mark dialogs. Each keeps its old value when its
     * item is unchecked; the placeholder texts of the filter rows, not these strings, decide which
     * parameters the filter requests send.
     */
    private String selectedItemRegion = "", selectedItemCity = "",selectedItemMark="";
    /**
     * currentRegionID and currentCityID are sent as region_id and city_id by the show*Result
     * requests. currentRegionName keys regionAndCity. For a logged-in user they come from
     * preferences, otherwise from the dialogs.
     */
    private String currentRegionID="", currentCityID="", currentRegionName="";

    /*
    *SPARE PART CONDITION CHECK IMAGES
    */
    private ImageView ivOldSparePartCarMarket, ivNewSparePartCarMarket;

    /*
     * CAR SERVICE ITEMS
     */
    public FrameLayout underCarAndCTOServiceFrameLayout, frameLayout, rootFrameLayout,
            serviceTypesFrameLayout, carAndCTOCategoriesFrameLayout, carMarketAndCarAnalysisFrameLayout,
            carMarketConditionsFrameLayout;
    private RecyclerView underCarAndCTOServiceRecyclerView, carAndCTOServiceRecyclerView,
            carMarketAndCarAnalysisRecyclerView;
    /**
     * Top-level auto-service categories for the car service and CTO page.
     * preparingCarAndCTOServiceFilterRecyclerView replaces this list, and the loadDefaultInfo
     * response later fills the replacement.
     */
    private List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItemList = new ArrayList<>();
    /**
     * Second-level categories of the chosen top-level one. Index i here matches secondCategoriesID
     * and secondCategoryName at i, and btnFinishUnderCarAndCTOService relies on that when it
     * collects the checked items.
     */
    private List<DialogFilterItems> underCarAndCTOServiceList = new ArrayList<>();
    /**
     * Auto-shop categories for the car market page. They are index-aligned with
     * carMarketCategoriesID and carMarketCategoriesName, because loadDefaultInfo appends to all
     * three in one loop.
     */
    private List<DialogFilterItems> autoShopDialogItemsList = new ArrayList<>();
    private CarServiceAndCTOServiceFilterItemAdapter carServiceAndCTOServiceFilterItemAdapter;
    private DialogFilterItemsAdapter underCarAndCTOServiceAdapter,autoShopAdapter;
    private DialogItemsAdapter regionAdapter, cityAdapter,markAdapter;
    private LinearLayout rootLinearLayout, rootUnderCarAndCTOServiceLinearLayout,
            rootCarMarketAndCarAnalysisLinearLayout, rootCarAndCTOCategoriesLinearLayout,
            rootServiceTypeLinearLayout,rootCarMarketConditionsLinearLayout;
    private TextView tvBackUnderCarAndCTOService, tvBackCarAndCTOService,
            tvBackCarMarketAndCarAnalysis,tvBackCarMarketConditions,
            tvBackServiceType; // BACK TEXT VIEWS
    private Button btnFinishUnderCarAndCTOService,
            btnFinishCarAndCTOService,btnFinishCarMarketAndCarAnalysis,btnFinishCarMarketConditions,btnFinishServiceType;

    /*
     * AUTOSHOP CONDITIONS
     */
    private LinearLayout llConditions, llNewSpareConditions, llUsedSpareConditions, llOutsideNewSpareImage,
            llOutsideUsedSpareImage;


    /*
    *TOW TRUCK ITEMS
    */
    private List<RedAutoHelp> mAutoHelpList;
    private RedAutoHelpAdapter autoHelpAdapter;

    /*
     * AUTO SERVICE ITEMS
     */
    private List<Repair> mRepairList;
    private RepairAdapter repairAdapter;

    /*
     * AUTO SHOP ITEMS
     */
    private List<SparePart> mSparePartList;
    private SparePartAdapter sparePartAdapter;
    private SearchView mSearchView;

    /*
     * FILTER SERVICE TYPE ITEMS
    */
    private String currentOccupation = "";
    /**
     * Fetched again from the activity before most uses. The "shPref" file holds the occupation,
     * the token type and token, the saved region and city, the ctoOrCarService choice and the
     * first-run hint flags.
     */
    private SharedPreferences mSharedPreferences = null;
    private LinearLayout llTowTruckFilter, llCarMarketFilter, llCarAnalysisFilter, llCarServiceFilter, llCtoFilter;
    private View lastDivider;


    /*
     * CAR SERVICE CATEGORIES
     */
    int[] serviceLogos = {
            R.drawable.ic_technique_service_filter, R.drawable.ic_body_works_filter,
            R.drawable.ic_mounting_filter, R.drawable.ic_tuning_filter,
            R.drawable.ic_car_wash_filter, R.drawable.ic_other_filter
    };

    /*
    CAR MARKET CATEGORIES
    */
    int[] carMarketItemLogos = {
            R.drawable.ic_car_market_spare_parts_icon,
            R.drawable.ic_car_market_tires_icon,
            R.drawable.ic_car_market_salon_and_accessories_icon,
            R.drawable.ic_car_market_body_icon
    };

    /*
    *MAIN FILTER MANAGEMENT
     */
    private String selectedServiceTypeFilter = ""; // AUTOSERVICE, CTO OR DEFAULT FILTER TYPE
    private String selectedServiceType = "";// ONE OF THE CAR SERVICE TYPES
    private String selectedServiceID = "";//SELECTED SERVICE ID
    private String selectedUnderCategoriesName = "";//SECOND CATEGORY INFO
    private String selectedUnderCategoriesID = "";//SECOND CATEGORY ID
    private String selectedCarMarketCategoriesName = "";//CAR MARKET CATEGORY INFO
    private String selectedCarMarketCategoriesID = "";//CAR MARKET CATEGORY ID
    /**
     * Second-level ids and names in the order of underCarAndCTOServiceList. The category click
     * handler rebuilds all three together.
     */
    private List<String> secondCategoriesID = new ArrayList<>();
    private List<String> secondCategoryName = new ArrayList<>();
    /**
     * Auto-shop category ids and names in the order of autoShopDialogItemsList.
     */
    private List<String> carMarketCategoriesID = new ArrayList<>();
    private List<String> carMarketCategoriesName = new ArrayList<>();

    /**
     * Condition toggles for the car market filter: 0 means unchecked and 1 means checked. onClick
     * flips them, and showCarMarketResult sends them as used_spare and new_spare.
     */
    private int newSpareStatus = 0, usedSpareStatus = 0;

    /*
    CAR MARK
    */
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    /**
     * Mark name → mark id from the "mark" array; llCarMarks turns the tapped mark name into
     * currentMarkID with it.
     */
    private HashMap<String, String> markWithID = new HashMap<>();
    private String currentMarkName = "", currentMarkID = "";

    // FILTER STATES REUSED ON SWIPE REFRESH
    private boolean clientFiltered=false, carMarketFiltered=false, ctoAndCarServiceFiltered=false;

    /**
     * Kept so that onDestroyView removes exactly the listener this view added to the activity's
     * TabLayout.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Builds the screen in a fixed order. It binds the views, reads the occupation, sets up the
     * filter pages, hooks the search box and tabs, starts the metadata and list requests, then
     * prepares the filter pickers and asks for location permission. The pickers replace their
     * lists before any Volley response can arrive, because responses are delivered on the main
     * thread only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_list, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The occupation is read before initializeItems because that method and fetchInfo both
        // branch on it. The values the code handles are "client", "default", "carMarket",
        // "carService" and "towTruck".
        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        currentOccupation = mSharedPreferences.getString("occupation", null);
        // DBHelper supplies the auto-shop and auto-service category maps that loadDefaultInfo
        // reads. It also supplies the second-level maps that the category click handler reads.
        dbHelper = new DBHelper(getActivity());
        // All five filter pages are inflated into this container.
        rootFrameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        // Must run before loadDefaultInfo and fetchInfo. The metadata response writes into
        // tvRegion and tvRegionCity, and the filter requests compare the texts of rows created
        // here with their placeholders.
        initializeItems();

        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        // Only client and default users see the button. The click handler opens the request form
        // for clients and shows a registration notice to default users.
        if (mSharedPreferences.getString("occupation", null).equals("client")
                || mSharedPreferences.getString("occupation", null).equals("default")) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        // Set action on float action button
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The occupation is read again at click time, so the branch follows the value
                // stored now rather than the one read when the view was built.
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                if (mSharedPreferences.getString("occupation", null).equals("client")) {
                    Intent intent = new Intent(getActivity(), FallApplicationClientActivity.class);
                    startActivity(intent);
                } else if (mSharedPreferences.getString("occupation", null).equals("default")) {
                    Toast.makeText(getActivity(), getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
                }
            }
        });


        ((MainActivity) getActivity()).getmSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke filters the rows already loaded, with no request. The branch
                // follows currentOccupation at call time; towTruck has no branch, so search never
                // narrows the tow-truck list.
                if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
                    filterClient(query.toString());
                } else if (currentOccupation.equals("carMarket")) {
                    filterCarMarket(query.toString());
                } else if (currentOccupation.equals("carService")) {
                    filterCarService(query.toString());
                }
                return false;
            }
        });

        ((MainActivity) getActivity()).tabLayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, String.valueOf(tab.getPosition()));
                // Tab 0 is this list. Selecting it attaches the same filtering listener to the
                // activity's search view again, so typing filters this fragment whatever listener
                // was set there in the meantime.
                if (tab.getPosition() == 0) {
                    ((MainActivity) getActivity()).getmSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {
                            if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
                                filterClient(query.toString());
                            } else if (currentOccupation.equals("carMarket")) {
                                filterCarMarket(query.toString());
                            } else if (currentOccupation.equals("carService")) {
                                filterCarService(query.toString());
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Requests region, city, mark and category data. Its response also fills the filter
        // category lists that are replaced a few lines below; this works because the response can
        // only be delivered after this method returns.
        loadDefaultInfo();
        // First list load. It uses the same dispatch as pull-to-refresh while all *Filtered flags
        // are still false.
        fetchInfo();

        // SET SWIPE UP TO REFRESH LIST
        swipeRefreshLayout.setOnRefreshListener(this);
        // Replaces autoShopDialogItemsList and binds its adapter; the loadDefaultInfo response
        // later appends to this new list.
        preparingCarMarketAndCarAnalysisFilterRecyclerView();
        // Does the same for carServiceAndCTOServiceFilterItemList and also binds the second-level
        // category list once.
        preparingCarAndCTOServiceFilterRecyclerView();


        // Location permission
        requestPermissions(
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_LOCATION
        );
        // The permission answer comes back in onRequestPermissionsResult, which then starts the
        // first-run hints.
        return view;
    }


    /**
     * Removes the tab listener added in onCreateView. The TabLayout belongs to the activity and
     * outlives this view; without the removal it would keep calling into a destroyed view, and
     * every new view would add one more listener.
     */
    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        super.onDestroyView();
    }

    /**
     * Reloads by the same rules as the first load, so an active filter is sent again rather than
     * dropped.
     */
    @Override
    public void onRefresh() {
        fetchInfo();
    }

    /**
     * Occupation picks the kind of list, and a set *Filtered flag repeats the last filter request.
     * Otherwise the token type chooses between the logged-in POST loader and the public GET
     * loader; tow truck has no filtered mode. Example: carService with ctoOrCarService "СТО" and
     * tokenType "carService" loads the /cto list, while any other token type loads the public
     * autoservice list.
     */
    private void fetchInfo() {
        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        currentOccupation = mSharedPreferences.getString("occupation", null);
        if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
            // Filtered mode reuses the serviceList and adapter left by an earlier unfiltered load;
            // showFilterResult empties and refills them.
            if(clientFiltered){
                showFilterResult();
            }else {
                // The loader runs before the list is prepared because the request is only queued
                // here. Its response adds to whatever serviceList is when it arrives, which is the
                // fresh list made by preparingClientRecyclerView.
                loadDataForClientAndDefault();
                preparingClientRecyclerView();
            }
        } else if (currentOccupation.equals("carMarket")) {
            if(carMarketFiltered){
                showCarMarketResult();
            }else {
                // The token type, not the occupation, picks the POST loader that sends userToken;
                // any other token type gets the public list.
                if (mSharedPreferences.getString("tokenType", null).equals("carMarket")) {
                    loadDataForCarMarket();
                } else {
                    loadDataForCarMarketNotLogged();
                }

                preparingCarMarketRecyclerView();
            }
        } else if (currentOccupation.equals("towTruck")) {
            if (mSharedPreferences.getString("tokenType", null).equals("towTruck")) {
                loadDataForTowTruck();
            } else {
                loadDataForTowTruckNotLogged();
            }
            preparingTowTruckRecyclerView();
        } else if (currentOccupation.equals("carService")) {
            if(ctoAndCarServiceFiltered){
                showCarServiceAndCTOServiceResult();
            }else {
                // ctoOrCarService separates car-service accounts from CTO accounts; a value
                // matching neither falls through to the public autoservice list.
                if (mSharedPreferences.getString("ctoOrCarService", null).equals("Автосервис")) {
                    if (mSharedPreferences.getString("tokenType", null).equals("carService")) {
                        loadDataForCarService();
                    } else {
                        loadDataForCarServiceAndCTONotLogged();
                    }
                } else if (mSharedPreferences.getString("ctoOrCarService", null).equals("СТО")) {
                    if (mSharedPreferences.getString("tokenType", null).equals("carService")) {
                        loadDataForCTOService();
                    } else {
                        loadDataForCarServiceAndCTONotLogged();
                    }
                } else {
                    loadDataForCarServiceAndCTONotLogged();
                }
                // Prepare logic for recyclerview
                preparingCarServiceAndCTORecyclerView();
            }
        }
    }

    /*
    TO SEARCH ITEMS
     */
    public void filterCarMarket(String text) {
        // Case-insensitive substring match on the part note. An empty query keeps every entry,
        // because every string contains "". mSparePartList itself stays whole and only the
        // adapter's list is narrowed, so deleting query text brings rows back.
        List<SparePart> temp = new ArrayList<>();
        if (mSparePartList != null) {
            for (SparePart s : mSparePartList) {
                if (s.getSparePartNote().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(s);
                }
            }
        }
        //update recyclerview
        sparePartAdapter.updateList(temp);
    }

    /**
     * Matches against mark, model and year joined with spaces. Example: mark "Audi", model "A4"
     * and year "2008" give "Audi A4 2008", so the query "audi a" matches across the mark and
     * model. Only the adapter's list changes.
     */
    public void filterCarService(String text) {
        List<Repair> temp = new ArrayList<>();
        if (mRepairList != null) {
            for (Repair r : mRepairList) {
                String carMarkModelYear = r.getRepairCarMark() + " " + r.getRepairCarModel() + " " + r.getRepairCarYear(); // the model ends with ","
                if (carMarkModelYear.toLowerCase().contains(text.toLowerCase())) {
                    temp.add(r);
                }
            }
        }
        //update recyclerview
        repairAdapter.updateList(temp);
    }

    /**
     * Inflates the five filter pages into rootFrameLayout and wires their controls to this
     * fragment's onClick. Because a root is passed, inflate attaches each page and returns
     * rootFrameLayout itself. The six FrameLayout fields assigned here therefore all refer to that
     * one container, and hiding frameLayout hides every page together.
     */
    private void initializeItems() {
        /*
        * CAR SERVICE FILTER ITEMS
         */
        underCarAndCTOServiceFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_and_cto_service_under_filter, rootFrameLayout);
        // Each page's root LinearLayout is a separate child of the shared frame. onClick moves
        // between pages by making one of these visible and another gone.
        rootUnderCarAndCTOServiceLinearLayout = (LinearLayout) underCarAndCTOServiceFrameLayout.findViewById(R.id.rootUnderCarAndCTOServiceLinearLayout);
        // A tap on the page itself, outside its own clickable controls, closes the whole filter
        // frame.
        rootUnderCarAndCTOServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the filter frame layout
                frameLayout.setVisibility(View.GONE);
            }
        });

        tvBackUnderCarAndCTOService = (TextView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.tvBackUnderCarAndCTOService);
        tvBackUnderCarAndCTOService.setOnClickListener(this);
        btnFinishUnderCarAndCTOService = (Button) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.btnFinishUnderCarAndCTOService);
        btnFinishUnderCarAndCTOService.setOnClickListener(this);
        // Second-level category list; its adapter and row listener are set in
        // preparingUnderCarAndCTOServiceFilterRecyclerView.
        underCarAndCTOServiceRecyclerView = (RecyclerView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.recycler_view_under_car_and_cto_service);

        /*
        *CAR MARKET FILTER ITEMS
        */
        carMarketAndCarAnalysisFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_market_and_car_analysis_filter, rootFrameLayout);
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
        // Auto-shop category list; it is set up in
        // preparingCarMarketAndCarAnalysisFilterRecyclerView.
        carMarketAndCarAnalysisRecyclerView = (RecyclerView) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.recycler_view_car_market_and_car_analysis);

        /*CARSERVICE AND CTO MAIN CATEGORIES*/
        carAndCTOCategoriesFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_and_cto_service_filter, rootFrameLayout);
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

        /*CARMARKET CONDITIONS*/
        carMarketConditionsFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.conditions_filter, rootFrameLayout);
        rootCarMarketConditionsLinearLayout = (LinearLayout) carMarketConditionsFrameLayout.findViewById(R.id.rootCarMarketConditionsLinearLayout);
        rootCarMarketConditionsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        tvBackCarMarketConditions = (TextView) rootCarMarketConditionsLinearLayout.findViewById(R.id.tvBackCarMarketConditions);
        tvBackCarMarketConditions.setOnClickListener(this);
        btnFinishCarMarketConditions = (Button) rootCarMarketConditionsLinearLayout.findViewById(R.id.btnFinishCarMarketConditions);
        btnFinishCarMarketConditions.setOnClickListener(this);

        // CAR AUTO MARKET CONDITIONS
        llConditions = (LinearLayout) rootCarMarketConditionsLinearLayout.findViewById(R.id.llConditions);
        llNewSpareConditions = (LinearLayout) llConditions.findViewById(R.id.llNewSpareConditions);
        llNewSpareConditions.setOnClickListener(this);
        llUsedSpareConditions = (LinearLayout) llConditions.findViewById(R.id.llUsedSpareConditions);
        llUsedSpareConditions.setOnClickListener(this);
        // NEW SPARE PART
        llOutsideNewSpareImage = (LinearLayout) llNewSpareConditions.findViewById(R.id.llOutsideNewSpareImage);
        ivNewSparePartCarMarket = (ImageView) llOutsideNewSpareImage.findViewById(R.id.ivNewSparePartCarMarket);
        // OLD SPARE PART
        llOutsideUsedSpareImage = (LinearLayout) llUsedSpareConditions.findViewById(R.id.llOutsideUsedSpareImage);
        ivOldSparePartCarMarket = (ImageView) llOutsideUsedSpareImage.findViewById(R.id.ivOldSparePartCarMarket);

        /*
        *SERVICE TYPES
        */
        serviceTypesFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.service_types_filter_layout, rootFrameLayout);
        rootServiceTypeLinearLayout = (LinearLayout) serviceTypesFrameLayout.findViewById(R.id.rootServiceTypeLinearLayout);
        rootServiceTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        // The tow-truck choice and the divider view5 are made visible here, so the service-type
        // page offers all five kinds of service.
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


        /*MAIN DIALOG*/
        frameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.menu_filter_layout, rootFrameLayout);
        // Main filter page. It shares the frame with the sub-pages, so the menu toggle shows or
        // hides it together with whichever sub-page was left visible.
        rootLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.rootLinearLayout);
        rootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        // Rows on the main page open dialogs or sub-pages through onClick. Each row's TextView
        // also serves as state: the filter requests compare these texts with the placeholders
        // "Марка", "Город" and "Сервисы".
        llCarMark = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarksFilter);
        llCarMark.setOnClickListener(this);
        tvCarMark = (TextView) llCarMark.findViewById(R.id.tvCarMarksFilter);

        llCarServiceCategories = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarServiceCategories);
        llCarServiceCategories.setOnClickListener(this);
        tvCarServiceCategories = (TextView) llCarServiceCategories.findViewById(R.id.tvCarServiceCategories);

        llCarMarketCategories = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarketCategories);
        llCarMarketCategories.setOnClickListener(this);
        tvCarMarketCategories = (TextView) llCarMarketCategories.findViewById(R.id.tvCarMarketCategories);

        llCarMarketConditions = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarketConditions);
        llCarMarketConditions.setOnClickListener(this);
        tvCarMarketConditions = (TextView) llCarMarketConditions.findViewById(R.id.tvCarMarketConditions);

        // Summary rows that show the picked categories. onClick and the category click handler
        // switch them between the client layout and the provider layout.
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

        // Sends the filter. Without a chosen region, onClick instead clears all filters and
        // reloads the plain list.
        btnShowFilterResult = (Button) rootLinearLayout.findViewById(R.id.btnShowFilterResult);
        btnShowFilterResult.setOnClickListener(this);

        /*
        MY VISIBILITY FILTER
        */
        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        currentOccupation = mSharedPreferences.getString("occupation", null);
        // Each occupation sees only its own rows: client and default filter by service type and
        // mark, carMarket by shop category and condition, carService by service category. towTruck
        // matches no branch and keeps the layout's defaults; it also gets no menu to open the
        // panel.
        if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
            llCarMarketCategories.setVisibility(View.GONE); // CAR MARKET CATEGORIES
            llCarMarketConditions.setVisibility(View.GONE); // CAR MARKET CONDITIONS
            llServiceType.setVisibility(View.VISIBLE);      //CAR SERVICE TYPES
            llCarServiceCategories.setVisibility(View.GONE);//CAR SERVICE CATEGORIES
            llCarMark.setVisibility(View.VISIBLE); // CAR MARK
        } else if (currentOccupation.equals("carMarket")) {
            llCarMarketCategories.setVisibility(View.VISIBLE);
            llCarMarketConditions.setVisibility(View.VISIBLE);
            llServiceType.setVisibility(View.GONE);
            llCarServiceCategories.setVisibility(View.GONE);
            llCarMark.setVisibility(View.GONE);
        } else if (currentOccupation.equals("carService")) {
            llCarMarketCategories.setVisibility(View.GONE);
            llCarMarketConditions.setVisibility(View.GONE);
            llCarServiceCategories.setVisibility(View.VISIBLE);
            llServiceType.setVisibility(View.GONE);
            llCarMark.setVisibility(View.GONE);
        }
    }

    /*
    FILTER THROUGH SEARCH ITEM
     */
    public void filterClient(String text) {
        // Case-insensitive substring match on the service name. serviceList keeps every entry, so
        // a shorter query widens the result again.
        List<Service> temp = new ArrayList<>();
        if (serviceList != null) {
            for (Service d : serviceList) {
                if (d.getServiceName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
        }
        //update recyclerview
        adapter.updateList(temp);
    }

    /*
    *CLIENT
    */
    private void preparingClientRecyclerView() {
        // A new list and adapter on every call, so a refresh drops the old rows instead of
        // appending to them; the pending request's response fills this new list.
        serviceList = new ArrayList<>();
        // The adapter gets this list object; the loaders add to it and then call
        // notifyDataSetChanged.
        adapter = new ServiceAdapter(getContext(), serviceList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeOnItemTouchListener(rowTouchListener); // each refresh prepares the list again: one listener only
        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions refer to the adapter's list, which search may have narrowed, so the
                // click maps back to serviceList through a key of id plus type. It expects
                // adapter.getItem to return that same string. The type keeps entries with equal
                // ids apart: id "7" with "СТО: " and with "Автосервис: " gives "7СТО: " and
                // "7Автосервис: ".
                List<String> tempArray = new ArrayList<>();
                for (int i = 0; i < serviceList.size(); i++) {
                    tempArray.add(serviceList.get(i).getServiceID() + serviceList.get(i).getServiceType());
                }
                String currentServiceType = serviceList.get(tempArray.indexOf(adapter.getItem(position))).getServiceType();
                // Types are matched including their trailing ": ". Each type opens its own detail
                // screen with the service id, and a type that matches none opens nothing.
                if (currentServiceType.equals("Автосервис: ")) {
                    Intent intent = new Intent(getActivity(), ShowOneCarServiceClientActivity.class);
                    intent.putExtra(Const.serviceID, serviceList.get(tempArray.indexOf(adapter.getItem(position))).getServiceID());
                    // REORDER_TO_FRONT brings an already running instance of the detail activity
                    // to the front instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else if (currentServiceType.equals("СТО: ")) {
                    Intent intent = new Intent(getActivity(), ShowOneCTOServiceClientActivity.class);
                    intent.putExtra(Const.serviceID, serviceList.get(tempArray.indexOf(adapter.getItem(position))).getServiceID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else if (currentServiceType.equals("Автомагазин: ")
                        || currentServiceType.equals("Авторазбор: ")) {
                    Intent intent = new Intent(getActivity(), ShowOneCarMarketClientActivity.class);
                    intent.putExtra(Const.serviceID, serviceList.get(tempArray.indexOf(adapter.getItem(position))).getServiceID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else if (currentServiceType.equals("Эвакуатор: ")) {
                    Intent intent = new Intent(getActivity(), ShowOneTowTruckClientActivity.class);
                    intent.putExtra(Const.serviceID, serviceList.get(tempArray.indexOf(adapter.getItem(position))).getServiceID());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * GET of the combined main list, sent without a token. The response holds four arrays:
     * autoShop, cto, autoservice and evacuator. Every entry becomes a Service in serviceList, and
     * the list is then shuffled, so the four groups interleave in a new order on each load.
     */
    private void loadDataForClientAndDefault() {
        swipeRefreshLayout.setRefreshing(true);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://api-host.example/api/main-list",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray autoShop = response.getJSONArray("autoShop");
                            int serviceRatingStatus;
                            for (int i = 0; i < autoShop.length(); i++) {
                                JSONObject order = autoShop.getJSONObject(i);
                                // my_rating picks a star drawable. "0" to "4" match exactly, and
                                // "5" or any larger integer gives five, so "7" gives five.
                                // Anything else, for example "-1", keeps status 0. The exact
                                // matches come first, so parseInt only sees values other than "0"
                                // to "4".
                                String serviceRating = order.getString("my_rating");
                                serviceRatingStatus = 0;
                                if (serviceRating.equals("0")) {
                                    serviceRatingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    serviceRatingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    serviceRatingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    serviceRatingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    serviceRatingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    serviceRatingStatus = R.drawable.five;
                                }
                                int logo = 0;
                                // Auto-shop entries carry one of two types, and the logo follows
                                // the type; any other type keeps logo 0.
                                if (order.getString("type").equals("Автомагазин")) {
                                    logo = R.drawable.car_market_blue_logo;
                                } else if (order.getString("type").equals("Авторазбор")) {
                                    logo = R.drawable.car_analysis_blue_logo;
                                }


                                // The server sends relative avatar paths, and the host is put in
                                // front of each one.
                                Service service = new Service(
                                        order.getString("id"),
                                        "http://api-host.example" + order.getString("avatar_img"),
                                        logo,
                                        order.getString("type"),
                                        order.getString("organization_name"),
                                        order.getString("address"),
                                        serviceRatingStatus,
                                        order.getString("my_rating")
                                );

                                serviceList.add(service);
                            }
                            // Every CTO entry gets the CTO logo whatever its type text; the rating
                            // rule is the same as for auto shops.
                            JSONArray cto = response.getJSONArray("cto");
                            for (int i = 0; i < cto.length(); i++) {
                                JSONObject order = cto.getJSONObject(i);

                                String serviceRating = order.getString("my_rating");
                                serviceRatingStatus = 0;
                                if (serviceRating.equals("0")) {
                                    serviceRatingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    serviceRatingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    serviceRatingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    serviceRatingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    serviceRatingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    serviceRatingStatus = R.drawable.five;
                                }

                                Service service = new Service(
                                        order.getString("id"),
                                        "http://api-host.example" + order.getString("avatar_img"),
                                        R.drawable.cto_blue_logo,
                                        order.getString("type"),
                                        order.getString("organization_name"),
                                        order.getString("address"),
                                        serviceRatingStatus,
                                        order.getString("my_rating")
                                );

                                serviceList.add(service);
                            }
                            // Auto-service entries also get one fixed logo and the same rating
                            // rule.
                            JSONArray autoService = response.getJSONArray("autoservice");
                            for (int i = 0; i < autoService.length(); i++) {
                                JSONObject order = autoService.getJSONObject(i);

                                String serviceRating = order.getString("my_rating");
                                serviceRatingStatus = 0;
                                if (serviceRating.equals("0")) {
                                    serviceRatingStatus = R.drawable.zero;
                                } else if (serviceRating.equals("1")) {
                                    serviceRatingStatus = R.drawable.one;
                                } else if (serviceRating.equals("2")) {
                                    serviceRatingStatus = R.drawable.two;
                                } else if (serviceRating.equals("3")) {
                                    serviceRatingStatus = R.drawable.three;
                                } else if (serviceRating.equals("4")) {
                                    serviceRatingStatus = R.drawable.four;
                                } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                                    serviceRatingStatus = R.drawable.five;
                                }

                                Service service = new Service(
                                        order.getString("id"),
                                        "http://api-host.example" + order.getString("avatar_img"),
                                        R.drawable.car_service_blue_logo,
                                        order.getString("type"),
                                        order.getString("organization_name"),
                                        order.getString("address"),
                                        serviceRatingStatus,
                                        order.getString("my_rating")
                                );

                                serviceList.add(service);
                            }
                            // Tow-truck entries use the five-argument Service constructor, with no
                            // address and no rating.
                            JSONArray towTruck = response.getJSONArray("evacuator");
                            for (int i = 0; i < towTruck.length(); i++) {
                                JSONObject order = towTruck.getJSONObject(i);
                                Service service = new Service(
                                        order.getString("id"),
                                        "http://api-host.example" + order.getString("avatar_img"),
                                        R.drawable.tow_truck_blue_logo,
                                        order.getString("type"),
                                        order.getString("organization_name")
                                );

                                serviceList.add(service);
                            }
                            // The shuffle runs after all four arrays are read, so it mixes the
                            // groups. A JSONException in any array jumps to the catch and skips
                            // both the shuffle and the notify.
                            Collections.shuffle(serviceList);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try so the spinner stops after a parse and after a
                        // JSONException alike; the error listener stops it on network failures.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Queued on the app-wide Volley queue. Volley delivers the listeners on the main thread,
        // where they may touch views and lists.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /*
    *CARMARKET
    */
    private void preparingCarMarketRecyclerView() {
        // Same pattern as the client list, but a click is mapped back to its spare part by id
        // alone.
        mSparePartList = new ArrayList<>();
        sparePartAdapter = new SparePartAdapter(getContext(), mSparePartList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sparePartAdapter);
        recyclerView.removeOnItemTouchListener(rowTouchListener); // each refresh prepares the list again: one listener only
        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Maps the clicked row back through part ids, because filterCarMarket may have
                // narrowed the adapter's list. It expects adapter.getItem to return the part id.
                List<String> tempArray = new ArrayList<>();
                for (int i = 0; i < mSparePartList.size(); i++) {
                    tempArray.add(mSparePartList.get(i).getId());
                }

                Intent intent = new Intent(getActivity(), ShowOneSparePartCarMarketActivity.class);
                intent.putExtra(Const.sparePartID, mSparePartList.get(tempArray.indexOf(sparePartAdapter.getItem(position))).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * POST of this shop's own list, with userToken sent as the "token" form field. The response
     * body is parsed by hand as a JSON array.
     */
    private void loadDataForCarMarket() {
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "https://api-host.example/api/main-list/autoshop",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONArray(response);
                            // Entries are read from last to first, so the list shows the server's
                            // order reversed: [a, b, c] becomes [c, b, a].
                            for (int i = result.length() - 1; i >= 0; i--) {
                                JSONObject order = result.getJSONObject(i);
                                // Entries whose statusCode is "404" are skipped.
                                if (!order.getString("statusCode").equals("404")) {
                                    JSONArray arr = order.getJSONArray("images");
                                    String partImage = "";
                                    // Only the first image is shown; with no images the URL stays
                                    // empty.
                                    if (arr.length() > 0) {
                                        partImage = "http://api-host.example" + arr.get(0);
                                    }


                                    int serviceLogo = 0;
                                    // The shop category picks the logo; a category outside the
                                    // four known ones keeps 0.
                                    if (order.getString("autoshop_cat").equals("Шины")) {
                                        serviceLogo = R.drawable.mountings_blue_logo;
                                    } else if (order.getString("autoshop_cat").equals("Салон и аксессуары")) {
                                        serviceLogo = R.drawable.salan_blue_logo;
                                    } else if (order.getString("autoshop_cat").equals("Кузов")) {
                                        serviceLogo = R.drawable.body_blue_logo;
                                    } else if (order.getString("autoshop_cat").equals("Запчасти")) {
                                        serviceLogo = R.drawable.spare_part_blue_logo;
                                    }

                                    // The car's mark, model and year come from the nested car
                                    // object.
                                    JSONObject car = order.getJSONObject("car");

                                    SparePart sparePart = new SparePart(
                                            serviceLogo,
                                            order.getString("id"),
                                            partImage,
                                            order.getString("autoshop_cat"),
                                            order.getString("view_spare"),
                                            car.getString("mark"),
                                            car.getString("model_car"),
                                            car.getString("year")
                                    );

                                    mSparePartList.add(sparePart);
                                }

                            }
                            sparePartAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {

            // Volley calls this when it builds the request body, so the token stored at send time
            // is the one sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", mSharedPreferences.getString("userToken", null));

                return params;
            }
        };

        // 20-second timeout with 0 retries: the POST goes out once, and a timeout ends in the
        // error listener. The backoff multiplier only matters when retries are allowed.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Public variant: a plain GET with no token and no statusCode check, parsed like
     * loadDataForCarMarket and also read in reverse order.
     */
    private void loadDataForCarMarketNotLogged() {
        swipeRefreshLayout.setRefreshing(true);
        JsonArrayRequest req = new JsonArrayRequest("http://api-host.example/api/main-list/autoshop",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The same reverse reading as the logged-in loader, so both lists show
                            // the server's order turned around.
                            for (int i = response.length() - 1; i >= 0; i--) {
                                JSONObject order = response.getJSONObject(i);

                                JSONArray arr = order.getJSONArray("images");
                                String partImage = "";
                                if (arr.length() > 0) {
                                    partImage = "http://api-host.example" + arr.get(0);
                                }

                                int serviceLogo = 0;
                                if (order.getString("autoshop_cat").equals("Шины")) {
                                    serviceLogo = R.drawable.mountings_blue_logo;
                                } else if (order.getString("autoshop_cat").equals("Салон и аксессуары")) {
                                    serviceLogo = R.drawable.salan_blue_logo;
                                } else if (order.getString("autoshop_cat").equals("Кузов")) {
                                    serviceLogo = R.drawable.body_blue_logo;
                                } else if (order.getString("autoshop_cat").equals("Запчасти")) {
                                    serviceLogo = R.drawable.spare_part_blue_logo;
                                }

                                JSONObject car = order.getJSONObject("car");

                                SparePart sparePart = new SparePart(
                                        serviceLogo,
                                        order.getString("id"),
                                        partImage,
                                        order.getString("autoshop_cat"),
                                        order.getString("view_spare"),
                                        car.getString("mark"),
                                        car.getString("model_car"),
                                        car.getString("year")
                                );

                                mSparePartList.add(sparePart);
                            }
                            sparePartAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The same single-attempt, 20-second policy as the logged-in request.
        req.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /*
    *CAR SERVICE AND CTO
    */
    private void preparingCarServiceAndCTORecyclerView() {
        // One repair list and adapter serve both the car-service and the CTO loaders. A click maps
        // back through repair ids, because filterCarService may have narrowed the adapter's list.
        mRepairList = new ArrayList<>();
        repairAdapter = new RepairAdapter(getContext(), mRepairList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(repairAdapter);
        recyclerView.removeOnItemTouchListener(rowTouchListener); // each refresh prepares the list again: one listener only
        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                List<String> tempArray = new ArrayList<>();
                for (int i = 0; i < mRepairList.size(); i++) {
                    tempArray.add(mRepairList.get(i).getId());
                }

                Intent intent = new Intent(getActivity(), ShowOneRepairCarServiceActivity.class);
                intent.putExtra(Const.repairID, mRepairList.get(tempArray.indexOf(repairAdapter.getItem(position))).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * POST of repair requests for a logged-in car service, sending userToken. Like the shop
     * loader, it reads entries in reverse and skips statusCode "404"; each entry's second-level
     * categories are joined into one line.
     */
    private void loadDataForCarService() {
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "https://api-host.example/api/main-list/autoservice",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONArray(response);
                            // Reverse reading: the last array element becomes the first row.
                            for (int i = result.length() - 1; i >= 0; i--) {
                                JSONObject order = result.getJSONObject(i);

                                if (!order.getString("statusCode").equals("404")) {
                                    JSONArray arr = order.getJSONArray("images");
                                    String repairImage = "";
                                    if (arr.length() > 0) {
                                        repairImage = "http://api-host.example" + arr.get(0);
                                    }

                                    // Joins autoservice_cat_2 with commas and cuts the final one:
                                    // ["A","B"] builds "A,B," and ends as "A,B". An empty array
                                    // leaves "".
                                    JSONArray jsArr = order.getJSONArray("autoservice_cat_2");
                                    String secondCategory = "";
                                    for (int k = 0; k < jsArr.length(); k++) {
                                        secondCategory = secondCategory + jsArr.get(k).toString() + ",";
                                    }
                                    if (secondCategory.length() > 0)
                                        secondCategory = secondCategory.substring(0, secondCategory.length() - 1);

                                    int serviceLogo = 0;
                                    // The top-level category picks the logo; an unknown name keeps
                                    // 0.
                                    if (order.getString("autoservice_cat_1").equals("Шиномонтаж")) {
                                        serviceLogo = R.drawable.mounting_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Техническое обслуживание")) {
                                        serviceLogo = R.drawable.technique_service_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Тюнинг")) {
                                        serviceLogo = R.drawable.tuning_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Кузовные работы")) {
                                        serviceLogo = R.drawable.body_works_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Автомойка и химчистка")) {
                                        serviceLogo = R.drawable.car_wash_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Другое")) {
                                        serviceLogo = R.drawable.other_blue_logo;
                                    }

                                    // The first category gets a " |" suffix only when second-level
                                    // categories follow. The row then reads "Тюнинг |" next to
                                    // "A,B", and plain "Тюнинг" when there are none.
                                    String firstCategory = "";
                                    if (jsArr.length() > 0) {
                                        firstCategory = order.getString("autoservice_cat_1") + " |";
                                    } else {
                                        firstCategory = order.getString("autoservice_cat_1");
                                    }
                                    JSONObject car = order.getJSONObject("car");
                                    Repair repair = new Repair(
                                            serviceLogo,
                                            order.getString("id"),
                                            repairImage,
                                            firstCategory,
                                            secondCategory,
                                            car.getString("mark"),
                                            car.getString("model_car"),
                                            car.getString("year")
                                    );

                                    mRepairList.add(repair);
                                }
                            }
                            repairAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", mSharedPreferences.getString("userToken", null));

                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Public repair list, used for both car services and CTOs when there is no car-service token.
     * It uses the same reverse order and category joining as loadDataForCarService, with no
     * statusCode check; no retry policy is set, so Volley's default applies.
     */
    private void loadDataForCarServiceAndCTONotLogged() {
        swipeRefreshLayout.setRefreshing(true);
        JsonArrayRequest req = new JsonArrayRequest("http://api-host.example/api/main-list/autoservice",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = response.length() - 1; i >= 0; i--) {
                                JSONObject order = response.getJSONObject(i);

                                JSONArray arr = order.getJSONArray("images");
                                String repairImage = "";
                                if (arr.length() > 0) {
                                    repairImage = "http://api-host.example" + arr.get(0);
                                }

                                JSONArray jsArr = order.getJSONArray("autoservice_cat_2");
                                String secondCategory = "";
                                for (int k = 0; k < jsArr.length(); k++) {
                                    secondCategory = secondCategory + jsArr.get(k).toString() + ",";
                                }
                                // Tests the array length instead of the string length. The joined
                                // text is empty exactly when the array is, so the trailing comma
                                // is cut in the same cases.
                                if (jsArr.length() > 0)
                                    secondCategory = secondCategory.substring(0, secondCategory.length() - 1);

                                int serviceLogo = 0;
                                if (order.getString("autoservice_cat_1").equals("Шиномонтаж")) {
                                    serviceLogo = R.drawable.mounting_blue_logo;
                                } else if (order.getString("autoservice_cat_1").equals("Техническое обслуживание")) {
                                    serviceLogo = R.drawable.technique_service_blue_logo;
                                } else if (order.getString("autoservice_cat_1").equals("Тюнинг")) {
                                    serviceLogo = R.drawable.tuning_blue_logo;
                                } else if (order.getString("autoservice_cat_1").equals("Кузовные работы")) {
                                    serviceLogo = R.drawable.body_works_blue_logo;
                                } else if (order.getString("autoservice_cat_1").equals("Автомойка и химчистка")) {
                                    serviceLogo = R.drawable.car_wash_blue_logo;
                                } else if (order.getString("autoservice_cat_1").equals("Другое")) {
                                    serviceLogo = R.drawable.other_blue_logo;
                                }

                                String firstCategory = "";
                                if (jsArr.length() > 0) {
                                    firstCategory = order.getString("autoservice_cat_1") + " |";
                                } else {
                                    firstCategory = order.getString("autoservice_cat_1");
                                }
                                JSONObject car = order.getJSONObject("car");
                                Repair repair = new Repair(
                                        serviceLogo,
                                        order.getString("id"),
                                        repairImage,
                                        firstCategory,
                                        secondCategory,
                                        car.getString("mark"),
                                        car.getString("model_car"),
                                        car.getString("year")
                                );

                                mRepairList.add(repair);
                            }
                            repairAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * CTO variant of loadDataForCarService on the /cto endpoint. The first category is stored
     * without the " |" suffix, whether or not second-level categories exist.
     */
    private void loadDataForCTOService() {
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "https://api-host.example/api/main-list/cto",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONArray(response);
                            // Reverse reading and the "404" skip, as in the other logged-in
                            // loaders.
                            for (int i = result.length() - 1; i >= 0; i--) {
                                JSONObject order = result.getJSONObject(i);
                                if (!order.getString("statusCode").equals("404")) {

                                    JSONArray arr = order.getJSONArray("images");
                                    String repairImage = "";
                                    if (arr.length() > 0) {
                                        repairImage = "http://api-host.example" + arr.get(0);
                                    }

                                    JSONArray jsArr = order.getJSONArray("autoservice_cat_2");
                                    String secondCategory = "";
                                    for (int k = 0; k < jsArr.length(); k++) {
                                        secondCategory = secondCategory + jsArr.get(k).toString() + ",";
                                    }

                                    if (secondCategory.length() > 0)
                                        secondCategory = secondCategory.substring(0, secondCategory.length() - 1);

                                    int serviceLogo = 0;
                                    if (order.getString("autoservice_cat_1").equals("Шиномонтаж")) {
                                        serviceLogo = R.drawable.mounting_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Техническое обслуживание")) {
                                        serviceLogo = R.drawable.technique_service_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Тюнинг")) {
                                        serviceLogo = R.drawable.tuning_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Кузовные работы")) {
                                        serviceLogo = R.drawable.body_works_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Автомойка и химчистка")) {
                                        serviceLogo = R.drawable.car_wash_blue_logo;
                                    } else if (order.getString("autoservice_cat_1").equals("Другое")) {
                                        serviceLogo = R.drawable.other_blue_logo;
                                    }

                                    JSONObject car = order.getJSONObject("car");
                                    Repair repair = new Repair(
                                            serviceLogo,
                                            order.getString("id"),
                                            repairImage,
                                            order.getString("autoservice_cat_1"),
                                            secondCategory,
                                            car.getString("mark"),
                                            car.getString("model_car"),
                                            car.getString("year")
                                    );

                                    mRepairList.add(repair);
                                }
                            }

                            repairAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", mSharedPreferences.getString("userToken", null));

                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /*
    *TOW TRUCK
    */
    private void preparingTowTruckRecyclerView() {
        // Rows open a help request by adapter position with no id mapping. The search listeners
        // have no towTruck branch, so nothing narrows this list and positions match mAutoHelpList.
        mAutoHelpList = new ArrayList<>();
        autoHelpAdapter = new RedAutoHelpAdapter(getContext(), mAutoHelpList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(autoHelpAdapter);
        recyclerView.removeOnItemTouchListener(rowTouchListener); // each refresh prepares the list again: one listener only
        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ShowOneAutoHelpTowTruckActivity.class);
                // Unlike the other lists, no REORDER_TO_FRONT flag is added to this intent.
                intent.putExtra(Const.autoHelpID, mAutoHelpList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * POST of help requests for a logged-in tow truck, with the token, read in reverse order.
     */
    private void loadDataForTowTruck() {
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "https://api-host.example/api/main-list/evacuator",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONArray(response);
                            for (int i = result.length() - 1; i >= 0; i--) {
                                JSONObject order = result.getJSONObject(i);
                                // An entry is kept only when it has a statusCode and its value is
                                // not "404"; entries without the field are left out.
                                if (order.has("statusCode")) {
                                    if (!order.getString("statusCode").equals("404")) {

                                        JSONArray arr = order.getJSONArray("images");
                                        String towTruckImage = "";
                                        if (arr.length() > 0) {
                                            towTruckImage = "http://api-host.example" + arr.get(0);
                                        }

                                        // komek_type "1" to "5" picks a fixed label; any other
                                        // code leaves the label empty.
                                        String intType = order.getString("komek_type");
                                        String type = "";
                                        if (intType.equals("1")) {
                                            type = "Нужен эвакутор";
                                        } else if (intType.equals("2")) {
                                            type = "Пробило колесо";
                                        } else if (intType.equals("3")) {
                                            type = "Не заводится авто";
                                        } else if (intType.equals("4")) {
                                            type = "Не могу открыть авто";
                                        } else if (intType.equals("5")) {
                                            type = "Требуется тех. помощь";
                                        }

                                        RedAutoHelp aHelp = new RedAutoHelp(
                                                order.getString("id"),
                                                towTruckImage,
                                                type,
                                                order.getString("created_at")
                                        );

                                        mAutoHelpList.add(aHelp);
                                    }
                                }


                            }
                            autoHelpAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", mSharedPreferences.getString("userToken", null));

                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Public variant with no token and no statusCode check, using the same reverse order and label
     * mapping.
     */
    private void loadDataForTowTruckNotLogged() {
        swipeRefreshLayout.setRefreshing(true);
        JsonArrayRequest req = new JsonArrayRequest("http://api-host.example/api/main-list/evacuator",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = response.length() - 1; i >= 0; i--) {
                                JSONObject order = response.getJSONObject(i);

                                JSONArray arr = order.getJSONArray("images");
                                String towTruckImage = "";
                                if (arr.length() > 0) {
                                    towTruckImage = "http://api-host.example" + arr.get(0);
                                }

                                String intType = order.getString("komek_type");
                                String type = "";
                                if (intType.equals("1")) {
                                    type = "Нужен эвакутор";
                                } else if (intType.equals("2")) {
                                    type = "Пробило колесо";
                                } else if (intType.equals("3")) {
                                    type = "Не заводится авто";
                                } else if (intType.equals("4")) {
                                    type = "Не могу открыть авто";
                                } else if (intType.equals("5")) {
                                    type = "Требуется тех. помощь";
                                }

                                RedAutoHelp aHelp = new RedAutoHelp(
                                        order.getString("id"),
                                        towTruckImage,
                                        type,
                                        order.getString("created_at")
                                );

                                mAutoHelpList.add(aHelp);
                            }
                            autoHelpAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /*
    *FILTER AND SETTINGS
    */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        // Tow trucks get no menu and so no filter toggle. Every other occupation gets menu_main,
        // whose action_settings item opens the filter panel and is also the target of the filter
        // hints.
        if (!mSharedPreferences.getString("occupation", null).equals("towTruck")) {
            getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
            filterMenuItem = menu.findItem(R.id.action_settings);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter menu item toggles the filter panel
        int id = item.getItemId();
        boolean menuOptionsHandler;
        switch (id) {
            case R.id.action_settings:
                // frameLayout is rootFrameLayout, so this shows or hides the whole filter overlay,
                // and whichever page was visible last comes back with it.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                menuOptionsHandler = true;
                break;
            default:
                menuOptionsHandler = super.onOptionsItemSelected(item);
                break;
        }
        return menuOptionsHandler;
    }

    /**
     * GET of the region, city and mark lists; the response also builds the category pickers from
     * DBHelper. It runs once per view, and the dialogs and filter pages read the lists it fills.
     * For a logged-in client, car service or car market it also preselects the saved region and
     * city.
     */
    private void loadDefaultInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://api-host.example/api/lists",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray arr = response.getJSONArray("region");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                // The region name keys both regionWithID and regionAndCity, so two
                                // regions with the same name would merge into one entry.
                                regionWithID.put(obj.getString("name"), obj.getString("id"));
                                JSONArray arrCity = obj.getJSONArray("city");
                                HashMap<String, String> tempCity = new HashMap<>();
                                for (int j = 0; j < arrCity.length(); j++) {
                                    JSONObject city = arrCity.getJSONObject(j);
                                    // Per region the map is city id → name; the reverse, name →
                                    // id, is kept over all regions in cityWithID.
                                    tempCity.put(city.getString("id"), city.getString("name"));
                                    cityWithID.put(city.getString("name"), city.getString("id"));
                                }
                                regionAndCity.put(obj.getString("name"), tempCity);
                            }
                            // TreeMap orders region names with String.compareTo, by character
                            // code, and the region dialog lists them in that order.
                            Map<String, HashMap<String, String>> treeMap = new TreeMap<>(regionAndCity);
                            DialogItems dialogItems;
                            for (String item : treeMap.keySet()) {
                                dialogItems = new DialogItems(item, R.drawable.ic_check_gray);
                                regionDialogItemsList.add(dialogItems);
                            }

                            DialogFilterItems dialogFilterItems;
                            int counter = 0;
                            // Auto-shop categories come in the map's iteration order. Each takes
                            // the next logo from carMarketItemLogos, so the four logos cover at
                            // most four categories. Its id and name go into the parallel lists at
                            // the same index as the dialog item.
                            for (String key : dbHelper.getAutoShopCatsMap().keySet()) {

                                dialogFilterItems = new DialogFilterItems(
                                        key,
                                        carMarketItemLogos[counter],
                                        dbHelper.getAutoShopCatsMap().get(key),
                                        R.drawable.ic_check_gray
                                );
                                autoShopDialogItemsList.add(dialogFilterItems);
                                carMarketCategoriesID.add(key);
                                carMarketCategoriesName.add(dbHelper.getAutoShopCatsMap().get(key));
                                counter++;
                            }

                            CarServiceAndCTOServiceFilterItem carServiceAndCTOServiceFilterItem;

                            for (String key : dbHelper.getAutoServiceCatsMap().keySet()) {
                                Log.i(TAG, dbHelper.getAutoServiceCatsMap().get(key));
                                carServiceAndCTOServiceFilterItem = new CarServiceAndCTOServiceFilterItem(
                                        key,
                                        0,
                                        dbHelper.getAutoServiceCatsMap().get(key)
                                );
                                carServiceAndCTOServiceFilterItemList.add(carServiceAndCTOServiceFilterItem);
                            }
                            // Sorted by id as text before the logos are assigned, so the order of
                            // serviceLogos follows this sort; with text comparison "10" comes
                            // before "2".
                            Collections.sort(carServiceAndCTOServiceFilterItemList, new Comparator<CarServiceAndCTOServiceFilterItem>() {
                                @Override
                                public int compare(CarServiceAndCTOServiceFilterItem lhs, CarServiceAndCTOServiceFilterItem rhs) {
                                    return lhs.getCategoryID().compareTo(rhs.getCategoryID());
                                }
                            });
                            counter = 0;
                            for (int i = 0; i < carServiceAndCTOServiceFilterItemList.size(); i++) {
                                // Logos are assigned by position after the sort, so the six
                                // entries of serviceLogos cover at most six categories.
                                carServiceAndCTOServiceFilterItemList.get(i).setCategoryLogo(serviceLogos[counter]);
                                counter++;
                            }



                        /*
                        * GET CAR MARKS
                        */
                            JSONArray arrMarks = response.getJSONArray("mark");
                            for (int i = 0; i < arrMarks.length(); i++) {
                                JSONObject obj = arrMarks.getJSONObject(i);
                                markWithID.put(obj.getString("name"), obj.getString("id"));
                            }

                            // Mark names are sorted by character code for the mark dialog.
                            Map<String, String> markTreeMap = new TreeMap<>(markWithID);
                            for (String item : markTreeMap.keySet()) {
                                dialogItems = new DialogItems(item, R.drawable.ic_check_gray);
                                markDialogItemsList.add(dialogItems);
                            }


                            // The response may arrive after the fragment has left its activity;
                            // the preset runs only while the fragment is attached.
                            if (getActivity() != null && isAdded()) {
                                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                String currentOccupation = mSharedPreferences.getString("occupation", null);
                                String tokenType = mSharedPreferences.getString("tokenType", null);
                                // The preset applies only when occupation and token type agree,
                                // meaning a logged-in user of that kind. It copies the saved
                                // region and city into the filter rows and ids, checks them in the
                                // dialogs, and builds the sorted city list for the saved region.
                                // All three branches do the same work.
                                if (currentOccupation.equals("client") && tokenType.equals("client")) {
                                    Log.i(TAG, "REGION CLIENT: " + mSharedPreferences.getString("regionName", null));
                                    Log.i(TAG, "CITY CLIENT: " + mSharedPreferences.getString("cityName", null));
                                    tvRegion.setText(mSharedPreferences.getString("regionName", null));
                                    tvRegionCity.setText(mSharedPreferences.getString("cityName", null));
                                    currentRegionID=mSharedPreferences.getString("regionID", null);
                                    currentCityID=mSharedPreferences.getString("cityID", null);
                                    Log.i(TAG, "CURRENT REGION ID: "+ currentRegionID);
                                    Log.i(TAG, "CURRENT CITY ID: "+ currentCityID);
                                    for (int i = 0; i < regionDialogItemsList.size(); i++) {
                                        if (regionDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("regionName", null))) {
                                            regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                    cityDialogItemsList.clear();
                                    for (String key : regionAndCity.get(mSharedPreferences.getString("regionName", null)).keySet()) {
                                        DialogItems dialogItems1 = new DialogItems(
                                                regionAndCity.get(mSharedPreferences.getString("regionName", null)).get(key),
                                                R.drawable.ic_check_gray
                                        );
                                        cityDialogItemsList.add(dialogItems1);
                                    }
                                    // Cities are sorted by name for the dialog, since the inner
                                    // HashMap of regionAndCity has no order of its own.
                                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                        @Override
                                        public int compare(DialogItems lhs, DialogItems rhs) {
                                            return lhs.getItemText().compareTo(rhs.getItemText());
                                        }
                                    });

                                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                                        if (cityDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("cityName", null))) {
                                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                } else if (currentOccupation.equals("carService") && tokenType.equals("carService")) {
                                    tvRegion.setText(mSharedPreferences.getString("regionName", null));
                                    tvRegionCity.setText(mSharedPreferences.getString("cityName", null));
                                    currentRegionID=mSharedPreferences.getString("regionID", null);
                                    currentCityID=mSharedPreferences.getString("cityID", null);
                                    for (int i = 0; i < regionDialogItemsList.size(); i++) {
                                        if (regionDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("regionName", null))) {
                                            regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                    cityDialogItemsList.clear();
                                    for (String key : regionAndCity.get(mSharedPreferences.getString("regionName", null)).keySet()) {
                                        DialogItems dialogItems1 = new DialogItems(
                                                regionAndCity.get(mSharedPreferences.getString("regionName", null)).get(key),
                                                R.drawable.ic_check_gray
                                        );
                                        cityDialogItemsList.add(dialogItems1);
                                    }
                                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                        @Override
                                        public int compare(DialogItems lhs, DialogItems rhs) {
                                            return lhs.getItemText().compareTo(rhs.getItemText());
                                        }
                                    });

                                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                                        if (cityDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("cityName", null))) {
                                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                } else if (currentOccupation.equals("carMarket") && tokenType.equals("carMarket")) {
                                    tvRegion.setText(mSharedPreferences.getString("regionName", null));
                                    tvRegionCity.setText(mSharedPreferences.getString("cityName", null));
                                    currentRegionID=mSharedPreferences.getString("regionID", null);
                                    currentCityID=mSharedPreferences.getString("cityID", null);
                                    for (int i = 0; i < regionDialogItemsList.size(); i++) {
                                        if (regionDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("regionName", null))) {
                                            regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                    cityDialogItemsList.clear();
                                    for (String key : regionAndCity.get(mSharedPreferences.getString("regionName", null)).keySet()) {
                                        DialogItems dialogItems1 = new DialogItems(
                                                regionAndCity.get(mSharedPreferences.getString("regionName", null)).get(key),
                                                R.drawable.ic_check_gray
                                        );
                                        cityDialogItemsList.add(dialogItems1);
                                    }
                                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                        @Override
                                        public int compare(DialogItems lhs, DialogItems rhs) {
                                            return lhs.getItemText().compareTo(rhs.getItemText());
                                        }
                                    });

                                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                                        if (cityDialogItemsList.get(i).getItemText().equals(mSharedPreferences.getString("cityName", null))) {
                                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A metadata failure is only logged. The dialogs and category pages then stay
                // empty until the view is created again.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Single dispatcher for all filter controls, chosen by view id. The occupation is read first
     * because Back leads to different pages: client and default users reach the category pages
     * from the service-type page, provider accounts from the main page.
     */
    @Override
    public void onClick(View v) {
        mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        currentOccupation = mSharedPreferences.getString("occupation", null);
        switch (v.getId()) {
            // Back from the top-level categories returns to the page the user came from: service
            // type for client and default, the main page for carService.
            case R.id.tvBackCarAndCTOService:
                // ++++++++++ BACK FROM SERVICE AND CTO CATEGORIES ++++++++//
                if (currentOccupation.equals("default") || currentOccupation.equals("client")) {
                    rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                } else if (currentOccupation.equals("carService")) {
                    rootLinearLayout.setVisibility(View.VISIBLE);
                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnFinishCarAndCTOService:
                // ++++++++++ FROM SERVICE AND CTO TO MAIN VIEW ++++++++//
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvBackUnderCarAndCTOService:
                // ++++++++++ FROM UNDER SERVICE AND CTO ++++++++//
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.btnFinishUnderCarAndCTOService:
                // ++++++++++ FROM SERVICE TO MAIN VIEW ++++++++//
                selectedUnderCategoriesName="";
                selectedUnderCategoriesID="";

                // Rebuilds the second-level choice from the checked items, joining names with ", "
                // and ids with ",". Example: items 0 and 2 checked, named "A" and "C" with ids "3"
                // and "9", give "A, C" and "3,9" once the trailing separators are cut. With none
                // checked, both fields stay empty and the labels keep their old text.
                for (int i = 0; i < underCarAndCTOServiceList.size(); i++) {
                    if (underCarAndCTOServiceList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedUnderCategoriesName = selectedUnderCategoriesName + secondCategoryName.get(i) + ", ";
                        selectedUnderCategoriesID = selectedUnderCategoriesID + secondCategoriesID.get(i) + ",";
                    }
                }

                // Labels change only when at least one item is checked. Both service summary rows
                // are shown and the shop-category row hidden, so a service category and a shop
                // category never show together.
                if (!selectedUnderCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.VISIBLE);
                    llSelectedSecondCategory.setVisibility(View.VISIBLE);
                    llSelectedCarMarketCategory.setVisibility(View.GONE);
                    selectedUnderCategoriesName = selectedUnderCategoriesName.substring(0, selectedUnderCategoriesName.length() - 2);
                    selectedUnderCategoriesID = selectedUnderCategoriesID.substring(0, selectedUnderCategoriesID.length() - 1);
                    tvSelectedSecondCategory.setText(selectedUnderCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);

                    // Client and default users see the top-level category in its own summary row;
                    // carService writes it into the category row itself.
                    if (currentOccupation.equals("default") || currentOccupation.equals("client")) {
                        llSelectedFirstCategory.setVisibility(View.VISIBLE);
                        llCarServiceCategories.setVisibility(View.GONE);
                        tvSelectedFirstCategory.setText(selectedServiceType);
                    } else if (currentOccupation.equals("carService")) {
                        llSelectedFirstCategory.setVisibility(View.GONE);
                        llCarServiceCategories.setVisibility(View.VISIBLE);
                        tvCarServiceCategories.setText(selectedServiceType);
                    }
                }
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvBackCarMarketAndCarAnalysis:
                if (currentOccupation.equals("default") || currentOccupation.equals("client")) {
                    rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                    rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                } else if (currentOccupation.equals("carMarket")) {
                    rootLinearLayout.setVisibility(View.VISIBLE);
                    rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnFinishCarMarketAndCarAnalysis:
                // ++++++++++ FROM CAR MARKET CATEGORIES TO MAIN VIEW ++++++++//
                selectedCarMarketCategoriesID="";
                selectedCarMarketCategoriesName="";
                // Collects the checked shop categories in the same way, index-aligned with
                // carMarketCategoriesID and carMarketCategoriesName.
                for (int i=0;i<autoShopDialogItemsList.size();i++){
                    if(autoShopDialogItemsList.get(i).getFilterItemStatus()==R.drawable.ic_check_yellow) {
                        selectedCarMarketCategoriesID = selectedCarMarketCategoriesID + carMarketCategoriesID.get(i) + ",";
                        selectedCarMarketCategoriesName = selectedCarMarketCategoriesName + carMarketCategoriesName.get(i) + ", ";
                    }
                }
                // Showing shop categories hides both service-category summary rows. Client and
                // default users get a separate summary row, while carMarket writes the names into
                // the category row.
                if (!selectedCarMarketCategoriesName.equals("")) {
                    llSelectedFirstCategory.setVisibility(View.GONE);
                    llSelectedSecondCategory.setVisibility(View.GONE);
                    selectedCarMarketCategoriesID = selectedCarMarketCategoriesID.substring(0, selectedCarMarketCategoriesID.length() - 1);
                    selectedCarMarketCategoriesName = selectedCarMarketCategoriesName.substring(0, selectedCarMarketCategoriesName.length() - 2);
                    if (currentOccupation.equals("default") || currentOccupation.equals("client")) {
                        llSelectedCarMarketCategory.setVisibility(View.VISIBLE);
                        tvCarMarketCategories.setVisibility(View.GONE);
                        tvSelectedCarMarketCategory.setText(selectedCarMarketCategoriesName);
                        tvServiceType.setText(selectedServiceTypeFilter);
                    } else if (currentOccupation.equals("carMarket")) {
                        llSelectedCarMarketCategory.setVisibility(View.GONE);
                        tvCarMarketCategories.setVisibility(View.VISIBLE);
                        tvCarMarketCategories.setText(selectedCarMarketCategoriesName);
                    }

                }
                // The check marks are cleared after reading, so the page reopens unchecked while
                // the chosen ids stay until the next finish.
                for (int i=0;i<autoShopDialogItemsList.size();i++) {
                    autoShopDialogItemsList.get(i).setFilterItemStatus(R.drawable.ic_check_gray);
                }
                autoShopAdapter.notifyDataSetChanged();
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvBackCarMarketConditions:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootCarMarketConditionsLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.llNewSpareConditions:
                // Flips between 0 and 1 and swaps the check image to match.
                if (newSpareStatus == 0) {
                    ivNewSparePartCarMarket.setBackgroundResource(R.drawable.ic_check_yellow);
                    newSpareStatus = 1;
                } else {
                    ivNewSparePartCarMarket.setBackgroundResource(R.drawable.ic_check_gray);
                    newSpareStatus = 0;
                }
                break;
            case R.id.llUsedSpareConditions:
                if (usedSpareStatus == 0) {
                    ivOldSparePartCarMarket.setBackgroundResource(R.drawable.ic_check_yellow);
                    usedSpareStatus = 1;
                } else {
                    ivOldSparePartCarMarket.setBackgroundResource(R.drawable.ic_check_gray);
                    usedSpareStatus = 0;
                }
                break;
            case R.id.btnFinishCarMarketConditions:
                // A label for each of the four combinations. With neither ticked the row goes back
                // to R.string.condition, and showCarMarketResult then sends both flags as 1.
                if (usedSpareStatus == 1 && newSpareStatus == 1) {
                    tvCarMarketConditions.setText("Новое, Б/У");
                } else if (usedSpareStatus == 1 && newSpareStatus == 0) {
                    tvCarMarketConditions.setText("Б/У");
                } else if (usedSpareStatus == 0 && newSpareStatus == 1) {
                    tvCarMarketConditions.setText("Новое");
                } else if (usedSpareStatus == 0 && newSpareStatus == 0) {
                    tvCarMarketConditions.setText(getString(R.string.condition));
                }
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootCarMarketConditionsLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.llRegionFilter:
                llRegion();
                break;
            case R.id.llRegionCityFilter:
                llRegionCity();
                break;
            // The service-type page is where client and default users start choosing categories.
            case R.id.llServiceTypeFilter:
                rootLinearLayout.setVisibility(View.GONE);
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                break;
            // Provider accounts open their category pages straight from the main page.
            case R.id.llCarMarketCategories:
                rootLinearLayout.setVisibility(View.GONE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llCarServiceCategories:
                rootLinearLayout.setVisibility(View.GONE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llCarMarksFilter:
                llCarMarks();
                break;
            case R.id.llCarMarketConditions:
                rootLinearLayout.setVisibility(View.GONE);
                rootCarMarketConditionsLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btnShowFilterResult:
                // Filtering needs a region. While the region row still reads "Регион", the button
                // clears all three filter flags and reloads the plain list instead. A towTruck
                // occupation matches no branch and only closes the frame.
                if(!tvRegion.getText().toString().equals("Регион")){
                    if(currentOccupation.equals("default") || currentOccupation.equals("client")){
                        showFilterResult();
                    }else{
                        if(currentOccupation.equals("carMarket")){
                            showCarMarketResult();
                        }else if(currentOccupation.equals("carService")){
                            showCarServiceAndCTOServiceResult();
                        }
                    }
                    frameLayout.setVisibility(View.GONE);
                }else {
                    clientFiltered=false;
                    carMarketFiltered=false;
                    ctoAndCarServiceFiltered=false;
                    onRefresh();
                    frameLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.tvBackServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.llCarServiceFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                // The chosen kind is kept in selectedServiceTypeFilter and is written to
                // tvServiceType only when its category page is finished.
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
            // Tow truck has no category page, so the kind is written to the row at once and the
            // user returns to the main page.
            case R.id.llTowTruckFilter:
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                tvServiceType.setText("Эвакуатор");
                selectedServiceTypeFilter = "Эвакуатор";
                break;
            case R.id.btnFinishServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Single-choice region dialog over the shared regionDialogItemsList, so check marks persist
     * between openings even though a new adapter is built each time. A tap toggles the item,
     * unchecks all the others and closes the dialog.
     */
    private void llRegion() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        regionAdapter = new DialogItemsAdapter(getActivity(), regionDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        // The dialog window wraps its content and is centred on screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(regionAdapter);
        // The row listener goes on this dialog's own RecyclerView, which is built anew for each
        // opening, so listeners do not pile up.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                /*
                * CHECKED OR UNCHECKED IMAGE
                */
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                /*
                *SELECTED REGION
                */
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    // Choosing a region resets the city row to "Город" and rebuilds the city list
                    // for that region, sorted by name. currentCityID keeps its old value but is
                    // not sent while the city row shows the placeholder.
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    // CITY PART PROCESSING
                    currentRegionName=regionDialogItemsList.get(position).getItemText();
                    currentRegionID = regionWithID.get(currentRegionName);
                    Log.i(TAG,"Текущий регион ID: "+ currentRegionID);
                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    for (String key : regionAndCity.get(currentRegionName).keySet()) {
                        DialogItems dialogItems = new DialogItems(
                                regionAndCity.get(currentRegionName).get(key),
                                R.drawable.ic_check_gray
                        );
                        cityDialogItemsList.add(dialogItems);
                    }

                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems lhs, DialogItems rhs) {
                            return lhs.getItemText().compareTo(rhs.getItemText());
                        }
                    });
                }
                /*SELECT ONLY ONE ITEM*/
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                tvRegion.setText(selectedItemRegion);
                // Unchecking the checked region leaves every item gray, and both rows fall back to
                // their placeholders. currentRegionID keeps its old value, but the region check in
                // onClick stops any filter from being sent.
                boolean allGray = true;
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        allGray = false;
                    }
                }
                if (allGray) {
                    tvRegion.setText("Регион");
                    tvRegionCity.setText("Город");
                }
                regionAdapter.notifyDataSetChanged();
                // Any tap closes the dialog, so one tap makes one choice.
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        alertDialog.show();
    }

    /**
     * City dialog, refused until a region is chosen, because cityDialogItemsList is built only for
     * a selected region.
     */
    private void llRegionCity() {
        // SELECT REGION FIRST
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(getActivity(), "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(dialogView);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
            cityAdapter = new DialogItemsAdapter(getActivity(), cityDialogItemsList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            cityAdapter.notifyDataSetChanged();
            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            recyclerView.setAdapter(cityAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                /*
                * CHECKED OR UNCHECKED IMAGE
                */
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    } else {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    }
                /*
                *SELECTED CITY
                */
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        // selectedItemCity keeps the previous name when the tap unchecks; the
                        // placeholder check below then replaces the row text.
                        selectedItemCity = cityDialogItemsList.get(position).getItemText();
                    }
                /*SELECT ONLY ONE ITEM*/
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (i != position) {
                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                        }
                    }
                    tvRegionCity.setText(selectedItemCity);

                    // The city id is the result of Forms.idOf, given the chosen region's id → name
                    // map, the tapped city name and the current id.
                    currentCityID = Forms.idOf(regionAndCity.get(currentRegionName), selectedItemCity, currentCityID);
                    Log.i(TAG,"Текущий город ID: "+ currentCityID);

                    boolean allGray = true;
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                            allGray = false;
                        }
                    }
                    // Unchecking the city brings back the placeholder, which drops city_id from
                    // later filter requests.
                    if (allGray) {
                        tvRegionCity.setText("Город");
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
     * Single-choice mark dialog with the same toggle rules as the region dialog; the chosen name
     * is turned into currentMarkID through markWithID.
     */
    private void llCarMarks() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        markAdapter = new DialogItemsAdapter(getActivity(), markDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        markAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(markAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                /*
                * CHECKED OR UNCHECKED IMAGE
                */
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                /*
                *SELECTED MARK
                */
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemMark = markDialogItemsList.get(position).getItemText();
                    currentMarkName = markDialogItemsList.get(position).getItemText();
                    // When the mark is unchecked, currentMarkID keeps its old value and the
                    // "Марка" placeholder keeps it from being sent.
                    currentMarkID = markWithID.get(currentMarkName);
                }
                Log.i(TAG, "CAR NAME: " + currentMarkName);
                Log.i(TAG, "CAR ID: " + currentMarkID);
                /*SELECT ONLY ONE ITEM*/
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
                // The "Марка" placeholder stops showFilterResult from sending the mark parameter.
                if (allGray) {
                    tvCarMark.setText("Марка");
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
     * Replaces autoShopDialogItemsList before the loadDefaultInfo response appends to it. Rows
     * toggle between gray and yellow checks, which btnFinishCarMarketAndCarAnalysis reads later.
     */
    private void preparingCarMarketAndCarAnalysisFilterRecyclerView() {
        autoShopDialogItemsList = new ArrayList<>();
        autoShopAdapter = new DialogFilterItemsAdapter(getActivity(), autoShopDialogItemsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        carMarketAndCarAnalysisRecyclerView.setHasFixedSize(true);
        carMarketAndCarAnalysisRecyclerView.setLayoutManager(layoutManager);
        carMarketAndCarAnalysisRecyclerView.setAdapter(autoShopAdapter);
        carMarketAndCarAnalysisRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), carMarketAndCarAnalysisRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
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
     * Binds the second-level list once. The row listener reads underCarAndCTOServiceList and
     * underCarAndCTOServiceAdapter at click time. The list object is only cleared, never replaced,
     * and the adapter field follows each rebuild, so this one listener keeps working after the
     * category handler swaps adapters.
     */
    private void preparingUnderCarAndCTOServiceFilterRecyclerView() {
        underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(getActivity(), underCarAndCTOServiceList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
        underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);
        underCarAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), underCarAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //Check or uncheck item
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
     * Top-level category page. A tap records the category's type and id and clears the
     * second-level lists. Any category but "Другое" loads its second-level categories from
     * DBHelper and opens their page; "Другое" has no second level and goes straight back to the
     * main page with the summary filled.
     */
    private void preparingCarAndCTOServiceFilterRecyclerView() {
        carServiceAndCTOServiceFilterItemList = new ArrayList<>();
        carServiceAndCTOServiceFilterItemAdapter = new CarServiceAndCTOServiceFilterItemAdapter(getActivity(), carServiceAndCTOServiceFilterItemList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        carAndCTOServiceRecyclerView.setHasFixedSize(true);
        carAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        carAndCTOServiceRecyclerView.setAdapter(carServiceAndCTOServiceFilterItemAdapter);
        preparingUnderCarAndCTOServiceFilterRecyclerView();
        carAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), carAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedServiceType = carServiceAndCTOServiceFilterItemList.get(position).getCategoryType();
                selectedServiceID = carServiceAndCTOServiceFilterItemList.get(position).getCategoryID();
                // Cleared in place rather than replaced, because the second-level adapter and its
                // row listener use these same list objects.
                underCarAndCTOServiceList.clear();
                secondCategoriesID.clear();
                secondCategoryName.clear();
                Log.i(TAG, "FROM DB:");
                Log.i(TAG, "current service type: " + selectedServiceType);
                if (!selectedServiceType.equals("Другое")) {
                    // Copied into a HashMap, so the second-level rows follow hash order, and the
                    // three parallel lists are filled in that same order.
                    HashMap<String, String> tempCat2 = new HashMap<>(dbHelper.getAutoServiceCat2sMap(selectedServiceID));
                    DialogFilterItems dialogFilterItems;


                    for (String key : tempCat2.keySet()) {
                        Log.i(TAG, tempCat2.get(key));
                        dialogFilterItems = new DialogFilterItems(tempCat2.get(key), R.drawable.ic_check_gray);
                        underCarAndCTOServiceList.add(dialogFilterItems);
                        secondCategoriesID.add(key);
                        secondCategoryName.add(tempCat2.get(key));
                    }

                    // A new adapter over the same list on each tap. The field is updated so the
                    // row listener from preparingUnderCarAndCTOServiceFilterRecyclerView notifies
                    // this adapter.
                    underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(getActivity(), underCarAndCTOServiceList);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                    underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
                    underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
                    underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);

                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                    rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    /*
                    *IF OTHER CATEGORY IS SELECTED
                    */
                    mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    currentOccupation = mSharedPreferences.getString("occupation", null);
                    // Client and default users see the kind and category in summary rows;
                    // carService writes the category into its category row.
                    if (currentOccupation.equals("default") || currentOccupation.equals("client")) {
                        tvServiceType.setText(selectedServiceTypeFilter);
                        rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                        llSelectedFirstCategory.setVisibility(View.VISIBLE);
                        tvSelectedFirstCategory.setText(selectedServiceType);
                        llSelectedSecondCategory.setVisibility(View.GONE);
                        llSelectedCarMarketCategory.setVisibility(View.GONE);
                        rootLinearLayout.setVisibility(View.VISIBLE);
                    } else if (currentOccupation.equals("carService")) {
                        llSelectedFirstCategory.setVisibility(View.GONE);
                        llSelectedSecondCategory.setVisibility(View.GONE);
                        tvCarServiceCategories.setText(selectedServiceType);
                        rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                        llSelectedCarMarketCategory.setVisibility(View.GONE);
                        rootLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /*
    *FILTER RESULTS
    */
    private void showFilterResult() {
        // POST of the client and default filter. The response replaces the contents of serviceList
        // with the shuffled entries whose statusCode is "200". clientFiltered is set only after a
        // full parse, so a failed filter leaves refreshes on the plain list.
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "http://api-host.example/api/filter",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Emptied in place and refilled, keeping the list object that the row
                            // click handler reads.
                            serviceList.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if(jsonObject.getString("statusCode").equals("200")) {
                                    String serviceRating = jsonObject.getString("my_rating");
                                    int serviceRatingStatus = 0;
                                    // Unlike the main list, only "0" to "5" map to an image here;
                                    // any other value keeps 0.
                                    if (serviceRating.equals("0")) {
                                        serviceRatingStatus = R.drawable.zero;
                                    } else if (serviceRating.equals("1")) {
                                        serviceRatingStatus = R.drawable.one;
                                    } else if (serviceRating.equals("2")) {
                                        serviceRatingStatus = R.drawable.two;
                                    } else if (serviceRating.equals("3")) {
                                        serviceRatingStatus = R.drawable.three;
                                    } else if (serviceRating.equals("4")) {
                                        serviceRatingStatus = R.drawable.four;
                                    } else if (serviceRating.equals("5")) {
                                        serviceRatingStatus = R.drawable.five;
                                    }

                                    // One logo per service kind, because a filter result can mix
                                    // all five kinds.
                                    int logo = 0;
                                    if (jsonObject.getString("type").equals("Автосервис")) {
                                        logo = R.drawable.car_service_blue_logo;
                                    } else if (jsonObject.getString("type").equals("СТО")) {
                                        logo = R.drawable.cto_blue_logo;
                                    } else if (jsonObject.getString("type").equals("Автомагазин")) {
                                        logo = R.drawable.car_market_blue_logo;
                                    } else if (jsonObject.getString("type").equals("Авторазбор")) {
                                        logo = R.drawable.car_analysis_blue_logo;
                                    } else if (jsonObject.getString("type").equals("Эвакуатор")) {
                                        logo = R.drawable.tow_truck_blue_logo;
                                    }

                                    Service service = new Service(
                                            jsonObject.getString("id"),
                                            "http://api-host.example" + jsonObject.getString("avatar_img"),
                                            logo,
                                            jsonObject.getString("type"),
                                            jsonObject.getString("organization_name"),
                                            jsonObject.getString("address"),
                                            serviceRatingStatus,
                                            jsonObject.getString("my_rating")
                                    );

                                    serviceList.add(service);
                                }


                            }
                            Collections.shuffle(serviceList);
                            adapter.updateList(serviceList); // a search may have left the adapter on its own list
                            swipeRefreshLayout.setRefreshing(false);
                            clientFiltered=true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the adapter still gets the rows read so far, and
                            // the filtered flag stays as it was.
                            adapter.updateList(serviceList);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // region_id is always sent, and city_id only when the city row isn't "Город". The
                // service-type row text picks a type code: Автосервис 1, Автомагазин 2, Авторазбор
                // 3, СТО 4, Эвакуатор 5, with its category ids. mark is sent unless the row reads
                // "Марка". Example: СТО with "Другое" id "6" sends type=4 and autoservice_cat_id=6
                // only.
                Map<String, String> params = new HashMap<>();
                params.put("region_id", currentRegionID);
                if (!tvRegionCity.getText().toString().equals("Город")) {
                    params.put("city_id", currentCityID);
                }
                if (!tvServiceType.getText().toString().equals("Сервисы")) {
                    if (tvServiceType.getText().toString().equals("Автосервис")) {
                        params.put("type", String.valueOf(1));
                        if (selectedServiceType.equals("Другое")) {
                            params.put("autoservice_cat_id", selectedServiceID);
                        } else {
                            params.put("autoservice_cat_id", selectedServiceID);
                            params.put("autoservice_cat_2", selectedUnderCategoriesID);
                        }
                    } else if (tvServiceType.getText().toString().equals("Автомагазин")) {
                        params.put("type", String.valueOf(2));
                        Log.i(TAG,"SElected cats: "+ selectedCarMarketCategoriesID);
                        params.put("autoshop_cat_id", selectedCarMarketCategoriesID);
                    } else if (tvServiceType.getText().toString().equals("Авторазбор")) {
                        params.put("type", String.valueOf(3));
                        Log.i(TAG,"SElected cats: "+ selectedCarMarketCategoriesID);
                        params.put("autoshop_cat_id", selectedCarMarketCategoriesID);
                    } else if (tvServiceType.getText().toString().equals("СТО")) {
                        params.put("type", String.valueOf(4));
                        if (selectedServiceType.equals("Другое")) {
                            params.put("autoservice_cat_id", selectedServiceID);
                        } else {
                            params.put("autoservice_cat_id", selectedServiceID);
                            params.put("autoservice_cat_2", selectedUnderCategoriesID);
                        }
                    } else if (tvServiceType.getText().toString().equals("Эвакуатор")) {
                        params.put("type", String.valueOf(5));
                    }
                }
                if (!tvCarMark.getText().toString().equals("Марка")) {
                    params.put("mark", currentMarkID);
                }

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * POST of the car market filter. It rebuilds mSparePartList in reverse server order from the
     * entries with statusCode "200", and sets carMarketFiltered after a full parse.
     */
    private void showCarMarketResult() {
        swipeRefreshLayout.setRefreshing(true);
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "http://api-host.example/api/filter/shop",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Emptied in place so the row click handler and the adapter keep
                            // reading the same list object.
                            mSparePartList.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            // Reverse reading, as in the car market loaders, so filtered and plain
                            // lists come out in the same order.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getString("statusCode").equals("200")) {
                                    JSONArray arr = jsonObject.getJSONArray("images");
                                    String partImage = "";
                                    if (arr.length() > 0) {
                                        partImage = "http://api-host.example" + arr.get(0);
                                    }


                                    int serviceLogo = 0;
                                    if (jsonObject.getString("autoshop_cat").equals("Шины")) {
                                        serviceLogo = R.drawable.mountings_blue_logo;
                                    } else if (jsonObject.getString("autoshop_cat").equals("Салон и аксессуары")) {
                                        serviceLogo = R.drawable.salan_blue_logo;
                                    } else if (jsonObject.getString("autoshop_cat").equals("Кузов")) {
                                        serviceLogo = R.drawable.body_blue_logo;
                                    } else if (jsonObject.getString("autoshop_cat").equals("Запчасти")) {
                                        serviceLogo = R.drawable.spare_part_blue_logo;
                                    }

                                    JSONObject car = jsonObject.getJSONObject("car");

                                    SparePart sparePart = new SparePart(
                                            serviceLogo,
                                            jsonObject.getString("id"),
                                            partImage,
                                            jsonObject.getString("autoshop_cat"),
                                            jsonObject.getString("view_spare"),
                                            car.getString("mark"),
                                            car.getString("model_car"),
                                            car.getString("year")
                                    );

                                    mSparePartList.add(sparePart);
                                }
                            }
                            sparePartAdapter.updateList(mSparePartList); // a search may have left the adapter on its own list
                            swipeRefreshLayout.setRefreshing(false);
                            carMarketFiltered=true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("region_id", currentRegionID);
                if (!tvRegionCity.getText().toString().equals("Город")) {
                    params.put("city_id", currentCityID);
                }
                // Sending nothing ticked works like both ticked: used_spare=1 and new_spare=1.
                // Only used ticked gives used_spare=1 and new_spare=0.
                if (usedSpareStatus == 0 && newSpareStatus == 0) {
                    params.put("used_spare", String.valueOf(1));
                    params.put("new_spare", String.valueOf(1));
                } else {
                    params.put("used_spare", String.valueOf(usedSpareStatus));
                    params.put("new_spare", String.valueOf(newSpareStatus));
                }
                // Shop categories are sent only when at least one was chosen.
                if (!selectedCarMarketCategoriesID.equals("")) {
                    params.put("autoshop_cat_id", selectedCarMarketCategoriesID);
                }
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * POST of the car service and CTO filter. It rebuilds mRepairList in reverse order from the
     * "200" entries and sets ctoAndCarServiceFiltered after a full parse.
     */
    private void showCarServiceAndCTOServiceResult() {
        swipeRefreshLayout.setRefreshing(true);

        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "http://api-host.example/api/filter/service",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            mRepairList.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getString("statusCode").equals("200")) {

                                    JSONArray arr = jsonObject.getJSONArray("images");
                                    String autoPartImage = "";
                                    if (arr.length() > 0) {
                                        autoPartImage = "http://api-host.example" + arr.get(0);
                                    }

                                    int serviceLogo = 0;
                                    if (jsonObject.getString("autoservice_cat_1").equals("Шиномонтаж")) {
                                        serviceLogo = R.drawable.mounting_blue_logo;
                                    } else if (jsonObject.getString("autoservice_cat_1").equals("Техническое обслуживание")) {
                                        serviceLogo = R.drawable.technique_service_blue_logo;
                                    } else if (jsonObject.getString("autoservice_cat_1").equals("Тюнинг")) {
                                        serviceLogo = R.drawable.tuning_blue_logo;
                                    } else if (jsonObject.getString("autoservice_cat_1").equals("Кузовные работы")) {
                                        serviceLogo = R.drawable.body_works_blue_logo;
                                    } else if (jsonObject.getString("autoservice_cat_1").equals("Автомойка и химчистка")) {
                                        serviceLogo = R.drawable.car_wash_blue_logo;
                                    } else if (jsonObject.getString("autoservice_cat_1").equals("Другое")) {
                                        serviceLogo = R.drawable.other_blue_logo;
                                    }
                                    JSONObject car = jsonObject.getJSONObject("car");
                                    // autoservice_cat_2 is read with getString, which gives the
                                    // array's JSON text, such as ["A","B"]. Removing the brackets
                                    // and quotes leaves "A,B". No " |" suffix is added to the
                                    // first category here.
                                    Repair repair = new Repair(
                                            serviceLogo,
                                            jsonObject.getString("id"),
                                            autoPartImage,
                                            jsonObject.getString("autoservice_cat_1"),
                                            jsonObject.getString("autoservice_cat_2")
                                                    .replaceAll("\\[", "")
                                                    .replaceAll("\\]", "")
                                                    .replaceAll("\"", ""),
                                            car.getString("mark"),
                                            car.getString("model_car"),
                                            car.getString("year")
                                    );

                                    mRepairList.add(repair);
                                }
                            }
                            repairAdapter.updateList(mRepairList); // a search may have left the adapter on its own list
                            swipeRefreshLayout.setRefreshing(false);
                            ctoAndCarServiceFiltered=true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("region_id", currentRegionID);

                if (!tvRegionCity.getText().toString().equals("Город")) {
                    params.put("city_id", currentCityID);
                }

                // Category ids are sent only after a top-level category was picked; "Другое" sends
                // only its own id.
                if (!selectedServiceType.equals("")) {
                    if (selectedServiceType.equals("Другое")) {
                        params.put("autoservice_cat_id", selectedServiceID);
                    } else {
                        params.put("autoservice_cat_id", selectedServiceID);
                        params.put("autoservice_cat_2", selectedUnderCategoriesID);
                    }
                }
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /*
    LOCATION PERMISSION RESULT, THEN FIRST-RUN HINTS
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the location request code is handled; any other code does nothing here.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The granted and denied branches do the same thing, so the answer only
                    // decides when the hints start, not whether they start. Each occupation starts
                    // its own hint chain unless its main-view flag is already true.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    String currentOccupation = sharedPreferences.getString("occupation", null);
                    if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("clientDefaultMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainHint();
                        }
                    } else if (currentOccupation.equals("carService")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("carServiceMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainCarServiceHint();
                        }
                    } else if (currentOccupation.equals("carMarket")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("carMarketMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainCarMarketHint();
                        }
                    } else if (currentOccupation.equals("towTruck")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("towTruckMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainTowTruckHint();
                        }
                    }
                } else {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    String currentOccupation = sharedPreferences.getString("occupation", null);
                    if (currentOccupation.equals("client") || currentOccupation.equals("default")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("clientDefaultMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainHint();
                        }
                    } else if (currentOccupation.equals("carService")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("carServiceMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainCarServiceHint();
                        }
                    } else if (currentOccupation.equals("carMarket")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("carMarketMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainCarMarketHint();
                        }
                    } else if (currentOccupation.equals("towTruck")) {
                        boolean firstMainHintShowed = sharedPreferences.getBoolean("towTruckMainView", false);
                        if (!firstMainHintShowed) {
                            launchAutomaticMainTowTruckHint();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * First client and default hint, on the list. Closing it stores clientDefaultMainView and
     * chains to the filter hint unless that one was already seen. The chain goes on to search and
     * then fab in the same way, so each hint is shown once.
     */
    private void launchAutomaticMainHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionMainPage = getActivity().findViewById(R.id.recycler_view);
                // If the view is not found, the hint is skipped and its flag stays false, so it is
                // offered again on the next permission answer.
                if (actionMainPage != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionMainPage.getContext())
                            .setContentText(getString(R.string.default_client_main_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionMainPage.getRootView())
                            .setTarget(actionMainPage, new RectangularShape(), false)
                            .setShapeAnimators(new RevealRectangularShapeAnimator(), new UnrevealRectangularShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("clientDefaultMainView", true);
                                    editor.commit();
                                    boolean firstFilterShowed = mSharedPreferences.getBoolean("clientDefaultFilterView", false);
                                    if (!firstFilterShowed) {
                                        launchAutomaticFilterHint();
                                    }
                                }
                            })
                            .show();
                }


            }
        }, 100);


    }

    /**
     * Targets the view of the filter menu item, which exists only once the options menu has been
     * inflated.
     */
    private void launchAutomaticFilterHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionFilterMenu = getActivity().findViewById(R.id.action_settings);
                if (actionFilterMenu != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionFilterMenu.getContext())
                            .setContentText(getString(R.string.default_client_filter_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionFilterMenu.getRootView())
                            .setTarget(actionFilterMenu, new CircularShape(), false)
                            .setShapeAnimators(new RevealCircleShapeAnimator(), new UnrevealCircleShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("clientDefaultFilterView", true);
                                    editor.commit();
                                    boolean firstSearchShowed = mSharedPreferences.getBoolean("clientDefaultSearchView", false);
                                    if (!firstSearchShowed) {
                                        launchAutomaticSearchHint();
                                    }
                                }
                            })
                            .show();

                }


            }
        }, 100);
    }

    /**
     * Targets the activity's search view returned by getmSearchView.
     */
    private void launchAutomaticSearchHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionSearchView = ((MainActivity)getActivity()).getmSearchView();
                if (actionSearchView != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionSearchView.getContext())
                            .setContentText(getString(R.string.default_client_search_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionSearchView.getRootView())
                            .setTarget(actionSearchView, new RectangularShape(), false)
                            .setShapeAnimators(new RevealRectangularShapeAnimator(), new UnrevealRectangularShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("clientDefaultSearchView", true);
                                    editor.commit();
                                    boolean firstFabShowed = mSharedPreferences.getBoolean("clientDefaultFabView", false);
                                    if (!firstFabShowed) {
                                        launchAutomaticFabHint();
                                    }
                                }
                            })
                            .show();

                }

            }
        }, 100);
    }

    /**
     * Last client hint. It has no closed listener, and its flag is written right after scheduling.
     */
    private void launchAutomaticFabHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionFabView = getActivity().findViewById(R.id.fab);
                if (actionFabView != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionFabView.getContext())
                            .setContentText(getString(R.string.default_client_fab_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionFabView.getRootView())
                            .setTarget(actionFabView, new CircularShape(), false)
                            .setShapeAnimators(new RevealCircleShapeAnimator(), new UnrevealCircleShapeAnimator())
                            .setHintBlock(blockInfo)
                            .show();
                }
            }
        }, 100);
        // Written right away rather than on close, so the flag is stored even when the delayed
        // lookup finds no view.
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("clientDefaultFabView", true);
        editor.commit();
    }

    /**
     * Car service chain: the list hint, then the filter hint, each flagged when it is closed.
     */
    private void launchAutomaticMainCarServiceHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionMainPage = getActivity().findViewById(R.id.recycler_view);
                if (actionMainPage != null) {
                    // Uses the content_tow_truck style and zero and ten-dp margins with no title
                    // style, like the main-view hints for car market and tow truck.
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionMainPage.getContext())
                            .setContentText(getString(R.string.car_service_main_view_hint))
                            .setContentStyle(R.style.content_tow_truck)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_zero_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_ten_dp_margin)
                            .build();
                    new HintCase(actionMainPage.getRootView())
                            .setTarget(actionMainPage, new RectangularShape(), false)
                            .setShapeAnimators(new RevealRectangularShapeAnimator(), new UnrevealRectangularShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("carServiceMainView", true);
                                    editor.commit();
                                    boolean firstFilterShowed = mSharedPreferences.getBoolean("carServiceFilterView", false);
                                    if (!firstFilterShowed) {
                                        launchAutomaticFilterCarService();
                                    }
                                }
                            })
                            .show();

                }
            }
        }, 100);
    }

    private void launchAutomaticFilterCarService() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionFilterMenu = getActivity().findViewById(R.id.action_settings);
                if (actionFilterMenu != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionFilterMenu.getContext())
                            .setContentText(getString(R.string.car_service_filter_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionFilterMenu.getRootView())
                            .setTarget(actionFilterMenu, new CircularShape(), false)
                            .setShapeAnimators(new RevealCircleShapeAnimator(), new UnrevealCircleShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("carServiceFilterView", true);
                                    editor.commit();
                                }
                            })
                            .show();
                }
            }
        }, 100);
    }

    /**
     * Car market chain: the list hint, then the filter hint unless carMarketFilterView is already
     * set.
     */
    private void launchAutomaticMainCarMarketHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionMainPage = getActivity().findViewById(R.id.recycler_view);
                if (actionMainPage != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionMainPage.getContext())
                            .setContentText(getString(R.string.car_market_main_view_hint))
                            .setContentStyle(R.style.content_tow_truck)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_zero_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_ten_dp_margin)
                            .build();
                    new HintCase(actionMainPage.getRootView())
                            .setTarget(actionMainPage, new RectangularShape(), false)
                            .setShapeAnimators(new RevealRectangularShapeAnimator(), new UnrevealRectangularShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("carMarketMainView", true);
                                    editor.commit();
                                    boolean firstFilterShowed = mSharedPreferences.getBoolean("carMarketFilterView", false);
                                    if (!firstFilterShowed) {
                                        launchAutomaticFilterCarMarket();
                                    }
                                }
                            })
                            .show();

                }
            }
        }, 100);
    }

    /**
     * Closing this hint stores carMarketFilterView and ends the car market chain.
     */
    private void launchAutomaticFilterCarMarket() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionFilterMenu = getActivity().findViewById(R.id.action_settings);
                if (actionFilterMenu != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionFilterMenu.getContext())
                            .setContentText(getString(R.string.car_market_filter_view_hint))
                            .setTitleStyle(R.style.title)
                            .setContentStyle(R.style.content)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                            .build();
                    new HintCase(actionFilterMenu.getRootView())
                            .setTarget(actionFilterMenu, new CircularShape(), false)
                            .setShapeAnimators(new RevealCircleShapeAnimator(), new UnrevealCircleShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("carMarketFilterView", true);
                                    editor.commit();
                                }
                            })
                            .show();
                }
            }
        }, 100);
    }

    /**
     * The tow-truck chain has only the list hint, because tow trucks get no filter menu.
     */
    private void launchAutomaticMainTowTruckHint() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //JUST WAIT FOR 100 ms TO SHOW THE HINT VIEW
                final View actionMainPage = getActivity().findViewById(R.id.recycler_view);
                if (actionMainPage != null) {
                    SimpleHintContentHolder blockInfo = new SimpleHintContentHolder.Builder(actionMainPage.getContext())
                            .setContentText(getString(R.string.tow_truck_main_view_hint))
                            .setContentStyle(R.style.content_tow_truck)
                            .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_zero_margin,
                                    R.dimen.activity_vertical_margin, R.dimen.activity_ten_dp_margin)
                            .build();
                    new HintCase(actionMainPage.getRootView())
                            .setTarget(actionMainPage, new RectangularShape(), false)
                            .setShapeAnimators(new RevealRectangularShapeAnimator(), new UnrevealRectangularShapeAnimator())
                            .setHintBlock(blockInfo)
                            .setOnClosedListener(new HintCase.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                                    editor.putBoolean("towTruckMainView", true);
                                    editor.commit();
                                }
                            })
                            .show();

                }
            }
        }, 100);
    }
}
