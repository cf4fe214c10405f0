/*
 * Shows one car's details, identified by an ID passed in the launching intent, and lets the user
 * edit or delete that car. Each onResume clears the URL list and re-fetches the car as JSON. The
 * response fills the text views and rebuilds two parallel lists: image models and image URLs.
 * setImages turns the URLs into slider pages, and tapping a page opens a slideshow dialog over the
 * image list at the current position. Delete posts the stored token and car ID and closes the
 * screen when the reply's statusCode is "200".
 */
package obrovan.autohelp.activity.client;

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
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class ShowOneCarClientActivity extends BaseActivity
        implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private static final String TAG = ShowOneCarClientActivity.class.getSimpleName();
    /**
     * This is empty until onCreate reads the intent extra, and it is null if the extra is absent;
     * it is used in the edit intent, the delete body and the GET URL.
     */
    private String currentCarID = "";

    @BindView(R.id.tvCurrentCarAssemblyClient) TextView tvCurrentCarAssembly;
    @BindView(R.id.tvCurrentCarBoxClient) TextView tvCurrentCarBox;
    @BindView(R.id.tvCurrentCarOilTypeClient) TextView tvCurrentCarOilType;
    @BindView(R.id.tvCurrentCarVinCodeClient) TextView tvCurrentCarVinCode;
    @BindView(R.id.tvCurrentCarMarkClient) TextView tvCurrentCarMark;
    @BindView(R.id.tvCurrentCarModelClient) TextView tvCurrentCarModel;
    @BindView(R.id.tvCurrentCarGraduateYearClient) TextView tvCurrentCarGraduateYear;
    @BindView(R.id.btnDeleteCurrentCarClient) Button btnDeleteCurrentCar;
    @BindView(R.id.btnEditCurrentCarClient) Button btnEditCurrentCar;
    @BindView(R.id.sliderCarClient) SliderLayout slider;

    /**
     * images and imageUrls each gain one entry per element of car_images in the same loop, so a
     * slider position indexes the same picture in both lists.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_car_client);

        // Hides search, sets a bold white title and a back arrow, which keeps the toolbar set up
        // before any loading starts.
        changeToolbar();

        Intent intent = getIntent();
        currentCarID = intent.getStringExtra(Const.carID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadCarInfo only appends to imageUrls, so clearing it here stops the slides from
        // doubling each time the screen resumes, for example after returning from the edit screen.
        imageUrls.clear();
        loadCarInfo();
    }

    @OnClick(R.id.btnEditCurrentCarClient)
    public void btnEditCurrentCar() {
        Intent intent = new Intent(this, EditCurrentCarClientActivity.class);
        // The edit screen receives only the car ID; it does not receive the data already loaded
        // here.
        intent.putExtra("editCurrentCarID", currentCarID);
        startActivity(intent);
    }

    @OnClick(R.id.btnDeleteCurrentCarClient)
    public void btnDeleteCar() {
        // The progress dialog stays up until either the success or the error listener hides it.
        Const.Show_ProgressDialog(this, getResources().getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();
        // The token is read from the "shPref" preferences under "userToken"; if no token is saved,
        // the value passed is null.
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("car_id", currentCarID);

        // The request body is a JSON object with the keys token and car_id.
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://carapp.example/api/car/delete/client", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("statusCode");

                            Log.i(TAG, "Status Code: " +status);

                            // getString returns a number as text, so a numeric 200 also matches
                            // here; any other code leaves the screen open without a message.
                            if (status.equals("200")) {
                                Toast.makeText(ShowOneCarClientActivity.this, getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                                // A successful delete leaves this screen, because the car it shows
                                // no longer exists.
                                onBackPressed();
                            }

                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Any network or HTTP failure produces the same generic toast.
                Toast.makeText(ShowOneCarClientActivity.this, "Error", Toast.LENGTH_SHORT).show();

                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // This replaces Volley's default headers for the request, setting only the JSON
                // content type.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // This allows a 20-second timeout, zero retries and a backoff multiplier of 1, so the
        // delete request is sent at most once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void loadCarInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        // The car ID is appended directly to the path; a null ID would appear as the text "null".
        String url = "http://carapp.example/api/car/" + currentCarID;
        Log.i(TAG, url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // GET CAR INFORMATION
                            tvCurrentCarAssembly.setText("C\u0431\u043e\u0440\u043a\u0430: " +response.getString("assembly"));
                            tvCurrentCarBox.setText("Коробка передач: " +response.getString("box"));
                            tvCurrentCarOilType.setText("Тип топливо: " +response.getString("oil_type"));
                            tvCurrentCarVinCode.setText("VIN код: " +response.getString("vin_code"));
                            // Mark, model and year are written to three views with a trailing
                            // space and comma, so together they read as "Mark Model, Year".
                            tvCurrentCarMark.setText(response.getString("mark") +" ");
                            tvCurrentCarModel.setText(response.getString("model_car") +", ");
                            tvCurrentCarGraduateYear.setText(response.getString("year"));

                            // GET ARRAY WITH CAR IMAGES
                            JSONArray carImages = response.getJSONArray("car_images");

                            // Only images is cleared here; imageUrls was already cleared in
                            // onResume, which is the only caller of this method.
                            images.clear();
                            for (int i = 0; i < carImages.length(); i++) {
                                JSONObject carImage = carImages.getJSONObject(i);

                                // Each relative path from the server is prefixed with the host to
                                // form the absolute URL that both lists store.
                                imageUrls.add("http://carapp.example" + carImage.getString("path"));

                                Image image = new Image();
                                image.setImage("http://carapp.example" + carImage.getString("path"));
                                images.add(image);
                            }
                            // The slider is rebuilt only after both lists are complete, so it
                            // never shows a partial set of pages.
                            setImages();
                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            // A parse error still hides the dialog, and any text views set before
                            // the bad key keep their new values.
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

    private void setImages() {
        // Old pages are removed first so that the slider holds exactly one page per entry in
        // imageUrls.
        slider.removeAllSliders();
        // The indicator defined in the layout replaces the slider's built-in one.
        PagerIndicator customIndicator = (PagerIndicator) findViewById(R.id.customIndicatorCarClient);
        slider.setCustomIndicator(customIndicator);

        slider.addOnPageChangeListener(this);
        // Automatic cycling is turned off, so the user changes pages only by swiping.
        slider.stopAutoCycle();

        // Each page loads its URL, fills its frame with a center crop and reports taps back to
        // onSliderClick.
        for (int i=0; i<imageUrls.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView
                    .image(imageUrls.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            slider.addSlider(defaultSliderView);
        }
    }

    private void changeToolbar () {
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.car_without_dots));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        // The 50 dp right margin is converted to pixels before it is applied to the title.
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu; returning true
        // keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This also stops cycling when the activity leaves the screen.
        slider.stopAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = new Bundle();
        // The field this.slider is used here because the parameter slider shadows it; its current
        // position is the index of the tapped page in images.
        bundle.putSerializable("images", images);
        bundle.putInt("position", this.slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            // The fragment is created by reflection, so the two exceptions that can occur are only
            // logged and no dialog opens.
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
     * The three page callbacks are empty and exist only to satisfy
     * ViewPagerEx.OnPageChangeListener.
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
