/*
 * Builds the client sign-up screen: it loads region, city and entity-type lists from the server,
 * lets the user pick one item from each in dialogs, checks the form and posts it. loadData fills
 * the shared maps and dialog item lists once, asynchronously, and llRegion, llCity and
 * llLegalEntity read and change them later. The pickers communicate through the label texts and
 * the current*ID fields, which btnRegistr checks and registrRequest sends. A successful response
 * is saved in the "shPref" preferences, the Firebase instance ID is deleted off the main thread,
 * and MainActivity is started.
 */
package obrovan.autohelp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Registration screen for clients. Its dialog pickers keep their check marks in the DialogItems
 * lists, so a mark stays in place when a dialog is reopened.
 */
public class ClientRegistration extends BaseActivity {

    private static final String TAG = ClientRegistration.class.getSimpleName();

    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.organizationName)
    EditText organizationName;
    @BindView(R.id.binIin)
    EditText binIin;
    /**
     * The masked phone field. Validation and the request body both use getRawText, the digits
     * without the mask, and never the formatted text.
     */
    @BindView(R.id.phoneNumber)
    MaskedEditText phoneNumber;
    @BindView(R.id.userEmail)
    EditText userEmail;
    @BindView(R.id.userPassword)
    EditText userPassword;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;

    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.tvRegionCity)
    TextView tvRegionCity;
    @BindView(R.id.tvLegalEntity)
    TextView tvLegalEntity;

    @BindView(R.id.llRegion)
    LinearLayout llRegion;
    @BindView(R.id.llRegionCity)
    LinearLayout llRegionCity;
    @BindView(R.id.llLegalEntity)
    LinearLayout llLegalEntity;

    @BindView(R.id.btnRegistr)
    Button btnRegistr;
    /**
     * Text of the item most recently checked in each picker. A value is kept when its item is
     * unchecked again, so the label code below resets the labels itself.
     */
    private String selectedItemRegion = "";
    private String selectedItemCity = "";
    private String selectedItemIndividual = "";

    /**
     * IDs sent in the registration body. currentRegionName keys regionAndCity to find the cities
     * of the chosen region.
     */
    private String currentRegionID = "";
    private String currentCityID = "";
    private String currentRegionName = "";
    /**
     * Starts at "1", the ID the code pairs with the "физическое лицо" entity type, so organization
     * fields stay hidden until another type is picked.
     */
    private String currentIndividualID = "1";


    /**
     * Backing lists for the three dialog adapters. The region and individual lists are filled once
     * by loadData, and the city list is rebuilt by llRegion.
     */
    private List<DialogItems> individualDialogItemsList;
    private List<DialogItems> regionDialogItemsList;
    private List<DialogItems> cityDialogItemsList;

    /**
     * Region name -> (city id -> city name), filled in loadData. Keys are the region display names
     * and not their IDs.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity;
    /**
     * Region name -> region id. llRegion uses it to turn the tapped name into currentRegionID.
     */
    private HashMap<String, String> regionWithID;
    /**
     * City name -> city id across all regions. If two regions have a city with the same name, the
     * later one overwrites the earlier entry.
     */
    private HashMap<String, String> cityWithID;

    /**
     * Entity type name -> id. llLegalEntity looks up the tapped name here.
     */
    private HashMap<String, String> individualWithID;

    /**
     * Created again each time its dialog opens, always over the same shared list.
     */
    private DialogItemsAdapter regionAdapter;
    private DialogItemsAdapter cityAdapter;
    private DialogItemsAdapter individualAdapter;

    /**
     * Creates the collections up front, because loadData's callback and the dialog listeners add
     * to them without null checks.
     */
    public ClientRegistration() {
        individualDialogItemsList = new ArrayList<>();
        regionDialogItemsList = new ArrayList<>();
        cityDialogItemsList = new ArrayList<>();
        regionAndCity = new HashMap<>();
        regionWithID = new HashMap<>();
        cityWithID = new HashMap<>();
        individualWithID = new HashMap<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_client_registration);
        changeToolbar();
        // Runs asynchronously, so the picker lists stay empty until the response arrives, and a
        // dialog opened before then shows no items.
        loadData();
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        // The flag is false until the first hint's OK button stores true, so the hint appears on
        // every start until it is confirmed.
        boolean firstTime = sharedPreferences.getBoolean("clientRegistrationHint", false);
        if (!firstTime) {
            showHintAlertDialog();
        }
    }

    /**
     * Second hint, chained from the first hint's OK button. It is not cancelable, so the only way
     * out is OK, which saves "clientMarks" so the hint is not shown again.
     */
    private void showHintAlertDialogMarks() {
        final AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View hintDialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(hintDialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        // This dialog takes the full width, unlike the first hint, which wraps its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView hintDescription = (TextView) hintDialogView.findViewById(R.id.hintDescription);
        hintDescription.setText(R.string.tow_truck_choose_marks);
        Button btnOK = (Button) hintDialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = ClientRegistration.this.getSharedPreferences("shPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit writes synchronously, so the flag is saved before the dialog closes.
                editor.putBoolean("clientMarks", true);
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    /**
     * First-run hint. Its OK button records "clientRegistrationHint" and then, if "clientMarks" is
     * still false, opens the second hint, so the two appear one after the other and never
     * together.
     */
    private void showHintAlertDialog() {
        final AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View hintDialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(hintDialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView hintDescription = (TextView) hintDialogView.findViewById(R.id.hintDescription);
        hintDescription.setText(R.string.client_registration_hint);
        Button btnOK = (Button) hintDialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = ClientRegistration.this.getSharedPreferences("shPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("clientRegistrationHint", true);
                editor.commit();
                // The first dialog is closed before the second one is shown, so only one hint is
                // on screen at a time.
                secondAlertDialog.dismiss();

                // Read after the commit above from the same preferences file, so a user who has
                // already seen the marks hint gets only the first dialog.
                boolean firstTimeCarMarks = sharedPreferences.getBoolean("clientMarks", false);
                if (!firstTimeCarMarks) {
                    showHintAlertDialogMarks();
                }
            }
        });
        secondAlertDialog.show();
    }

    /**
     * Requests the lists, parses regions with their nested cities and then entity types into the
     * maps, and only after that fills the dialog lists. The progress dialog opened here is hidden
     * on every path: success, JSON error and network error.
     */
    private void loadData() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/api/lists",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Get JSON Data
                    JSONArray regionsArray = response.getJSONArray("region");
                    // Iterate through Regions Array
                    for (int i = 0; i < regionsArray.length(); i++) {
                        // Get Single Region Item
                        JSONObject regionObject = regionsArray.getJSONObject(i);
                        // A repeated region name overwrites the earlier ID, and later also
                        // replaces that region's city map in regionAndCity.
                        regionWithID.put(regionObject.getString("name"),
                                regionObject.getString("id"));
                        // Get Single Region Cities Array
                        JSONArray citiesArray = regionObject.getJSONArray("city");
                        // Each region gets its own id -> name map. The city dialog later shows its
                        // values, the names.
                        HashMap<String, String> citiesHashMap = new HashMap<>();
                        // Iterate through Cities Array
                        for (int j = 0; j < citiesArray.length(); j++) {
                            // Get Single City Item
                            JSONObject cityObject = citiesArray.getJSONObject(j);
                            // Keyed by ID, so two cities with the same name in one region both
                            // appear in the list.
                            citiesHashMap.put(cityObject.getString("id"), cityObject.getString("name"));

                            cityWithID.put(cityObject.getString("name"), cityObject.getString("id"));
                        }
                        // Add Region Key/Value Pair To RegionAndCity HashMap
                        regionAndCity.put(regionObject.getString("name"), citiesHashMap);
                    }
                    // Get JSON Data
                    JSONArray individualsArray = response.getJSONArray("individual");
                    // Iterate through Individuals Array
                    for (int i = 0; i < individualsArray.length(); i++) {
                        // Get Single Individual Item
                        JSONObject individualObject = individualsArray.getJSONObject(i);
                        // A repeated entity name keeps only the last ID.
                        individualWithID.put(individualObject.getString("name"),
                                individualObject.getString("id"));
                    }
                    // A TreeMap orders the region names by natural String order, so the region
                    // dialog is alphabetical. For example, "Б", "А" becomes "А", "Б".
                    TreeMap<String, HashMap<String, String>> sorted = new TreeMap<String, HashMap<String, String>>(regionAndCity);

                    for(String key : sorted.keySet()) {
                        DialogItems dialogItems = new DialogItems(key, R.drawable.ic_check_gray);
                        regionDialogItemsList.add(dialogItems);
                    }

                    // HashMap iteration order is unspecified, so the entity types appear in no
                    // guaranteed order.
                    for (String key: individualWithID.keySet()){
                        DialogItems dialogItems = new DialogItems(key, R.drawable.ic_check_gray);
                        individualDialogItemsList.add(dialogItems);
                    }

                    // Pre-checks the "физическое лицо" item so the dialog agrees with the default
                    // currentIndividualID of "1".
                    for (int i = 0; i < individualDialogItemsList.size(); i++) {
                        if (individualDialogItemsList.get(i).getItemText()
                                .equals("физическое лицо")) {
                            individualDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                        }
                    }
                    // If parsing throws partway, the catch below hides the progress dialog. The
                    // maps may then be partly filled, but the dialog lists stay empty, because
                    // they are filled only after both arrays are parsed.
                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing is parsed, so the pickers stay empty for the
                // life of this screen.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Checks the form field by field and stops at the first failure with a toast. Region and city
     * are checked by their label text, so a label still showing its placeholder ("Регион" or
     * "Город") blocks submission. registrRequest runs only when every check passes.
     */
    @OnClick(R.id.btnRegistr)
    public void btnRegistr() {
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, getString(R.string.choose_region), Toast.LENGTH_SHORT)
                    .show();
        } else if (tvRegionCity.getText().toString().equals("Город")) {
            Toast.makeText(this, getString(R.string.choose_city), Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(userName.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_name), Toast.LENGTH_SHORT)
                    .show();
        } else if (userName.getText().toString().length() < 3) {
            Toast.makeText(this, getString(R.string.name_must_be_greater), Toast.LENGTH_SHORT)
                    .show();
        } else if (organizationName.getVisibility() == View.GONE
                || organizationName.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(organizationName.getText().toString())) {
            // Each of these optional fields passes when it is GONE, or when it is VISIBLE and not
            // empty, because && binds tighter than ||. A VISIBLE but empty field fails, and so
            // does any other visibility state.
            if (binIin.getVisibility() == View.GONE
                    || binIin.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(binIin.getText().toString())) {
                // Requires exactly 10 raw digits. For example, "7001112233" passes, and 9 or 11
                // digits fail with the same message.
                if (!TextUtils.isEmpty(phoneNumber.getRawText().toString()) && phoneNumber.getRawText().toString().length() == 10) {
                    // Email is optional. An empty field passes, and a non-empty one must match the
                    // platform's email pattern.
                    if (Patterns.EMAIL_ADDRESS.matcher(userEmail.getText().toString()).matches()
                            || TextUtils.isEmpty(userEmail.getText().toString())) {
                        if (!TextUtils.isEmpty(userPassword.getText().toString())) {
                            if (!TextUtils.isEmpty(confirmPassword.getText().toString())) {
                                if (userPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                                    // Checked last, after both fields are filled and equal. For
                                    // example, "abc12" fails here because it has 5 characters.
                                    if (userPassword.getText().toString().length() >= 6) {
                                        registrRequest();
                                    } else {
                                        Toast.makeText(this, getString(R.string.password_must_be_greater),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, getString(R.string.passwords_not_equal),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getString(R.string.choose_confirm_password),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.choose_password),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.incorrect_email),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.choose_bin_iin), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, getString(R.string.choose_organization_name), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds the JSON body from the form and the picked IDs and posts it. On statusCode "200" it
     * saves the session, deletes the Firebase instance ID and starts MainActivity. On "401" it
     * shows the phone-exists message, and any other code only hides the progress dialog.
     */
    public void registrRequest() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", userName.getText().toString());

        // The organization fields are sent only for the entity type that shows them, so a client
        // who switches back to "1" sends no leftover organization text.
        if (organizationName.getVisibility() == View.VISIBLE) {
            params.put("organization_name", organizationName.getText().toString());
            params.put("bin", binIin.getText().toString());
        }

        // The country prefix is added here, so raw digits "7001112233" are sent as "+77001112233".
        params.put("telephone", "+7" + phoneNumber.getRawText().toString());
        // An empty email is left out of the body entirely instead of being sent as an empty
        // string.
        if (!userEmail.getText().toString().equals("")) {
            params.put("email", userEmail.getText().toString());
        }
        params.put("region_id", currentRegionID);
        params.put("city_id", currentCityID);
        params.put("password", userPassword.getText().toString());
        params.put("individual_id", currentIndividualID);

        // A JSONObject built from a Map of strings, so every value, IDs included, is sent as a
        // JSON string.
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/api/register/client",
                jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The outcome is read from the "statusCode" field in the response body,
                    // compared as a string, and not from the HTTP status.
                    String status = response.getString("statusCode");
                    Log.i(TAG, status);
                    if (status.equals("200")) {
                        // An AsyncTask, because deleteInstanceId is a blocking network call that
                        // must not run on the main thread.
                        DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                        deletedFirebaseInstance.execute();

                        // Keys stored for the rest of the app: the auth token, the logged-in flag,
                        // the role and the server's region and city for this user. If any key is
                        // missing, getString throws and the catch skips everything after it.
                        SharedPreferences sharedPreferences = ClientRegistration.this.getSharedPreferences("shPref",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("userToken", response.getString("token"));
                        editor.putBoolean("logged", true);
                        editor.putString("occupation", "client");
                        editor.putString("tokenType", "client");
                        editor.putString("userID", response.getString("id"));
                        editor.putString("regionID", response.getString("region_id"));
                        editor.putString("regionName", response.getString("region"));
                        editor.putString("cityID", response.getString("city_id"));
                        editor.putString("cityName", response.getString("city"));
                        editor.commit();

                        Log.i(TAG, "CLIENT ID: " + response.getString("id"));
                        // Together these flags remove the existing back stack, so Back from
                        // MainActivity does not return to registration.
                        Intent intent = new Intent(ClientRegistration.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else if (status.equals("401")) {
                        Toast.makeText(ClientRegistration.this, getString(R.string.phone_exist),
                                Toast.LENGTH_SHORT).show();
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
                Const.Hide_ProgressDialog();
            }
        }) {
            // Adds an explicit JSON Content-Type header to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 20 second timeout, 0 retries, backoff 1.0. The POST is sent only once, so a slow server
        // never receives a duplicate registration from a retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0, 1.0f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * City picker. It works only after a region is chosen, because cityDialogItemsList is filled
     * by llRegion, and the region label text is used as the gate.
     */
    @OnClick(R.id.llRegionCity)
    public void llCity() {
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT)
                    .show();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(dialogView);
            RecyclerView rvDropDown = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
            // The adapter is created over the shared list, so marks set in an earlier opening are
            // still shown.
            cityAdapter = new DialogItemsAdapter(ClientRegistration.this, cityDialogItemsList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ClientRegistration.this);
            rvDropDown.setLayoutManager(mLayoutManager);
            rvDropDown.setItemAnimator(new DefaultItemAnimator());
            cityAdapter.notifyDataSetChanged();
            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            rvDropDown.setAdapter(cityAdapter);
            rvDropDown.addOnItemTouchListener(new RecyclerTouchListener(ClientRegistration.this,
                    rvDropDown, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    // Tapping toggles the item. Tapping the checked city unchecks it, and tapping
                    // any other checks it, and the loop below then unchecks the rest, so at most
                    // one city stays checked.
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    } else {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    }
                    // selectedItemCity changes only when the tap leaves the item checked. An
                    // unchecking tap keeps the previous text.
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        selectedItemCity = cityDialogItemsList.get(position).getItemText();
                    }
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (i != position) {
                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                        }
                    }

                    // This label is what btnRegistr checks. When the tap unchecked everything, the
                    // allGray step below puts the placeholder back.
                    tvRegionCity.setText(selectedItemCity);
                    // The lookup uses the chosen region's id -> name map, the selected name and
                    // the current ID, and its result becomes the city ID sent on registration.
                    currentCityID = Forms.idOf(regionAndCity.get(currentRegionName), selectedItemCity, currentCityID);
                    Log.i(TAG, "Текущий город ID: " + currentCityID);
                    // Example: with "А" checked, tapping "А" again leaves no item checked, so the
                    // label reverts to "Город" and submission is blocked until a city is picked
                    // again.
                    boolean allGray = true;
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                            allGray = false;
                        }
                    }
                    if (allGray) {
                        tvRegionCity.setText("Город");
                    }
                    cityAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            alertDialog.show();
        }
    }

    /**
     * Region picker. Checking a region sets its name and ID and rebuilds the city list for it.
     * Unchecking the only checked region resets both labels to their placeholders.
     */
    @OnClick(R.id.llRegion)
    public void llRegion() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView rvDropDown = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        // Always shows regionDialogItemsList, which is filled once by loadData and sorted there.
        regionAdapter = new DialogItemsAdapter(ClientRegistration.this, regionDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ClientRegistration.this);
        rvDropDown.setLayoutManager(mLayoutManager);
        rvDropDown.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        rvDropDown.setAdapter(regionAdapter);
        rvDropDown.addOnItemTouchListener(new RecyclerTouchListener(ClientRegistration.this,
                rvDropDown, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Same toggle rule as the city picker: at most one region stays checked once the
                // loop below has run.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                // Only a tap that checks a region changes the selection and rebuilds the cities.
                // An unchecking tap leaves the city list as it was.
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();

                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    // The names in this list come from regionAndCity's keys, and the same loop
                    // that filled that map also filled regionWithID, so this lookup has an entry
                    // for each listed name.
                    currentRegionID = regionWithID.get(currentRegionName);
                    Log.i(TAG, "Текущий регион ID: " + currentRegionID);

                    // Clearing the list and resetting the city label forces a new city choice
                    // whenever the region changes, so a city from the previous region cannot stay
                    // selected.
                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    // Present for every listed region name, because the region items were built
                    // from this map's keys.
                    HashMap<String, String> tempHashMap = regionAndCity.get(currentRegionName);
                    for (String key2 : tempHashMap.keySet()) {
                        DialogItems dialogItems = new DialogItems(
                                regionAndCity.get(currentRegionName).get(key2), R.drawable.ic_check_gray);
                        cityDialogItemsList.add(dialogItems);
                    }

                    // Sorts the cities by name in ascending order (the first argument is compared
                    // to the second). For example, "Б", "А" becomes "А", "Б".
                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems y, DialogItems x) {
                            return y.getItemText().compareTo(x.getItemText());
                        }
                    });
                }
                // Unchecks every other region after the toggle, including the previously chosen
                // one.
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                // After an unchecking tap, selectedItemRegion still holds the old name, and the
                // allGray step below replaces it with the placeholder.
                tvRegion.setText(selectedItemRegion);
                boolean allGray = true;
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        allGray = false;
                    }
                }
                // With nothing checked, both labels go back to their placeholders, and every city
                // mark is cleared so the city dialog shows no old choice.
                if (allGray) {
                    tvRegion.setText("Регион");
                    tvRegionCity.setText("Город");
                    for (int i = 0; i < regionDialogItemsList.size(); i++) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                regionAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        alertDialog.show();
    }

    /**
     * Entity-type picker. It sets currentIndividualID and shows or hides the organization and BIN
     * fields. The code never leaves the entity type empty: if a tap leaves no valid ID, it falls
     * back to "физическое лицо" with ID "1".
     */
    @OnClick(R.id.llLegalEntity)
    public void llLegalEntity() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView rvDropDown = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        individualAdapter = new DialogItemsAdapter(ClientRegistration.this, individualDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ClientRegistration.this);
        rvDropDown.setLayoutManager(mLayoutManager);
        rvDropDown.setItemAnimator(new DefaultItemAnimator());
        individualAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        rvDropDown.setAdapter(individualAdapter);
        rvDropDown.addOnItemTouchListener(new RecyclerTouchListener(ClientRegistration.this,
                rvDropDown, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Toggles the tapped item, and the loop below unchecks all the others.
                if (individualDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    individualDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    individualDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                if (individualDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    // Updated only when the tap leaves the item checked. Otherwise it keeps its
                    // last value, which starts as "".
                    selectedItemIndividual = individualDialogItemsList.get(position).getItemText();
                }
                for (int i = 0; i < individualDialogItemsList.size(); i++) {
                    if (i != position) {
                        individualDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                individualAdapter.notifyDataSetChanged();
                // The label and the ID are set from the last checked text, even when this tap
                // unchecked the item.
                tvLegalEntity.setText(selectedItemIndividual);
                // Looking up a text that is not a key, such as the initial "", gives null. The
                // null is handled in the TextUtils.isEmpty check below.
                currentIndividualID = individualWithID.get(selectedItemIndividual);
                boolean allGray = true;
                for (int i = 0; i < individualDialogItemsList.size(); i++) {
                    if (individualDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        allGray = false;
                    }
                }
                // With nothing checked, the item whose text matches the label is checked again, so
                // unchecking the current type restores it.
                if (allGray) {
                    for (int i = 0; i < individualDialogItemsList.size(); i++) {
                        if (individualDialogItemsList.get(i).getItemText()
                                .equals(tvLegalEntity.getText().toString())) {
                            individualDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                            currentIndividualID = individualWithID.get(tvLegalEntity.getText().toString());
                        }
                    }
                }

                alertDialog.dismiss();

                // Only IDs "1" and "2" change the visibility of the organization and BIN fields.
                // Any other non-empty ID leaves them as they were.
                if (!TextUtils.isEmpty(currentIndividualID)) {
                    if (currentIndividualID.equals("1")) {
                        binIin.setVisibility(View.GONE);
                        organizationName.setVisibility(View.GONE);
                    } else if (currentIndividualID.equals("2")) {
                        binIin.setVisibility(View.VISIBLE);
                        organizationName.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Fallback for an empty or null ID. Example: the first tap is on the
                    // pre-checked "физическое лицо", so it turns gray, selectedItemIndividual is
                    // still "", and the label becomes "". The lookup gives null, and no item
                    // matches "", so this branch restores the label, ID "1", hidden fields and the
                    // check mark.
                    tvLegalEntity.setText("физическое лицо");
                    currentIndividualID = "1";
                    binIin.setVisibility(View.GONE);
                    organizationName.setVisibility(View.GONE);

                    for (int i = 0; i < individualDialogItemsList.size(); i++) {
                        if (individualDialogItemsList.get(i).getItemText()
                                .equals("физическое лицо")) {
                            individualDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                        }
                    }
                }
                Log.i(TAG, "Текущее лицо ID: " + currentIndividualID);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        alertDialog.show();
    }

    /**
     * Sets up the BaseActivity toolbar for this screen: it hides search, shows a bold white title
     * and adds a back arrow.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.registration));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                getTvToolbarTitle().getLayoutParams();
        // The title's right margin is set to Utils.dpToPx(50).
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        // The toolbar arrow behaves the same as the system Back button.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the settings item, then lets the base class prepare the rest. Returning true keeps the
     * menu displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Runs the blocking Firebase instance ID deletion on a background thread after a successful
     * registration. The result is ignored, and an IOException is only logged.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // This call blocks, which is why it runs in doInBackground and not on the main
                // thread.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
