/*
 * Lets a car service pick its specializations from a three-level category tree downloaded from the
 * server, and returns the choice to the calling activity as a result. loadDefaultInfo fills the
 * lookup maps and the top-level list. Tapping a top-level row opens a dialog of its second-level
 * entries, and checking an entry that has children opens a third dialog for those. Each choice is
 * stored as an id triple "cat1,cat2,cat3." keyed by display name, with 0 for a missing level, and
 * btnFinish joins the triples, names and "Другое" text. In edit mode the saved profile is fetched
 * after the tree to pre-check entries.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import obrovan.autohelp.adapter.ViewOfSpecializationsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class ChooseSpecializationsCarService extends BaseActivity {

    private static final String TAG = ChooseSpecializationsCarService.class.getSimpleName();

    @BindView(R.id.btnFinish)
    Button btnFinish;

    @BindView(R.id.rv_specializations_car_service)
    RecyclerView rvSpecializations;

    /**
     * Free-text field for the "Другое" entry. It is visible only while that entry is chosen, and
     * btnFinish reads it into the "otherText" extra.
     */
    @BindView(R.id.etOtherCarService)
    EditText etOther;

    /**
     * Top-level rows, one per first-level category. The list stays empty until the lists response
     * arrives and is then sorted by numeric id.
     */
    private List<ViewOfSpecializations> mViewOfSpecializationsList;
    private ViewOfSpecializationsAdapter adapter;

    /**
     * Maps a second-level name to its "cat1,cat2,0." triple, for second-level entries chosen
     * without any third-level entry. It is keyed by name, so equal names in two categories share
     * one slot.
     */
    private HashMap<String, String> selectedSpecializations = new HashMap<>();
    /**
     * Maps a third-level name to its full "cat1,cat2,cat3." triple, filled in the third dialog.
     */
    private HashMap<String, String> selectedThirdSpecializations = new HashMap<>();

    /**
     * Name of the last second-level row tapped in the second dialog.
     */
    private String selectedUnderItemName = "";

    /**
     * Rows of the second-level dialog, rebuilt on each top-level tap. A checked row carries the
     * yellow check drawable and an unchecked row the gray one.
     */
    private List<DialogItems> underDialogItemsList = new ArrayList<>();
    private DialogItemsAdapter underAdapter;

    /**
     * Rows of the third-level dialog, rebuilt each time a second-level row is tapped.
     */
    private List<DialogItems> underUnderDialogItemsList = new ArrayList<>();
    private DialogItemsAdapter underUnderAdapter;

    /**
     * Working lists of checked names for the open second and third dialogs. When a stored list
     * exists, these are the very list objects held in selectedSecondItems or selectedThirdItems,
     * so edits reach the stored state at once.
     */
    private List<String> tempSecondSelected;
    private List<String> tempThirdSelected;

    /**
     * Maps a first-level name to (second-level name to id), and a second-level id to (third-level
     * name to id). Both are built from the lists response.
     */
    private HashMap<String, HashMap<String, String>> category1AndCategory2 = new HashMap<>();
    private HashMap<String, HashMap<String, String>> category2AndCategory3 = new HashMap<>();

    /**
     * First-level and second-level names mapped to their server ids.
     */
    private HashMap<String, String> category1WithID = new HashMap<>();
    private HashMap<String, String> category2WithID = new HashMap<>();

    /**
     * cat1ID and selectedView are set by the top-level tap and cat2ID by the second dialog. The
     * dialogs build their triples from these values.
     */
    private String cat1ID = "";
    private String cat2ID = "";
    private String selectedView = "";
    /**
     * Set together while "Другое" is chosen: OtherID holds its "id,0,0." triple and OtherName the
     * prefix placed before the name list. Both are empty while it is not chosen.
     */
    private String OtherID = "";
    private String OtherName = "";
    private String OtherText = "";

    /**
     * Maps a first-level id to its checked second-level names, and a second-level id to its
     * checked third-level names. These restore the checks when a dialog is reopened.
     */
    private HashMap<String, List<String>> selectedSecondItems = new HashMap<>();
    private HashMap<String, List<String>> selectedThirdItems = new HashMap<>();

    /**
     * Row index of the second-level entry whose third dialog is open, read back when that dialog's
     * OK button is pressed.
     */
    private int secondLevelPosition = 0;

    /**
     * Value of the Const.chooseType extra. The value "edit" makes loadDefaultInfo chain into
     * loadServiceInfo.
     */
    private String chooseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_specializations_car_service);
        changeToolbar();

        Intent intent = getIntent();
        chooseType = intent.getStringExtra(Const.chooseType);
        Log.i(TAG, "Choose type: " + chooseType);

        // The list and adapter must exist before loadDefaultInfo, because its response adds rows
        // to mViewOfSpecializationsList and notifies the adapter.
        preparingRecyclerView();
        loadDefaultInfo();

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        // A missing flag reads as false, so the hint shows on first launch and on every launch
        // until its OK button stores true.
        boolean firstTime = sharedPreferences.getBoolean("carServiceChooseSpecialization", false);
        if (!firstTime) {
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog() {
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps leave it open; only OK dismisses it and
        // sets the flag.
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();

        Window window = secondAlertDialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView tvHintDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        tvHintDescription.setText(R.string.car_service_choose_specializations);

        final Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("carServiceChooseSpecialization", true);
                // commit() writes synchronously, so the flag is stored before the dialog is
                // dismissed.
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });

        secondAlertDialog.show();
    }

    @OnClick(R.id.btnFinish)
    public void btnFinish() {
        // Builds three extras: "specializations" is the concatenation of all id triples,
        // "specializationsName" the chosen names, and "otherText" the free text.
        String temp = "";
        String specNames = "";
        OtherText = etOther.getText().toString();
        Log.i(TAG, "Other TEXT: " + OtherText);
        // An empty field is sent as a single space, so the extra never carries an empty string.
        if (OtherText.equals("")) {
            OtherText = " ";
        }

        // The Другое triple, when set, comes first in the id string.
        temp += OtherID;
        specNames += OtherName;

        // Appends the key set's toString form, such as "[ABC, DE]". Only second-level names appear
        // here, never third-level ones.
        specNames += selectedSpecializations.keySet();

        // drops the '[' of the key set that follows the " Другое, " prefix
        if (!OtherName.equals("")){
            StringBuilder sb = new StringBuilder(specNames);
            sb.deleteCharAt(9);
            specNames =  sb.toString();
        }

        // The first and last characters are stripped only for strings of 3 to 9 characters. For
        // example, "[ABC]" (length 5) becomes "ABC", while "[ABCD, EF]" (length 10) keeps its
        // brackets.
        if (!specNames.equals("") && specNames.length() > 2 && specNames.length() < 10) {
            StringBuilder sb = new StringBuilder(specNames);
            sb.deleteCharAt(specNames.length() - 1);
            sb.deleteCharAt(0);
            specNames =  sb.toString();
        }

        Log.i(TAG, "SPEC NAMES: " + specNames);
        Log.i(TAG, "SPEC NAMES SIZE: " + specNames.length());

        for (String key: selectedSpecializations.keySet()) {
            Log.i(TAG, "Selected Specializations: " + selectedSpecializations.get(key));
        }

        // Each triple ends with '.', so plain concatenation yields, for example,
        // "5,0,0.3,12,0.3,13,40.". HashMap iteration means the order of triples is not fixed.
        for (String key: selectedSpecializations.keySet()) {
            temp += selectedSpecializations.get(key);
        }

        for (String key: selectedThirdSpecializations.keySet()) {
            temp += selectedThirdSpecializations.get(key);
        }

        // Returned with RESULT_OK. Leaving through the toolbar arrow goes through onBackPressed
        // without setting this result.
        Intent intent = new Intent();
        intent.putExtra("specializations", temp);
        intent.putExtra("specializationsName", specNames);
        intent.putExtra("otherText", OtherText);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void preparingRecyclerView() {
        // Creates the top-level list and its adapter, and handles taps on its rows.
        mViewOfSpecializationsList = new ArrayList<>();
        adapter = new ViewOfSpecializationsAdapter(this, mViewOfSpecializationsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvSpecializations.setLayoutManager(layoutManager);
        rvSpecializations.setAdapter(adapter);
        rvSpecializations.addOnItemTouchListener(new RecyclerTouchListener(this,
                rvSpecializations,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // The "Другое" row opens no dialog; a tap only toggles it. Here the gray
                        // check marks it as chosen and the yellow check as not chosen.
                        if (mViewOfSpecializationsList.get(position).getSpecializationName().equals("Другое")) {
                            if (mViewOfSpecializationsList.get(position).getTriangleStatus() == R.drawable.ic_check_gray) {
                                mViewOfSpecializationsList.get(position).setTriangleStatus(R.drawable.ic_check_yellow);
                                // Deselecting clears the Другое triple, prefix and text, so
                                // btnFinish leaves them out.
                                OtherID = "";
                                OtherName = "";
                                etOther.setVisibility(View.GONE);
                                etOther.setText("");
                            } else {
                                mViewOfSpecializationsList.get(position).setTriangleStatus(R.drawable.ic_check_gray);
                                // For example, a Другое id of 7 gives "7,0,0.".
                                OtherID = category1WithID.get(mViewOfSpecializationsList.get(position).getSpecializationName()) + ",0,0.";
                                OtherName = " Другое, ";
                                etOther.setVisibility(View.VISIBLE);
                            }

                            // A new adapter and layout manager are attached so the list redraws
                            // with the changed check drawable.
                            adapter = new ViewOfSpecializationsAdapter(ChooseSpecializationsCarService.this, mViewOfSpecializationsList);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ChooseSpecializationsCarService.this, RecyclerView.VERTICAL, false);
                            rvSpecializations.setLayoutManager(layoutManager);
                            rvSpecializations.setAdapter(adapter);
                        } else {
                            // For any other row, its id and name are kept for the dialogs, then
                            // the second-level rows are rebuilt from category1AndCategory2.
                            cat1ID = category1WithID.get(mViewOfSpecializationsList.get(position).getSpecializationName());
                            Log.i(TAG, "CAT1 = " + cat1ID);
                            underDialogItemsList.clear();
                            selectedView = mViewOfSpecializationsList.get(position).getSpecializationName();
                            // Each child starts gray and turns yellow if its name is in the list
                            // stored for this first-level id, so earlier choices reappear checked.
                            for (String key: category1AndCategory2.get(selectedView).keySet()) {
                                DialogItems dialogItems = new DialogItems(key, R.drawable.ic_check_gray);

                                List<String> temp = selectedSecondItems.get(cat1ID);
                                if (temp != null) {
                                    for (String str: temp) {
                                        if (str.equals(key)) {
                                            dialogItems = new DialogItems(key, R.drawable.ic_check_yellow);
                                        }
                                    }
                                }

                                underDialogItemsList.add(dialogItems);
                            }
                            // Reusing the stored list means dialog edits change
                            // selectedSecondItems directly. A fresh list is stored only when the
                            // dialog's OK is pressed.
                            if (selectedSecondItems.get(cat1ID) != null) {
                                tempSecondSelected = selectedSecondItems.get(cat1ID);
                            } else {
                                tempSecondSelected = new ArrayList<String>();
                            }
                            showUnderItem();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
    }

    private void showUnderItem() {
        // Shows the second-level multiple-choice dialog over underDialogItemsList. It relies on
        // cat1ID, selectedView and tempSecondSelected having been set by the top-level tap.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so OK is the only way out, and OK stores tempSecondSelected.
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        dialogBuilder.setView(dialogView);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);

        underAdapter = new DialogItemsAdapter(ChooseSpecializationsCarService.this, underDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        underAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(underAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ChooseSpecializationsCarService.this,
                recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // Before toggling, the tapped row's third-level rows and tempThirdSelected
                        // are prepared, so the code below knows whether the row has children.
                        if (underDialogItemsList.size() > 0) {
                            selectedUnderItemName = underDialogItemsList.get(position).getItemText();
                            // Looks up the tapped row's second-level id by name inside the current
                            // first-level category.
                            cat2ID = category1AndCategory2.get(selectedView).get(underDialogItemsList.get(position).getItemText());
                            underUnderDialogItemsList.clear();
                            for (String key: category2AndCategory3.get(cat2ID).keySet()) {
                                DialogItems dialogItems = new DialogItems(key, R.drawable.ic_check_gray);

                                List<String> temp = selectedThirdItems.get(cat2ID);
                                if (temp != null) {
                                    for (String str: temp) {
                                        if (str.equals(key)) {
                                            dialogItems = new DialogItems(key, R.drawable.ic_check_yellow);
                                        }
                                    }
                                }

                                underUnderDialogItemsList.add(dialogItems);
                            }
                            // The stored third-level list, when present, is edited in place, just
                            // as the second-level list is.
                            if (selectedThirdItems.get(cat2ID) != null) {
                                tempThirdSelected = selectedThirdItems.get(cat2ID);
                            } else {
                                tempThirdSelected = new ArrayList<String>();
                            }
                        }
                        // Unchecking drops the row's own triple, drops every third-level triple
                        // whose name is in its checked list, and then empties that list.
                        if (underDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                            underDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                            selectedSpecializations.remove(underDialogItemsList.get(position).getItemText());
                            tempSecondSelected.remove(underDialogItemsList.get(position).getItemText());
                            // removeAll on the key set removes the matching entries from the map
                            // itself.
                            selectedThirdSpecializations.keySet().removeAll(tempThirdSelected);
                            tempThirdSelected.clear();
                            Log.i(TAG, "CLEEEAAAR");
                        } else if (underDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_gray) {
                            underDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                            tempSecondSelected.add(underDialogItemsList.get(position).getItemText());

                            if (underUnderDialogItemsList.size() > 0) {
                                cat2ID = category1AndCategory2.get(selectedView).get(underDialogItemsList.get(position).getItemText());
                                secondLevelPosition = position;
                                showUnderUnderItem();
                            } else {
                                // For example, cat1ID 3 and second-level id 11 give "3,11,0.".
                                selectedSpecializations.put(underDialogItemsList.get(position).getItemText(), cat1ID + "," + category1AndCategory2.get(selectedView).get(underDialogItemsList.get(position).getItemText()) + ",0.");
                                Log.i(TAG, "Text of Under Dialog Items List: " + underDialogItemsList.get(position).getItemText());
                            }
                        }
                        selectedUnderItemName = underDialogItemsList.get(position).getItemText();
                        // Redraws the dialog so the toggled check drawable shows.
                        underAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the working list under the first-level id. If the list was reused from
                // the map, this puts back the same object.
                selectedSecondItems.put(cat1ID, tempSecondSelected);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showUnderUnderItem() {
        // Shows the third-level dialog for the second-level row at secondLevelPosition. It is
        // opened only from the second dialog, when that row has children.
        if (underUnderDialogItemsList.size() > 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
            dialogBuilder.setView(dialogView);

            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);

            underUnderAdapter = new DialogItemsAdapter(ChooseSpecializationsCarService.this, underUnderDialogItemsList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            underUnderAdapter.notifyDataSetChanged();

            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            recyclerView.setAdapter(underUnderAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(ChooseSpecializationsCarService.this,
                    recyclerView,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            // Checking a row adds its name to tempThirdSelected and records its
                            // "cat1,cat2,cat3." triple; unchecking removes both.
                            if (underUnderDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                                underUnderDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                                selectedThirdSpecializations.remove(underUnderDialogItemsList.get(position).getItemText());
                                tempThirdSelected.remove(underUnderDialogItemsList.get(position).getItemText());
                            } else {
                                underUnderDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                                tempThirdSelected.add(underUnderDialogItemsList.get(position).getItemText());
                                // For example, cat1ID 3, cat2ID 11 and third-level id 42 give
                                // "3,11,42.".
                                selectedThirdSpecializations.put(underUnderDialogItemsList.get(position).getItemText(), cat1ID + "," + cat2ID + "," + category2AndCategory3.get(cat2ID).get(underUnderDialogItemsList.get(position).getItemText()) + ".");
                            }
                            underUnderAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
            TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // If no third-level entry is checked, the second-level row itself is recorded
                    // as "cat1,cat2,0." so the choice is kept. Otherwise only the third-level
                    // triples are sent.
                    if (tempThirdSelected.size() == 0) {
                        selectedSpecializations.put(underDialogItemsList.get(secondLevelPosition).getItemText(), cat1ID + "," + category1AndCategory2.get(selectedView).get(underDialogItemsList.get(secondLevelPosition).getItemText()) + ",0.");
                    }
                    // Saves the checked names so this row's third dialog reopens with them
                    // checked.
                    selectedThirdItems.put(cat2ID, tempThirdSelected);
                }
            });

            alertDialog.show();
        }
    }

    private void loadDefaultInfo() {
        // Downloads the category tree and fills the lookup maps. The progress dialog is hidden on
        // success, on a parse error and on a network error.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://service.example/api/lists", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects autoservice_cat entries with cat_name and id, each holding
                            // autoservice_cat_2 entries that hold autoservice_cat_3 entries. A
                            // missing key throws JSONException, which stops parsing.
                            final JSONArray firstServiceCategories = response.getJSONArray("autoservice_cat");
                            for (int i = 0; i < firstServiceCategories.length(); i++) {
                                final JSONObject firstServiceCategory = firstServiceCategories.getJSONObject(i);
                                category1WithID.put(firstServiceCategory.getString("cat_name"), firstServiceCategory.getString("id"));
                                final JSONArray secondServiceCategories = firstServiceCategory.getJSONArray("autoservice_cat_2");
                                final HashMap<String, String> secondCategoryTemp = new HashMap<>();
                                for (int j = 0; j < secondServiceCategories.length(); j++) {
                                    final JSONObject secondCategory = secondServiceCategories.getJSONObject(j);
                                    secondCategoryTemp.put(secondCategory.getString("cat_name"), secondCategory.getString("id"));
                                    category2WithID.put(secondCategory.getString("cat_name"), secondCategory.getString("id"));
                                    final JSONArray thirdServiceCategories = secondCategory.getJSONArray("autoservice_cat_3");
                                    final HashMap<String, String> thirdCategoryTemp = new HashMap<>();
                                    for (int k = 0; k < thirdServiceCategories.length(); k++) {
                                        final JSONObject thirdCategory = thirdServiceCategories.getJSONObject(k);
                                        thirdCategoryTemp.put(thirdCategory.getString("cat_name"), thirdCategory.getString("id"));
                                    }
                                    // Third-level maps are keyed by second-level id, while the
                                    // other maps are keyed by name.
                                    category2AndCategory3.put(secondCategory.getString("id"), thirdCategoryTemp);
                                }
                                category1AndCategory2.put(firstServiceCategory.getString("cat_name"), secondCategoryTemp);
                            }

                            for (String key: category1AndCategory2.keySet()) {
                                // The numeric first-level id is passed as the row's order, so the
                                // sort below orders rows by id.
                                ViewOfSpecializations viewOfSpecializations = new ViewOfSpecializations(category1WithID.get(key), Integer.parseInt(category1WithID.get(key)), "", key);
                                mViewOfSpecializationsList.add(viewOfSpecializations);
                                Log.i(TAG, "Category1WithID: " + category1WithID.get(key));
                                Log.i(TAG, "key: " + key);
                            }

                            Collections.sort(mViewOfSpecializationsList, new Comparator<ViewOfSpecializations>() {
                                @Override
                                public int compare(final ViewOfSpecializations object1, final ViewOfSpecializations object2) {
                                    // Sorts in ascending order; for example, ids 10, 2 and 5 come
                                    // out as 2, 5, 10.
                                    return object1.getOrder() - object2.getOrder();
                                }
                            });

                            adapter.notifyDataSetChanged();
                            // The profile is fetched only after the tree is in place, since
                            // loadServiceInfo looks categories up in category1AndCategory2.
                            if (chooseType.equals("edit")) {
                                loadServiceInfo();
                            }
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void loadServiceInfo() {
        // Fetches the saved profile with the stored user token and pre-checks its first-level and
        // second-level choices. Third-level choices are not restored.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        // The body is a JSON object with the single "token" field, taken from the "userToken"
        // preference.
        params.put("token", sharedPreferences.getString("userToken", null));
        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/profile/autoservice", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // statusCode is read from the response body. "200" fills the selection
                            // state, "400" shows an error toast, and other codes change nothing.
                            String status = response.getString("statusCode");
                            if (status.equals("200")) {
                                // Existing second-level state is replaced, not merged.
                                selectedSpecializations.clear();
                                selectedSecondItems = new HashMap<>();
                                JSONArray ids = response.getJSONArray("id");
                                for (int i = 0; i < ids.length(); i++) {
                                    JSONObject idsObject = ids.getJSONObject(i);
                                    List<String> tempList = new ArrayList<String>();
                                    Log.i(TAG, "Filling CAT NAME" + idsObject.getString("cat_name"));
                                    // Adds the category's children to underDialogItemsList as gray
                                    // rows. The next top-level tap clears and rebuilds that list.
                                    for (String key: category1AndCategory2.get(idsObject.getString("cat_name")).keySet()) {
                                        DialogItems dialogItems = new DialogItems(key, R.drawable.ic_check_gray);
                                        underDialogItemsList.add(dialogItems);
                                        Log.i(TAG, "Filling key: " + key);
                                    }

                                    if (idsObject.getString("cat_name").equals("Другое")) {
                                        OtherText = idsObject.getString("text");
                                        OtherName = " Другое, ";
                                        OtherID = idsObject.getString("id") + ",0,0.";
                                        etOther.setVisibility(View.VISIBLE);
                                        // A text equal to "null" is shown as an empty field.
                                        if (!OtherText.equals("null")) {
                                            etOther.setText(idsObject.getString("text"));
                                        } else {
                                            etOther.setText("");
                                        }

                                        // Gives the Другое row the gray check, which this screen
                                        // uses for a chosen Другое, and attaches a new adapter to
                                        // redraw the list.
                                        for (int j = 0; j < mViewOfSpecializationsList.size(); j++) {
                                            Log.i(TAG, mViewOfSpecializationsList.get(j).getSpecializationName());
                                            if (mViewOfSpecializationsList.get(j).getSpecializationName().equals("Другое")) {
                                                Log.i(TAG, "OTHERS EQUALS");
                                                mViewOfSpecializationsList.get(j).setTriangleStatus(R.drawable.ic_check_gray);

                                                adapter = new ViewOfSpecializationsAdapter(ChooseSpecializationsCarService.this, mViewOfSpecializationsList);
                                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ChooseSpecializationsCarService.this, RecyclerView.VERTICAL, false);
                                                rvSpecializations.setLayoutManager(layoutManager);
                                                rvSpecializations.setAdapter(adapter);
                                            }
                                        }
                                    } else {
                                        // The field is hidden only while no Другое entry has been
                                        // seen, so an earlier Другое entry in the array keeps it
                                        // visible.
                                        if (OtherName.equals("")) {
                                            etOther.setVisibility(View.GONE);
                                        }
                                        if (idsObject.has("autoservice_cat_2")){
                                            JSONArray cat2 = idsObject.getJSONArray("autoservice_cat_2");
                                            if (cat2.length() > 0) {
                                                for (int j = 0; j < cat2.length(); j++) {
                                                    JSONObject cat2Obj = cat2.getJSONObject(j);

                                                    // Each saved second-level entry becomes
                                                    // "id,cat2,0.", such as "3,11,0.". Its name goes
                                                    // into the list stored for that first-level id.
                                                    selectedSpecializations.put(cat2Obj.getString("cat_name"), idsObject.getString("id") + "," + cat2Obj.getString("id") + ",0.");
                                                    tempList.add(cat2Obj.getString("cat_name"));
                                                }
                                            }
                                        }
                                    }
                                    // Also stored for the Другое entry, with an empty list.
                                    selectedSecondItems.put(idsObject.getString("id"), tempList);
                                }
                                for (String key: selectedSpecializations.keySet()) {
                                    Log.i(TAG, "Selected Specializations: " + selectedSpecializations.get(key));
                                }
                            } else if (status.equals("400")) {
                                Log.i(TAG, response.getString("errors").toString());
                                Toast.makeText(ChooseSpecializationsCarService.this, "Ошибка!", Toast.LENGTH_SHORT).show();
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
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // Declares the JSON body's content type in the request headers.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses a 20-second timeout and zero retries, so the POST is sent once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20L),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public String removeDuplicatesDot(String yourText) {
        // Splits on '.', keeps the first copy of each segment in order, and rejoins with '.'. For
        // example, "1,2,0.3,4,0.1,2,0." becomes "1,2,0.3,4,0", since split drops the trailing
        // empty segment and the final dot is lost.
        Set<String> elements = new LinkedHashSet<String>(Arrays.asList(yourText.split("\\.")));
        Iterator<String> it = elements.iterator();
        StringBuilder sb = new StringBuilder(it.hasNext() ? it.next() : "");
        while (it.hasNext()) sb.append('.').append(it.next());
        return sb.toString();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private void changeToolbar() {
        // Adapts the shared toolbar for this screen: the search view is hidden, the title is white
        // and bold with a 50dp right margin, and the back arrow calls onBackPressed.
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
}
