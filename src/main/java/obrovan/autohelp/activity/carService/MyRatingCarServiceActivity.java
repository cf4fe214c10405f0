/*
 * Shows a car service's own rating and its client reviews. onCreate sets up the toolbar and an
 * empty review list bound to a RecyclerView. It then reads the "shPref" preferences and fetches
 * the profile only when "tokenType" is "carService"; otherwise it shows a toast. loadUserRating
 * builds a profile URL from the stored "ctoOrCarService" and "carServiceID" values and sends a
 * Volley GET through the app's shared queue. The response fills the rating image and text, the
 * review count and the review list, and a progress dialog stays up from the request until any of
 * the three response paths ends.
 */
package obrovan.autohelp.activity.carService;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.adapter.Review;
import obrovan.autohelp.adapter.ReviewAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class MyRatingCarServiceActivity extends BaseDrawerActivity {

    private static final String TAG = MyRatingCarServiceActivity.class.getSimpleName();

    @BindView(R.id.ivUserRatingCarService)
    ImageView ivUserRating;

    @BindView(R.id.tvUserRatingCarService)
    TextView tvUserRating;

    @BindView(R.id.tvReviewCountCarServiceRating)
    TextView tvRatingCount;

    @BindView(R.id.recycler_view_car_service_reviews)
    RecyclerView recyclerView;

    /**
     * This list is replaced in preparingRecyclerView, and that new instance is the one handed to
     * the adapter and later appended to by the response handler.
     */
    private List<Review> reviewList = new ArrayList<>();
    private ReviewAdapter adapter;

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(obrovan.autohelp.R.layout.activity_my_rating_car_service);

        changeToolbar();
        // The list and adapter must exist before loadUserRating runs, because its response handler
        // adds to reviewList and calls adapter.notifyDataSetChanged.
        preparingRecyclerView();

        sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String type = sharedPreferences.getString("tokenType", null);
        // Calling equals on the literal means a missing "tokenType" (null) simply takes the toast
        // branch.
        if ("carService".equals(type)) {
            loadUserRating();
        } else {
            Toast.makeText(this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
        }
    }

    private void preparingRecyclerView() {
        reviewList = new ArrayList<>();
        // The adapter keeps this same list instance, so rows added to reviewList later appear
        // after notifyDataSetChanged without building a new adapter.
        adapter = new ReviewAdapter(this, reviewList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadUserRating() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);

        // The stored "ctoOrCarService" value picks the path: "Автосервис" selects the autoservice
        // profile and "СТО" the cto profile, each followed by "carServiceID". For example, ID 7
        // with "СТО" gives a path ending in /cto/7.
        String url = "";
        if (sharedPreferences.getString("ctoOrCarService", null).equals("Автосервис")) {
            url = "http://service-host.example/api/profile/autoservice/" + sharedPreferences.getString("carServiceID", null);
        } else if (sharedPreferences.getString("ctoOrCarService", null).equals("СТО")) {
            url = "http://service-host.example/api/profile/cto/" + sharedPreferences.getString("carServiceID", null);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The rating is matched as the exact strings "0" to "5", each with its own
                    // drawable and the text "N из 5". Any other string, such as "4.5", leaves the
                    // image and text as they were.
                    String rating = response.getString("rating");
                    if (rating.equals("0")) {
                        ivUserRating.setImageResource(R.drawable.zero);
                        tvUserRating.setText(rating + " из 5");
                    } else if (rating.equals("1")) {
                        ivUserRating.setImageResource(R.drawable.one);
                        tvUserRating.setText(rating + " из 5");
                    } else if (rating.equals("2")) {
                        ivUserRating.setImageResource(R.drawable.two);
                        tvUserRating.setText(rating + " из 5");
                    } else if (rating.equals("3")) {
                        ivUserRating.setImageResource(R.drawable.three);
                        tvUserRating.setText(rating + " из 5");
                    } else if (rating.equals("4")) {
                        ivUserRating.setImageResource(R.drawable.four);
                        tvUserRating.setText(rating + " из 5");
                    } else if (rating.equals("5")) {
                        ivUserRating.setImageResource(R.drawable.five);
                        tvUserRating.setText(rating + " из 5");
                    }

                    JSONArray reviews = response.getJSONArray("review");
                    // The count is the array length, so three reviews give "Отзывы: 3" even if
                    // parsing one of them fails later.
                    tvRatingCount.setText("Отзывы: " + reviews.length());
                    // Reviews are added in reverse order of the response array
                    for (int i = reviews.length() - 1; i >= 0; i--) {
                        JSONObject review = reviews.getJSONObject(i);
                        // avatar_img is appended to the same host the profile URL uses, so the
                        // response value is treated as a path on that host.
                        Review rev = new Review("http://service-host.example" + review.getString("avatar_img"), review.getString("client_name"), review.getString("description"));
                        reviewList.add(rev);

                    }
                    adapter.notifyDataSetChanged();
                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(MyRatingCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the method only logs and hides the dialog, so the
                // rating views and list keep their initial content.
                VolleyLog.d(TAG, "Ошибка!" + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });

        // The request runs asynchronously, so onCreate returns before any view is filled.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.my_rating));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast needs the title's layout params to be MarginLayoutParams. A 50dp right margin,
        // converted to pixels by Utils.dpToPx, is then set on the title.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item from the base drawer activity is hidden before the base class prepares
        // the menu, and returning true keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
