/*
 * Shows the details and photos of a car fetched from the server with the user's saved token.
 * onCreate styles the toolbar, reads a car ID from the launching intent and calls loadCarInfo,
 * which posts the token and waits for a JSON reply. A successful reply fills the text views and
 * collects the car's image paths into two parallel lists: URL strings that setImages turns into
 * slider pages, and Image objects that a slide tap hands to a slideshow dialog. A progress dialog
 * stays up from the request until a reply or an error arrives.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

/**
 * The activity is its own slider click and page-change listener, so slide taps come back to
 * onSliderClick and page events to the three callbacks at the end.
 */
public class ShowOneCarTowTruckActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private static final String TAG = ShowOneCarTowTruckActivity.class.getSimpleName();
    /**
     * Holds the ID taken from the launching intent; being static, the value is shared by every
     * instance of this activity.
     */
    private static String currentCarID = "";

    @BindView(R.id.sliderCarTowTruck) SliderLayout slider;
    @BindView(R.id.tvCurrentCarMarkTowTruck) TextView carMark;
    @BindView(R.id.tvCurrentCarModelTowTruck) TextView carModel;
    @BindView(R.id.tvCurrentCarGraduateYearTowTruck) TextView graduateYear;
    @BindView(R.id.tvCurrentCarAssemblyTowTruck) TextView carAssembly;
    @BindView(R.id.tvCurrentCarBoxTowTruck) TextView carBox;
    @BindView(R.id.tvCurrentCarOilTypeTowTruck) TextView carOilType;
    @BindView(R.id.tvCurrentCarVinCodeTowTruck) TextView carVinCode;
    @BindView(R.id.tvCurrentCarEngineDisplacementTowTruck) TextView carEngineDisplacement;

    /**
     * Image wrappers of the same URLs as imageUrls, in the same order, so a slider position also
     * indexes this list when it is passed to the slideshow.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Absolute image URLs that setImages turns into slider pages.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_car_tow_truck);
        changeToolbar();

        Intent intent = getIntent();
        // getStringExtra yields null when the intent has no extra under Const.carID.
        currentCarID = intent.getStringExtra(Const.carID);

        loadCarInfo();
    }

    /** Load current car information */
    private void loadCarInfo() {
        // Every reply path hides this dialog: success, a non-200 status, a JSON parse error and a
        // network error.
        Const.Show_ProgressDialog(this, "Loading...");
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        // The token saved at sign-in under userToken is the only field of the JSON body.
        params.put("token", sharedPreferences.getString("userToken", null));

        JSONObject jsonObj = new JSONObject(params);

        // JsonObjectRequest sends jsonObj as the POST body and parses the reply into a JSONObject
        // before onResponse runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://tow-api.example/api/profile/evacuator", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success is decided by the statusCode field inside the body, read as
                            // text; getString also turns a numeric 200 into "200", so either form
                            // takes the success branch.
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);

                            if(status.equals("200")){

                                // Any key missing from car throws JSONException, which skips the
                                // remaining fields and the images and shows the error toast
                                // instead.
                                JSONObject car = response.getJSONObject("car");

                                carAssembly.setText("Сборка: " + car.getString("assembly"));
                                carBox.setText("Коробка передач: " + car.getString("box"));
                                carVinCode.setText("VIN код: " + car.getString("vin_code"));
                                carEngineDisplacement.setText("Объем двигателя: " + car.getString("engine_valume"));
                                carMark.setText(car.getString("mark_car"));
                                carModel.setText(car.getString("model_car"));
                                graduateYear.setText(car.getString("year"));

                                images.clear();
                                // Image paths come back relative to the server host, so each one
                                // is prefixed with it; a path at index 2 becomes the host followed
                                // by that path at index 2 of both lists.
                                JSONArray carImages = car.getJSONArray("img");
                                for(int i = 0; i < carImages.length(); i++){
                                    imageUrls.add("https://tow-api.example" + carImages.getString(i));
                                    Image image = new Image();
                                    image.setImage("https://tow-api.example" + carImages.getString(i));
                                    images.add(image);
                                }
                                // Called after the loop so the slider is built from every URL in
                                // this reply.
                                setImages();

                                Const.Hide_ProgressDialog();
                            }
                            else {
                                Toast.makeText(ShowOneCarTowTruckActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                                Const.Hide_ProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ShowOneCarTowTruckActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        }
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(ShowOneCarTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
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

        // 20 seconds becomes 20000 ms; with 0 retries Volley makes a single attempt, so the
        // backoff multiplier never takes effect.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Rebuilds the slider from imageUrls: old slides are removed, the indicator from the layout is
     * attached and auto-cycling is stopped so pages change only when swiped. Each URL becomes a
     * center-cropped page whose tap calls onSliderClick.
     */
    private void setImages() {
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.customIndicatorCarTowTruck));
        slider.addOnPageChangeListener(this);
        slider.stopAutoCycle();


        for(int i = 0; i < imageUrls.size(); i++){
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.image(imageUrls.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(defaultSliderView);
        }
    }

    /* Change toolbar to another */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.car_without_dots));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        // The cast needs the title's parent to give margin-capable layout params, or it throws
        // ClassCastException; the 50 dp right margin is converted to pixels by Utils.dpToPx.
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        // The back arrow behaves like the system back button.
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
        // keeps the menu displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return  true;
    }

    @Override
    public void onSliderClick(BaseSliderView sliderView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SlideShowDialogFragment newFragment;
        try {
            // Reflective creation needs a public no-argument constructor; if it fails, the
            // exception is only printed and no dialog appears.
            newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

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
