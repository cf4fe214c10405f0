/*
 * Shows the profile tied to the saved user token. On creation it sets up the toolbar, then posts
 * the token to the profile endpoint and fills the name, phone, rating, avatar and car card from
 * the JSON reply. The car id from that reply is kept in a static field so the card's click handler
 * can pass it to ShowOneCarTowTruckActivity. A progress dialog opens when the request starts and
 * is hidden on the response and error paths. The settings menu item is hidden on this screen.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.client.UserProfileClientActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class UserProfileTowTruckActivity extends BaseActivity {
    private static final String TAG = UserProfileClientActivity.class.getSimpleName();

    /**
     * This is static, and it is reset to "" each time a profile load starts. It
     * stays "" until a response with a "car" object arrives.
     */
    private static String currentTowTruckCarID = "";

    @BindView(R.id.towTruckAvatar)
    ImageView userAvatar;
    @BindView(R.id.towTruckUserName)
    TextView userName;
    @BindView(R.id.userPhoneTowTruck)
    TextView userPhone;
    @BindView(R.id.userRatingTowTruck)
    TextView userRatingTowTruck;
    @BindView(R.id.userCarImageTowTruck)
    ImageView towTruckCarImage;
    @BindView(R.id.userCarMarkModelYearTowTruck)
    TextView carMarkModelYear;
    @BindView(R.id.card_view_tow_truck_info)
    CardView towTruckCardView;
    @BindView(R.id.ratingStatusUserProfileTowTruck)
    ImageView ratingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_tow_truck);

        changeToolbar();

        // The profile loads on every creation, so a rotation or any recreation sends a new request
        // and resets the car id again.
        loadUserInfo();
    }

    /**
     * Click handler for the car card. It opens the car screen with the car id from the last loaded
     * profile, which is "" if no response has been parsed yet.
     */
    @OnClick(R.id.card_view_tow_truck_info)
    public void towTruckCardView(){
        Intent intent = new Intent(UserProfileTowTruckActivity.this, ShowOneCarTowTruckActivity.class);
        intent.putExtra(Const.carID, currentTowTruckCarID);
        startActivity(intent);
    }

    private void loadUserInfo(){
        // The dialog opened here is closed by whichever path runs: the success branch, the non-200
        // branch, the JSON catch, or the network error listener.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        // Resetting here means a tap on the card before the reply arrives sends "" rather than the
        // id from an earlier load.
        currentTowTruckCarID = "";
        SharedPreferences sp = getSharedPreferences("shPref", MODE_PRIVATE);
        // This is null when nothing has been saved under "userToken" in "shPref".
        final String tken = sp.getString("userToken", null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", tken);
        // The request body is a JSON object with the single key "token".
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://autohelp-server.example/api/profile/evacuator",
                jsonObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Success is judged by the "statusCode" field in the JSON body, not the HTTP
                    // status, and it is compared as the string "200". A missing key throws and
                    // ends in the catch.
                    String statusCode = response.getString("statusCode");
                    Log.i(TAG, statusCode);
                    if (statusCode.equals("200")) {
                        userName.setText(response.getString("name"));
                        userPhone.setText(response.getString("telephone"));
                        // For example, a rating of "4" shows "(4 из 5)".
                        userRatingTowTruck.setText("(" + response.getString("rating") + " из 5)" );

                        String towTruckRating = response.getString("rating");
                        // Only the exact strings "0" to "5" pick a star image. A value such as
                        // "4.5" or "" matches none of them and leaves the image as it was.
                        if (towTruckRating.equals("0")) {
                            ratingStatus.setImageResource(R.drawable.zero);
                        } else if (towTruckRating.equals("1")) {
                            ratingStatus.setImageResource(R.drawable.one);
                        } else if (towTruckRating.equals("2")) {
                            ratingStatus.setImageResource(R.drawable.two);
                        } else if (towTruckRating.equals("3")) {
                            ratingStatus.setImageResource(R.drawable.three);
                        } else if (towTruckRating.equals("4")) {
                            ratingStatus.setImageResource(R.drawable.four);
                        } else if (towTruckRating.equals("5")) {
                            ratingStatus.setImageResource(R.drawable.five);
                        }

                        // The avatar path from the reply is appended to the host with no separator
                        // added.
                        Glide.with(getApplicationContext())
                                .load("http://autohelp-server.example" + response.getString("avatar_img"))
                                .crossFade()
                                .into(userAvatar);

                        // getJSONObject throws if "car" is missing or is not an object. In that
                        // case the name, phone and rating are already shown, but the car id stays
                        // "" and the catch shows the error toast.
                        JSONObject car = response.getJSONObject("car");
                        currentTowTruckCarID = car.getString("id"); // to show one car
                        // Mark and model are joined with no space: "Lada", "Niva" and "2010" give
                        // "LadaNiva,2010".
                        carMarkModelYear.setText(car.getString("mark_car") + car.getString("model_car") + "," + car.getString("year"));

                        JSONArray img = car.getJSONArray("img");
                        // Only the first image is shown. With an empty array the car image view is
                        // left untouched.
                        if (img.length() > 0) {
                            String imgUrl = "http://autohelp-server.example" + img.getString(0);
                            Glide.with(getApplicationContext())
                                    .load(imgUrl)
                                    .crossFade()
                                    .into(towTruckCarImage);
                        }

                        Const.Hide_ProgressDialog();
                    } else {
                        Toast.makeText(UserProfileTowTruckActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        Const.Hide_ProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserProfileTowTruckActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
                // This call also covers the JSONException path, which has no hide of its own.
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(UserProfileTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }){

            // this is the part, that adds the header to the request
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");

                return params;
            }
        };

        // The timeout is 20 000 ms with 0 retries, so the POST is sent once and a slow server ends
        // in the error listener after 20 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes on the app-wide Volley queue. Volley delivers both listeners on the
        // main thread, which is why they can update the views directly.
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    private void changeToolbar(){
        // The shared toolbar's search view is not used on this screen.
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.user_profile));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // This adds a 50 dp right margin to the title by changing its existing layout params in
        // place.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        // The back arrow behaves like the system back button.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem settings_menu_item = getSettingsMenuItem();
        // The item is hidden before super runs, and returning true keeps the menu displayed.
        settings_menu_item.setVisible(false);

        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
