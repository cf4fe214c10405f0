/*
 * Shows one of the client's repair requests. It loads the request from the server by the id passed
 * in the intent and fills the text views, the image slider and the list of offers. From there the
 * user can open an offering service, deactivate the request or delete it. Each of the three POST
 * requests sends the saved user token and the repair id as a JSON body, with a 20 second timeout
 * and no retries. The image URLs feed the slider, and the parallel Image list feeds the
 * full-screen slideshow. Back, toolbar navigation and a successful delete or deactivate all return
 * to the applications screen on its repair tab.
 */
package obrovan.autohelp.activity.client;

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
import obrovan.autohelp.adapter.Offers;
import obrovan.autohelp.adapter.OffersAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class ShowOneRepairClientActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener,
    ViewPagerEx.OnPageChangeListener {

    /**
     * Log tag used by the response handlers.
     */
    private static final String TAG = ShowOneRepairClientActivity.class.getSimpleName();
    /**
     * Views are bound by id from this activity's layout through ButterKnife annotations.
     */
    @BindView(R.id.oneRepairCarMarkModelYearClient)
    TextView carMarkModelYear;
    @BindView(R.id.oneRepairFirstCategoryClient)
    TextView firstCategory;
    @BindView(R.id.oneRepairSecondCategoryClient)
    TextView secondCategory;
    @BindView(R.id.oneRepairPhoneClient)
    TextView phone;
    @BindView(R.id.oneRepairDescriptionClient)
    TextView description;
    @BindView(R.id.recycler_view_one_repair_responds_client)
    RecyclerView recyclerView;
    @BindView(R.id.oneRepairRespondsSizeClient)
    TextView respondsSize;
    @BindView(R.id.oneRepairSliderClient)
    SliderLayout slider;
    @BindView(R.id.btnOneRepairDeactivationClient)
    Button btnDeactive;
    @BindView(R.id.btnOneRepairRemoveClient)
    Button btnRemove;
    /**
     * The adapter and offersList are created together in preparingRecyclerView; the adapter shows
     * this same list, so offers appended by loadRepairInfo appear after notifyDataSetChanged.
     */
    private OffersAdapter adapter;
    private List<Offers> offersList;
    /**
     * Absolute image addresses in server order; setImages builds one slide per entry.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Image objects for the same addresses, handed as a serialized list to the slideshow fragment.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Sent as order_repair_id in every request; it holds the intent extra once onCreate has run,
     * and getStringExtra yields null when that extra is absent.
     */
    private String currentRepairID = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any bound view or toolbar view is touched.
        setContentView(R.layout.activity_show_one_repair_client);


        Intent intent = getIntent();
        currentRepairID = intent.getStringExtra(Const.repairID);

        changeToolbar();

        // The request is only queued here; the response handler writes into offersList and the
        // adapter, which the next call creates, so this relies on the response arriving after
        // onCreate finishes.
        loadRepairInfo();

        preparingRecyclerView();
    }

    /**
     * Creates an empty offers list and its adapter and attaches them to the recycler view with a
     * vertical linear layout. Also installs the tap handler that opens the tapped offer's service.
     */
    private void preparingRecyclerView() {
        offersList = new ArrayList<>();
        adapter = new OffersAdapter(this, offersList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // Tells the RecyclerView that its own size does not change when items are added, so
        // content changes skip a full re-layout of the list's bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The type comes from the offer's "type" field; it must exactly equal one of the
                // two labels below, trailing colon and space included, or the tap does nothing.
                String currentServiceType = offersList.get(position).getServiceType();
                if (currentServiceType.equals("Автосервис: ")) {
                    Intent intent = new Intent(ShowOneRepairClientActivity.this,
                            ShowOneCarServiceClientActivity.class);
                    // The service id and the origin marker "repair" tell the service screen what
                    // to load and where it was opened from.
                    intent.putExtra(Const.serviceID, offersList.get(position).getId());
                    intent.putExtra(Const.fromFragment, "repair");
                    // REORDER_TO_FRONT brings an existing instance of that activity to the front
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else if (currentServiceType.equals("СТО: ")) {
                    Intent intent = new Intent(ShowOneRepairClientActivity.this,
                            ShowOneCTOServiceClientActivity.class);
                    intent.putExtra(Const.serviceID, offersList.get(position).getId());
                    intent.putExtra(Const.fromFragment, "repair");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Posts the token and repair id to the delete endpoint. Only a body statusCode of "200" leads
     * back to the applications list. Any other code is just logged, and a network or HTTP error
     * shows an error toast.
     */
    @OnClick(R.id.btnOneRepairRemoveClient)
    public void btnRemove(){
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        // The token is read from the "shPref" preferences under "userToken", and null is put when
        // none is stored.
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_repair_id",currentRepairID);

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/delete/order_repair",
                        jsonObj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // The outcome is read from the JSON body's statusCode field,
                                    // not the HTTP status; if that key is missing, the
                                    // JSONException is printed and nothing else happens.
                                    String status = response.getString("statusCode");
                                    Log.i(TAG,status);
                                    if (status.equals("200")){
                                        Toast.makeText(ShowOneRepairClientActivity.this,"Удалено!",Toast.LENGTH_LONG).show();
                                        // CLEAR_TOP finishes every activity above an existing
                                        // applications screen in the task, including this one, so
                                        // the list shows again.
                                        startActivity(new Intent(ShowOneRepairClientActivity.this,
                                                MyApplicationsClientActivity.class).putExtra(Const.fragmentType,"repair")
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(ShowOneRepairClientActivity.this,"Ошибка!",Toast.LENGTH_LONG).show();

                    }
                }) {
            // Overrides the headers so the request declares a UTF-8 JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 20 seconds per attempt and zero retries, so a timeout fails at once; with no retry, the
        // backoff multiplier never applies.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide Volley queue; the method returns before any response.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Same request shape and outcome handling as btnRemove, but it posts to the order status
     * endpoint and toasts a deactivation message on success.
     */
    @OnClick(R.id.btnOneRepairDeactivationClient)
    public void btnDeactive(){
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_repair_id",currentRepairID);

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/order/repair/status",
                        jsonObj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    String status = response.getString("statusCode");
                                    Log.i(TAG,status);
                                    if (status.equals("200")){
                                        Toast.makeText(ShowOneRepairClientActivity.this,"Деактивировано!",Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(ShowOneRepairClientActivity.this,
                                                MyApplicationsClientActivity.class).putExtra(Const.fragmentType,"repair")
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(ShowOneRepairClientActivity.this,"Ошибка!",Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    
    /**
     * Shows a progress dialog, then requests the full repair record. The success path hides the
     * dialog after parsing, whether or not parsing threw, and the error path hides it too.
     */
    private void loadRepairInfo(){
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_repair_id",currentRepairID);

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/order/repair/info",
                        jsonObj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    //You will get image as a list

                                    JSONArray repairImages = response.getJSONArray("images");
                                    // Emptied before refilling, so the slideshow gets exactly this
                                    // response's images.
                                    images.clear();
                                    for (int j=0; j<repairImages.length();j++){

                                        JSONObject repairImage = repairImages.getJSONObject(j);

                                        // The server returns paths, so the site host is prefixed
                                        // to make absolute addresses.
                                        imageUrl.add("http://repairs.example" + repairImage.getString("path"));

                                        Image img = new Image();
                                        img.setImage("http://repairs.example" + repairImage.getString("path"));

                                        images.add(img);
                                    }
                                    // Rebuilds the slider from imageUrl now that the loop has
                                    // filled it.
                                    setImages();

                                    //categories
                                    firstCategory.setText(response.getString("autoservice_cat")
                                            + " | ");
                                    // Joins the second-level categories with commas and drops the
                                    // final comma. For example, ["A","B"] builds "A,B," and then
                                    // shows "A,B"; an empty array stays "" and skips the trim.
                                    JSONArray sCategories =
                                            response.getJSONArray("autoservice_cat_2");
                                    String category = "";
                                    for (int i = 0; i < sCategories.length(); i++){
                                        // toString lets non-string array elements be joined too.
                                        category += sCategories.get(i).toString() + ",";
                                    }
                                    // drop the trailing comma
                                    if (!category.isEmpty()) {
                                        category = category.substring(0, category.length() - 1);
                                    }
                                    secondCategory.setText(category);

                                    //car
                                    JSONObject carObj = response.getJSONObject("car");
                                    // Shows mark, model and year as, for example, "X Y, 2010".
                                    carMarkModelYear.setText(carObj.getString("mark") + " " +
                                            carObj.getString("model_cars") + ", " +
                                            carObj.getString("year"));

                                    phone.setText(response.getString("telephone"));

                                    // The request's note lives in a nested "order" object.
                                    JSONObject jsonObject = response.getJSONObject("order");

                                    // Html.fromHtml turns the label bold, and concat keeps that
                                    // styling while appending the plain note text.
                                    description.setText(TextUtils.concat(Html.fromHtml("<b>Описание: </b>"),
                                            jsonObject.getString("note")));

                                    //offers
                                    JSONArray offers = response.getJSONArray("offers");
                                    // The offer count is shown before the list is filled; the loop
                                    // below adds one row per offer.
                                    respondsSize.setText(String.valueOf(offers.length()));
                                    for (int i = 0; i < offers.length(); i++) {
                                        JSONObject offer = offers.getJSONObject(i);

                                        // Argument order is id, type, organization name, price;
                                        // the id and type are what the tap handler reads back.
                                        Offers one = new Offers(offer.getString("service_id"), offer.getString("type"), offer.getString("organization_name"), offer.getString("price"));
                                        offersList.add(one);
                                    }

                                    // One full refresh after all offers are appended.
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    // Parsing stops at the first missing or mistyped key; views
                                    // already set keep their values, and later fields stay unset.
                                    e.printStackTrace();
                                }
                                Const.Hide_ProgressDialog();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        // The dialog is hidden on failure too, so the screen is not left blocked.
                        Const.Hide_ProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Clears the slider and reattaches the page indicator and listeners. Auto-cycling is stopped,
     * then one centre-cropped slide is added per image address, each opening the slideshow when
     * tapped.
     */
    private void setImages() {
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneRepairCustomIndicatorClient));
        slider.addOnPageChangeListener(this);
        // Stopping auto-cycling means slides change only when the user swipes.
        slider.stopAutoCycle();

        for (int i = 0; i < imageUrl.size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(sliderView);
        }
    }

    /**
     * Hides the search view, styles the title, and makes the navigation arrow return to the repair
     * tab of the applications screen.
     */
    private void changeToolbar(){
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.my_applications));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle()
                .getLayoutParams();
        // A 50 dp right margin on the title, converted to pixels for this device.
        mlp.setMargins(0,0, Utils.dpToPx(50),0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShowOneRepairClientActivity.this,
                        MyApplicationsClientActivity.class).putExtra(Const.fragmentType,"repair")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu; returning true keeps
        // the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * Opens the full-screen slideshow with the whole image list, starting at the slide the slider
     * currently shows.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        // The parameter named slider hides the field, so this.slider is needed to reach the
        // SliderLayout.
        bundle.putInt("position", this.slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        try {
            // The fragment is created reflectively; if that throws, the exception is only printed
            // and no slideshow opens.
            Class ofrag = (Class) SlideShowDialogFragment.class;
            SlideShowDialogFragment newFragment = (SlideShowDialogFragment) ofrag.newInstance();

            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page-change callbacks are required by the interface but do nothing here.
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

    /**
     * Back does not call super; it always opens the repair tab of the applications screen, and
     * CLEAR_TOP finishes this activity when that screen is already below it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ShowOneRepairClientActivity.this,
                MyApplicationsClientActivity.class).putExtra(Const.fragmentType,"repair")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
