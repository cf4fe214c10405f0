/*
 * Shows the signed-in client's profile and car list and lets the client open one car or add a new
 * one. onCreate builds the RecyclerView once over clientCarsList. Each onResume empties that list
 * and calls loadUserProfile, which posts the stored "userToken". On a "200" reply it fills the
 * header views, refreshes "userID" in "shPref", and rebuilds both the list and the parallel
 * clientCarsID array. A tap on row N opens ShowOneCarClientActivity with clientCarsID[N], so the
 * array and the list must stay index-aligned.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import obrovan.autohelp.adapter.ClientCars;
import obrovan.autohelp.adapter.ClientCarsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class UserProfileClientActivity extends BaseActivity {

    private static final String TAG = UserProfileClientActivity.class.getSimpleName();

    /**
     * These view fields are set by UserProfileClientActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.clientName) TextView clientName;
    @BindView(R.id.clientPhoneNumber) TextView clientPhoneNumber;

    @BindView(R.id.llOrganizationNameAndBinIin) LinearLayout llOrganizationNameAndBinIin;
    @BindView(R.id.clientOrganizationName) TextView clientOrganizationName;
    @BindView(R.id.clientBinAndIin) TextView clientBinIin;

    @BindView(R.id.btnAddCarClient) Button btnAddCarClient;

    @BindView(R.id.client_recycler_view) RecyclerView clientRecyclerView;

    /**
     * The same list instance is handed to the adapter, so rows change only when this list is
     * changed and notifyDataSetChanged is called.
     */
    private List<ClientCars> clientCarsList;
    private ClientCarsAdapter adapter;

    /**
     * Holds car ids in list order, and is null until the first successful reply. Each reply
     * replaces it with a new array sized to that reply's car count.
     */
    private String[] clientCarsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_client);
        changeToolbar();
        preparingRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clientCarsList.clear();
        loadUserProfile();
    }

    private void preparingRecyclerView() {
        clientCarsList = new ArrayList<>();
        adapter = new ClientCarsAdapter(this, clientCarsList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        clientRecyclerView.setHasFixedSize(true);
        clientRecyclerView.setLayoutManager(layoutManager);
        clientRecyclerView.setNestedScrollingEnabled(false);
        clientRecyclerView.setAdapter(adapter);
        // Only plain taps act; a long press does nothing.
        clientRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, clientRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(UserProfileClientActivity.this, ShowOneCarClientActivity.class);
                // The tapped position indexes clientCarsID, which was built in the same order as
                // the adapter rows.
                intent.putExtra(Const.carID, clientCarsID[position]);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @OnClick(R.id.btnAddCarClient)
    public void btnAddCarClient() {
        startActivity(new Intent(this, AddCarClientActivity.class));
    }

    public void loadUserProfile() {
        Const.Show_ProgressDialog(UserProfileClientActivity.this, getResources().getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();
        // The session token saved at sign-in goes in the JSON body, not in a header.
        params.put("token", sharedPreferences.getString("userToken", null));

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service-host.example/api/profile/client", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any other status leaves the views as they were; only the dialog is
                            // hidden.
                            if (response.getString("statusCode").equals("200")) {
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Overwrites "userID" with the id the server now reports for this
                                // token.
                                editor.putString("userID", response.getString("id"));
                                editor.commit();

                                clientName.setText(response.getString("name"));
                                clientPhoneNumber.setText(response.getString("telephone"));

                                // The organization row is shown only when individual_id equals
                                // this exact text; any other value hides it.
                                if (response.getString("individual_id").equals("юридическое лицо")) {
                                    llOrganizationNameAndBinIin.setVisibility(View.VISIBLE);
                                    clientOrganizationName.setText(response.getString("organization_name"));
                                    clientBinIin.setText(response.getString("bin"));
                                } else {
                                    llOrganizationNameAndBinIin.setVisibility(View.GONE);
                                }

                                Log.i(TAG, "Client ID: " + sharedPreferences.getString("userID", null));

                                JSONArray cars = response.getJSONArray("car");

                                // Sized to the car count, so index i of this array matches list
                                // entry i for each car added in the loop.
                                clientCarsID = new String[cars.length()];

                                for (int i = 0; i < cars.length(); i++) {
                                    JSONObject car = cars.getJSONObject(i);

                                    // Only the first image of each car is used; a car with no
                                    // images gets an empty path.
                                    JSONArray carsImage = car.getJSONArray("car_images");
                                    String path = "";
                                    if (carsImage.length() > 0) {
                                        JSONObject carImage = carsImage.getJSONObject(0);
                                        path = "http://service-host.example" + carImage.getString("path");
                                        Log.i(TAG, path);
                                    }

                                    // The row label is mark, model and year, so values "A", "B"
                                    // and "2015" give "A B, 2015".
                                    ClientCars clientCars = new ClientCars(path, car.getString("mark_id") + " " + car.getString("model_cars_id") + ", " + car.getString("year"));
                                    clientCarsList.add(clientCars);
                                    clientCarsID[i] = car.getString("id");
                                }
                                // Called once after the loop, so the adapter redraws all rebuilt
                                // rows together.
                                adapter.notifyDataSetChanged();
                            }
                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UserProfileClientActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }

                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(UserProfileClientActivity.this, "Error", Toast.LENGTH_SHORT).show();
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
        // Gives a single attempt with a 20-second timeout: 0 retries, and the 1.0 backoff
        // multiplier never comes into play.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Sets up the shared toolbar with the profile title, no search view and a back arrow that acts
     * like the system back button.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.user_profile));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Leaves a 50 dp right margin on the title, converted to pixels for the current screen
        // density.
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
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
