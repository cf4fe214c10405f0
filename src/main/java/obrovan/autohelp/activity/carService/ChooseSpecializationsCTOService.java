/*
 * Lets a car service pick its specializations from a three-level category tree and returns the
 * choice to the calling activity as result extras. On create, a GET request fills name-to-id maps
 * for all three levels, selects the lowest-ordered first-level category and lists its second-level
 * categories; in edit mode a profile request then runs and re-marks the saved first-level category
 * and second-level rows. The first level is changed in a single-choice dialog and second-level
 * rows are toggled in the page's list. Each newly marked row with children opens a multi-choice
 * dialog over a fresh third-level list that is kept for that row. The finish button walks the
 * marked rows and their third-level lists to build a dot-separated id string and a comma-separated
 * name string, or, for the special first-level name, sends its id triple and free text instead.
 * All selection state lives in the activity's fields, so the profile request must follow the list
 * request that fills them.
 */
package obrovan.autohelp.activity.carService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.adapter.ViewOfSpecializations;
import obrovan.autohelp.adapter.ViewOfSpecializationsWithStatusAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Keeps the whole selection state in fields: the current name and id per level, the check icons
 * inside each item list, and the maps parsed from the lists response; every handler reads and
 * writes these directly.
 */
public class ChooseSpecializationsCTOService extends BaseActivity {
    private static final String TAG = ChooseSpecializationsCTOService.class.getSimpleName();

    @BindView(R.id.btnFinishCTOService) Button btnFinish;
    @BindView(R.id.etOtherCTOService) EditText etOther;
    @BindView(R.id.llFirstLevel) LinearLayout llFirstLevel;
    @BindView(R.id.tvFirstLevel) TextView tvFirstLevel;
    /**
     * Shows the second-level rows of the current first-level category; hidden while the special
     * first-level name is chosen.
     */
    @BindView(R.id.rv_specializations_cto_service) RecyclerView recyclerViewSecondLevel;

    /**
     * Rebuilt each time the first-level dialog opens, over the same shared list, so marks survive
     * between openings.
     */
    private DialogItemsAdapter firstLevelAdapter;
    private ViewOfSpecializationsWithStatusAdapter secondLevelAdapter;
    /**
     * Rebuilt for each third-level dialog over whichever list thirdLevelDialogItemsList points to
     * at that moment.
     */
    private DialogItemsAdapter thirdLevelAdapter;

    /**
     * Rows of the page's list; cleared and refilled in place rather than replaced, so the adapter
     * built over it in preparingSecondLevelRecyclerView keeps working on the same list object.
     */
    private List<ViewOfSpecializations> mViewOfSecondSpecializationsList = new ArrayList<>();

    /**
     * The name selects the inner map of category1AndCategory2 used both to rebuild the rows and to
     * resolve row ids in btnFinish.
     */
    private String currentFirstLevelName = "";
    private String currentFirstLevelID = "";

    /**
     * The row last marked in the second-level list; its id keys category2AndCategory3 when the
     * third-level list is built.
     */
    private String currentSecondLevelName = "";
    private String currentSecondLevelID = "";


    private String currentThirdLevelName = "";
    private String currentThirdLevelID = "";


    /**
     * Entries of the first-level dialog, sorted by order; a yellow check icon marks the chosen
     * one.
     */
    private List<DialogItems> firstLevelDialogItemsList = new ArrayList<>();
    /**
     * The list the third-level dialog shows; reassigned to a new list each time a row with
     * children is marked, and that same list is also stored in thirdLevelOfRow.
     */
    private List<DialogItems> thirdLevelDialogItemsList = new ArrayList<>();
    // The third-level list of each second-level row, as built when the row was last marked
    private HashMap<ViewOfSpecializations, List<DialogItems>> thirdLevelOfRow = new HashMap<>();

    // Categories
    private HashMap<String, HashMap<String, String>> category1AndCategory2 = new HashMap<>();
    /**
     * Maps a level-2 id to its level-3 names and ids; every parsed level-2 entry gets one, empty
     * when it has no children.
     */
    private HashMap<String, HashMap<String, String>> category2AndCategory3 = new HashMap<>();

    /**
     * Level-1 name to level-1 id, used to resolve the id of whatever name is picked in the dialog.
     */
    private HashMap<String, String> category1WithID = new HashMap<>();
    private HashMap<String, String> category2WithID = new HashMap<>();

    /**
     * State for the special first-level name: its name, its id triple (the level-1 id followed by
     * two zeros) and its free text, which defaults to one space.
     */
    String OtherName = "";
    String OtherID = "";
    String OtherText = " ";

    /**
     * Read from the intent; the value edit makes the lists handler also load the saved profile.
     */
    private String chooseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_specializations_ctoservice);
        changeToolbar();

        Intent intent = getIntent();
        chooseType = intent.getStringExtra(Const.chooseType);

        Log.i(TAG, "choose type: " + chooseType);

        // Starts the lists request; the saved profile is loaded from inside its response handler,
        // because that step needs the parsed maps and the second-level adapter.
        loadDefaultData();

        // The flag is set only by the hint's OK button, so the hint reappears on each visit until
        // it is acknowledged.
        boolean firstTime = getSharedPreferences("shPref", Context.MODE_PRIVATE).getBoolean("carServiceChooseSpecialization", false);
        if (firstTime == false) {
            // Show the hint only once
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog() {
        // Initialize a new alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through OK, which is where the flag is saved.
        builder.setCancelable(false);

        // Set the alert dialog layout
        View view = getLayoutInflater().inflate(R.layout.hint_layout, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView hintDescription = (TextView) view.findViewById(R.id.hintDescription);
        hintDescription.setText(R.string.car_service_choose_specializations);

        Button btnOK = (Button)view.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = ChooseSpecializationsCTOService.this.getSharedPreferences("shPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The key matches the one read in onCreate; commit writes the flag synchronously
                // before the dialog closes.
                editor.putBoolean("carServiceChooseSpecialization",true);
                editor.commit();
                dialog.dismiss();
            }
        });

        // alert dialog
        dialog.show();
    }

    /**
     * Requests the category tree, parses it into the four maps, then selects the first-level entry
     * with the lowest order and fills the second-level rows for it. A JSON error or a network
     * error only hides the progress dialog, which leaves the maps empty or partly filled.
     */
    private void loadDefaultData() {

        Const.Show_ProgressDialog(ChooseSpecializationsCTOService.this, getString(R.string.loading));

        // The response holds autoservice_cat, whose entries carry cat_name, id and a nested
        // autoservice_cat_2 array; each of those entries nests autoservice_cat_3 in the same way.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://service-host.example/api/lists", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray firstServiceCategories = response.getJSONArray("autoservice_cat");
                    for (int i = 0; i < firstServiceCategories.length(); i++) {
                        JSONObject firstServiceCategory = firstServiceCategories.getJSONObject(i);
                        category1WithID.put(firstServiceCategory.getString("cat_name"), firstServiceCategory.getString("id"));

                        JSONArray secondServiceCategories = firstServiceCategory.getJSONArray("autoservice_cat_2");
                        // One inner map per first-level category, so the same level-2 name can map
                        // to different ids under different parents.
                        HashMap<String, String> secondCategoryTemp = new HashMap<String, String>();
                        for (int j = 0; j < secondServiceCategories.length(); j++) {
                            JSONObject secondCategory = secondServiceCategories.getJSONObject(j);
                            secondCategoryTemp.put(secondCategory.getString("cat_name"), secondCategory.getString("id"));
                            // category2WithID is keyed by name across all parents. Level-2 names
                            // repeat under several categories, so a level-2 id is read from its own
                            // category's map in category1AndCategory2, and category2AndCategory3 is
                            // keyed by level-2 id.
                            category2WithID.put(secondCategory.getString("cat_name"), secondCategory.getString("id"));

                            JSONArray thirdServiceCategories = secondCategory.getJSONArray("autoservice_cat_3");

                            HashMap<String, String> thirdCategoryTemp = new HashMap<String, String>();
                            for (int k = 0; k < thirdServiceCategories.length(); k++) {
                                JSONObject thirdCategory = thirdServiceCategories.getJSONObject(k);
                                thirdCategoryTemp.put(thirdCategory.getString("cat_name"), thirdCategory.getString("id"));

                            }
                            // An entry is stored even when the level-3 array is empty, so the
                            // lookup in the row click handler finds a map for any level-2 id taken
                            // from category1AndCategory2.
                            category2AndCategory3.put(secondCategory.getString("id"), thirdCategoryTemp);

                        }
                        category1AndCategory2.put(firstServiceCategory.getString("cat_name"), secondCategoryTemp);
                    }
                    // HashMap key order is arbitrary, so entries are sorted afterwards; the order
                    // is the id parsed as an int, so ids 12, 3 and 7 are listed as 3, 7, 12.
                    for (String key : category1AndCategory2.keySet()) {
                        DialogItems dialogItems = new DialogItems(category1WithID.get(key), Integer.parseInt(category1WithID.get(key)), key, R.drawable.ic_check_gray);
                        firstLevelDialogItemsList.add(dialogItems);
                    }
                    // Sort list by order property
                    Collections.sort(firstLevelDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems o1, DialogItems o2) {
                            return o1.getOrder() - o2.getOrder();
                        }
                    });
                    // The lowest-ordered category becomes the default choice and the only yellow
                    // entry.
                    currentFirstLevelName = firstLevelDialogItemsList.get(0).getItemText();
                    currentFirstLevelID = category1WithID.get(currentFirstLevelName);
                    tvFirstLevel.setText(currentFirstLevelName);
                    firstLevelDialogItemsList.get(0).setItemStatus(R.drawable.ic_check_yellow);
                    // Created before the profile request is sent, since that request's response
                    // calls notifyDataSetChanged on this adapter.
                    preparingSecondLevelRecyclerView();

                    mViewOfSecondSpecializationsList.clear();
                    // Rows start gray, in the key order of the chosen category's inner map.
                    for (String key : category1AndCategory2.get(currentFirstLevelName).keySet()) {

                        ViewOfSpecializations viewOfSpecializations = new ViewOfSpecializations(key, R.drawable.ic_check_gray, "");
                        mViewOfSecondSpecializationsList.add(viewOfSpecializations);
                    }


                    // Sent only now, once the maps and the first-level entries it matches against
                    // have been filled.
                    if (chooseType.equals("edit")) {
                        loadServiceInfo();
                    }

                    // Hidden as soon as the profile request is queued, so that request runs
                    // without the progress dialog.
                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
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
        // The handlers above run later, after the request completes, not inside this call.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void loadServiceInfo() {


        // Mode 0 is MODE_PRIVATE; the stored token is sent in the JSON body.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sharedPreferences.getString("userToken", null));
        JSONObject jsonObj = new JSONObject(params);

        // making fresh volley request and getting json
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service-host.example/api/profile/cto", jsonObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    String status = response.getString("statusCode");
                    if (status.equals("200")) {

                        // Only the first element of the id array is read; it carries the saved
                        // first-level name, id, free text and saved level-2 entries.
                        JSONArray ids = response.getJSONArray("id");

                        String selectedSpecName = ids.getJSONObject(0).getString("cat_name");
                        String otherText = ids.getJSONObject(0).getString("text");
                        String selectedSpedID = ids.getJSONObject(0).getString("id");
                        // A saved category that the lists no longer hold leaves the default choice.
                        if (!category1AndCategory2.containsKey(selectedSpecName)) {
                            return;
                        }

                        String[] secondLevArrName = null;
                        // A missing or empty autoservice_cat_2 leaves secondLevArrName null, which
                        // the row-matching loop below treats as no saved rows.
                        if (ids.getJSONObject(0).has("autoservice_cat_2")) {
                            JSONArray cat2 = ids.getJSONObject(0).getJSONArray("autoservice_cat_2");
                            if (cat2.length() > 0) {

                                secondLevArrName = new String[cat2.length()];
                                String[] secondLevArrID = new String[cat2.length()];

                                for (int i = 0; i < cat2.length(); i++) {
                                    JSONObject cat2Obj = cat2.getJSONObject(i);
                                    secondLevArrName[i] = cat2Obj.getString("cat_name");
                                    secondLevArrID[i] = cat2Obj.getString("id");
                                }


                            }
                        }

                        // The saved id is used directly rather than being looked up in
                        // category1WithID.
                        currentFirstLevelName = selectedSpecName;
                        currentFirstLevelID = selectedSpedID;
                        tvFirstLevel.setText(currentFirstLevelName);
                        // All first-level marks are reset before the saved one is marked, so
                        // exactly one entry ends up yellow.
                        for (int i = 0; i < firstLevelDialogItemsList.size(); i++) {
                            firstLevelDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                        }


                        // Matched by name; the special name shows the text field with the saved
                        // text and hides the row list, while any other name does the reverse.
                        for (int i = 0; i < firstLevelDialogItemsList.size(); i++) {

                            if (firstLevelDialogItemsList.get(i).getItemText().equals(selectedSpecName)) {
                                firstLevelDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_yellow);
                                firstLevelDialogItemsList.get(i).setItemText(selectedSpecName);

                                if (selectedSpecName.equals("Другое")) {

                                    OtherName = selectedSpecName;
                                    OtherText = otherText;
                                    etOther.setVisibility(View.VISIBLE);
                                    // The literal text null is shown as an empty field.
                                    if (otherText.equals("null")) {
                                        etOther.setText("");
                                    } else {
                                        etOther.setText(otherText);
                                    }
                                    // Same id triple format the first-level dialog builds: the
                                    // level-1 id followed by two zeros.
                                    OtherID = currentFirstLevelID + ",0,0";
                                    recyclerViewSecondLevel.setVisibility(View.GONE);

                                } else {
                                    etOther.setVisibility(View.GONE);
                                    recyclerViewSecondLevel.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                        // Rows are rebuilt gray from the saved category's inner map, then each row
                        // whose name appears among the saved level-2 names is marked; names are
                        // compared, not ids.
                        if (!currentFirstLevelName.equals("Другое")) {
                            mViewOfSecondSpecializationsList.clear();
                            for (String key : category1AndCategory2.get(currentFirstLevelName).keySet()) {

                                ViewOfSpecializations viewOfSpecializations = new ViewOfSpecializations(key, R.drawable.ic_check_gray, "");
                                mViewOfSecondSpecializationsList.add(viewOfSpecializations);
                            }


                            for (int i = 0; i < mViewOfSecondSpecializationsList.size(); i++) {

                                for (int j = 0; secondLevArrName != null && j < secondLevArrName.length; j++) {
                                    if (mViewOfSecondSpecializationsList.get(i).getSpecializationName().equals(secondLevArrName[j])) {
                                        mViewOfSecondSpecializationsList.get(i).setCheckStatus(R.drawable.ic_check_yellow);
                                    }
                                }
                            }

                            secondLevelAdapter.notifyDataSetChanged();
                        }

                    } else if (status.equals("400")) {

                        Log.i(TAG, response.getString("errors").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            // send headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the JSON body built from params.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // disabling retry policy so that it won't make
        // multiple http calls
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Opens a single-choice dialog over firstLevelDialogItemsList; the picked entry becomes the
     * current first level, the second-level rows are reset, and the dialog closes.
     */
    @OnClick(R.id.llFirstLevel)
    public void llFirstLevel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseSpecializationsCTOService.this);

        View view = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        builder.setView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drop_down);
        firstLevelAdapter = new DialogItemsAdapter(ChooseSpecializationsCTOService.this, firstLevelDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ChooseSpecializationsCTOService.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        firstLevelAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        recyclerView.setAdapter(firstLevelAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ChooseSpecializationsCTOService.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping toggles the entry. Tapping the already chosen entry grays it but leaves
                // currentFirstLevelName unchanged, so no entry is yellow while the page keeps the
                // previous choice.
                if (firstLevelDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    firstLevelDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    firstLevelDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }

                if (firstLevelDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    currentFirstLevelName = firstLevelDialogItemsList.get(position).getItemText();
                    currentFirstLevelID = category1WithID.get(currentFirstLevelName);

                    // For the special name the row list is emptied and hidden, the text field is
                    // cleared and OtherText is reset to one space.
                    if (currentFirstLevelName.equals("Другое")) {

                        etOther.setVisibility(View.VISIBLE);
                        etOther.setText("");
                        OtherText = " ";
                        recyclerViewSecondLevel.setVisibility(View.GONE);
                        mViewOfSecondSpecializationsList.clear();
                        OtherName = currentFirstLevelName;
                        OtherID = currentFirstLevelID + ",0,0";
                    } else {
                        etOther.setVisibility(View.GONE);
                        recyclerViewSecondLevel.setVisibility(View.VISIBLE);

                        // Switching to another category rebuilds every row gray, so marks made
                        // under the previous category are dropped.
                        mViewOfSecondSpecializationsList.clear();
                        for (String key : category1AndCategory2.get(currentFirstLevelName).keySet()) {
                            Log.i(TAG, "ADDED SPEC: " + key);
                            ViewOfSpecializations viewOfSpecializations = new ViewOfSpecializations(key, R.drawable.ic_check_gray, "");
                            mViewOfSecondSpecializationsList.add(viewOfSpecializations);
                        }
                        secondLevelAdapter.notifyDataSetChanged();
                    }
                }
                // Graying every other entry keeps at most one entry yellow.
                for (int i = 0; i < firstLevelDialogItemsList.size(); i++) {
                    if (i != position) {
                        firstLevelDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                tvFirstLevel.setText(currentFirstLevelName);
                firstLevelAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        alertDialog.show();
    }

    /**
     * Binds the shared row list to the page's recycler and installs the row click handler; called
     * once, from the lists response.
     */
    private void preparingSecondLevelRecyclerView() {
        secondLevelAdapter = new ViewOfSpecializationsWithStatusAdapter(ChooseSpecializationsCTOService.this, mViewOfSecondSpecializationsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ChooseSpecializationsCTOService.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewSecondLevel.setLayoutManager(layoutManager);
        recyclerViewSecondLevel.setNestedScrollingEnabled(false);

        recyclerViewSecondLevel.setAdapter(secondLevelAdapter);

        recyclerViewSecondLevel.addOnItemTouchListener(new RecyclerTouchListener(ChooseSpecializationsCTOService.this, recyclerViewSecondLevel, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Rows toggle independently, so any number of them can be marked.
                if (mViewOfSecondSpecializationsList.get(position).getCheckStatus() == R.drawable.ic_check_yellow) {
                    mViewOfSecondSpecializationsList.get(position).setCheckStatus(R.drawable.ic_check_gray);
                } else {
                    mViewOfSecondSpecializationsList.get(position).setCheckStatus(R.drawable.ic_check_yellow);
                }

                // Unmarking only changes the icon: the row's entry in thirdLevelOfRow stays, but
                // btnFinish skips unmarked rows.
                if (mViewOfSecondSpecializationsList.get(position).getCheckStatus() == R.drawable.ic_check_yellow) {
                    currentSecondLevelName = mViewOfSecondSpecializationsList.get(position).getSpecializationName();
                    currentSecondLevelID = category1AndCategory2.get(currentFirstLevelName).get(currentSecondLevelName);
                    Log.i(TAG, "SECOND LEVEL NAME: " + currentSecondLevelName);
                    Log.i(TAG, "SECODN LEVEL ID: " + currentSecondLevelID);

                    // Each marking builds a new all-gray third-level list, so marking a row again
                    // discards its earlier third-level picks; a row without children opens no
                    // dialog.
                    if (category2AndCategory3.get(currentSecondLevelID).keySet().size() > 0) {
                        thirdLevelDialogItemsList = new ArrayList<>();
                        // The row and the dialog share this list object, so the checks made in the
                        // dialog are what btnFinish later reads for this row.
                        thirdLevelOfRow.put(mViewOfSecondSpecializationsList.get(position), thirdLevelDialogItemsList);
                        for (String key : category2AndCategory3.get(currentSecondLevelID).keySet()) {

                            DialogItems dialogItems = new DialogItems(category2AndCategory3.get(currentSecondLevelID).get(key), key, R.drawable.ic_check_gray);
                            thirdLevelDialogItemsList.add(dialogItems);
                            Log.i(TAG, "THIRD LEVEL: " + key);
                        }
                        showThirdLevel();
                    }

                }
                // Refreshes the row icons after any toggle, including one that has just opened a
                // third-level dialog.
                secondLevelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


    /**
     * Shows a multi-choice dialog over the current thirdLevelDialogItemsList. Each tap toggles one
     * entry in place, and the confirm button only dismisses, so checks stay even if the dialog is
     * closed some other way.
     */
    private void showThirdLevel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseSpecializationsCTOService.this);

        View view = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        builder.setView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drop_down_multiple_choice);
        thirdLevelAdapter = new DialogItemsAdapter(ChooseSpecializationsCTOService.this, thirdLevelDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ChooseSpecializationsCTOService.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        thirdLevelAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(thirdLevelAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ChooseSpecializationsCTOService.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (thirdLevelDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_gray) {
                    thirdLevelDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);

                } else {
                    thirdLevelDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                }



                // Only the icon changes; any number of entries may be checked.
                thirdLevelAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Confirm button closes the dialog
        final TextView btnPositive = (TextView) view.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Change the toolbar options
     */
    private void changeToolbar() {
        // Hides the base toolbar's search, sets a bold white title with a 50 dp right margin, and
        // makes the back arrow act like the back key.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.view_of_specializations));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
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
        // Hides the base activity's settings item on this page.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Builds the result. specID holds one level1,level2,level3 triple per entry, separated by
     * dots, with 0 meaning no level-3 choice; specName lists the first-level name, then row and
     * level-3 names, separated by commas.
     */
    @OnClick(R.id.btnFinishCTOService)
    public void btnFinish() {
        String specID = "";
        String specName = "";

        if (!currentFirstLevelName.equals("Другое")) {

            // The first-level name leads even when no row is marked; in that case specID stays
            // empty and specName ends up as that name alone.
            specName += currentFirstLevelName + ",";

            for (int i = 0; i < mViewOfSecondSpecializationsList.size(); i++) {

                if (mViewOfSecondSpecializationsList.get(i).getCheckStatus() == R.drawable.ic_check_yellow) {
                    // Each checked row is paired with its own third-level list. A row marked from
                    // the saved profile has none.
                    List<DialogItems> thirdLevelItems = thirdLevelOfRow.get(mViewOfSecondSpecializationsList.get(i));
                    if (thirdLevelItems != null && thirdLevelItems.size() > 0) {

                        // Example: for category A with id 3, marked row B with id 7, and level-3
                        // items C (id 11, checked) then D (id 12, unchecked), this loop adds
                        // 3,7,11. and 3,7,0. to specID and B,C, to specName.
                        for (int j = 0; j < thirdLevelItems.size(); j++) {

                            if (thirdLevelItems.get(j).getItemStatus() == R.drawable.ic_check_yellow) {

                                // The level-2 id is looked up by the row's name in the current
                                // category's map, the same way the row click resolves it.
                                specID += currentFirstLevelID + "," + category1AndCategory2.get(currentFirstLevelName).get(mViewOfSecondSpecializationsList.get(i).getSpecializationName()) + ","
                                        + thirdLevelItems.get(j).getId() + ".";

                                specName += mViewOfSecondSpecializationsList.get(i).getSpecializationName() + ","
                                        + thirdLevelItems.get(j).getItemText() + ",";
                            } else {
                                // Each unchecked level-3 item adds the same row-only triple and no
                                // name; the duplicate pass collapses those triples to one.
                                specID += currentFirstLevelID + "," + category1AndCategory2.get(currentFirstLevelName).get(mViewOfSecondSpecializationsList.get(i).getSpecializationName()) + ",0.";

                            }
                        }
                    } else {
                        // A marked row with no third-level list, either marked from the saved
                        // profile or without children, adds one row-only triple and its name.
                        specID += currentFirstLevelID + "," + category1AndCategory2.get(currentFirstLevelName).get(mViewOfSecondSpecializationsList.get(i).getSpecializationName()) + ",0.";
                        specName += mViewOfSecondSpecializationsList.get(i).getSpecializationName() + ",";

                    }

                }
            }
            // Continuing the example, A,B,C, becomes A,B,C and 3,7,11.3,7,0. becomes 3,7,11.3,7,0;
            // split drops the trailing empty piece, which removes the final separator.
            specName = removeDuplicatesComma(specName);
            specID = removeDuplicatesDot(specID);
            Log.i(TAG, "FINISH - Spec Name: " + specName);
            Log.i(TAG, "FINISH - Spec id: " + specID);
        } else {

            // The special first-level name sends its stored name and id triple together with the
            // field's text, and an empty field is sent as one space.
            specName += OtherName;
            specID += OtherID;
            OtherText = etOther.getText().toString();
            Log.i(TAG, "FINISH - Spec Name: " + specName);
            Log.i(TAG, "FINISH - Spec id: " + specID);
            Log.i(TAG, "FINISH - Other text: " + OtherText);
            if (OtherText.equals("")) {
                OtherText = " ";
            }

        }
        // Returned to the caller under specializations, specializationsName and otherText.
        Intent intent = new Intent();
        intent.putExtra("specializations", specID);
        intent.putExtra("specializationsName", specName);
        intent.putExtra("otherText", OtherText);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Delete duplicates from string
    public String removeDuplicatesDot(String yourText) {
        // Splits on dots, keeps first occurrences in order through the LinkedHashSet, and rejoins
        // with dots: 3,7,0.3,7,0. yields 3,7,0, and an empty input yields an empty string.
        Set<String> elements = new LinkedHashSet<String>(Arrays.asList(yourText.split("\\.")));
        Iterator iter = elements.iterator();
        StringBuilder sb = new StringBuilder(iter.hasNext() ? (String) iter.next() : "");
        while (iter.hasNext()) {
            sb.append('.').append((String) iter.next());
        }
        return sb.toString();
    }

    // Delete duplicates from string
    public String removeDuplicatesComma(String yourText) {
        // Same as removeDuplicatesDot but with commas, so A,B,B,C, becomes A,B,C; a name that
        // repeats at any level is kept only once.
        Set<String> elements = new LinkedHashSet<String>(Arrays.asList(yourText.split(",")));
        Iterator iter = elements.iterator();
        StringBuilder sb = new StringBuilder(iter.hasNext() ? (String) iter.next() : "");
        while (iter.hasNext()) {
            sb.append(',').append((String) iter.next());
        }
        return sb.toString();
    }
}
