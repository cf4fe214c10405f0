/*
 * Shows the signed-in car market's rating and its client reviews. onCreate inflates the layout,
 * styles the toolbar and sets up the list. It then reads the stored token type and starts a Volley
 * GET request for the profile only when that type is "carMarket"; otherwise it shows a toast. The
 * response callback sets a rating image and text, a review count, and the review list, and it
 * hides the progress dialog that loadUserRating showed. The adapter and the list are shared state,
 * so the list has to be prepared before the request is sent.
 */
package obrovan.autohelp.activity.carMarket;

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

public class MyRatingCarMarketActivity extends BaseDrawerActivity {

    /**
     * Tag used for Volley debug logging in the error callback.
     */
    private static final String TAG = MyRatingCarMarketActivity.class.getSimpleName();

    /**
     * Built in preparingRecyclerView over reviewList; the response callback only appends to that
     * list and notifies the adapter.
     */
    private ReviewAdapter adapter;
    /**
     * Replaced in preparingRecyclerView, and the adapter holds that replacement, so later code
     * must add to this same instance.
     */
    private List<Review> reviewList = new ArrayList<>();

    /**
     * The private preferences file "shPref", which supplies both the token type and the car market
     * ID.
     */
    private SharedPreferences sharedPreferences;

    @BindView(R.id.ivUserRating)
    ImageView ivUserRating;

    @BindView(R.id.tvUserRating)
    TextView tvUserRating;

    @BindView(R.id.tvReviewCountCarMarketRating)
    TextView tvRatingCount;

    @BindView(R.id.recycler_view_car_market_reviews)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rating_car_market);
        changeToolbar();

        preparingRecyclerView();

        sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);

        // Calling equals on the literal also covers a missing key, which returns the null default
        // and therefore leads to the toast.
        if("carMarket".equals(sharedPreferences.getString("tokenType", null)))
            loadUserRating();
        else
            Toast.makeText(MyRatingCarMarketActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run before loadUserRating, because the response callback adds to reviewList and calls
     * notifyDataSetChanged on this adapter.
     */
    private void preparingRecyclerView(){
        reviewList = new ArrayList<>();
        adapter = new ReviewAdapter(MyRatingCarMarketActivity.this, reviewList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MyRatingCarMarketActivity.this);
        // Declares that item changes will not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a progress dialog, builds the profile URL from the stored carMarketID and queues a GET
     * request. The request finishes asynchronously, and the dialog is hidden on success, on a JSON
     * parsing failure and on a network error.
     */
    private void loadUserRating(){
        Const.Show_ProgressDialog(MyRatingCarMarketActivity.this, getString(R.string.loading));
        sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String url = "http://carhelp.example/api/profile/autoshop/" + sharedPreferences.getString("carMarketID", null);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The rating is compared as a string, so only the exact values "0" to
                            // "5" change the image and text; any other value, such as "4.5",
                            // leaves them as the layout defines them.
                            String rating = response.getString("rating");
                            if(rating.equals("0")) {
                                ivUserRating.setImageResource(R.drawable.zero);
                                tvUserRating.setText(rating + " из 5");
                            }else if(rating.equals("1")) {
                                ivUserRating.setImageResource(R.drawable.one);
                                tvUserRating.setText(rating + " из 5");
                            }else if(rating.equals("2")) {
                                ivUserRating.setImageResource(R.drawable.two);
                                tvUserRating.setText(rating + " из 5");
                            }else if(rating.equals("3")) {
                                ivUserRating.setImageResource(R.drawable.three);
                                tvUserRating.setText(rating + " из 5");
                            }else if(rating.equals("4")) {
                                ivUserRating.setImageResource(R.drawable.four);
                                tvUserRating.setText(rating + " из 5");
                            }else if(rating.equals("5")) {
                                ivUserRating.setImageResource(R.drawable.five);
                                tvUserRating.setText(rating + " из 5");
                            }

                            // If "review" is missing, this throws and the catch below runs, so the
                            // rating shown above stays but the count and the list are left
                            // unchanged.
                            JSONArray reviews = response.getJSONArray("review");
                            tvRatingCount.setText("Отзывы: " + reviews.length());
                            // Iterates from the end so the last review in the array appears first;
                            // with three reviews the indices are added in the order 2, 1, 0.
                            for(int i = reviews.length()-1; i >= 0; i--) {
                                JSONObject review = reviews.getJSONObject(i);
                                // The avatar field is a path that is appended to the server host;
                                // each review needs avatar_img, client_name and description, or
                                // parsing stops at that review.
                                Review rev = new Review("http://carhelp.example" + review.getString("avatar_img"), review.getString("client_name"), review.getString("description"));
                                reviewList.add(rev);
                            }

                            // A single refresh after the loop shows all the appended reviews at
                            // once.
                            adapter.notifyDataSetChanged();
                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            /*
            * Callback method that an error has been occurred with the
            * provided error code and optional user-readable message.
            */
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs the failure and closes the dialog, so on a network error the screen
                // keeps its layout defaults without telling the user.
                VolleyLog.d(TAG, "Ошибка!" + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });

        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Same toolbar styling as the help screen, with a different title: the search view is hidden
     * and the title gets a 50dp right margin.
     */
    private void changeToolbar(){
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.my_rating));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);// left, top, right, bottom
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu; returning true keeps
        // the menu visible.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
