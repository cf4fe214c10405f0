package obrovan.autohelp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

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
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarMarketClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneTowTruckClientActivity;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItem;
import obrovan.autohelp.adapter.CarServiceAndCTOServiceFilterItemAdapter;
import obrovan.autohelp.adapter.DialogFilterItems;
import obrovan.autohelp.adapter.DialogFilterItemsAdapter;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.adapter.Service;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.database.DBHelper;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;

/**
 * One instance is the target of every callback registered here: the click listener for all
 * filter-panel views (dispatched by view id in onClick), the map-ready callback, the Play services
 * connection callbacks and the location listener.
 */
public class OnMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
                                                        GoogleApiClient.OnConnectionFailedListener, LocationListener{

    private static final String TAG = OnMapFragment.class.getSimpleName();

    //LOCATION
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private View view;
    /**
     * Container with id frameLayoutMap. initializeItems inflates all four filter layouts into it,
     * and LayoutInflater.inflate with a non-null parent returns that parent, so frameLayout and
     * the three second-level FrameLayout fields all end up referring to this same view.
     */
    public FrameLayout rootFrameLayout;
    //FrameLayouts
    public FrameLayout frameLayout; // Основной frame

    //Second Level FrameLayouts
    public FrameLayout underCarAndCTOServiceFrameLayout; //Подкатегории Автоуслуги и СТО
    public FrameLayout carMarketAndCarAnalysisFrameLayout;//Автомагазин и Автоанализ
    public FrameLayout serviceTypesFrameLayout; //Тип сервиса
    public FrameLayout carAndCTOCategoriesFrameLayout; //Категории Автоуслуги и СТО

    //LinearLayouts
    private LinearLayout rootLinearLayout; //Основной Родитель
    private LinearLayout rootUnderCarAndCTOServiceLinearLayout; //Второй Родитель для подкатегорий Автоуслуги и СТО
    private LinearLayout rootCarMarketAndCarAnalysisLinearLayout;//Второй Родитель для Автомагазина и Артоанализа
    private LinearLayout rootServiceTypeLinearLayout; //Второй Родитель для Тип сервиса
    private LinearLayout rootCarAndCTOCategoriesLinearLayout; //Категории Автоуслуги и СТО

    //Необходимы для того, чтобы перейти к выбору категорий с помощью этих LinearLayouts
    private LinearLayout llCarServiceFilter; //Тип сервиса: Автоуслуги
    private LinearLayout llCarMarketFilter; //Тип сервиса: Автомагазин
    private LinearLayout llCarAnalysisFilter; //Тип сервиса: Автоанализ
    private LinearLayout llCtoFilter; //Тип сервиса: СТО

    private TextView tvBackUnderCarAndCTOService; //Кнопка Назад для перехода с подкатегории (Автоуслуги и СТО)
    private TextView tvBackCarMarketAndCarAnalysis; //Кнопка Назад для Автомагазин и Автоанализ
    private TextView tvBackServiceType; //Кнопка Назад для перехода с Тип Сервиса
    private TextView tvBackCarAndCTOService; //Кнопка Назад Для перехода с Категорий (Автоуслуги и СТО)

    private RecyclerView underCarAndCTOServiceRecyclerView; // Список подкатегорий Автоуслуги и СТО
    private RecyclerView carMarketAndCarAnalysisRecyclerView; //Список категорий Автомагазина и Автоанализа
    private RecyclerView carAndCTOServiceRecyclerView; //Список категорий Автоуслуги и СТО

    private Button btnFinishUnderCarAndCTOService; //Завершить выбор подкатегорий Автоуслуги и СТО, нажав данную кнопку
    private Button btnFinishCarMarketAndCarAnalysis;//Завершить выбор подкатегорий Автомагазин и Автоанализ, нажав данную кнопку
    private Button btnFinishServiceType; //Завершить выбор типа сервиса нажав данную кнопку и направит пользователя к основному родителю
    private Button btnFinishCarAndCTOService; //Завершить выбор категорий (Автоуслуги и СТО), нажав данную кнопку и перейти на основной родитель

    //VARIABLES

    private int currentPosition=0;

    private SharedPreferences permissionStatus;

    private DBHelper dbHelper;

    //Иконки категорий Авто магазина, Автоуслуга, Автоанализа и сто
    int serviceLogos[] = {R.drawable.ic_technique_service_filter, R.drawable.ic_body_works_filter,R.drawable.ic_mounting_filter, R.drawable.ic_tuning_filter, R.drawable.ic_car_wash_filter, R.drawable.ic_other_filter};
    /**
     * carMarketItemLogos is indexed by each auto-shop category's position in loadDefaultInfo, so
     * it needs an entry for every category in that map (four here). serviceLogos above is handed
     * out to the service categories after they are sorted by ID, and likewise needs one entry per
     * category (six).
     */
    int carMarketItemLogos[] = {R.drawable.ic_car_market_spare_parts_icon, R.drawable.ic_car_market_tires_icon, R.drawable.ic_car_market_salon_and_accessories_icon,R.drawable.ic_car_market_body_icon};
    /**
     * Holds one of the four exact strings set in onClick. It is copied into tvServiceType, and
     * getParams compares that label against the same four strings to choose the request type, so
     * the spellings must match in both places.
     */
    private String selectedServiceTypeFilter =""; // Для установки нужных категорий по типу сервиса
    /**
     * Category name from the last tap in the car/CTO category list. The value Другое marks a
     * category without subcategories, which changes both the panel flow and the parameters sent.
     */
    private String selectedServiceType =""; //Тип категории
    /**
     * Category ID from the same tap. It is sent as autoservice_cat_id for both the Автосервис and
     * the СТО type.
     */
    private String selectedServiceID=""; //ID категории

    private String selectedUnderCategoriesName=""; //Название подкатегории
    /**
     * Comma-joined IDs of the checked subcategories with no trailing comma, e.g. 5,7. Only the
     * subcategory Finish button rebuilds it; picking another category does not clear it.
     */
    private String selectedUnderCategoriesID=""; //ID Названий подкатегории
    private String selectedCarMarketCategoriesName=""; //Название категории Автомагазина и Автоанализа
    /**
     * Comma-joined shop category IDs, e.g. 2,4. Only the car-market Finish button rebuilds it, and
     * it is sent as autoshop_cat_id for both the Автомагазин and the Авторазбор type.
     */
    private String selectedCarMarketCategoriesID=""; //ID категорий Автомагазина и Автоанализа

    /**
     * secondCategoriesID and secondCategoryName are filled in the same loop as
     * underCarAndCTOServiceList, so index i in all three refers to the same subcategory. The
     * subcategory Finish handler reads IDs and names by the checked item's index and relies on
     * that alignment.
     */
    private List<String> secondCategoriesID = new ArrayList<>();
    private List<String> secondCategoryName = new ArrayList<>();

    /**
     * Parallel to autoShopDialogItemsList. All three lists are appended together in
     * loadDefaultInfo, and the car-market Finish handler maps each checked item to its ID and name
     * by index.
     */
    private List<String> carMarketCategoriesID = new ArrayList<>();
    private List<String> carMarketCategoriesName = new ArrayList<>();

    /**
     * Keyed by region name, not ID. For each region the inner map goes from city ID to city name,
     * and the city dialog is built from that inner map's values.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>(); //Названия Регионов и их города (ID и названия)
    private HashMap<String, String> regionWithID = new HashMap<>(); //Названия Регионов и их ID
    /**
     * Filled across all regions at once, so if two regions have a city with the same name, the
     * region read later overwrites the ID.
     */
    private HashMap<String, String> cityWithID = new HashMap<>(); //Названия городов и их ID



    private String selectedItemRegion =""; //Название выбранного региона
    private String selectedItemCity =""; //Название выбранного города
    private String selectedItemMark =""; //Название выбранной марки

    /**
     * Empty means no region is chosen. The Show results button refuses to send a request while it
     * is empty, and llRegion clears it when every region is unchecked.
     */
    private String currentRegionID =""; //ID выбранного региона
    /**
     * Sent only while tvRegionCity shows something other than the placeholder Город. An ID left
     * behind after unchecking a city, or after a region change resets that label, is therefore not
     * sent.
     */
    private String currentCityID =""; //ID выбранного города
    private String currentRegionName=""; //Название выбранного региона
    private String currentMarkName=""; //Название выбранной марки
    /**
     * Sent only while tvCarMark shows something other than the placeholder Марка, so unchecking a
     * mark, which leaves this ID in place, still drops it from the request.
     */
    private String currentMarkID =""; //ID выбранного Марка

    private SharedPreferences mSharedPreferences; //Для получения данных пользователя

    /**
     * Replaced with a new list by preparingCarAndCTOServiceFilterRecyclerView before the lists
     * response can run. The items added in loadDefaultInfo therefore land in the list that the
     * category adapter holds.
     */
    private List<CarServiceAndCTOServiceFilterItem> carServiceAndCTOServiceFilterItemList = new ArrayList<>();
    private CarServiceAndCTOServiceFilterItemAdapter carServiceAndCTOServiceFilterItemAdapter;

    /**
     * Rebuilt on every tap in the category list. The status drawable of each item also serves as
     * its checked flag: ic_check_yellow means checked, ic_check_gray means not.
     */
    private List<DialogFilterItems> underCarAndCTOServiceList = new ArrayList<>();
    private DialogFilterItemsAdapter underCarAndCTOServiceAdapter;

    /**
     * Replaced by preparingCarMarketAndCarAnalysisFilterRecyclerView and then filled by the lists
     * response, so the adapter and the response share one list. Car shop and car analysis both use
     * this single list.
     */
    private List<DialogFilterItems> autoShopDialogItemsList = new ArrayList<>();
    private DialogFilterItemsAdapter autoShopAdapter;


    /**
     * The region, city and mark dialogs each build a fresh adapter over these shared lists when
     * opened. The checked state stored in the items therefore survives between openings.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private DialogItemsAdapter regionAdapter;

    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private DialogItemsAdapter cityAdapter;

    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private DialogItemsAdapter markAdapter;

    public OnMapFragment() {
        // Required empty public constructor
    }

    /**
     * Points currently known to the map. setupClientAndDefaultMarkers appends to it,
     * showFilterResult clears and refills it, and marker clicks, the info card and filterClient
     * all read it. currentPosition stores a marker's index into this list.
     */
    private List<Service> serviceList = new ArrayList<>();

    private MapView mMapView;
    private GoogleMap googleMap;


    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;

    private Location mLastLocation;

    /**
     * Mark name to mark ID. llCarMarks looks up the checked name here, and the dialog lists the
     * names in sorted order.
     */
    private HashMap<String, String> markWithID = new HashMap<>();
    @BindView(R.id.cvServiceInfo)
    CardView cvServiceInfo;
    @BindView(R.id.serviceMarkerInfo)
    LinearLayout serviceMarkerInfo;
    /**
     * Opens the detail screen for the entry picked by the last marker click, and only for the
     * client or default occupation. The type is matched including its trailing colon and space:
     * car service, CTO, and car shop or analysis each open their own activity, and any other type
     * opens the tow-truck screen. Every intent carries the service ID and the fragment type map.
     */
    @OnClick(R.id.cvServiceInfo)
    public void cardViewClicked(){
        // The occupation stored in the shPref preferences decides whether the tap does anything;
        // for any other occupation the card ignores clicks.
        String currentOccupation = getActivity().getSharedPreferences("shPref",Context.MODE_PRIVATE).getString("occupation",null);
        if(currentOccupation.equals("client") || currentOccupation.equals("default")){
            String currentServiceType = serviceList.get(currentPosition).getServiceType();
            if(currentServiceType.equals("Автосервис: ")){
                Intent intent = new Intent(getActivity(),ShowOneCarServiceClientActivity.class);
                intent.putExtra(Const.serviceID,serviceList.get(currentPosition).getServiceID());
                intent.putExtra(Const.fragmentType,"map");
                startActivity(intent);
            }else if(currentServiceType.equals("СТО: ")){
                Intent intent = new Intent(getActivity(),ShowOneCTOServiceClientActivity.class);
                intent.putExtra(Const.serviceID,serviceList.get(currentPosition).getServiceID());
                intent.putExtra(Const.fragmentType,"map");
                startActivity(intent);
            }else if(currentServiceType.equals("Автомагазин: ") || currentServiceType.equals("Авторазбор: ")){
                Intent intent = new Intent(getActivity(),ShowOneCarMarketClientActivity.class);
                intent.putExtra(Const.serviceID,serviceList.get(currentPosition).getServiceID());
                intent.putExtra(Const.fragmentType,"map");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),ShowOneTowTruckClientActivity.class);
                intent.putExtra(Const.serviceID,serviceList.get(currentPosition).getServiceID());
                intent.putExtra(Const.fragmentType,"map");
                startActivity(intent);
            }
        }
    }
    @BindView(R.id.tvMapTypeService)
    TextView tvMapTypeService;
    @BindView(R.id.tvMapNameService)
    TextView tvMapNameService;
    @BindView(R.id.tvMapAddress)
    TextView tvMapAddress;
    @BindView(R.id.tvMapRating)
    TextView tvMapRating;
    @BindView(R.id.ivMapRating)
    ImageView ivRatingStatus;

    private Button btnShowFilterResult;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_on_map, container, false);
        // Binds the @BindView fields and the @OnClick card handler to the inflated view. Those
        // fields are unset until this call, so it has to come before any code that touches the
        // card or its text views.
        ButterKnife.bind(this, view);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected, so the filter toggle in the menu would not appear.
        setHasOptionsMenu(true);
        // This only queues a request. Volley delivers the response on the main thread after this
        // method returns, so dbHelper, the filter views from initializeItems and the lists
        // replaced by the two preparing* calls below all exist by the time the response handler
        // uses them.
        loadDefaultInfo();

        dbHelper = new DBHelper(getActivity());
        rootFrameLayout = (FrameLayout) view.findViewById(R.id.frameLayoutMap);
        // Must run after rootFrameLayout is found, because it inflates every filter panel into it
        // and looks up all the filter views.
        initializeItems();

        // Starts each new view with an empty list, so indices and entries from a previous view are
        // not reused for marker lookups.
        serviceList = new ArrayList<>();
        mMapView = (MapView) view.findViewById(R.id.map);
        // MapView needs the host's lifecycle calls forwarded. This one, together with onResume,
        // onPause, onDestroy and onLowMemory below, keeps the map in step with the fragment.
        mMapView.onCreate(savedInstanceState);
        try {
            // A failure here is only printed; the view is still returned and the map request below
            // still runs.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onMapReady runs later and sets googleMap. Until then googleMap is null, and
        // filterClient, the permission handling and the marker code all depend on it.
        mMapView.getMapAsync(this);

        // The client is only created here. It is connected in onStart and onResume.
        buildGoogleApiClient();
        // Only the tab at position 1 does anything. Selecting it attaches a query listener to the
        // activity's search view, so each keystroke re-filters the markers by service name.
        // Returning false from both callbacks leaves the search view's own handling in place.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Log.i(TAG, String.valueOf(tab.getPosition()));
                if (tab.getPosition() == 1) {
                    ((MainActivity)getActivity()).getmSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }
                        @Override
                        public boolean onQueryTextChange(String newText) {
                            filterClient(newText.toString());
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
        };
        ((MainActivity)getActivity()).tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Both calls replace their list fields with fresh lists and attach adapters to them.
        // Because they run before the lists response is delivered, loadDefaultInfo fills these
        // same lists.
        preparingCarMarketAndCarAnalysisFilterRecyclerView();
        preparingCarAndCTOServiceFilterRecyclerView();

        return view;
    }
    /**
     * Matches a case-insensitive substring of the service name, so an empty query keeps every
     * service and "mot" matches "Moto Service". serviceList itself is left untouched, so each
     * query starts again from the full last-loaded list and only the markers are replaced.
     */
    public void filterClient(String text) {
        //new array list that will hold the filtered data
        List<Service> temp = new ArrayList<>();


        //looping through existing elements
        if(serviceList!=null){
            for (Service d: serviceList) {
                //compare the search text with Names in the List
                if (d.getServiceName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);

                }
            }
        }


        // All markers are removed before the matches are drawn, so services that no longer match
        // disappear from the map.
        googleMap.clear();

        showFilteredMarkers(temp);
    }

    /**
     * Draws one marker per service whose latitude is not empty, choosing the icon by the type text
     * including its trailing colon and space. Callers clear the map first, so the result is
     * exactly the given list.
     */
    private void showFilteredMarkers(List<Service> filteredList){
        // the icon is kept between items, so an unknown type reuses the previous icon
        BitmapDescriptor markerIcon = null;
        for(int i=0;i<filteredList.size();i++){
            Drawable circleDrawable;

            // Only the latitude is tested for emptiness here. Both coordinate strings are then
            // parsed with Double.parseDouble.
            if(!filteredList.get(i).getLatitude().equals("") ){
                if(filteredList.get(i).getServiceType().equals("Автосервис: ")){
                    circleDrawable = getResources().getDrawable(R.drawable.car_service_marker);
                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                }else if(filteredList.get(i).getServiceType().equals("СТО: ")){
                    circleDrawable = getResources().getDrawable(R.drawable.cto_service_marker);
                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                }else if(filteredList.get(i).getServiceType().equals("Автомагазин: ")) {
                    circleDrawable = getResources().getDrawable(R.drawable.car_market_marker);
                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                }else if(filteredList.get(i).getServiceType().equals("Авторазбор: ")) {
                    circleDrawable = getResources().getDrawable(R.drawable.car_analysis_marker);
                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                }

                googleMap.addMarker(new MarkerOptions().icon(markerIcon).position(new LatLng(Double.parseDouble(filteredList.get(i).getLatitude()), Double.parseDouble(filteredList.get(i).getLongitude())) ));
            }
        }
    }

    /**
     * Used below API 23, where location permission is granted at install time, so only the GPS
     * provider state is checked. When GPS is off, the dialog's grant button opens the system
     * location settings and cancel just closes it; when GPS is on, nothing is shown.
     */
    private void showAlertDialogUnder23(){
        Log.i(TAG, "SHOW UNDER 23");
        final LocationManager manager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.need_permission));
            builder.setMessage(getString(R.string.this_app_needs_location_permission));
            builder.setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }



    /**
     * The request code routes the user's answer to onRequestPermissionsResult. When the permission
     * is already held, the my-location layer is also enabled at once. That needs googleMap, so
     * this method is only called from onMapReady.
     */
    private void checkPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=  PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Only the location request code is handled. On a grant it makes sure a client exists, turns
     * on the my-location layer and button, then either sends the user to location settings when
     * GPS is off or, if the client is already connected, animates to the last known location at
     * zoom 16. A null last location leaves the camera where it is. On denial only the button
     * setting is touched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "OUTSIDE REQUEST PER.");
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults array, which the system delivers when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "INSIDE REQUEST PER.");
                    // permission was granted, do the location-related task
                    if (mGoogleApiClient == null) {
                        buildGoogleApiClient();
                    }
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    googleMap.setMyLocationEnabled(true);
                    final LocationManager manager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );
                    if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }else {
                        // The last known location is only asked for on a connected client; a
                        // client that was just built above is not connected yet, so the camera
                        // then stays put.
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && getActivity() != null) {
                            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (lastLocation != null) {
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                                        lastLocation.getLongitude()), 16));
                            }
                        }
                    }

                } else {
                    // permission denied
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                }
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop pair connect with disconnect, so the client is connected only while
        // the fragment is started.
        if(mGoogleApiClient != null){
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // The MapView pause is forwarded before the fragment's own pause, as the MapView lifecycle
        // requires.
        mMapView.onPause();
        super.onPause();
    }

    /**
     * The tab listener reaches this fragment's map and search handling, so it is removed together
     * with the view. Otherwise every recreated view would add another listener while the old one
     * kept acting on the old map. onCreateView adds a new one.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null && tabSelectedListener != null) {
            ((MainActivity)getActivity()).tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * The isConnected and isConnecting checks avoid a second connect call while the one started in
     * onStart is still running. A client lost since creation is rebuilt first.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }




    /**
     * Draws nothing itself. It centres the camera on a fixed point at zoom 5 and installs the map
     * and marker click listeners that drive the info card; the markers come from
     * setupClientAndDefaultMarkers.
     */
    private void showClientAndDefaultMarkers() {
        Log.i(TAG, "SHOW MARKERS");
        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(new LatLng(47.368594,67.5878911), 5);

        googleMap.moveCamera(center);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map hides the info card, so the card only shows while a marker is
                // selected.
                cvServiceInfo.setVisibility(View.GONE);
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng markerPosition = marker.getPosition();

                for(int i=0;i<serviceList.size();i++){
                    Log.i(TAG, "OnMarkerClick: "+serviceList.size());
                    if(!serviceList.get(i).getLatitude().equals("") && !serviceList.get(i).getLongitude().equals("") &&
                            markerPosition.latitude == Double.parseDouble(serviceList.get(i).getLatitude()) &&
                            markerPosition.longitude == Double.parseDouble(serviceList.get(i).getLongitude())){


                        tvMapTypeService.setText(serviceList.get(i).getServiceType());
                        tvMapNameService.setText(serviceList.get(i).getServiceName());
                        tvMapAddress.setText(serviceList.get(i).getServiceAddress());
                        tvMapRating.setText(serviceList.get(i).getServiceRating());
                        ivRatingStatus.setImageResource(serviceList.get(i).getRatingStatus());
                        cvServiceInfo.setVisibility(View.VISIBLE);
                        // cardViewClicked reads this index. It points at the right entry only
                        // until serviceList is cleared or refilled.
                        currentPosition = i;

                    }
                }
                return true;
            }
        });
    }

    /**
     * Fetches every shop, CTO and car service, appends each entry to serviceList and draws a
     * marker for those with both coordinates. The three arrays are parsed in a fixed order
     * (autoShop, cto, autoservice) inside one try block, so a missing key stops parsing at that
     * point and keeps what was already added. Nothing is requested while the fragment is detached.
     */
    private void setupClientAndDefaultMarkers(){
        final Activity activity =getActivity();
        if( activity != null && isAdded()) {

            Log.i(TAG, "SETUP MARKERS");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    "http://mapservice.example/api/main-list", null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Declared once for all three loops. An auto-shop entry whose type is
                        // neither Автомагазин nor Авторазбор therefore reuses the icon of the
                        // entry before it, or has none if it comes first.
                        BitmapDescriptor markerIcon = null;

                        // PARSING AUTO SHOPS
                        JSONArray AutoShopJSON = response.getJSONArray("autoShop");
                        for (int i = 0; i < AutoShopJSON.length(); i++) {
                            JSONObject autoShops = AutoShopJSON.getJSONObject(i);
                            // Maps the rating text to a star drawable. 0 to 4 map exactly, while 5
                            // and any larger integer map to five, e.g. 7 gives five stars. A
                            // negative number leaves the id at 0. The CTO and car-service loops
                            // repeat the same mapping.
                            String myOverallRating = autoShops.getString("my_rating");
                            int ivRatingDrawableId = 0;
                            if (myOverallRating.equals("0")) {
                                ivRatingDrawableId = R.drawable.zero;
                            } else if (myOverallRating.equals("1")) {
                                ivRatingDrawableId = R.drawable.one;
                            } else if (myOverallRating.equals("2")) {
                                ivRatingDrawableId = R.drawable.two;
                            } else if (myOverallRating.equals("3")) {
                                ivRatingDrawableId = R.drawable.three;
                            } else if (myOverallRating.equals("4")) {
                                ivRatingDrawableId = R.drawable.four;
                            } else if (myOverallRating.equals("5") || Integer.parseInt(myOverallRating) > 5) {
                                ivRatingDrawableId = R.drawable.five;
                            }
                            // Argument order matters: the rating drawable comes before the raw
                            // rating text, and latitude and longitude stay strings that may be
                            // empty when the service has no position.
                            Service service = new Service(
                                    autoShops.getString("id"),
                                    autoShops.getString("avatar_img"),
                                    autoShops.getString("type"),
                                    autoShops.getString("organization_name"),
                                    autoShops.getString("address"),
                                    ivRatingDrawableId,
                                    autoShops.getString("my_rating"),
                                    autoShops.getString("latitude"),
                                    autoShops.getString("longitude")
                            );
                            // The entry is added even without coordinates. Such an entry has no
                            // marker, and marker clicks skip it because its coordinates are empty.
                            serviceList.add(service);
                            Drawable circleDrawable;

                            // The response can arrive after the fragment is detached, and
                            // getResources needs an attached fragment, so markers are only drawn
                            // while isAdded holds. Both coordinates must also be present.
                            if (isAdded() && getActivity() != null && !autoShops.getString("latitude").equals("") && !autoShops.getString("longitude").equals("")) {
                                if (autoShops.getString("type").equals("Автомагазин")) {
                                    circleDrawable = getResources().getDrawable(R.drawable.car_market_marker);
                                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                                } else if (autoShops.getString("type").equals("Авторазбор")) {
                                    circleDrawable = getResources().getDrawable(R.drawable.car_analysis_marker);
                                    markerIcon = getMarkerIconFromDrawable(circleDrawable);
                                }
                                googleMap.addMarker(new MarkerOptions().icon(markerIcon).position(new
                                        LatLng(Double.parseDouble(autoShops.getString("latitude")),
                                        Double.parseDouble(autoShops.getString("longitude")))));


                            }
                        }

                        // PARSING CTO'S
                        JSONArray CtoJSON = response.getJSONArray("cto");
                        for (int i = 0; i < CtoJSON.length(); i++) {
                            JSONObject ctos = CtoJSON.getJSONObject(i);
                            String myOverallRating = ctos.getString("my_rating");
                            int ivRatingDrawableId = 0;
                            if (myOverallRating.equals("0")) {
                                ivRatingDrawableId = R.drawable.zero;
                            } else if (myOverallRating.equals("1")) {
                                ivRatingDrawableId = R.drawable.one;
                            } else if (myOverallRating.equals("2")) {
                                ivRatingDrawableId = R.drawable.two;
                            } else if (myOverallRating.equals("3")) {
                                ivRatingDrawableId = R.drawable.three;
                            } else if (myOverallRating.equals("4")) {
                                ivRatingDrawableId = R.drawable.four;
                            } else if (myOverallRating.equals("5") || Integer.parseInt(myOverallRating) > 5) {
                                ivRatingDrawableId = R.drawable.five;
                            }
                            Service service = new Service(
                                    ctos.getString("id"),
                                    ctos.getString("avatar_img"),
                                    ctos.getString("type"),
                                    ctos.getString("organization_name"),
                                    ctos.getString("address"),
                                    ivRatingDrawableId,
                                    ctos.getString("my_rating"),
                                    ctos.getString("latitude"),
                                    ctos.getString("longitude")
                            );
                            serviceList.add(service);
                            // CTOs and car services each have a single icon, so these loops set
                            // markerIcon for every entry they draw.
                            if (isAdded() && getActivity() != null && !ctos.getString("latitude").equals("") && !ctos.getString("longitude").equals("")) {
                                Drawable circleDrawable;
                                circleDrawable = getResources().getDrawable(R.drawable.cto_service_marker);
                                markerIcon = getMarkerIconFromDrawable(circleDrawable);
                                googleMap.addMarker(new MarkerOptions().icon(markerIcon).position(new
                                        LatLng(Double.parseDouble(ctos.getString("latitude")),
                                        Double.parseDouble(ctos.getString("longitude")))));
                            }
                        }

                        // PARSING AUTO SERVICES
                        JSONArray AutoServiceJSON = response.getJSONArray("autoservice");
                        for (int i = 0; i < AutoServiceJSON.length(); i++) {
                            JSONObject autoServices = AutoServiceJSON.getJSONObject(i);
                            String myOverallRating = autoServices.getString("my_rating");
                            int ivRatingDrawableId = 0;
                            if (myOverallRating.equals("0")) {
                                ivRatingDrawableId = R.drawable.zero;
                            } else if (myOverallRating.equals("1")) {
                                ivRatingDrawableId = R.drawable.one;
                            } else if (myOverallRating.equals("2")) {
                                ivRatingDrawableId = R.drawable.two;
                            } else if (myOverallRating.equals("3")) {
                                ivRatingDrawableId = R.drawable.three;
                            } else if (myOverallRating.equals("4")) {
                                ivRatingDrawableId = R.drawable.four;
                            } else if (myOverallRating.equals("5") || Integer.parseInt(myOverallRating) > 5) {
                                ivRatingDrawableId = R.drawable.five;
                            }
                            Service service = new Service(
                                    autoServices.getString("id"),
                                    autoServices.getString("avatar_img"),
                                    autoServices.getString("type"),
                                    autoServices.getString("organization_name"),
                                    autoServices.getString("address"),
                                    ivRatingDrawableId,
                                    autoServices.getString("my_rating"),
                                    autoServices.getString("latitude"),
                                    autoServices.getString("longitude")
                            );
                            serviceList.add(service);
                            if (isAdded() && getActivity() != null && !autoServices.getString("latitude").equals("") && !autoServices.getString("longitude").equals("")) {
                                Drawable circleDrawable;
                                circleDrawable = getResources().getDrawable(R.drawable.car_service_marker);
                                markerIcon = getMarkerIconFromDrawable(circleDrawable);
                                googleMap.addMarker(new MarkerOptions().icon(markerIcon).position(new
                                        LatLng(Double.parseDouble(autoServices.getString("latitude")),
                                        Double.parseDouble(autoServices.getString("longitude")))));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            });
            // Returns before any marker is drawn. The listener above runs when the response comes
            // back, and each entry is appended to serviceList as it is parsed.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Renders the drawable into a new 70x70 pixel ARGB_8888 bitmap, stretching it to those bounds
     * while the alpha channel keeps transparent corners, and wraps the bitmap as a marker icon.
     * The size is in pixels, not dp, and a new bitmap is made for every marker drawn.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    /**
     * The filter menu is inflated only when the stored occupation is none of towTruck, carMarket
     * and carService. For those three occupations there is no filter item and filterMenuItem stays
     * null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        boolean isHasItem = false;
        Activity activity = getActivity();
        if( activity != null && isAdded()) {

            mSharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
            if(!mSharedPreferences.getString("occupation",null).equals("towTruck") && !mSharedPreferences.getString("occupation",null).equals("carMarket") &&
                !mSharedPreferences.getString("occupation",null).equals("carService")){
                getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
                isHasItem = true;
            }


        }
        if(isHasItem){
            filterMenuItem = menu.findItem(R.id.action_settings);
        }

    }
    private MenuItem filterMenuItem;
    /**
     * The settings item toggles the filter overlay. Showing the overlay hides both the info card
     * and the marker info area; hiding it brings the marker info area back. Other items go to the
     * default handling, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isItemClicked = false;
        switch (item.getItemId()) {
            case R.id.action_settings:
                if(frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);
                }else {
                    cvServiceInfo.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);

                }
                isItemClicked = true;
                break;
            default:
                isItemClicked = super.onOptionsItemSelected(item);
        }
        return isItemClicked;
    }
    /**
     * Builds the layered filter UI. Four layouts are inflated into rootFrameLayout one after
     * another, so the main filter menu, added last, is drawn on top of the service-type, category
     * and subcategory panels. Nothing is set up while the fragment is detached, and every filter
     * handler relies on the fields assigned here.
     */
    private void initializeItems(){
        Activity activity = getActivity();

        if( activity != null && isAdded()) {

            // inflate with a parent returns the parent, so this cast yields rootFrameLayout and
            // later findViewById calls search the whole container. The panel view ids therefore
            // have to be unique across all four layouts.
            underCarAndCTOServiceFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_and_cto_service_under_filter, rootFrameLayout);
            rootUnderCarAndCTOServiceLinearLayout = (LinearLayout) underCarAndCTOServiceFrameLayout.findViewById(R.id.rootUnderCarAndCTOServiceLinearLayout);
            // Taps that land on the panel's root rather than on a child view close the whole
            // overlay and bring back the marker info area. The other three panel roots get the
            // same handler.
            rootUnderCarAndCTOServiceLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);


                }
            });
            tvBackUnderCarAndCTOService = (TextView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.tvBackUnderCarAndCTOService);
            // The Back and Finish controls of every panel go to this fragment's onClick, which
            // switches panels by view id.
            tvBackUnderCarAndCTOService.setOnClickListener(this);
            btnFinishUnderCarAndCTOService = (Button) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.btnFinishUnderCarAndCTOService);
            btnFinishUnderCarAndCTOService.setOnClickListener(this);

            underCarAndCTOServiceRecyclerView = (RecyclerView) rootUnderCarAndCTOServiceLinearLayout.findViewById(R.id.recycler_view_under_car_and_cto_service);

            // The car-shop and car-analysis choices share this one panel and its recycler view.
            carMarketAndCarAnalysisFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_market_and_car_analysis_filter, rootFrameLayout);
            rootCarMarketAndCarAnalysisLinearLayout = (LinearLayout) carMarketAndCarAnalysisFrameLayout.findViewById(R.id.rootCarMarketAndCarAnalysisLinearLayout);
            rootCarMarketAndCarAnalysisLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);


                }
            });
            tvBackCarMarketAndCarAnalysis = (TextView) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.tvBackCarMarketAndCarAnalysis);
            tvBackCarMarketAndCarAnalysis.setOnClickListener(this);
            btnFinishCarMarketAndCarAnalysis = (Button) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.btnFinishCarMarketAndCarAnalysis);
            btnFinishCarMarketAndCarAnalysis.setOnClickListener(this);
            carMarketAndCarAnalysisRecyclerView = (RecyclerView) rootCarMarketAndCarAnalysisLinearLayout.findViewById(R.id.recycler_view_car_market_and_car_analysis);

            carAndCTOCategoriesFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.car_and_cto_service_filter, rootFrameLayout);
            rootCarAndCTOCategoriesLinearLayout = (LinearLayout) carAndCTOCategoriesFrameLayout.findViewById(R.id.rootCarAndCTOServiceLinearLayout);
            rootCarAndCTOCategoriesLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);


                }
            });
            carAndCTOServiceRecyclerView = (RecyclerView) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.recycler_view_car_service_and_cto_service_types);
            tvBackCarAndCTOService = (TextView) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.tvBackCarAndCTOService);
            tvBackCarAndCTOService.setOnClickListener(this);
            btnFinishCarAndCTOService = (Button) rootCarAndCTOCategoriesLinearLayout.findViewById(R.id.btnFinishCarAndCTOService);
            btnFinishCarAndCTOService.setOnClickListener(this);


            serviceTypesFrameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.service_types_filter_layout, rootFrameLayout);
            rootServiceTypeLinearLayout = (LinearLayout) serviceTypesFrameLayout.findViewById(R.id.rootServiceTypeLinearLayout);
            rootServiceTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);

                }
            });

            //second level
            tvBackServiceType = (TextView) rootServiceTypeLinearLayout.findViewById(R.id.tvBackServiceType);
            tvBackServiceType.setOnClickListener(this);

            // The four type rows lead to two panels: car service and CTO open the category list,
            // while car shop and car analysis open the shared shop-category panel.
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
            //second level


            frameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.menu_filter_layout, rootFrameLayout);
            rootLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.rootLinearLayout);


            rootLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.setVisibility(View.GONE);
                    serviceMarkerInfo.setVisibility(View.VISIBLE);


                }
            });

            llCarMark = (LinearLayout) rootLinearLayout.findViewById(R.id.llCarMarksFilter);
            llCarMark.setOnClickListener(this);
            tvCarMark = (TextView) llCarMark.findViewById(R.id.tvCarMarksFilter);

            // Summary rows on the main panel. The first and second category rows show a car
            // service or CTO choice, the car-market row shows shop categories, and each Finish
            // handler shows one group and hides the other.
            llSelectedCarMarketCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedCarMarketCategoryFilter);
            tvSelectedCarMarketCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedCarMarketCategoryFilter);


            llSelectedFirstCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedFirstCarServiceCategoryFilter);
            tvSelectedFirstCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedFirstCarServiceCategoryFilter);
            llSelectedSecondCategory = (LinearLayout) rootLinearLayout.findViewById(R.id.llSelectedSecondCarServiceCategoryFilter);
            tvSelectedSecondCategory = (TextView) rootLinearLayout.findViewById(R.id.tvSelectedSecondCarServiceCategoryFilter);




            // These label TextViews also carry filter state. getParams and llRegionCity compare
            // their text with the placeholders Регион, Город, Сервисы and Марка to decide whether
            // a choice was made.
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

    }
    private LinearLayout llSelectedCarMarketCategory;
    private TextView tvSelectedCarMarketCategory;
    private LinearLayout llSelectedFirstCategory;
    private TextView tvSelectedFirstCategory;
    private LinearLayout llSelectedSecondCategory;
    private TextView tvSelectedSecondCategory;

    /**
     * Fetches regions with their cities, and car marks, from the server and combines them with
     * categories read from dbHelper to fill the lists behind the filter panels and dialogs. It is
     * called before dbHelper is created in onCreateView, which works only because the response
     * handler runs after that method returns. For client, carService or carMarket users whose
     * token type matches, it then preselects the stored region and city.
     */
    private void loadDefaultInfo(){
        /*
        * Загрузка данных: список регионов, городов и марок машин
         */
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "http://mapservice.example/api/lists", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // GET REGIONS AND CITIES
                    JSONArray RegionJSON = response.getJSONArray("region");
                    for(int i=0;i<RegionJSON.length();i++) {
                        JSONObject regions = RegionJSON.getJSONObject(i);
                        // Two lookups are built per region: region name to ID here, and below a
                        // map from city ID to name for this region plus the global city name to ID
                        // map.
                        regionWithID.put(regions.getString("name"),regions.getString("id"));
                        JSONArray CityJSON =  regions.getJSONArray("city");

                        HashMap<String,String> cityTemp = new HashMap<>();
                        for(int j=0;j<CityJSON.length();j++) {
                            JSONObject cities = CityJSON.getJSONObject(j);
                            cityTemp.put(cities.getString("id"),cities.getString("name"));
                            cityWithID.put(cities.getString("name"),cities.getString("id"));
                        }
                        regionAndCity.put(regions.getString("name"),cityTemp);
                    }

                    // Copying into a TreeMap sorts the keys, which are region names, in String
                    // order, so the region dialog lists them alphabetically.
                    for(String regionID: new TreeMap<String, HashMap<String, String>>(regionAndCity).keySet()){
                        DialogItems dialogItems = new DialogItems(regionID, R.drawable.ic_check_gray);
                        regionDialogItemsList.add(dialogItems);
                    }

                    //LIST AUTO SHOP CAT'S

                    int i=0;
                    // Each category gets the logo at its position, e.g. the fourth gets
                    // carMarketItemLogos[3]. The three adds must stay together because the
                    // car-market Finish handler reads IDs and names by the item's index.
                    for(String currentCatId: dbHelper.getAutoShopCatsMap().keySet()){
                        DialogFilterItems dialogItems = new DialogFilterItems(currentCatId,carMarketItemLogos[i],dbHelper.getAutoShopCatsMap().get(currentCatId), R.drawable.ic_check_gray);
                        autoShopDialogItemsList.add(dialogItems);
                        carMarketCategoriesID.add(currentCatId);
                        carMarketCategoriesName.add(dbHelper.getAutoShopCatsMap().get(currentCatId));
                        i++;
                    }

                    // GET CAR SERVICE TYPES

                    for(String currentCatId: dbHelper.getAutoServiceCatsMap().keySet()){
                        Log.i(TAG, dbHelper.getAutoServiceCatsMap().get(currentCatId));
                        // The logo is left at 0 here and set after sorting below, once the final
                        // order is known.
                        CarServiceAndCTOServiceFilterItem carServiceAndCTOServiceFilterItem = new CarServiceAndCTOServiceFilterItem(currentCatId, 0, dbHelper.getAutoServiceCatsMap().get(currentCatId));
                        carServiceAndCTOServiceFilterItemList.add(carServiceAndCTOServiceFilterItem);
                    }

                    int logoCounter = 0;
                    // Sorting by category ID as a string gives text order, not numeric order: IDs
                    // 1, 2 and 10 sort to 1, 10, 2, so serviceLogos[1] goes to category 10. The
                    // icons in serviceLogos have to follow that string order.
                    Collections.sort(carServiceAndCTOServiceFilterItemList, new Comparator<CarServiceAndCTOServiceFilterItem>() {
                        @Override
                        public int compare(CarServiceAndCTOServiceFilterItem lhs, CarServiceAndCTOServiceFilterItem rhs) { //Сортировка, чтобы иконки соответствовали категориям услуг
                            return lhs.getCategoryID().compareTo(rhs.getCategoryID());
                        }
                    });
                    // logoCounter always equals j, so the list can hold at most as many categories
                    // as serviceLogos has entries (six).
                    for(int j=0;j<carServiceAndCTOServiceFilterItemList.size();j++){
                        carServiceAndCTOServiceFilterItemList.get(j).setCategoryLogo(serviceLogos[logoCounter]);
                        logoCounter++;
                    }



                    // GET CAR MARKS

                    JSONArray MarkJSON = response.getJSONArray("mark");
                    for(int k=0;k<MarkJSON.length();k++) {
                        JSONObject marks = MarkJSON.getJSONObject(k);
                        markWithID.put(marks.getString("name"),marks.getString("id"));
                    }

                    // Sorting through a TreeMap lists the mark names alphabetically in the mark
                    // dialog.
                    for(String markID: new TreeMap<String, String>(markWithID).keySet()){
                        DialogItems dialogItems = new DialogItems(markID, R.drawable.ic_check_gray);
                        markDialogItemsList.add(dialogItems);
                    }

                    // The preselection reads shared preferences and writes to filter labels, so it
                    // only runs while the fragment is still attached when the response arrives.
                    Activity notifyingActivity = getActivity();
                    if( notifyingActivity != null && isAdded()) {
                        SharedPreferences sh = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
                        String currentOccupation = sh.getString("occupation", null);
                        String tokenType = sh.getString("tokenType", null);

                        // Only the region and city IDs are restored into fields; currentRegionName
                        // keeps its previous value until the user picks a region in llRegion. The
                        // stored region name must be a key of regionAndCity, because its city map
                        // is read directly. The carService and carMarket branches below repeat
                        // these steps.
                        if (currentOccupation.equals("client") && tokenType.equals("client")) {
                            Log.i(TAG, "REGION CLIENT: " + sh.getString("regionName", null));
                            Log.i(TAG, "CITY CLIENT: " + sh.getString("cityName", null));

                            tvRegion.setText(sh.getString("regionName", null));
                            tvRegionCity.setText(sh.getString("cityName", null));
                            currentRegionID = sh.getString("regionID", null);
                            currentCityID = sh.getString("cityID", null);


                            Log.i(TAG, "CURRENT REGION ID: " + currentRegionID);
                            Log.i(TAG, "CURRENT CITY ID: " + currentCityID);


                            // Reuses the counter declared for the category loop above. It checks
                            // the region whose name matches the stored one.
                            for (i = 0; i < regionDialogItemsList.size(); i++) {
                                if (regionDialogItemsList.get(i).getItemText().equals(sh.getString("regionName", null))) {
                                    regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                            // The city list is rebuilt for the stored region, sorted by name and
                            // then checked for the stored city, so the city dialog opens on the
                            // right entries.
                            cityDialogItemsList.clear();

                            for (String cityID : regionAndCity.get(sh.getString("regionName", null)).keySet()) {
                                DialogItems dialogItems = new DialogItems(regionAndCity.get(sh.getString("regionName", null)).get(cityID), R.drawable.ic_check_gray);

                                cityDialogItemsList.add(dialogItems);
                            }

                            Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                @Override
                                public int compare(DialogItems lhs, DialogItems rhs) {
                                    return lhs.getItemText().compareTo(rhs.getItemText());
                                }
                            });


                            for (i = 0; i < cityDialogItemsList.size(); i++) {
                                if (cityDialogItemsList.get(i).getItemText().equals(sh.getString("cityName", null))) {
                                    cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                        }
                        else if (currentOccupation.equals("carService") && tokenType.equals("carService")) {


                            tvRegion.setText(sh.getString("regionName", null));
                            tvRegionCity.setText(sh.getString("cityName", null));
                            currentRegionID = sh.getString("regionID", null);
                            currentCityID = sh.getString("cityID", null);

                            for (i = 0; i < regionDialogItemsList.size(); i++) {
                                if (regionDialogItemsList.get(i).getItemText().equals(sh.getString("regionName", null))) {
                                    regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                            cityDialogItemsList.clear();

                            for (String cityID : regionAndCity.get(sh.getString("regionName", null)).keySet()) {
                                DialogItems dialogItems = new DialogItems(regionAndCity.get(sh.getString("regionName", null)).get(cityID), R.drawable.ic_check_gray);

                                cityDialogItemsList.add(dialogItems);
                            }

                            Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                @Override
                                public int compare(DialogItems lhs, DialogItems rhs) {
                                    return lhs.getItemText().compareTo(rhs.getItemText());
                                }
                            });


                            for (i = 0; i < cityDialogItemsList.size(); i++) {
                                if (cityDialogItemsList.get(i).getItemText().equals(sh.getString("cityName", null))) {
                                    cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                        }
                        else if (currentOccupation.equals("carMarket") && tokenType.equals("carMarket")) {


                            tvRegion.setText(sh.getString("regionName", null));
                            tvRegionCity.setText(sh.getString("cityName", null));
                            currentRegionID = sh.getString("regionID", null);
                            currentCityID = sh.getString("cityID", null);

                            for ( i = 0; i < regionDialogItemsList.size(); i++) {
                                if (regionDialogItemsList.get(i).getItemText().equals(sh.getString("regionName", null))) {
                                    regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                            cityDialogItemsList.clear();

                            for (String cityID : regionAndCity.get(sh.getString("regionName", null)).keySet()) {
                                DialogItems dialogItems = new DialogItems(regionAndCity.get(sh.getString("regionName", null)).get(cityID), R.drawable.ic_check_gray);

                                cityDialogItemsList.add(dialogItems);
                            }

                            Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                                @Override
                                public int compare(DialogItems lhs, DialogItems rhs) {
                                    return lhs.getItemText().compareTo(rhs.getItemText());
                                }
                            });


                            for (i = 0; i < cityDialogItemsList.size(); i++) {
                                if (cityDialogItemsList.get(i).getItemText().equals(sh.getString("cityName", null))) {
                                    cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                }
                            }
                        }
                    }


                }catch (JSONException e) {
                    // A parse error leaves the lists partly filled with whatever was read before
                    // it, and the shared progress dialog is closed in case one is showing.
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Drives the panel flow by view id: main filter, then service-type panel, then either the
     * car/CTO category panel followed by the subcategory panel, or the car-market panel. Each Back
     * returns one level and each Finish returns to the main panel. Apart from the Finish handlers,
     * which collect checked items, and the Show results button, which sends the request, only
     * visibility changes here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackCarAndCTOService:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                break;

            // Finishing the category panel without tapping a category returns to the main panel
            // and changes no stored choice.
            case R.id.btnFinishCarAndCTOService:
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.tvBackUnderCarAndCTOService:
                rootCarAndCTOCategoriesLinearLayout.setVisibility(View.VISIBLE);
                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                break;


            // Joins the checked subcategories in list order. With items 0 and 2 checked, names A
            // and C and IDs 5 and 7, the loop builds "A, C, " and "5,7,", and the substrings cut
            // the two-character and one-character tails to "A, C" and "5,7". If nothing is
            // checked, both stay empty and the summary labels keep their previous text.
            case R.id.btnFinishUnderCarAndCTOService:
                selectedUnderCategoriesName = "";
                selectedUnderCategoriesID = "";
                for(int i=0;i<underCarAndCTOServiceList.size();i++){
                    if(underCarAndCTOServiceList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedUnderCategoriesName += secondCategoryName.get(i) + ", ";
                        selectedUnderCategoriesID += secondCategoriesID.get(i) + ",";
                    }
                }

                if(!selectedUnderCategoriesName.equals("")) {

                    llSelectedFirstCategory.setVisibility(View.VISIBLE);
                    llSelectedSecondCategory.setVisibility(View.VISIBLE);
                    llSelectedCarMarketCategory.setVisibility(View.GONE);
                    selectedUnderCategoriesName = selectedUnderCategoriesName.substring(0, selectedUnderCategoriesName.length() - 2);
                    selectedUnderCategoriesID = selectedUnderCategoriesID.substring(0, selectedUnderCategoriesID.length() - 1);
                    // The type label is set here from selectedServiceTypeFilter. getParams later
                    // reads that label, not the field, to pick the request type.
                    tvSelectedFirstCategory.setText(selectedServiceType);
                    tvSelectedSecondCategory.setText(selectedUnderCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }

                rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
                break;


            case R.id.tvBackCarMarketAndCarAnalysis:
                rootServiceTypeLinearLayout.setVisibility(View.VISIBLE);
                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                break;
            // Joins IDs and names the same way as the subcategory Finish, then clears every check
            // so the panel opens empty next time. The joined IDs stay in
            // selectedCarMarketCategoriesID, which getParams sends.
            case R.id.btnFinishCarMarketAndCarAnalysis:


                selectedCarMarketCategoriesID  = "";
                selectedCarMarketCategoriesName = "";


                for(int i=0;i<autoShopDialogItemsList.size();i++){
                    if(autoShopDialogItemsList.get(i).getFilterItemStatus() == R.drawable.ic_check_yellow) {
                        selectedCarMarketCategoriesID += carMarketCategoriesID.get(i) + ",";
                        selectedCarMarketCategoriesName +=carMarketCategoriesName.get(i)+", ";
                    }
                }
                if(!selectedCarMarketCategoriesName.equals("")) {

                    llSelectedFirstCategory.setVisibility(View.GONE);
                    llSelectedSecondCategory.setVisibility(View.GONE);
                    llSelectedCarMarketCategory.setVisibility(View.VISIBLE);
                    selectedCarMarketCategoriesID = selectedCarMarketCategoriesID.substring(0, selectedCarMarketCategoriesID.length() - 1);
                    selectedCarMarketCategoriesName = selectedCarMarketCategoriesName.substring(0, selectedCarMarketCategoriesName.length() - 2);
                    tvSelectedCarMarketCategory.setText(selectedCarMarketCategoriesName);
                    tvServiceType.setText(selectedServiceTypeFilter);
                }
                for (int i=0;i<autoShopDialogItemsList.size();i++){
                    autoShopDialogItemsList.get(i).setFilterItemStatus(R.drawable.ic_check_gray);
                }

                autoShopAdapter.notifyDataSetChanged();

                rootCarMarketAndCarAnalysisLinearLayout.setVisibility(View.GONE);
                rootLinearLayout.setVisibility(View.VISIBLE);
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
            // A region is mandatory; without one only the toast appears. With a region, the
            // overlay is hidden right away while the request runs behind a progress dialog.
            case R.id.btnShowFilterResult:
                Log.i(TAG, "Current region: "+currentRegionName);
                if(!currentRegionID.equals("") ){
                    showFilterResult();
                    frameLayout.setVisibility(View.GONE);
                }else {
                    Toast.makeText(getActivity(),"Вы должны выбрать регион", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tvBackServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;

            // Each type row stores one of the four strings that getParams recognises (Автосервис
            // 1, Автомагазин 2, Авторазбор 3, СТО 4). The type label itself only changes when a
            // category choice is finished.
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

            // Finishing the type panel without picking a type returns to the main panel and leaves
            // tvServiceType as it was.
            case R.id.btnFinishServiceType:
                rootLinearLayout.setVisibility(View.VISIBLE);
                rootServiceTypeLinearLayout.setVisibility(View.GONE);
                break;

        }
    }

    private TextView tvRegion;
    private LinearLayout llRegion;

    /**
     * Shows the regions in a single-choice dialog over the shared regionDialogItemsList. A tap
     * toggles that region; if it becomes checked, it becomes the current region, its city list is
     * rebuilt sorted by name and the city label falls back to Город. Every other region is then
     * unchecked. If the tap unchecked the only checked region, the label returns to Регион and
     * currentRegionID is cleared. The dialog closes after any tap.
     */
    private void llRegion() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        regionAdapter = new DialogItemsAdapter(getActivity(), regionDialogItemsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();
        android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        final Window window = alertDialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(regionAdapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                if(regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow){
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);

                }else{
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);

                }
                if(regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow){

                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    // The ID comes from the name-to-ID map built in loadDefaultInfo, so the dialog
                    // text must match a region name from the server exactly.
                    currentRegionID = regionWithID.get(currentRegionName);
                    Log.i(TAG, "Текущий регион ID: "+currentRegionID);
                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    for (String cityID : regionAndCity.get(currentRegionName).keySet()) {
                        DialogItems dialogItems = new DialogItems(regionAndCity.get(currentRegionName).get(cityID), R.drawable.ic_check_gray);
                        cityDialogItemsList.add(dialogItems);
                    }

                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems lhs, DialogItems rhs) {
                            return lhs.getItemText().compareTo(rhs.getItemText());
                        }
                    });

                }
                for (int i = 0; i<regionDialogItemsList.size(); i++){
                    if(i!=position){
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }

                // selectedItemRegion keeps the last chosen name, so an unchecking tap first writes
                // that name and the all-gray test below then resets the label.
                tvRegion.setText(selectedItemRegion);
                boolean allGray = true;
                for (int i=0;i<regionDialogItemsList.size();i++){
                    if(regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow){
                        allGray = false;
                    }
                }
                if(allGray){
                    tvRegion.setText("Регион");
                    currentRegionID = "";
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

    private TextView tvRegionCity, tvCarMark;
    private LinearLayout llRegionCity, llCarMark;

    /**
     * Requires a region first, judged by the region label rather than by currentRegionID.
     * Single-choice toggling works as in llRegion. The city ID comes from Forms.idOf, given the
     * current region's ID-to-name map, the chosen name and the previous ID. Unchecking resets only
     * the label to Город, which is enough because getParams leaves out city_id while that label is
     * shown.
     */
    private void llRegionCity() {

        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(getActivity(), "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
                dialogBuilder.setView(dialogView);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
                cityAdapter = new DialogItemsAdapter(getActivity(), cityDialogItemsList);

                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                cityAdapter.notifyDataSetChanged();
                android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
                final Window window = alertDialog.getWindow();
                window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                recyclerView.setAdapter(cityAdapter);


                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                            cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                        } else {
                            cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                        }
                        if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                            // selectedItemCity keeps the last checked name, so after an unchecking
                            // tap the label briefly receives it before the all-gray test below
                            // resets it.
                            selectedItemCity = cityDialogItemsList.get(position).getItemText();
                        }
                        for (int i = 0; i < cityDialogItemsList.size(); i++) {
                            if (i != position) {
                                cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                            }
                        }
                        tvRegionCity.setText(selectedItemCity);
                        currentCityID = Forms.idOf(regionAndCity.get(currentRegionName), selectedItemCity, currentCityID);
                        Log.i(TAG, "Текущий город ID: "+currentCityID);
                        boolean allGray = true;
                        for (int i = 0; i < cityDialogItemsList.size(); i++) {
                            if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                                allGray = false;
                            }
                        }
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
     * Single-choice mark dialog built the same way as the region one. The checked name is looked
     * up in markWithID. Unchecking resets the label to Марка but leaves currentMarkID, which
     * getParams then skips because it tests the label.
     */
    private void llCarMarks() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        markAdapter = new DialogItemsAdapter(getActivity(), markDialogItemsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        markAdapter.notifyDataSetChanged();
        android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        final Window window = alertDialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(markAdapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);

                } else {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {

                    selectedItemMark = markDialogItemsList.get(position).getItemText();
                    currentMarkName = markDialogItemsList.get(position).getItemText();
                    currentMarkID = markWithID.get(currentMarkName);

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

    private TextView tvServiceType;
    private LinearLayout llServiceType;

  /**
   * Multi-choice list: each tap flips one category between gray and yellow and refreshes the list,
   * leaving the others as they are. The list field is replaced here with a new empty list that the
   * lists response fills afterwards; the Finish handler reads the checks and then resets them.
   */
  private void preparingCarMarketAndCarAnalysisFilterRecyclerView() {
      autoShopDialogItemsList = new ArrayList<>();
      autoShopAdapter = new DialogFilterItemsAdapter(getActivity(), autoShopDialogItemsList);
      RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(getContext());
      carMarketAndCarAnalysisRecyclerView.setHasFixedSize(true);
      carMarketAndCarAnalysisRecyclerView.setLayoutManager(layoutManager);
      carMarketAndCarAnalysisRecyclerView.setAdapter(autoShopAdapter);
      carMarketAndCarAnalysisRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), carMarketAndCarAnalysisRecyclerView, new RecyclerTouchListener.ClickListener() {
          @Override
          public void onClick(View view, int position) {

              if(autoShopDialogItemsList.get(position).getFilterItemStatus() == R.drawable.ic_check_gray)
                autoShopDialogItemsList.get(position).setFilterItemStatus(R.drawable.ic_check_yellow);
              else
              {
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
     * Sets the first adapter of the subcategory list. The category tap handler puts a new adapter
     * over the same list on each tap, while this touch listener stays attached and keeps toggling
     * items in underCarAndCTOServiceList.
     */
    private void preparingUnderCarAndCTOServiceFilterRecyclerView() {
        underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(getActivity(), underCarAndCTOServiceList);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(getContext());
        underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
        underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);
        underCarAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), underCarAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(underCarAndCTOServiceList.get(position).getFilterItemStatus() == R.drawable.ic_check_gray)
                    underCarAndCTOServiceList.get(position).setFilterItemStatus(R.drawable.ic_check_yellow);
                else
                {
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
     * A tap in the category list picks one category at once, with no check state. Другое has no
     * subcategories, so it goes straight back to the main panel with only the first category row
     * shown. Any other category loads its subcategories from dbHelper into the three parallel
     * lists and opens the subcategory panel.
     */
    private void preparingCarAndCTOServiceFilterRecyclerView() {
        carServiceAndCTOServiceFilterItemList = new ArrayList<>();
        carServiceAndCTOServiceFilterItemAdapter = new CarServiceAndCTOServiceFilterItemAdapter(getActivity(), carServiceAndCTOServiceFilterItemList);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(getContext());
        carAndCTOServiceRecyclerView.setHasFixedSize(true);
        carAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
        carAndCTOServiceRecyclerView.setAdapter(carServiceAndCTOServiceFilterItemAdapter);
        preparingUnderCarAndCTOServiceFilterRecyclerView();
        carAndCTOServiceRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), carAndCTOServiceRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                selectedServiceType = carServiceAndCTOServiceFilterItemList.get(position).getCategoryType();
                selectedServiceID = carServiceAndCTOServiceFilterItemList.get(position).getCategoryID();

                // Clearing drops the previous category's subcategories and their checks.
                // selectedUnderCategoriesID is kept until the subcategory Finish rebuilds it.
                underCarAndCTOServiceList.clear();
                secondCategoriesID.clear();
                secondCategoryName.clear();

                Log.i(TAG, "FROM DB:");
                Log.i(TAG, "current service type: "+ selectedServiceType);
                if(!selectedServiceType.equals("Другое")){
                    // Iterating a HashMap copy gives no particular order, but one loop fills all
                    // three lists, so their indices stay aligned.
                    HashMap<String, String> tempCat2 = new HashMap<String, String>(dbHelper.getAutoServiceCat2sMap(selectedServiceID));
                    for(String currentSelectedCat: tempCat2.keySet()){
                        Log.i(TAG, tempCat2.get(currentSelectedCat));
                        DialogFilterItems dialogItems = new DialogFilterItems(tempCat2.get(currentSelectedCat), R.drawable.ic_check_gray);
                        underCarAndCTOServiceList.add(dialogItems);
                        secondCategoriesID.add(currentSelectedCat);
                        secondCategoryName.add(tempCat2.get(currentSelectedCat));
                    }

                    underCarAndCTOServiceAdapter = new DialogFilterItemsAdapter(getActivity(), underCarAndCTOServiceList);
                    RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(getContext());
                    underCarAndCTOServiceRecyclerView.setHasFixedSize(true);
                    underCarAndCTOServiceRecyclerView.setLayoutManager(layoutManager);
                    underCarAndCTOServiceRecyclerView.setAdapter(underCarAndCTOServiceAdapter);

                    rootCarAndCTOCategoriesLinearLayout.setVisibility(View.GONE);
                    rootUnderCarAndCTOServiceLinearLayout.setVisibility(View.VISIBLE);

                }else{

                    // The type label is set only on this path and by the subcategory Finish.
                    // Choosing another category and going Back therefore leaves the label
                    // unchanged.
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
    /*
    * Вывод результата фильтрации с помощью метода POST
     */


    private void showFilterResult(){
        // Sends the current filter as form fields and replaces serviceList and all markers with
        // the answer. The progress dialog opened here is closed on success, on a JSON error and on
        // a network error.
        Const.Show_ProgressDialog(getActivity(), getString(R.string.loading));

        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://mapservice.example/api/filter",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The list is emptied before parsing, so on a JSON error it holds only
                            // the entries read so far while the old markers stay on the map.
                            serviceList.clear();

                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries whose statusCode is not 200 are skipped, so an answer
                                // made only of such entries empties the map. The rating mapping
                                // here knows only 0 to 5, so any other value keeps id 0, and
                                // avatar paths are prefixed with the server address.
                                if (jsonObject.getString("statusCode").equals("200")) {
                                    String myOverallRating = jsonObject.getString("my_rating");
                                    int ivRatingDrawableId = 0;
                                    if (myOverallRating.equals("0")) {
                                        ivRatingDrawableId = R.drawable.zero;
                                    } else if (myOverallRating.equals("1")) {
                                        ivRatingDrawableId = R.drawable.one;
                                    } else if (myOverallRating.equals("2")) {
                                        ivRatingDrawableId = R.drawable.two;
                                    } else if (myOverallRating.equals("3")) {
                                        ivRatingDrawableId = R.drawable.three;
                                    } else if (myOverallRating.equals("4")) {
                                        ivRatingDrawableId = R.drawable.four;
                                    } else if (myOverallRating.equals("5")) {
                                        ivRatingDrawableId = R.drawable.five;
                                    }
                                    Service service = new Service(
                                            jsonObject.getString("id"),
                                            "http://mapservice.example" + jsonObject.getString("avatar_img"),
                                            jsonObject.getString("type"),
                                            jsonObject.getString("organization_name"),
                                            jsonObject.getString("address"),
                                            ivRatingDrawableId,
                                            jsonObject.getString("my_rating"),
                                            jsonObject.getString("latitude"),
                                            jsonObject.getString("longitude")

                                    );
                                    serviceList.add(service);
                                }
                            }
                            Log.i(TAG, "FILTERED: "+String.valueOf(serviceList.size()));
                            googleMap.clear();
                            showFilteredMarkers(serviceList);
                            Const.Hide_ProgressDialog();

                        }catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();

                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Const.Hide_ProgressDialog();

                    }
                }
        ) {

            // Volley calls this when building the POST body. region_id is always sent, and city_id
            // only while the city label is not Город. The service label picks type 1 to 4. For
            // Автосервис and СТО the category ID is always sent, plus the subcategory IDs unless
            // the category is Другое; those IDs are empty if no subcategory was finished. Example:
            // label Авторазбор with shop categories 5 and 7 finished gives type 3 and
            // autoshop_cat_id 5,7.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<>();

                params.put("region_id", currentRegionID);
                if(!tvRegionCity.getText().toString().equals("Город")){
                    params.put("city_id", currentCityID);
                }
                if(!tvServiceType.getText().toString().equals("Сервисы")){
                    if(tvServiceType.getText().toString().equals("Автосервис")){
                        params.put("type", String.valueOf(1));
                        if(selectedServiceType.equals("Другое")){
                            params.put("autoservice_cat_id", selectedServiceID);
                        }else{
                            params.put("autoservice_cat_id", selectedServiceID);
                            params.put("autoservice_cat_2_id", selectedUnderCategoriesID);
                        }

                    }
                    else if(tvServiceType.getText().toString().equals("Автомагазин")){
                        params.put("type", String.valueOf(2));
                        Log.i(TAG, "SElected cats: "+selectedCarMarketCategoriesID);
                        params.put("autoshop_cat_id", selectedCarMarketCategoriesID);

                    }
                    else if(tvServiceType.getText().toString().equals("Авторазбор")){
                        params.put("type", String.valueOf(3));
                        Log.i(TAG, "SElected cats: "+selectedCarMarketCategoriesID);
                        params.put("autoshop_cat_id", selectedCarMarketCategoriesID);

                    }
                    else if(tvServiceType.getText().toString().equals("СТО")){
                        params.put("type", String.valueOf(4));
                        if(selectedServiceType.equals("Другое")){
                            params.put("autoservice_cat_id", selectedServiceID);
                        }else{
                            params.put("autoservice_cat_id", selectedServiceID);
                            params.put("autoservice_cat_2_id", selectedUnderCategoriesID);
                        }
                    }
                }
                if(!tvCarMark.getText().toString().equals("Марка")) { // also without a service type, as in the list
                    params.put("mark", currentMarkID);
                }

                return params;
            }
        };
        // 20-second timeout, zero retries and a backoff multiplier of 1, so a slow server fails
        // once instead of the filter being sent again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int)TimeUnit.SECONDS.toMillis(20), 0, 1.0F));
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Restarts the client connection, reconnecting if it was connected or connecting and
     * connecting otherwise, then jumps the camera to the new position at zoom 15 without
     * animation.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
                mGoogleApiClient.connect();
            } else if( ! mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
        Log.i(TAG, "IN  onLocationChanged() method");


        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Zoom in the Google Map
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG, "IN  onConnected() method");

        // A one-second, balanced-power request is built on each connection and stored in
        // mLocationRequest.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Runs once the map exists. googleMap is stored first because every marker and permission
     * method uses it. With permission already held, the my-location layer and button come on and
     * the button's action is replaced. Markers are then loaded and their click handling installed
     * while the fragment is attached, and the permission request, or the pre-23 GPS prompt, runs
     * last.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==  PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    final LocationManager manager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );
                    if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }else {
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            if (lastLocation != null) {
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                                        lastLocation.getLongitude()), 16));
                            }
                        }
                    }
                    return  true;
                }
            });
        }
        if(getActivity()!=null && isAdded()) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            setupClientAndDefaultMarkers();
            showClientAndDefaultMarkers();
        }

        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        }
        else {
            showAlertDialogUnder23();
        }
    }

    /**
     * Registers this fragment for connection results and failures and adds the location services
     * API. The client is only built here; onStart and onResume do the connecting.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "IN buildGoogleApiClient() method");
        //Initialize Google Play Services
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


}
