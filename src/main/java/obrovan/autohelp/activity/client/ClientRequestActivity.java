/*
 * Base class for the client's request screens, holding the state those forms share. A subclass
 * calls initForm after setContentView, then loadLists fills lists from /api/lists. The region,
 * city, mark, model and assembly pickers read lists and keep their choices in the id fields, which
 * carChecked validates and carParams packs. pickPlace starts the place picker and onActivityResult
 * stores the returned address and coordinates; camera and gallery results add bitmaps to photos.
 * publish sends params and photos as one multipart request, and publishKomek validates a help
 * request before handing it to publish.
 */
package obrovan.autohelp.activity.client;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest.DataPart;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

import static obrovan.autohelp.R.drawable.ic_check_gray;
import static obrovan.autohelp.R.drawable.ic_check_yellow;

/**
 * What the client's request forms share: the toolbar, photos through MagicalCamera (camera 0,
 * gallery 1), the place picker, the /api/lists pickers of region, city, mark, model and assembly,
 * and the multipart publish that opens "My applications" on the tab of the new request.
 */
public abstract class ClientRequestActivity extends BaseActivity {

    private static final String TAG = ClientRequestActivity.class.getSimpleName();
    /**
     * Request codes of the place picker: onActivityResult fills the "from" fields for 149 and the
     * "to" fields for 150, and hands any other code to the camera.
     */
    private static final int PLACE_FROM = 149, PLACE_TO = 150;

    /**
     * Empty until loadLists succeeds; before that, optJSONArray returns null and the pickers open
     * with no rows.
     */
    JSONObject lists = new JSONObject();
    /**
     * "" means "not chosen"; carChecked tests for exactly that, and the pickers clear the
     * dependent id when the parent changes.
     */
    String regionID = "", cityID = "", markID = "", modelID = "", assembly = "";
    String fromAddress = "", fromLatitude = "", fromLongitude = "", toAddress = "", toLatitude = "", toLongitude = "";
    private TextView tvFrom, tvTo;

    /**
     * Only grows here; publish sends each bitmap in this order.
     */
    private ArrayList<Bitmap> photos = new ArrayList<>();
    private ImageView ivPhotos;
    private View llPhotosText, principle;
    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;

    /**
     * Given the tapped row so the caller can store its id.
     */
    interface Chosen {
        void on(DialogItems item);
    }

    /** Call after setContentView: the title and the photo area of the form. */
    void initForm(String title, ImageView photos, View photosText, View principleLayout) {
        ivPhotos = photos;
        llPhotosText = photosText;
        principle = principleLayout;
        // Permission results come back through onRequestPermissionsResult, which forwards them
        // here.
        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);

        Forms.backToolbar(this, title);
    }

    //region AUTO HELP
    void pickPlace(TextView from, TextView to, boolean toPlace) {
        // Remembered so onActivityResult can write the address onto the right label; each call
        // replaces the previous labels.
        tvFrom = from;
        tvTo = to;
        try {
            // The request code alone decides whether the result fills the "from" fields or the
            // "to" fields.
            startActivityForResult(new PlacePicker.IntentBuilder().build(this), toPlace ? PLACE_TO : PLACE_FROM);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // Without Play services only a stack trace is printed; no picker opens and the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    /** Komek types as the lists label them: "1" tow truck (the only one with a "to" address) .. "5". */
    void publishKomek(String komekType, MaskedEditText phone, EditText description) {
        // Only the tow truck needs and sends a destination address.
        boolean towTruck = komekType.equals("1");
        // The raw text has no mask characters; exactly 10 digits are required, and "+7" is put in
        // front when the request is sent.
        String raw = phone.getRawText().toString();
        // need shows its message and returns false, and && stops there, so the user gets one toast
        // for the first missing field only.
        if (need(!fromAddress.isEmpty(), towTruck ? "Выберите адрес, откуда забрать авто" : "Выберите местоположение")
                && need(!towTruck || !toAddress.isEmpty(), "Выберите адрес, куда доставить авто")
                && need(raw.length() == 10, getString(R.string.choose_phone_or_smaller_than_10))
                && need(!TextUtils.isEmpty(description.getText()), "Опишите проблему")) {
            Map<String, String> params = new HashMap<>();
            params.put("komek_type", komekType);
            params.put("from_address", fromAddress);
            params.put("from_latitude", fromLatitude);
            params.put("from_longitude", fromLongitude);
            if (towTruck) {
                params.put("where_address", toAddress);
                params.put("where_latitude", toLatitude);
                params.put("where_longitude", toLongitude);
            }
            params.put("telephone", "+7" + raw);
            params.put("description", description.getText().toString());
            // "autoHelp" is the tab that My applications opens on after publishing.
            publish(Const.URL_AUTOHELP_CLIENT, params, "autoHelp");
        }
    }
    //endregion

    //region CAR PICKERS
    void loadLists() {
        // Both listeners hide the progress dialog. An error leaves lists as it was, empty on the
        // first load.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                response -> {
                    // Replaces the whole object; ids chosen earlier are kept as they are.
                    lists = response;
                    Const.Hide_ProgressDialog();
                },
                error -> {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Const.Hide_ProgressDialog();
                }));
    }

    /** Dialog rows of a reference array, the one with selectedID checked. */
    List<DialogItems> items(JSONArray array, String nameKey, String selectedID, boolean sort) {
        List<DialogItems> list = new ArrayList<>();
        // A null array, which children and optJSONArray return for missing data, gives an empty
        // list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String id = item.optString("id");
            // Each row keeps the server id apart from its display name; only the row whose id
            // equals selectedID is yellow, so "" checks nothing.
            list.add(new DialogItems(id, item.optString(nameKey), id.equals(selectedID) ? ic_check_yellow : ic_check_gray));
        }
        if (sort)
            Collections.sort(list, (o1, o2) -> o1.getItemText().compareTo(o2.getItemText()));
        return list;
    }

    /** The child array (cities of a region, models of a mark, ...) of the list item with this id. */
    JSONArray children(String key, String id, String childKey) {
        // Walks the top-level array under key and returns the child array of the first item whose
        // "id" matches. It returns null when lists is not loaded, no id matches, or the item has
        // no such child.
        JSONArray array = lists.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i).optString("id").equals(id))
                return array.optJSONObject(i).optJSONArray(childKey);
        }
        return null;
    }

    /** A single-choice dialog; the chosen row's text goes to tv. */
    void choose(final List<DialogItems> items, final TextView tv, final Chosen chosen) {
        // Unlike ClientForms.choose this has no toggle: tapping the checked row chooses it again.
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DialogItemsAdapter(this, items));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The label is set before the callback, which then stores the row's id.
                        tv.setText(items.get(position).getItemText());
                        chosen.on(items.get(position));
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
        alertDialog.show();
    }

    void chooseRegion(TextView tvRegion, final TextView tvCity) {
        // A new region clears cityID and resets the city label, because a city id belongs to one
        // region; picking the same region again clears it too.
        choose(items(lists.optJSONArray("region"), "name", regionID, true), tvRegion, item -> {
            regionID = item.getId();
            cityID = "";
            tvCity.setText("Город");
        });
    }

    void chooseCity(TextView tvCity) {
        // The city rows come from the chosen region, so without a region there is nothing to show.
        if (regionID.isEmpty())
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        else
            choose(items(children("region", regionID, "city"), "name", cityID, true), tvCity, item -> cityID = item.getId());
    }

    void chooseMark(TextView tvMark, final TextView tvModel) {
        // Mirrors chooseRegion: any new mark clears modelID and resets the model label.
        choose(items(lists.optJSONArray("mark"), "name", markID, true), tvMark, item -> {
            markID = item.getId();
            modelID = "";
            tvModel.setText("Модель");
        });
    }

    void chooseModel(TextView tvModel) {
        if (markID.isEmpty())
            Toast.makeText(this, "Сначала выберите марку", Toast.LENGTH_SHORT).show();
        else
            choose(items(children("mark", markID, "model_car"), "name", modelID, true), tvModel, item -> modelID = item.getId());
    }

    void chooseAssembly(TextView tvAssembly) {
        List<DialogItems> list = new ArrayList<>();
        for (String name : ClientForms.ASSEMBLY)
            list.add(new DialogItems(name, name, name.equals(assembly) ? ic_check_yellow : ic_check_gray));
        choose(list, tvAssembly, item -> assembly = item.getId());
    }

    /** Region, city, mark, model and year are required. */
    boolean carChecked(EditText year) {
        // Checked in the order region, city, mark, model, year; the chain stops at the first
        // failure, which is the only one toasted.
        return need(!regionID.isEmpty(), getString(R.string.choose_region))
                && need(!cityID.isEmpty(), getString(R.string.choose_city))
                && need(!markID.isEmpty(), getString(R.string.choose_mark))
                && need(!modelID.isEmpty(), getString(R.string.choose_model))
                && need(!TextUtils.isEmpty(year.getText()), getString(R.string.choose_graduate_year));
    }

    /**
     * The token is not included here; publish adds it. An unchosen assembly goes out as "".
     */
    Map<String, String> carParams(EditText year, EditText engine) {
        Map<String, String> params = new HashMap<>();
        params.put("region_id", regionID);
        params.put("city_id", cityID);
        params.put("mark_id", markID);
        params.put("model_cars_id", modelID);
        params.put("year_car", year.getText().toString());
        params.put("engine_valume", engine.getText().toString());
        params.put("assembly", assembly);
        return params;
    }
    //endregion

    boolean need(boolean ok, String message) {
        // Toasts only on failure and passes ok through, which lets callers chain checks with &&
        // and stop at the first failure.
        if (!ok)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return ok;
    }

    //region PHOTOS
    void choosePhoto() {
        Forms.choosePhoto(this, magicalCamera, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves every field as it was.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == PLACE_FROM || requestCode == PLACE_TO) {
            Place place = PlacePicker.getPlace(data, this);
            String address = place.getAddress().toString();
            if (requestCode == PLACE_FROM) {
                fromAddress = address;
                // String.valueOf turns the double coordinates into their decimal text for the
                // request.
                fromLatitude = String.valueOf(place.getLatLng().latitude);
                fromLongitude = String.valueOf(place.getLatLng().longitude);
                tvFrom.setText(address);
            }
            else {
                toAddress = address;
                toLatitude = String.valueOf(place.getLatLng().latitude);
                toLongitude = String.valueOf(place.getLatLng().longitude);
                tvTo.setText(address);
            }
        }
        else {
            // Every request code other than the two place codes is treated as a camera or gallery
            // result.
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            // The photo is kept only when this check on the camera result returns true.
            if (Utils.validateMagicalCameraNull(this, principle, magicalCamera)) {
                // Camera pictures come rotated, gallery ones as they are.
                photos.add(requestCode == 0 ? magicalCamera.rotatePicture(90) : magicalCamera.getPhoto());
                // The view shows only the newest photo, and the hint text is hidden once the first
                // photo is in.
                ivPhotos.setImageBitmap(photos.get(photos.size() - 1));
                llPhotosText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so MagicalPermissions can act on the permissions it asked for in initForm.
        magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }
    //endregion

    /**
     * Sends the form with the client's token and the photos as file[0..n], then opens "My
     * applications" on the tab fragmentType.
     */
    void publish(String url, final Map<String, String> params, final String fragmentType) {
        // Writes into the caller's map, replacing any "token" already in it; when no token is
        // stored it is "" here, where ClientForms.params sends null.
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", ""));
        Map<String, DataPart> files = new HashMap<>();
        for (int i = 0; i < photos.size(); i++) {
            // Parts are named file[0], file[1], ... in the order the photos were taken, with one
            // jpeg per bitmap.
            files.put("file[" + i + "]", new DataPart("request_file" + i + ".jpeg",
                    AppHelper.getFileDataFromBitmap(this, photos.get(i)), "image/jpeg"));
        }
        Forms.multipart(this, url, params, files, result -> {
            // The status code comes back as a string and is compared with "200".
            if (result.getString("statusCode").equals("200")) {
                Toast.makeText(this, "Заявка опубликована!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, MyApplicationsClientActivity.class);
                intent.putExtra(Const.fragmentType, fragmentType);
                // CLEAR_TOP brings an existing My applications screen to the front and drops the
                // screens above it; finish then also closes this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else
                Toast.makeText(this, "Ошибка!", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
