/*
 * Shows one spare-part order to a car-market user and lets that user answer it with a price.
 * onCreate reads the order id from the launching intent, starts a GET for the order, and then sets
 * up the offers list. The response fills the header views, the image slider and offersList, so it
 * relies on preparingRecyclerView having already created offersList and adapter. Tapping an image
 * opens a full-screen slideshow of images, tapping an offer opens that shop's page, and the
 * respond button checks the price and the stored token type before POSTing an offer.
 */
package obrovan.autohelp.activity.carMarket;

import android.content.Context;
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
import obrovan.autohelp.activity.client.ShowOneCarMarketClientActivity;
import obrovan.autohelp.adapter.Offers;
import obrovan.autohelp.adapter.OffersAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class ShowOneSparePartCarMarketActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener	{

    private static final String TAG = ShowOneSparePartCarMarketActivity.class.getSimpleName();
    private SharedPreferences sharedPreferences;
    /**
     * Id of the order being shown, taken from the intent extra in onCreate and used in both the
     * GET URL and the POST body; if the extra is absent it becomes null, and string concatenation
     * turns that into the text "null" in the URL.
     */
    private String currentSparePartID = "";

    @BindView(R.id.recycler_view_one_spare_part_responds_car_market) RecyclerView recyclerView;
    @BindView(R.id.oneSparePartSliderCarMarket) SliderLayout slider;
    @BindView(R.id.oneSparePartFirstCategoryCarMarket) TextView firstCategory;
    @BindView(R.id.oneSparePartViewCarMarket) TextView viewSpec;
    @BindView(R.id.oneSparePartCarMarkModelYearCarMarket) TextView carMarkModelYear;
    @BindView(R.id.oneSparePartPhoneCarMarket) TextView phone;
    @BindView(R.id.oneSparePartDescriptionCarMarket) TextView description;
    @BindView(R.id.oneSparePartRespondsSizeCarMarket) TextView respondSize;
    @BindView(R.id.etPriceCarMarket) EditText price;
    @BindView(R.id.btnRespondCarMarket) Button btnRespond;
    @BindView(R.id.serviceLogoCarMarket) ImageView serviceLogo;
    @BindView(R.id.tvConditionTypeCarMarket) TextView tvConditionType;
    @BindView(R.id.tvAddressCarMarket) TextView tvAddress;

    private OffersAdapter adapter;
    private List<Offers> offersList;
    /**
     * Both lists are filled in the same loop from the same paths: imageUrl feeds the slider views
     * and images goes to the slideshow dialog, so a slider position indexes the matching entry in
     * images.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_spare_part_car_market);

        changeToolbar();

        Intent intent = getIntent();
        // Must be read before loadSparePartInfo, which builds its URL from this id.
        currentSparePartID = intent.getStringExtra(Const.sparePartID);

        // The request only starts here; its listener later writes into offersList and calls
        // adapter.notifyDataSetChanged(), so both must exist by the time the response is handled.
        loadSparePartInfo();
        preparingRecyclerView();
    }

    private void loadSparePartInfo()	{
        // The dialog opened here is closed on every path below: after a parsed response, in the
        // JSON catch block and in the error listener.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        final int GET_DATA = Request.Method.GET;

        String url = "http://backend.example/api/order/spare/" + currentSparePartID;

        Log.i(TAG, "SPARE PART ID: " + currentSparePartID);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(GET_DATA, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "images" array, or any other missing key read with getString or
                    // getJSONObject below, throws JSONException; the catch then hides the dialog,
                    // and views not yet filled stay empty.
                    JSONArray repairImages = response.getJSONArray("images");

                    // Only images is cleared before the loop; imageUrl is appended to without
                    // being cleared.
                    images.clear();

                    for (int i = 0; i < repairImages.length(); i++)	{
                        JSONObject repairImage = repairImages.getJSONObject(i);
                        // The server returns a relative path, so the host is prefixed to make a
                        // loadable URL.
                        imageUrl.add("http://backend.example" + repairImage.getString("path"));

                        Image image = new Image();
                        image.setImage("http://backend.example" + repairImage.getString("path"));
                        images.add(image);
                    }

                    // Called after the loop so the slider is rebuilt from the complete imageUrl
                    // list.
                    setImages();

                    firstCategory.setText(response.getString("autoshop_cat"));

                    // Four exact category labels each select a logo drawable; any other label
                    // leaves serviceLogo as the layout set it.
                    if(response.getString("autoshop_cat").equals("Шины"))	{
                        serviceLogo.setBackgroundResource(R.drawable.mountings_blue_logo);
                    }	else if (response.getString("autoshop_cat").equals("Салон и аксессуары"))	{
                        serviceLogo.setBackgroundResource(R.drawable.salan_blue_logo);
                    }	else if (response.getString("autoshop_cat").equals("Кузов"))	{
                        serviceLogo.setBackgroundResource(R.drawable.body_blue_logo);
                    }	else if (response.getString("autoshop_cat").equals("Запчасти"))	{
                        serviceLogo.setBackgroundResource(R.drawable.spare_part_blue_logo);
                    }

                    viewSpec.setText(response.getString("view_spare"));

                    // Shown as "region, city", for example region "R" and city "C" give "R, C".
                    tvAddress.setText(response.getString("region") + ", " + response.getString("city"));

                    String usedSpare = response.getString("used_spare");
                    String newSpare = response.getString("new_spare");

                    // used_spare and new_spare are compared as the strings "1" and "0": "1"/"1"
                    // shows both conditions, "1"/"0" only used, "0"/"1" only new; "0"/"0" or any
                    // other values leave the text unchanged.
                    if (usedSpare.equals("1") && newSpare.equals("1")) {
                        tvConditionType.setText("Новое, Б/У");
                    } else if (usedSpare.equals("1") && newSpare.equals("0"))	{
                        tvConditionType.setText("Б/У");
                    } else if (usedSpare.equals("0") && newSpare.equals("1"))	{
                        tvConditionType.setText("Новое");
                    }

                    JSONObject car = response.getJSONObject("car");
                    // Joins mark, model and year as "mark model, year"; for example "A", "B",
                    // "2010" give "A B, 2010".
                    carMarkModelYear.setText(car.getString("mark") + " " + car.getString("model_cars") + ", " + car.getString("year"));

                    phone.setText(response.getString("telephone"));
                    String des = "<b>" + "Описание: " + "</b>";
                    // Only the label goes through Html.fromHtml to make it bold; the note is
                    // appended as plain text, so any tags in it are shown literally.
                    description.setText(TextUtils.concat(Html.fromHtml(des), response.getString("note")));

                    JSONArray offers = response.getJSONArray("offers");

                    // The count shown is the number of offers in this response, which matches the
                    // rows added below.
                    respondSize.setText(String.valueOf(offers.length()));

                    // Each offer becomes an Offers row built from its shop id, type, organization
                    // name and price; the shop id is what a tap later passes on.
                    for (int i = 0; i < offers.length(); i++) {

                        JSONObject offer = offers.getJSONObject(i);

                        Offers offer1 = new Offers(
                                offer.getString("autoshop_id"),
                                offer.getString("type"),
                                offer.getString("organization_name"),
                                offer.getString("price"));

                        offersList.add(offer1);
                    }

                    // The adapter wraps offersList itself, so notifying it is enough for the added
                    // rows to appear.
                    adapter.notifyDataSetChanged();

                    Const.Hide_ProgressDialog();
                }	catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the dialog is closed; the screen stays
                // unfilled.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                Const.Hide_ProgressDialog();
            }

        }
        );
        // Sent through the app-wide Volley queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setImages()	{
        // Removing existing slides first keeps repeated calls from stacking duplicates.
        slider.removeAllSliders();

        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneSparePartCustomIndicatorCarMarket));
        slider.addOnPageChangeListener(this);

        // Auto-cycling is stopped, so the user moves between images by swiping.
        slider.stopAutoCycle();

        for (int i = 0 ; i < imageUrl.size(); i++)	{
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);

            defaultSliderView
                    .image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            slider.addSlider(defaultSliderView);
        }
    }

    private void preparingRecyclerView()	{
        offersList = new ArrayList<>();
        // The adapter holds this same list instance, so later additions to offersList show up
        // after notifyDataSetChanged.
        adapter = new OffersAdapter(this, offersList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position){
                Intent intent = new Intent(ShowOneSparePartCarMarketActivity.this, ShowOneCarMarketClientActivity.class);
                // position indexes offersList directly because the adapter shows that list in
                // order; the shop id and the "spare" marker tell the next screen what to load.
                intent.putExtra(Const.serviceID, offersList.get(position).getId());
                intent.putExtra(Const.fromFragment, "spare");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @OnClick(R.id.btnRespondCarMarket)
    public void btnRespond()	{
        // tokenType is read fresh on each tap, so it reflects the latest stored login.
        sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String tokenType = sharedPreferences.getString("tokenType", null);

        // The price check comes first: an empty field shows the choose-price message regardless of
        // the login state.
        if(!TextUtils.isEmpty(price.getText().toString()))	{
            // Written as a constant-first comparison, so a missing tokenType (null) falls into the
            // registration message instead of throwing.
            if("carMarket".equals(tokenType))	{
                sendRespond();
            }	else {
                Toast.makeText(this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
            }
        }	else {
            Toast.makeText(this, getString(R.string.choose_price), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRespond()	{
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);

        // The body has three string fields: the typed price, this order's id, and the shop id
        // stored under "carMarketID".
        Map<String, String> params = new HashMap<>();
        params.put("price", price.getText().toString());
        params.put("order_spare_id", currentSparePartID);
        params.put("autoshop_id", sharedPreferences.getString("carMarketID", null));

        Log.i(TAG, "PRICE: " + price.getText().toString());
        Log.i(TAG, "ORDER SPARE ID: " + currentSparePartID);
        Log.i(TAG, "AUTOSHOP ID: " + sharedPreferences.getString("carMarketID", null));

        // Built from the map, so the values go out as JSON strings, including the price.
        JSONObject jsonObj = new JSONObject(params);

        final int POST_DATA = Request.Method.POST;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(POST_DATA, "http://backend.example/api/offer/spare", jsonObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Success is decided by the "statusCode" field in the body, compared as the
                    // string "200", not by the HTTP status.
                    String status = response.getString("statusCode");

                    Log.i(TAG, response.toString());
                    if(status.equals("200"))	{
                        Toast.makeText(
                                ShowOneSparePartCarMarketActivity.this, getString(R.string.success_respond),Toast.LENGTH_SHORT)
                                .show();

                        // These flags clear the task and start MainActivity as its new root, so
                        // Back cannot return to this order after a successful response.
                        startActivity(new Intent(ShowOneSparePartCarMarketActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        Const.Hide_ProgressDialog();
                    }  else  {
                        Toast.makeText(
                                ShowOneSparePartCarMarketActivity.this, "Ошибка!",Toast.LENGTH_SHORT)
                                .show();

                        Const.Hide_ProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch on every outcome, so the dialog also closes when
                // parsing throws.
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(ShowOneSparePartCarMarketActivity.this, "Error",
                        Toast.LENGTH_SHORT).show();

                Const.Hide_ProgressDialog();
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The header marks the body sent with the request as UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // TimeUnit turns 20 seconds into 20000 ms; with 0 retries a timed-out POST is not sent
        // again, and the error listener handles it.
        int MY_SOCKET_TIMEOUT_MS = (int)TimeUnit.SECONDS.toMillis(20);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Hides the search view and the settings item source, clears the title, and makes the
     * toolbar's back arrow behave like the system Back key.
     */
    private void changeToolbar()	{
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("");
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // The 50 dp right margin is converted to pixels by Utils.dpToPx before it is applied.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu; returning true
        // keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The whole images list and the slider's current position go to the dialog, so it opens on
        // the tapped image; this.slider is needed because the parameter has the same name.
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", this.slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        try {
            // Created by reflection through newInstance, which needs a public no-argument
            // constructor; if that fails the exception is only printed and no dialog appears.
            SlideShowDialogFragment newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three page-change callbacks are needed by ViewPagerEx.OnPageChangeListener and do
     * nothing here.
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
