/*
 * Collects a new car's details and photos and submits them in one request. ClientForms.CarLists
 * parses the shared reference lists and owns the mark, model and option pickers; every returned
 * photo is added to carBitmaps. On submit, lists.valid gates the request, then lists.params plus
 * one file part per photo go out through Forms.multipart. A "200" statusCode shows a toast and
 * closes the screen; any other value shows an error toast.
 */
package obrovan.autohelp.activity.client;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
 * Adds a car to the signed-in client's profile: mark and model from /api/lists, assembly, gearbox
 * and fuel type, year, engine, VIN and photos, sent as one multipart POST. On success it closes,
 * and the profile reloads its car list in onResume.
 */
public class AddCarClientActivity extends BaseActivity {

    /**
     * Tags Volley error logs.
     */
    private static final String TAG = AddCarClientActivity.class.getSimpleName();

    @BindView(R.id.llCameraImageAndText) LinearLayout llCameraImageAndText;
    @BindView(R.id.rlAddCarPhotos) RelativeLayout rladdCarBitmaps;
    @BindView(R.id.add_car_photos) ImageView ivaddCarBitmaps;
    @BindView(R.id.llAddMarkClient) LinearLayout llMarkClient;
    @BindView(R.id.tvAddMarkClient) TextView tvMarkClient;
    @BindView(R.id.llAddModelClient) LinearLayout llModelClient;
    @BindView(R.id.tvAddModelClient) TextView tvModelClient;
    @BindView(R.id.addGraduateYearClient) EditText graduateYearClient;
    @BindView(R.id.addEngineDisplacementClient) EditText engineDisplacementClient;
    @BindView(R.id.addVinCodeClient) EditText vinCodeClient;
    @BindView(R.id.llAddAssemblyClient) LinearLayout llAssemblyClient;
    @BindView(R.id.tvAddAssemblyClient) TextView tvAssemblyClient;
    @BindView(R.id.llAddBoxClient) LinearLayout llBoxClient;
    @BindView(R.id.tvAddBoxClient) TextView tvBoxClient;
    @BindView(R.id.llAddOilTypeClient) LinearLayout llOilTypeClient;
    @BindView(R.id.tvAddOilTypeClient) TextView tvOilTypeClient;
    @BindView(R.id.buttonAddCarClient) Button btnAddCar;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.principalLayoutEditCarClient) View principleLayout;

    /**
     * Given the form views in onCreate. parse fills its lists, which the pickers, valid and params
     * then use.
     */
    private ClientForms.CarLists lists = new ClientForms.CarLists();
    /**
     * Kept in the order taken. The index of each photo becomes its file part index.
     */
    private ArrayList<Bitmap> carBitmaps = new ArrayList<>();

    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_client);
        Forms.backToolbar(this, "Добавить автомобиль");
        // Gives lists the views its pickers write into and params reads from.
        lists.bind(tvMarkClient, tvModelClient, graduateYearClient, engineDisplacementClient, vinCodeClient,
                tvAssemblyClient, tvBoxClient, tvOilTypeClient);
        loadDefaultInfo();

        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The resize setting given to MagicalCamera.
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);
    }

    private void loadDefaultInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            lists.parse(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Hidden even after a JSON failure, so the pickers may then hold partial
                        // or empty lists.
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

    @OnClick(R.id.llAddMarkClient)
    public void llAddMarkClient() {
        lists.chooseMark(this);
    }

    @OnClick(R.id.llAddModelClient)
    public void llAddModelClient() {
        lists.chooseModel(this);
    }

    @OnClick(R.id.llAddAssemblyClient)
    public void llAssemblyClient() {
        // Option pickers share ClientForms.choose, each with its own list, label and title.
        ClientForms.choose(this, lists.assembly, tvAssemblyClient, "Сборка", null);
    }

    @OnClick(R.id.llAddBoxClient)
    public void llBoxClient() {
        ClientForms.choose(this, lists.box, tvBoxClient, "Коробка передач", null);
    }

    @OnClick(R.id.llAddOilTypeClient)
    public void llOilType() {
        ClientForms.choose(this, lists.oilType, tvOilTypeClient, "Тип топлива", null);
    }

    @OnClick(R.id.rlAddCarPhotos)
    public void rladdCarBitmaps() {
        // No permission map is passed; the permission result is not kept.
        Forms.choosePhoto(this, magicalCamera, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is checked, not the request code, so every successful result goes to
        // photo handling.
        if (resultCode == RESULT_OK) {
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, false,
                    new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    // Every photo is kept and sent; the preview shows the newest one.
                    carBitmaps.add(bitmap);
                    ivaddCarBitmaps.setImageBitmap(bitmap);
                    llCameraImageAndText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The result is handed to MagicalPermissions but not stored.
        magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.buttonAddCarClient)
    public void btnAddCar() {
        // When validation fails, no request is sent.
        if (lists.valid(this)) {
            addCarRequest();
        }
    }

    private void addCarRequest() {
        Map<String, DataPart> files = new HashMap<>();
        // For example, three photos give parts file[0] to file[2] named add_car_file0.jpeg to
        // add_car_file2.jpeg. With no photos, no file parts are sent.
        for (int i = 0; i < carBitmaps.size(); i++) {
            files.put("file[" + i + "]", new DataPart("add_car_file" + i + ".jpeg",
                    AppHelper.getFileDataFromBitmap(this, carBitmaps.get(i)), "image/jpeg"));
        }
        Forms.multipart(this, Const.URL_CREATE_CLIENT_CAR, lists.params(this), files, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                // statusCode is compared as a string. A missing key throws the JSONException that
                // onJson declares.
                if (result.getString("statusCode").equals("200")) {
                    Toast.makeText(AddCarClientActivity.this, "Автомобиль добавлен", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddCarClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item, then lets the base class prepare the menu. Returning true keeps
        // the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
