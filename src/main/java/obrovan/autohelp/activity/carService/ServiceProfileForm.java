/*
 * Backs the car service registration and profile-edit activities. initForm starts a single GET
 * whose response fills the region, city and mark maps and the region picker's rows, then calls
 * onListsLoaded in the subclass. The pickers, place picker, specializations chooser and photo
 * result each write the user's choice into shared fields (currentRegionID, currentCityID,
 * selectedBrands, komek, coordinates, avatarBitmap). formParams and avatarFile later read those
 * fields to build the request. A region must be chosen before a city, because the city rows are
 * rebuilt from currentRegionName.
 */
package obrovan.autohelp.activity.carService;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.adapter.CTOFilterAdapter;
import obrovan.autohelp.adapter.CTOGroup;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest.DataPart;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;

/**
 * What the car service / СТО registration and profile-edit forms share: region, city and car-brand
 * pickers, the "komek" toggle, dates, the place picker, the avatar photo, the specializations
 * result and the СТО group list. The view fields are filled by each subclass's _ViewBinding.
 */
abstract class ServiceProfileForm extends BaseActivity {
    /**
     * Runtime subclass name, so Volley log lines name the concrete activity rather than this base
     * class.
     */
    final String tag = getClass().getSimpleName();
    LinearLayout llRegion, llRegionCity, llBackCapacity, llViewOfSpecializations, llCarBrands, llOpenNewMap;
    TextView tvRegion, tvRegionCity, justChooseFromOnMapText, tvViewOfSpecializations, tvCarBrands;
    EditText userName, organizationName, tvLocationOfOrganization, userEmail, userPassword, confirmPassword;
    ImageView ivCanRender, ivCannotRender;
    /**
     * principleLayout and progressBar are handed to Forms.photoResult while a chosen photo is
     * processed.
     */
    View principleLayout;
    ProgressBar progressBar;
    /**
     * Must differ from 0 and 1, the camera and gallery results of MagicalCamera.
     */
    static final int PLACE_PICKER_REQUEST = 149, SPECIALIZATIONS_REQUEST = 150;
    /**
     * Filled once from the reference lists. pickOne changes each row's tick in place, so the last
     * choice is still ticked when the dialog reopens.
     */
    List<DialogItems> regionDialogItemsList = new ArrayList<>();
    /**
     * Rebuilt by fillCities for the current region. It is empty before any region is picked,
     * because currentRegionName starts as "".
     */
    List<DialogItems> cityDialogItemsList = new ArrayList<>();
    /**
     * Backs the multi-choice brand dialog. A row's yellow tick mirrors its name being a key in
     * selectedBrands.
     */
    List<DialogItems> markDialogItemsList = new ArrayList<>();
    /**
     * region name -> (city name -> city id); TreeMaps keep the dialogs sorted.
     */
    TreeMap<String, TreeMap<String, String>> regionAndCity = new TreeMap<>();
    /**
     * Region name to id. If two regions share a name, the later id wins.
     */
    HashMap<String, String> regionWithID = new HashMap<>();
    /**
     * Mark name to id, sorted by name. selectedBrands copies its ids from here.
     */
    TreeMap<String, String> markWithID = new TreeMap<>();
    /**
     * Ticked brand name to id. Keys go to the label and values to the "brands" parameter. Being a
     * HashMap, the joined order need not match tick order.
     */
    HashMap<String, String> selectedBrands = new HashMap<>();
    /**
     * Grows with each loadCTOGroups response and backs the organization autocomplete.
     */
    List<CTOGroup> ctoGroups = new ArrayList<>();
    /**
     * "" means nothing chosen yet, and formParams sends it unchanged.
     */
    String currentRegionName = "", currentRegionID = "", currentCityID = "", selectedGroupID = "";
    /**
     * null until the chooser returns; then its "specializations" and "otherText" extras.
     */
    String specializations = null, otherText = " ";
    /**
     * "1" when the service gives road help (auto-help requests and their pushes), else "0".
     */
    String komek = "0";
    /**
     * Stays 0 until a place or group is picked; formParams then sends "0.0".
     */
    double selectedLatitude = 0, selectedLongitude = 0;
    MagicalCamera magicalCamera;
    MagicalPermissions magicalPermissions;
    /**
     * While null, avatarFile adds no file part.
     */
    Bitmap avatarBitmap = null;
    /**
     * Stays null until the first permission result arrives; it is passed as-is to
     * Forms.choosePhoto.
     */
    private Map<String, Boolean> permissionsMap = null;

    /**
     * pickOne calls this with the tapped row's text after the dialog closes.
     */
    interface OnPick {
        void onPick(String itemText);
    }

    /**
     * The reference lists arrived: regions, cities and marks are filled (progress still shown).
     */
    abstract void onListsLoaded();

    /**
     * The chosen photo is ready in avatarBitmap.
     */
    abstract void showAvatar();

    /**
     * Run after setContentView: toolbar, "komek" default, lists and camera.
     */
    void initForm(int title) {
        Forms.backToolbar(this, getResources().getString(title));
        // Also sets both check icons, so ivCanRender and ivCannotRender must already be bound.
        setKomek("0");
        // Asynchronous: the region and brand pickers are empty until the response is parsed.
        loadDefaultInfo();
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        magicalPermissions = new MagicalPermissions(this, permissions);
        // The resize setting given to MagicalCamera; onResume reapplies the same value.
        magicalCamera = new MagicalCamera(this, 30, magicalPermissions);
    }

    /**
     * Picking a region clears currentCityID and the city label, then rebuilds the city rows. This
     * way a city id from the previous region is never sent together with the new region id.
     */
    public void llRegion() {
        pickOne(regionDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                currentRegionName = itemText;
                currentRegionID = regionWithID.get(itemText);
                currentCityID = "";
                tvRegion.setText(itemText);
                tvRegionCity.setText("Город");
                fillCities();
            }
        });
    }

    /**
     * Rows follow the TreeMap key order, so they are alphabetical, and all start gray. An unknown
     * region name leaves the list empty.
     */
    void fillCities() {
        cityDialogItemsList.clear();
        if (regionAndCity.containsKey(currentRegionName)) {
            for (String city : regionAndCity.get(currentRegionName).keySet()) {
                cityDialogItemsList.add(new DialogItems(city, R.drawable.ic_check_gray));
            }
        }
    }

    /**
     * Before a region is picked the list is empty, so the dialog has no row to tap.
     */
    public void llRegionCity() {
        pickOne(cityDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                // The city name is looked up under the current region only, which matches the rows
                // fillCities built.
                currentCityID = regionAndCity.get(currentRegionName).get(itemText);
                tvRegionCity.setText(itemText);
            }
        });
    }

    /**
     * Single choice over drop_down_list_view: the tapped row is ticked (rows with a status icon
     * only), the others are unticked, and the dialog closes.
     */
    void pickOne(final List<DialogItems> items, final OnPick onPick) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DialogItemsAdapter(this, items));
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        // The window size and gravity are set before show, so the dialog opens sized to its list
        // and centered.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                for (DialogItems item : items) {
                    // Rows with status 0 have no icon and keep it. Only iconed rows are reset to
                    // gray.
                    if (item.getItemStatus() != 0) {
                        item.setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                // For example, with three gray rows, tapping index 1 turns it yellow and leaves 0
                // and 2 gray.
                if (items.get(position).getItemStatus() != 0) {
                    items.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                // The dialog is dismissed before the callback runs. The callback gets the text,
                // not the position.
                alertDialog.dismiss();
                onPick.onPick(items.get(position).getItemText());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        alertDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so only btnPositive closes it, and it always refreshes the
     * label on the way out.
     */
    public void llCarBrands() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);
        final DialogItemsAdapter markAdapter = new DialogItemsAdapter(this, markDialogItemsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(markAdapter);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                DialogItems item = markDialogItemsList.get(position);
                // Any status other than gray counts as ticked, so the tap unticks the row and
                // drops it from selectedBrands.
                if (item.getItemStatus() == R.drawable.ic_check_gray) {
                    item.setItemStatus(R.drawable.ic_check_yellow);
                    // The id comes from markWithID. A name missing there is stored with a null id.
                    selectedBrands.put(item.getItemText(), markWithID.get(item.getItemText()));
                } else {
                    item.setItemStatus(R.drawable.ic_check_gray);
                    selectedBrands.remove(item.getItemText());
                }
                // The dialog stays open, so the adapter must redraw to show the changed icon.
                markAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrands();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Names joined by ", " for the label; the request joins the ids by ",".
     */
    void showBrands() {
        // An empty selection puts the placeholder text back.
        tvCarBrands.setText(selectedBrands.size() > 0 ? TextUtils.join(", ", selectedBrands.keySet())
                : getString(R.string.car_brands));
    }

    /**
     * Only "1" ticks the "can" icon; any other value ticks the "cannot" icon. Exactly one of the
     * two is always yellow.
     */
    void setKomek(String value) {
        komek = value;
        ivCanRender.setImageResource(value.equals("1") ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
        ivCannotRender.setImageResource(value.equals("1") ? R.drawable.ic_check_gray : R.drawable.ic_check_yellow);
    }

    /**
     * Opens at today's date and writes a two-digit day and month and the year into the labels.
     */
    void pickDate(TextView day, TextView month, TextView year) {
        // Delegates to the shared Forms date picker.
        Forms.pickDate(this, day, month, year);
    }

    /**
     * Splits "dd.MM.yyyy" into the three labels; any other text leaves them unchanged.
     */
    void setDate(String date, TextView day, TextView month, TextView year) {
        // The regex escapes the dot so it splits on a literal ".". Text with only one dot gives
        // two parts and is ignored.
        String[] parts = date.split("\\.");
        if (parts.length == 3) {
            day.setText(parts[0]);
            month.setText(parts[1]);
            year.setText(parts[2]);
            // Text turns black only when all three parts were written.
            day.setTextColor(Color.BLACK);
            month.setTextColor(Color.BLACK);
            year.setTextColor(Color.BLACK);
        }
    }

    /**
     * The inverse of setDate. Three empty labels give "..".
     */
    static String date(TextView day, TextView month, TextView year) {
        return day.getText().toString() + "." + month.getText().toString() + "." + year.getText().toString();
    }

    /**
     * The result returns to onActivityResult under PLACE_PICKER_REQUEST. If Play services is
     * missing or needs repair, the stack trace is printed and nothing opens.
     */
    void openPlacePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    void choosePhoto() {
        // permissionsMap is null until onRequestPermissionsResult has run once.
        Forms.choosePhoto(this, magicalCamera, permissionsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the previous address, specializations or
        // photo stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PLACE_PICKER_REQUEST) {
            // Replaces any address and coordinates set earlier by a group pick.
            Place place = PlacePicker.getPlace(data, this);
            tvLocationOfOrganization.setText(place.getAddress().toString());
            selectedLatitude = place.getLatLng().latitude;
            selectedLongitude = place.getLatLng().longitude;
        } else if (requestCode == SPECIALIZATIONS_REQUEST) {
            // The extras are read unchecked. A missing extra leaves specializations null, or
            // otherText null.
            specializations = data.getStringExtra("specializations");
            otherText = data.getStringExtra("otherText");
            tvViewOfSpecializations.setText(data.getStringExtra("specializationsName"));
        } else if (requestCode == 0 || requestCode == 1) {
            // 0: camera, rotated like RegistrationCarMarketActivity does; 1: gallery.
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            // The bitmap comes back through OnPhoto, which stores it before showAvatar reads it.
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, false, new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    avatarBitmap = bitmap;
                    showAvatar();
                }
            });
        }
    }

    /**
     * The fields the registration and the edit both send.
     */
    Map<String, String> formParams(String organization, String rawPhone) {
        Map<String, String> params = new HashMap<>();
        params.put("name", userName.getText().toString());
        params.put("organization_name", organization);
        params.put("region_id", currentRegionID);
        params.put("city_id", currentCityID);
        params.put("address", tvLocationOfOrganization.getText().toString());
        // String.valueOf gives "0.0" while no location is chosen.
        params.put("latitude", String.valueOf(selectedLatitude));
        params.put("longitude", String.valueOf(selectedLongitude));
        params.put("komek", komek);
        // Ids are joined by "," with no space. For example, two ticked brands with ids a and b
        // give "a,b", in HashMap order.
        params.put("brands", TextUtils.join(",", selectedBrands.values()));
        // The number is sent with "+7" in front. For example, "123" becomes "+7123".
        params.put("telephone", "+7" + rawPhone);
        params.put("email", userEmail.getText().toString());
        params.put("password", userPassword.getText().toString());
        return params;
    }

    /**
     * The chosen photo as the "avatar_img" file, if any.
     */
    Map<String, DataPart> avatarFile() {
        // With no chosen photo the map is empty, so the request carries no avatar part.
        Map<String, DataPart> files = new HashMap<>();
        if (avatarBitmap != null) {
            files.put("avatar_img", new DataPart("avatar.jpeg", AppHelper.getFileDataFromBitmap(this, avatarBitmap),
                    "image/jpeg"));
        }
        return files;
    }

    /**
     * Regions with their cities and the car marks, from the common lists.
     */
    private void loadDefaultInfo() {
        // Not hidden on success here; that is left to onListsLoaded. It is hidden only on a JSON
        // or network failure.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray regionArray = response.getJSONArray("region");
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject regionObject = regionArray.getJSONObject(i);
                        regionWithID.put(regionObject.getString("name"), regionObject.getString("id"));
                        JSONArray cityArray = regionObject.getJSONArray("city");
                        TreeMap<String, String> cities = new TreeMap<>();
                        for (int j = 0; j < cityArray.length(); j++) {
                            cities.put(cityArray.getJSONObject(j).getString("name"), cityArray.getJSONObject(j).getString("id"));
                        }
                        // Keyed by name, so a repeated region name replaces that region's cities.
                        regionAndCity.put(regionObject.getString("name"), cities);
                    }
                    // Walks the TreeMap keys, so the region rows come out alphabetical.
                    for (String region : regionAndCity.keySet()) {
                        regionDialogItemsList.add(new DialogItems(region, R.drawable.ic_check_gray));
                    }
                    // Rebuilds the city rows for any region already chosen; with none chosen, the
                    // list stays empty.
                    fillCities();
                    JSONArray markArray = response.getJSONArray("mark");
                    for (int i = 0; i < markArray.length(); i++) {
                        markWithID.put(markArray.getJSONObject(i).getString("name"), markArray.getJSONObject(i).getString("id"));
                    }
                    onListsLoaded();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(tag, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * СТО groups for the organization field. Picking one takes its id, address and coordinates.
     */
    void loadCTOGroups(final AutoCompleteTextView groupName) {
        // Each row is read with getString, so one missing key stops the loop and the adapter is
        // never set.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Const.URL_CTO_GROUP_LIST, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject o = response.getJSONObject(i);
                        ctoGroups.add(new CTOGroup(o.getString("id"), o.getString("region_id"), o.getString("region"),
                                o.getString("city_id"), o.getString("city"), o.getString("organization_name"),
                                o.getString("address"), o.getString("longitude"), o.getString("latitude")));
                    }
                    groupName.setAdapter(new CTOFilterAdapter(ServiceProfileForm.this,
                            R.layout.cto_service_row, R.id.service_name, ctoGroups));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(tag, "Error: " + error.getMessage());
            }
        });
        // Registered right away, before the list arrives; the autocomplete only offers items once
        // the adapter is set.
        groupName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CTOGroup group = (CTOGroup) parent.getItemAtPosition(position);
                selectedGroupID = group.getCtoID();
                tvLocationOfOrganization.setText(group.getCtoAddress());
                // parseDouble throws on coordinates that are not numeric, leaving the coordinates
                // unchanged.
                selectedLatitude = Double.parseDouble(group.getLatitude());
                selectedLongitude = Double.parseDouble(group.getLongitude());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the resize value given in initForm.
        magicalCamera.setResizePhoto(30);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Keeps the map from MagicalPermissions so choosePhoto can pass it on.
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu. Returning true keeps
        // the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
