/*
 * Edits one existing car of the client. onCreate binds the form views to a ClientForms.CarLists,
 * then starts two independent requests, one for /api/lists and one for the car. Each callback ends
 * in markLists, so whichever arrives last leaves the pickers checked to match the loaded values.
 * photos mixes server paths and newly taken bitmaps that map one-to-one onto the slider's slides.
 * Deleting or replacing a server path moves it into deletedPhotos, and saving sends the fields,
 * car_id, the deleted paths and only the new bitmaps.
 */
package obrovan.autohelp.activity.client;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest.DataPart;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;

/**
 * Edits one of the client's cars (extra "editCurrentCarID"): loads it from /api/car/{id}, lets the
 * user change the fields and replace or delete the photo shown in the slider, and posts the whole
 * car to /api/car/edit/client. The car screen reloads in onResume after this one closes.
 */
public class EditCurrentCarClientActivity extends BaseActivity {

    private static final String TAG = EditCurrentCarClientActivity.class.getSimpleName();

    @BindView(R.id.sliderEditCarClient) SliderLayout slider;
    @BindView(R.id.llMarkEditClient) LinearLayout llMark;
    @BindView(R.id.tvMarkEditClient) TextView tvMark;
    @BindView(R.id.llModelEditClient) LinearLayout llModel;
    @BindView(R.id.tvModelEditClient) TextView tvModel;
    @BindView(R.id.graduateYearEditClient) EditText graduateYear;
    @BindView(R.id.engineDisplacementEditClient) EditText engineDisplacement;
    @BindView(R.id.vinCodeEditClient) EditText vinCode;
    @BindView(R.id.llAssemblyEditClient) LinearLayout llAssembly;
    @BindView(R.id.tvAssemblyEditClient) TextView tvAssembly;
    @BindView(R.id.llBoxEditClient) LinearLayout llBox;
    @BindView(R.id.tvBoxEditClient) TextView tvBox;
    @BindView(R.id.llOilTypeEditClient) LinearLayout llOilType;
    @BindView(R.id.tvOilTypeEditClient) TextView tvOilType;
    @BindView(R.id.editProgressBar) ProgressBar progressBar;
    @BindView(R.id.btnUpdatePhotoEditCarClient) Button btnUpdateCurrentPhoto;
    @BindView(R.id.btnDeletePhotoEditCarClient) Button btnDeleteCurrentPhoto;
    @BindView(R.id.principalLayoutEditCurrentCarClient) View principleLayout;

    /**
     * Set from the intent extra in onCreate; appended to the car info URL and sent back as car_id
     * on save.
     */
    private String currentCarID = "";
    /**
     * Supplies the picker rows, the placeholder-aware checks and the request fields for this form.
     */
    private ClientForms.CarLists lists = new ClientForms.CarLists();

    /** The slides: a String is a server image path, a Bitmap a new photo. */
    private ArrayList<Object> photos = new ArrayList<>();
    /** Server paths of the images the user removed or replaced. */
    private ArrayList<String> deletedPhotos = new ArrayList<>();

    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_current_car_client);
        Forms.backToolbar(this, "Редактировать автомобиль");
        // Must come before any picker, check or save, since CarLists reads these views.
        lists.bind(tvMark, tvModel, graduateYear, engineDisplacement, vinCode, tvAssembly, tvBox, tvOilType);
        currentCarID = getIntent().getStringExtra("editCurrentCarID");
        // With auto-cycling off, the slider's current position only changes when the user swipes,
        // so delete and replace act on the slide the user is looking at.
        slider.stopAutoCycle();
        // The two requests are not ordered; each response can arrive first.
        loadDefaultInfo();
        loadCarInfo();

        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);
    }

    private void loadDefaultInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the car has not arrived yet, markLists checks against the labels'
                            // layout text, and the car callback checks everything again later.
                            lists.parse(response);
                            markLists();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void loadCarInfo() {
        // Only the car request shows progress; the lists request runs silently.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Const.URL_GET_CAR_INFO + currentCarID, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any missing key from here on throws, and the rest of this handler is
                            // skipped, including the images and markLists.
                            tvMark.setText(response.getString("mark"));
                            tvModel.setText(response.getString("model_car"));
                            graduateYear.setText(response.getString("year"));
                            vinCode.setText(response.getString("vin_code"));
                            // The engine volume may be absent: optString gives "" where getString
                            // would throw.
                            engineDisplacement.setText(response.optString("engine_valume"));
                            // An empty server value shows the placeholder, so chosen sends "" for
                            // it again on save; for example, an empty "box" shows "Коробка
                            // передач".
                            tvAssembly.setText(shown(response.getString("assembly"), "Сборка"));
                            tvBox.setText(shown(response.getString("box"), "Коробка передач"));
                            tvOilType.setText(shown(response.getString("oil_type"), "Тип топлива"));
                            JSONArray carImages = response.getJSONArray("car_images");
                            // Resets photos to the server paths only; deletedPhotos is left as it
                            // is.
                            photos.clear();
                            for (int i = 0; i < carImages.length(); i++) {
                                photos.add(carImages.getJSONObject(i).getString("path"));
                            }
                            setImages();
                            markLists();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After the try, so the dialog is hidden even when parsing failed.
                        Const.Hide_ProgressDialog();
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

    private static String shown(String value, String placeholder) {
        // TextUtils.isEmpty is true for both null and "", so either shows the placeholder.
        return TextUtils.isEmpty(value) ? placeholder : value;
    }

    /** Checks the loaded values in the pickers; runs after both the lists and the car arrive. */
    private void markLists() {
        // The model rows are rebuilt for the shown mark first; otherwise checking the model would
        // search an empty list or another mark's models.
        lists.models(tvMark.getText().toString());
        Forms.check(lists.marks, tvMark.getText().toString());
        Forms.check(lists.models, tvModel.getText().toString());
        Forms.check(lists.assembly, tvAssembly.getText().toString());
        Forms.check(lists.box, tvBox.getText().toString());
        Forms.check(lists.oilType, tvOilType.getText().toString());
    }

    private void setImages() {
        // The slider is rebuilt from photos every time, so a slide's position is always its index
        // in photos.
        slider.removeAllSliders();
        for (int i = 0; i < photos.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            if (photos.get(i) instanceof String) {
                defaultSliderView.image(Const.BASE_URL + photos.get(i));
            } else {
                // The slider shows files, not bitmaps, so a new photo is written to the cache first.
                File file = new File(getCacheDir(), "edit_car_" + System.currentTimeMillis() + "_" + i + ".jpeg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(AppHelper.getFileDataFromBitmap(this, (Bitmap) photos.get(i)));
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The slide gets the file even when writing it failed.
                defaultSliderView.image(file);
            }
            defaultSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            slider.addSlider(defaultSliderView);
        }
        // Stopped again after each rebuild, as in onCreate and onStop.
        slider.stopAutoCycle();
    }

    @OnClick(R.id.llMarkEditClient)
    public void llMark() {
        lists.chooseMark(this);
    }

    @OnClick(R.id.llModelEditClient)
    public void llModel() {
        lists.chooseModel(this);
    }

    @OnClick(R.id.llAssemblyEditClient)
    public void llAssembly() {
        // These placeholders must match the ones CarLists.params passes to chosen, so an unchosen
        // option is sent as "".
        ClientForms.choose(this, lists.assembly, tvAssembly, "Сборка", null);
    }

    @OnClick(R.id.llBoxEditClient)
    public void llBox() {
        ClientForms.choose(this, lists.box, tvBox, "Коробка передач", null);
    }

    @OnClick(R.id.llOilTypeEditClient)
    public void llOilType() {
        ClientForms.choose(this, lists.oilType, tvOilType, "Тип топлива", null);
    }

    @OnClick(R.id.btnUpdatePhotoEditCarClient)
    public void btnUpdateCurrentPhoto() {
        // The photo that comes back is handled in onActivityResult.
        Forms.choosePhoto(this, magicalCamera, null);
    }

    /** Removes the photo shown in the slider; a server image is deleted on save. */
    @OnClick(R.id.btnDeletePhotoEditCarClient)
    public void btnDeleteCurrentPhoto() {
        if (!photos.isEmpty()) {
            // Example: photos [path1, bitmap, path2] with slide 2 shown removes path2 and records
            // it in deletedPhotos.
            Object removed = photos.remove(slider.getCurrentPosition());
            // A bitmap was never uploaded, so it is just dropped.
            if (removed instanceof String) {
                deletedPhotos.add((String) removed);
            }
            setImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the photos unchanged.
        if (resultCode == RESULT_OK) {
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, false,
                    new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    // The new photo takes the place of the one shown; with no photos it is added.
                    if (photos.isEmpty()) {
                        photos.add(bitmap);
                    } else {
                        // set returns the element it replaced; a replaced server path must be
                        // deleted on save, while a replaced bitmap simply disappears.
                        Object replaced = photos.set(slider.getCurrentPosition(), bitmap);
                        if (replaced instanceof String) {
                            deletedPhotos.add((String) replaced);
                        }
                    }
                    setImages();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwarded so MagicalPermissions can act on the permissions it asked for in onCreate.
        magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.btnCancelEditCurrentCarClient)
    public void btnCancel() {
        finish();
    }

    @OnClick(R.id.btnSaveEditCurrentCarClient)
    public void btnSave() {
        // valid shows its own toast when a required field is missing.
        if (lists.valid(this)) {
            editCarRequest();
        }
    }

    private void editCarRequest() {
        Map<String, String> params = lists.params(this);
        // car_id is added to the token and field params that CarLists built.
        params.put("car_id", currentCarID);
        // Each deleted server path is sent as delete_img[0], delete_img[1], ...
        for (int i = 0; i < deletedPhotos.size(); i++) {
            params.put("delete_img[" + i + "]", deletedPhotos.get(i));
        }
        Map<String, DataPart> files = new HashMap<>();
        // n counts only bitmaps, so file indices stay consecutive: photos [path1, bmpA, path2,
        // bmpB] sends file[0] = bmpA and file[1] = bmpB. Server paths that were kept are not sent.
        int n = 0;
        for (Object photo : photos) {
            if (photo instanceof Bitmap) {
                files.put("file[" + n + "]", new DataPart("edit_car_file" + n + ".jpeg",
                        AppHelper.getFileDataFromBitmap(this, (Bitmap) photo), "image/jpeg"));
                n++;
            }
        }
        Forms.multipart(this, Const.URL_EDIT_CAR_CLIENT, params, files, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                // Only a "200" status closes the screen; any other status keeps the user's edits
                // on screen.
                if (result.getString("statusCode").equals("200")) {
                    Toast.makeText(EditCurrentCarClientActivity.this, "Сохранено", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditCurrentCarClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the slider still while the screen is in the background.
        slider.stopAutoCycle();
    }
}
