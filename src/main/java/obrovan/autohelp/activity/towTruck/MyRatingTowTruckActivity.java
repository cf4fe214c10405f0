/*
 * Shows the signed-in tow-truck user's rating and client reviews, fetched from a remote profile
 * endpoint. onCreate styles the toolbar and builds the RecyclerView with an adapter over
 * reviewList, then reads "tokenType" from the "shPref" preferences. Only the value "towTruck"
 * starts loadUserRating; any other value shows a toast. loadUserRating sends a Volley GET whose
 * success callback fills the rating views, the review count and reviewList, then notifies the
 * adapter. The progress dialog shown before the request is hidden again in the success,
 * parse-failure and error paths.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class MyRatingTowTruckActivity extends BaseDrawerActivity {

    /**
     * Log tag for the request URL and the tow-truck ID in loadUserRating, and for Volley error
     * messages.
     */
    public static final String TAG = MyRatingTowTruckActivity.class.getSimpleName();

    /**
     * These fields are package-private so MyRatingTowTruckActivity_ViewBinding can assign them;
     * they are set when that binding's constructor runs and reset to null by its unbind.
     */
    @BindView(R.id.ivUserRatingTowTruck)
    ImageView ivUserRating;
    @BindView(R.id.tvUserRatingTowTruck)
    TextView tvUserRating;
    @BindView(R.id.recycler_view_tow_truck_reviews)
    RecyclerView recyclerView;
    @BindView(R.id.tvReviewCountTowTruckRating)
    TextView tvRatingCount;

    private ReviewAdapter adapter;
    /**
     * The initializer is replaced in preparingRecyclerView, and the list created there is the one
     * handed to the adapter.
     */
    private List<Review> reviewList = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rating_tow_truck);

        changeToolbar();
        preparingRecyclerView();
        // Mode 0 is Context.MODE_PRIVATE. The same "shPref" file supplies "towTruckID" in
        // loadUserRating.
        sharedPreferences = getSharedPreferences("shPref", 0);
        String userType = sharedPreferences.getString("tokenType", null);

        // The constant goes on the left so that a missing "tokenType" (getString returns the null
        // default) falls through to the toast instead of throwing.
        if ("towTruck".equals(userType)) {
            loadUserRating();
        }else Toast.makeText(this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    private void preparingRecyclerView() {
        // A new list is created before the adapter is built, so the adapter receives this object.
        // The response callback later appends to it.
        reviewList = new ArrayList<>();
        adapter = new ReviewAdapter(this, reviewList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        // The RecyclerView's own size does not depend on its content, so adding reviews does not
        // force it to re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadUserRating() {
        // The dialog stays up until one of the callbacks below calls Hide_ProgressDialog.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        sharedPreferences = getSharedPreferences("shPref", 0);
        // The endpoint path ends with the stored "towTruckID", read from the same preferences file
        // as "tokenType".
        String DATA_URL = "http://reviews-api.example/api/profile/evacuator/" + sharedPreferences.getString("towTruckID", null);
        Log.i(TAG, "TOW TRUCK ID: " + sharedPreferences.getString("towTruckID",null));
        Log.i(TAG, "URL: " + DATA_URL);

        // GET request with no JSON body. Volley delivers both listeners on the main thread, so
        // they can touch views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                DATA_URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The rating is compared as text against exactly "0" to "5". A value
                            // such as "4.5" matches no branch and leaves the image and label as
                            // they were.
                            String userRating = response.getString("rating");

                            if (userRating.equals("0")) {
                                ivUserRating.setImageResource(R.drawable.zero_red);
                                tvUserRating.setText(userRating + " из 5");
                            } else if (userRating.equals("1")) {
                                ivUserRating.setImageResource(R.drawable.one_red);
                                tvUserRating.setText(userRating + " из 5");
                            } else if (userRating.equals("2")) {
                                ivUserRating.setImageResource(R.drawable.two_red);
                                tvUserRating.setText(userRating + " из 5");
                            } else if (userRating.equals("3")) {
                                ivUserRating.setImageResource(R.drawable.three_red);
                                tvUserRating.setText(userRating + " из 5");
                            } else if (userRating.equals("4")) {
                                ivUserRating.setImageResource(R.drawable.four_red);
                                tvUserRating.setText(userRating + " из 5");
                            } else if (userRating.equals("5")) {
                                ivUserRating.setImageResource(R.drawable.five_red);
                                tvUserRating.setText(userRating + " из 5");
                            }

                            // The count label uses the array length before any entry is parsed.
                            // With three entries it shows 3, even if parsing one of them then
                            // fails.
                            JSONArray reviewsArray = response.getJSONArray("review");
                            tvRatingCount.setText("Отзывы: " + reviewsArray.length());

                            // The loop runs from the last index to the first, so the list shows
                            // the array in reverse: for three entries i takes 2, 1, 0. Each
                            // relative "avatar_img" path is prefixed with the API host to form a
                            // full image URL.
                            for (int i = reviewsArray.length() - 1; i >= 0; i--){
                                JSONObject reviewObject = reviewsArray.getJSONObject(i);
                                Review review = new Review("http://reviews-api.example" + reviewObject.getString("avatar_img"),
                                        reviewObject.getString("client_name"),
                                        reviewObject.getString("description"));
                                reviewList.add(review);
                            }
                            // One notify after the loop refreshes all appended rows at once.
                            adapter.notifyDataSetChanged();
                            Const.Hide_ProgressDialog();

                        } catch (JSONException e) {
                            // A missing key such as "rating" or "review" ends up here. Any views
                            // or list entries updated before the throw stay as they are.
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged; the user sees the dialog close with no
                // message.
                VolleyLog.d(TAG, "Ошибка!" + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Colours the status bar and toolbar, hides the search view and sets the title. The toolbar
     * accessors come from BaseDrawerActivity.
     */
    private void changeToolbar() {
        // Window.setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }

        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast requires the title's parent to supply MarginLayoutParams. The params object is
        // changed in place, setting a right margin of 50dp converted to pixels.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class runs. Returning true keeps the menu
        // shown whatever super returns.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
