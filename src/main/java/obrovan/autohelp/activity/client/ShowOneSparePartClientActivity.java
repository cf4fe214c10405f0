/*
 * Shows one of the client's spare-part requests and lets the client delete or deactivate it.
 * onCreate reads the request id, styles the toolbar, sends the info request, and then creates the
 * offer list and its adapter. The response fills the text views, the image slider and that list.
 * Each server call is a JSON POST carrying the saved user token and the request id, with a 20
 * second timeout and no retries. A successful delete or deactivate, the toolbar arrow and the back
 * button all open MyApplicationsClientActivity with fragment type "spare" and CLEAR_TOP.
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
import com.android.volley.RetryPolicy;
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

public class ShowOneSparePartClientActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private static final String TAG = ShowOneSparePartClientActivity.class.getSimpleName();
    @BindView(R.id.oneSparePartSliderClient)
    SliderLayout slider;
    @BindView(R.id.oneSparePartFirstCategoryClient)
    TextView firstCategory;
    @BindView(R.id.oneSparePartViewClient)
    TextView viewSpec;
    @BindView(R.id.oneSparePartDescriptionClient)
    TextView description;
    @BindView(R.id.oneSparePartCarMarkModelYearClient)
    TextView carMarkModelYear;
    @BindView(R.id.oneSparePartPhoneClient)
    TextView phone;
    @BindView(R.id.recycler_view_one_spare_part_responds_client)
    RecyclerView recyclerView;
    @BindView(R.id.btnOneSparePartDeactivationClient)
    Button btnDeactive;
    @BindView(R.id.btnOneSparePartRemoveClient)
    Button btnRemove;
    @BindView(R.id.oneSparePartRespondsSizeClient)
    TextView respondSize;

    /**
     * The adapter reads offersList itself, so offers are appended to that same list and the
     * adapter is then notified. Both are created in preparingRecyclerView.
     */
    private OffersAdapter adapter;
    private List<Offers> offersList;
    /**
     * URLs for the slider, and the same URLs wrapped as Image objects for the full-screen
     * slideshow.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Taken from the Const.sparePartID extra and sent as order_spare_id in every request.
     */
    private String currentSparePartID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_spare_part_client);

        Intent intent = getIntent();
        currentSparePartID = intent.getStringExtra(Const.sparePartID);

        changeToolbar();

        // This is called before the list exists. Volley posts the response to the main thread,
        // where it runs only after onCreate returns, so offersList and the adapter are ready by
        // then.
        loadSparePartInfo();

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
        // A tap opens the car market screen for the tapped offer, tagged "spare". REORDER_TO_FRONT
        // brings an existing instance of that screen forward instead of stacking a new one. Long
        // presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(ShowOneSparePartClientActivity.this, ShowOneCarMarketClientActivity.class);
                intent.putExtra(Const.serviceID, offersList.get(position).getId());
                intent.putExtra(Const.fromFragment, "spare");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Deletes the request on the server. Only a statusCode of "200" counts as success and returns
     * to the list. Any other code is ignored without a message, and a response without statusCode
     * just prints its JSONException.
     */
    @OnClick(R.id.btnOneSparePartRemoveClient)
    public void btnRemove() {
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_spare_id", currentSparePartID);

        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/delete/order_spare", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("statusCode").equals("200")) {
                                Toast.makeText(ShowOneSparePartClientActivity.this, "Удалено!", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(ShowOneSparePartClientActivity.this, MyApplicationsClientActivity.class)
                                        .putExtra(Const.fragmentType, "spare")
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
                Toast.makeText(ShowOneSparePartClientActivity.this, "Ошибка! Не удалось удалить.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 20 seconds becomes 20000 ms. With zero retries, a timeout goes straight to the error
        // listener and its toast.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Same request shape as btnRemove, but sent to the status endpoint. On "200" it shows a
     * deactivated message and returns to the list.
     */
    @OnClick(R.id.btnOneSparePartDeactivationClient)
    public void btnDeactive() {
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_spare_id", currentSparePartID);

        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/order/spare/status", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("statusCode").equals("200")) {
                                Toast.makeText(ShowOneSparePartClientActivity.this, "Деактивировано!", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(ShowOneSparePartClientActivity.this, MyApplicationsClientActivity.class)
                                        .putExtra(Const.fragmentType, "spare")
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
                Toast.makeText(ShowOneSparePartClientActivity.this, "Ошибка! Не удалось деактивировать.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Fetches the request's details and fills the screen. The progress dialog shown here is hidden
     * by both listeners.
     */
    private void loadSparePartInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("order_spare_id", currentSparePartID);

        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://repairs.example/api/order/spare/info", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray repairImages = response.getJSONArray("images");
                            images.clear();
                            for (int i = 0; i < repairImages.length(); i++) {
                                JSONObject repairImage = repairImages.getJSONObject(i);
                                // Each path gets the server host prefixed, so "/a.jpg" becomes
                                // host + "/a.jpg". The same absolute URL is added to both image
                                // lists.
                                imageUrl.add("http://repairs.example" + repairImage.getString("path"));
                                Image image = new Image();
                                image.setImage("http://repairs.example" + repairImage.getString("path"));
                                images.add(image);
                            }
                            // Views are filled in this order, and the first missing key throws,
                            // leaving all later views and the offer list unset. The slider is
                            // built before any text field.
                            setImages();
                            firstCategory.setText(response.getString("autoshop_cat"));
                            viewSpec.setText(response.getString("view_spare"));
                            String des = "<b>Описание: </b>";
                            // Only the label passes through Html.fromHtml, so only it is bold;
                            // TextUtils.concat keeps that styling while appending the plain note.
                            description.setText(TextUtils.concat(Html.fromHtml(des), response.getString("note")));
                            JSONObject car = response.getJSONObject("car");
                            // For example, mark "M", model "X" and year "2010" are shown as "M X,
                            // 2010".
                            carMarkModelYear.setText(car.getString("mark") + " " + car.getString("model_cars") + ", " + car.getString("year"));
                            phone.setText(response.getString("telephone"));

                            JSONArray offers = response.getJSONArray("offers");
                            // The count shown is the array length, set before the offers are
                            // parsed, so a malformed offer does not change it.
                            respondSize.setText(String.valueOf(offers.length()));
                            for (int i = 0; i < offers.length(); i++) {
                                JSONObject offer = offers.getJSONObject(i);

                                // A missing key in any offer throws, and notifyDataSetChanged is
                                // then skipped for the offers already appended.
                                Offers offerItem = new Offers(offer.getString("autoshop_id"), offer.getString("type"), offer.getString("organization_name"), offer.getString("price"));
                                offersList.add(offerItem);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Outside the try, so the dialog closes even when parsing failed part way.
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error, timeout or non-2xx reply only closes the dialog, and the screen
                // stays unfilled.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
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
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Rebuilds the slider from imageUrl. Old slides are removed first to avoid duplicates, and
     * auto-cycling is stopped so slides change only when swiped.
     */
    private void setImages() {
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneSparePartCustomIndicatorClient));
        slider.addOnPageChangeListener(this);
        slider.stopAutoCycle();

        for (int i = 0; i < imageUrl.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            // Each slide crops its image to fill the frame and reports clicks to onSliderClick.
            defaultSliderView.image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(defaultSliderView);
        }
    }

    /**
     * The title shows the my-applications string. The arrow returns to the list the same way
     * onBackPressed does, rather than simply finishing.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.my_applications));

        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShowOneSparePartClientActivity.this, MyApplicationsClientActivity.class)
                        .putExtra(Const.fragmentType, "spare")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Opens the full-screen slideshow at the slide currently shown; this.slider is needed because
     * the parameter has the same name. If reflective creation fails, the exception is printed and
     * nothing opens.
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
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page-change callbacks are required by the listener interface and are left empty.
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
     * super is not called, so back does not finish this screen directly. CLEAR_TOP closes it only
     * if a MyApplicationsClientActivity is already below it in the task; otherwise a new list
     * screen is started on top.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyApplicationsClientActivity.class)
                .putExtra(Const.fragmentType, "spare")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
