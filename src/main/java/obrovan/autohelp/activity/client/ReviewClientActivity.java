/*
 * Shows the reviews of one service and lets a signed-in client post a new one. onCreate reads the
 * service id and type from the launching intent, builds the list, and loads the service profile,
 * whose "review" array refills the shared reviewList. Pull-to-refresh repeats that load. Sending a
 * review first checks that the text is not empty and that the stored occupation and tokenType are
 * both "client". It then posts JSON, and on a status of "200" reloads the profile and clears the
 * input. The service type is compared with four fixed strings to choose both the id key in the
 * POST and the profile path to fetch.
 */
package obrovan.autohelp.activity.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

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
import obrovan.autohelp.adapter.Review;
import obrovan.autohelp.adapter.ReviewAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class ReviewClientActivity extends BaseActivity {

    private static final String TAG = ReviewClientActivity.class.getSimpleName();
    @BindView(R.id.ivSendUserReview)
    ImageView ivSendUserReview;
    @BindView(R.id.swipe_refresh_layout_review)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_review)
    RecyclerView recyclerView;
    @BindView(R.id.etUserReview)
    EditText userReview;
    private ReviewAdapter adapter;
    /**
     * Replaced in onCreate by the intent extras. getStringExtra returns null when an extra is
     * absent.
     */
    private String currentServiceID = "";
    private String currentServiceType = "";
    /**
     * The list handed to the adapter. loadServiceProfile clears and refills this same object and
     * then notifies the adapter.
     */
    private List<Review> reviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_client);
        // Sets the toolbar title and the back arrow before any content is loaded.
        changeToolbar();
        Intent intent = getIntent();
        currentServiceID = intent.getStringExtra(Const.serviceID);
        currentServiceType = intent.getStringExtra(Const.serviceType);
        Log.i(TAG, "CURRENT SERVICE ID INSIDE REVIEW: " + currentServiceID);
        // Must run before loadServiceProfile, which uses the adapter created here.
        preparingRecyclerView();
        loadServiceProfile();

        // A pull gesture reruns the full load, which clears the list and fetches it again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadServiceProfile();
            }
        });
    }

    @OnClick(R.id.ivSendUserReview)
    public void sendReview() {
        // Reads the same "shPref" file that sendUserReview uses for the client id.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String occupation = sharedPreferences.getString("occupation", null);
        String tokenType = sharedPreferences.getString("tokenType", null);
        if (!TextUtils.isEmpty(userReview.getText().toString())) {
            // The literal is on the left of equals, so a missing preference (null) fails the check
            // and shows the registration toast instead of throwing.
            if ("client".equals(occupation) && "client".equals(tokenType)) {
                sendUserReview();
            } else {
                Toast.makeText(this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.review_is_empty), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendUserReview() {
        String clientID = getSharedPreferences("shPref", Context.MODE_PRIVATE).getString("userID", null);
        Map<String, String> params = new HashMap<>();
        params.put("description", userReview.getText().toString());
        params.put("client_id", clientID);
        // The service type decides which id key the review is attached to. If it matches none of
        // the four strings, only description and client_id are sent.
        if (currentServiceType.equals("\u0410\u0432\u0442\u043e\u0441\u0435\u0440\u0432\u0438\u0441")) {
            params.put("autoservice_id", currentServiceID);
        } else if (currentServiceType.equals("\u0421\u0422\u041e")) {
            params.put("cto_client_id", currentServiceID);
        } else if (currentServiceType.equals("\u042d\u0432\u0430\u043a\u0443\u0430\u0442\u043e\u0440")) {
            params.put("evacuator_id", currentServiceID);
        } else if (currentServiceType.equals("\u0410\u0432\u0442\u043e\u043c\u0430\u0433\u0430\u0437\u0438\u043d")) {
            params.put("autoshop_id", currentServiceID);
        }
        // The map is turned into the JSON request body.
        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://roadside-api.example/api/review", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // statusCode is read from the response body as a string. A value other than
                    // "200" is ignored without a message, and a missing key goes to the catch
                    // below.
                    String status = response.getString("statusCode");
                    Log.i(TAG, "Status CODE: " + status);
                    if (status.equals("200")) {
                        // On success the profile is reloaded so that the new review appears, and
                        // then the input field is emptied.
                        loadServiceProfile();
                        userReview.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error shows only a short toast, and the typed text is
                // kept.
                Toast.makeText(ReviewClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Allows 20 s (20000 ms) for the request and 0 retries, so the POST is sent only once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Creates a new list and passes it to a new adapter with a vertical linear layout.
     */
    private void preparingRecyclerView() {
        reviewList = new ArrayList<>();
        adapter = new ReviewAdapter(this, reviewList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadServiceProfile() {
        // The old reviews are cleared and the refresh spinner is shown before the request, so
        // stale items vanish during the load.
        reviewList.clear();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        String url = "";
        // The same four-way type match as in sendUserReview, here choosing the profile path with
        // the service id appended.
        if (currentServiceType.equals("\u0410\u0432\u0442\u043e\u0441\u0435\u0440\u0432\u0438\u0441")) {
            url = "http://roadside-api.example/api/profile/autoservice/" + currentServiceID;
        } else if (currentServiceType.equals("\u0421\u0422\u041e")) {
            url = "http://roadside-api.example/api/profile/cto/" + currentServiceID;
        } else if (currentServiceType.equals("\u042d\u0432\u0430\u043a\u0443\u0430\u0442\u043e\u0440")) {
            url = "http://roadside-api.example/api/profile/evacuator/" + currentServiceID;
        } else if (currentServiceType.equals("\u0410\u0432\u0442\u043e\u043c\u0430\u0433\u0430\u0437\u0438\u043d")) {
            url = "http://roadside-api.example/api/profile/autoshop/" + currentServiceID;
        }
        Log.i(TAG, "URL: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Worked example: with entries at indices 0, 1 and 2, the loop adds 2, 1 and
                    // then 0, so the last array entry becomes the first row.
                    JSONArray reviews = response.getJSONArray("review");
                    // newest reviews first
                    for (int i = reviews.length() - 1; i >= 0; i--) {
                        JSONObject review = reviews.getJSONObject(i);
                        // The avatar field is a path, so the host is put in front of it to form
                        // the image address.
                        Review rev = new Review("http://roadside-api.example" + review.getString("avatar_img"), review.getString("client_name"), review.getString("description"));
                        reviewList.add(rev);
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list stays empty, since it was cleared before the
                // request, and only the spinner is stopped.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void changeToolbar() {
        ViewGroup.MarginLayoutParams mlp;
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.reviews));
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        getTvToolbarTitle().setTextColor(-1);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Adds a 50 dp right margin, converted to pixels, to the title.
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
        // Hides the shared settings item on this screen before the base class prepares the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
