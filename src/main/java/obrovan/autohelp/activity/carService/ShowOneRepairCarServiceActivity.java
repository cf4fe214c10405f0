/*
 * Shows one repair order to a service account and lets that account answer it with a price offer.
 * onCreate reads the order id from the launching Intent, then loadRepairInfo fetches the order
 * with Volley and fills the image slider, categories, logo, address, car, phone, description and
 * offer list. Tapping an offer opens that service's screen according to its type, and tapping a
 * slide opens a full-screen slideshow. The respond button checks the entered price and the stored
 * token type before sendRespond posts the offer. A shared progress dialog is shown before each
 * request and hidden in its callbacks.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarServiceClientActivity;
import obrovan.autohelp.adapter.Offers;
import obrovan.autohelp.adapter.OffersAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Implements the slider click and page-change listeners so that setImages can register this
 * activity on every slide; only onSliderClick does any work.
 */
public class ShowOneRepairCarServiceActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    private static final String TAG = ShowOneCarServiceClientActivity.class.getSimpleName();

    @BindView(R.id.oneRepairSliderCarService)
    SliderLayout slider;
    @BindView(R.id.oneRepairFirstCategoryCarService)
    TextView firstCategory;
    @BindView(R.id.oneRepairSecondCategoryCarService)
    TextView secondCategory;
    @BindView(R.id.oneRepairCarMarkModelYearCarService)
    TextView carMarkModelYear;
    @BindView(R.id.oneRepairPhoneCarService)
    TextView phone;
    @BindView(R.id.oneRepairDescriptionCarService)
    TextView description;
    @BindView(R.id.oneRepairRespondsSizeCarService)
    TextView respondsSize;
    @BindView(R.id.recycler_view_one_repair_responds_car_service)
    RecyclerView recyclerView;
    @BindView(R.id.etPriceCarService)
    EditText price;
    @BindView(R.id.btnRespondCarService)
    Button btnRespond;
    @BindView(R.id.tvAddressCarService)
    TextView tvAddress;
    @BindView(R.id.serviceLogoCarService)
    ImageView serviceLogo;
    /**
     * Comes from the Const.repairID extra and is used both in the GET URL of loadRepairInfo and as
     * order_repair_id in the offer POST.
     */
    private String currentRepairID = "";
    /**
     * Both lists are filled in the same loop in loadRepairInfo, so index i refers to the same
     * picture in each; onSliderClick relies on this to map the slider position onto images.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<Image>();
    /**
     * The same list instance is shared with the adapter, so it must be changed in place and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<Offers> offersList;
    private OffersAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_repair_car_service);
        changeToolbar();

        Intent intent = getIntent();
        currentRepairID = intent.getStringExtra(Const.repairID);

        // This only queues the request, and Volley delivers the reply later on the main thread, so
        // offersList and adapter, which are created just below, already exist when the reply fills
        // them.
        loadRepairInfo();

        preparingRecyclerView();
    }

    private void preparingRecyclerView() {
        offersList = new ArrayList<>();
        adapter = new OffersAdapter(this, offersList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);
        // The position of a tap indexes offersList directly. The service type must match one of
        // the two literals exactly, including the trailing colon and space; any other type does
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                String currentServiceType = offersList.get(position).getServiceType();
                if (currentServiceType.equals("Автосервис: ")) {
                    Intent intent = new Intent(ShowOneRepairCarServiceActivity.this, ShowOneCarServiceClientActivity.class);
                    // Both branches pass the offer's id as Const.serviceID and the marker "repair"
                    // as Const.fromFragment. Only the target activity class differs.
                    intent.putExtra(Const.serviceID, offersList.get(position).getId());
                    intent.putExtra(Const.fromFragment, "repair");
                    startActivity(intent);
                } else if (currentServiceType.equals("СТО: ")) {
                    Intent intent = new Intent(ShowOneRepairCarServiceActivity.this, ShowOneCTOServiceClientActivity.class);
                    intent.putExtra(Const.serviceID, offersList.get(position).getId());
                    intent.putExtra(Const.fromFragment, "repair");
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * The price is checked first, so an empty field always gives the choose_price toast, whatever
     * the login state. After that, only the stored tokenType "carService" may send; any other
     * value, or a missing token, gives need_registration. For example, price "500" with tokenType
     * "carService" reaches sendRespond.
     */
    @OnClick(R.id.btnRespondCarService)
    public void btnRespond() {
        sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        String tokenType = sharedPreferences.getString("tokenType", null);

        if (!TextUtils.isEmpty(price.getText().toString())) {
            if ("carService".equals(tokenType)) {
                sendRespond();
            } else {
                Toast.makeText(this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.choose_price), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a JSON body with the price exactly as typed, one id key and the order id, then posts
     * it.
     */
    private void sendRespond() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        final Map<String, String> params = new HashMap<>();
        params.put("price", price.getText().toString());

        // The stored ctoOrCarService value decides the id key: "Автосервис" gives autoservice_id,
        // and any other value gives cto_client_id. Both keys take their value from carServiceID.
        if (sharedPreferences.getString("ctoOrCarService", null).equals("Автосервис")) {
            params.put("autoservice_id", sharedPreferences.getString("carServiceID", null));
        } else {
            params.put("cto_client_id", sharedPreferences.getString("carServiceID", null));
        }

        params.put("order_repair_id", currentRepairID);

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://repair-portal.example/api/offer/repair", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("statusCode");
                    Log.i(TAG, response.toString());
                    // Success is recognised only when the body's statusCode string equals "200".
                    // On success the task is cleared and MainActivity is started, so Back cannot
                    // return to this order.
                    if (status.equals("200")) {
                        Toast.makeText(ShowOneRepairCarServiceActivity.this, getString(R.string.success_respond), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ShowOneRepairCarServiceActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        Const.Hide_ProgressDialog();
                    } else {
                        Toast.makeText(ShowOneRepairCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        Const.Hide_ProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block as well, so the dialog is closed even when reading
                // statusCode throws a JSONException.
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(ShowOneRepairCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {
            // Overrides the request headers to declare a UTF-8 JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Uses a 20-second timeout with zero retries, so Volley never resends this POST after a
        // slow reply and the same offer is not submitted twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(((int) TimeUnit.SECONDS.toMillis(20)), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reads the keys in a fixed order. A missing key throws a JSONException, which ends the
     * parsing; views after that point keep their layout defaults, and only the dialog is hidden.
     */
    private void loadRepairInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        String url = "http://repair-portal.example/api/order/repair/" + currentRepairID;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray repairImages = response.getJSONArray("images");
                    images.clear();
                    for (int i = 0; i < repairImages.length(); i++) {
                        JSONObject repairImage = repairImages.getJSONObject(i);
                        // The server returns relative paths, so the host is added to each one to
                        // give a full URL for both the slider list and the Image list.
                        imageUrl.add("http://repair-portal.example" + repairImage.getString("path"));
                        Image image = new Image();
                        image.setImage("http://repair-portal.example" + repairImage.getString("path"));
                        images.add(image);
                    }
                    setImages();

                    // The second categories are joined with a comma after each entry, and the
                    // trailing comma is removed further down. For example, ["A","B"] becomes
                    // "A,B," and then "A,B".
                    String secondCats = "";
                    // For the category "Другое", the first category is shown without the " | "
                    // separator, and autoservice_cat_2 is never read.
                    if (!response.getString("autoservice_cat").equals("Другое")) {
                        firstCategory.setText(response.getString("autoservice_cat") + " | ");
                        JSONArray secondCategories = response.getJSONArray("autoservice_cat_2");
                        for (int i = 0; i < secondCategories.length(); i++) {
                            secondCats = secondCats + secondCategories.get(i).toString() + ",";
                        }
                    } else {
                        firstCategory.setText(response.getString("autoservice_cat"));
                    }

                    // The logo is chosen by an exact match on the category text. A category that
                    // is not listed leaves the logo background unchanged.
                    if (response.getString("autoservice_cat").equals("Шиномонтаж")) {
                        serviceLogo.setBackgroundResource(R.drawable.mounting_blue_logo);
                    } else if (response.getString("autoservice_cat").equals("Техническое обслуживание")) {
                        serviceLogo.setBackgroundResource(R.drawable.technique_service_blue_logo);
                    } else if (response.getString("autoservice_cat").equals("Тюнинг")) {
                        serviceLogo.setBackgroundResource(R.drawable.tuning_blue_logo);
                    } else if (response.getString("autoservice_cat").equals("Кузовные работы")) {
                        serviceLogo.setBackgroundResource(R.drawable.body_works_blue_logo);
                    } else if (response.getString("autoservice_cat").equals("Автомойка и химчистка")) {
                        serviceLogo.setBackgroundResource(R.drawable.car_wash_blue_logo);
                    } else if (response.getString("autoservice_cat").equals("Другое")) {
                        serviceLogo.setBackgroundResource(R.drawable.other_blue_logo);
                    }

                    if (!response.getString("autoservice_cat").equals("Другое")) {
                        // This guard is needed because calling substring on an empty string with
                        // an end of length minus one, which is -1, would throw.
                        if (!secondCats.isEmpty()) {
                            secondCats = secondCats.substring(0, secondCats.length() - 1);
                        }
                        secondCategory.setText(secondCats);
                    }

                    tvAddress.setText(response.getString("region") + ", " + response.getString("city"));

                    JSONObject car = response.getJSONObject("car");
                    carMarkModelYear.setText(car.getString("mark") + " " + car.getString("model_cars") + ", " + car.getString("year"));
                    phone.setText(response.getString("telephone"));
                    String des = "<b>Описание: </b>";
                    // Only the label is parsed as HTML, so it appears bold. The note is appended
                    // as plain text, so any markup it contains is shown as written.
                    description.setText(TextUtils.concat(Html.fromHtml(des), response.getString("note")));
                    JSONArray offers = response.getJSONArray("offers");
                    // The counter shows how many offers are in this response, before they are
                    // added to the list.
                    respondsSize.setText(String.valueOf(offers.length()));

                    for (int i = 0; i < offers.length(); i++) {
                        JSONObject offer = offers.getJSONObject(i);
                        // Each offer keeps its service_id and type, which the item click handler
                        // later uses to choose and open the service screen.
                        Offers offers1 = new Offers(offer.getString("service_id"), offer.getString("type"), offer.getString("organization_name"), offer.getString("price"));
                        offersList.add(offers1);
                    }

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

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Rebuilds the slider from imageUrl by removing the old slides and attaching the custom
     * indicator. Auto-cycling is stopped, so slides change only when the user swipes. Each slide
     * is center-cropped and reports clicks to this activity.
     */
    private void setImages() {
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneRepairCustomIndicatorCarService));
        slider.addOnPageChangeListener(this);
        slider.stopAutoCycle();
        for (int i = 0; i < imageUrl.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView
                    .image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(defaultSliderView);
        }
    }
    /**
     * Hides the search view, blanks the title and makes it white and bold, and sets a 50dp right
     * margin on it. It also replaces the navigation icon with a back arrow that calls
     * onBackPressed.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("");
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Hides the settings item each time the menu is prepared, and returns true so the rest of the
     * menu is still shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    /**
     * The start index comes from the slider's current position rather than from the clicked view,
     * and it indexes the images list. The whole list is passed as a Serializable under "images",
     * together with "position". The fragment is created by reflection, and creation failures are
     * only printed, so no slideshow appears.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", this.slider.getCurrentPosition());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            SlideShowDialogFragment newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * These page callbacks are required by ViewPagerEx.OnPageChangeListener, which setImages
     * registers, but they take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
