package obrovan.autohelp.activity.client;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

/**
 * Adds a car to the signed-in client's profile: mark and model from /api/lists, assembly, gearbox
 * and fuel type, year, engine, VIN and photos, sent as one multipart POST. On success it closes,
 * and the profile reloads its car list in onResume.
 */
public class AddCarClientActivity extends BaseActivity {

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

    private ClientForms.CarLists lists = new ClientForms.CarLists();
    private ArrayList<Bitmap> carBitmaps = new ArrayList<>();

    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_client);
        changeToolbar();
        loadDefaultInfo();

        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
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
        ClientForms.choose(this, lists.marks, tvMarkClient, "Марка", new Runnable() {
            @Override
            public void run() {
                // A new mark empties the model choice.
                tvModelClient.setText("Модель");
                lists.models(tvMarkClient.getText().toString());
            }
        });
    }

    @OnClick(R.id.llAddModelClient)
    public void llAddModelClient() {
        if (tvMarkClient.getText().toString().equals("Марка")) {
            Toast.makeText(this, "Сначала выберите марку", Toast.LENGTH_SHORT).show();
        } else {
            ClientForms.choose(this, lists.models, tvModelClient, "Модель", null);
        }
    }

    @OnClick(R.id.llAddAssemblyClient)
    public void llAssemblyClient() {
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
        ClientForms.choosePhoto(this, magicalCamera);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            ClientForms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar,
                    new ClientForms.OnPhoto() {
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
        magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.buttonAddCarClient)
    public void btnAddCar() {
        if (tvMarkClient.getText().toString().equals("Марка")) {
            Toast.makeText(this, getString(R.string.choose_mark), Toast.LENGTH_SHORT).show();
        } else if (tvModelClient.getText().toString().equals("Модель")) {
            Toast.makeText(this, getString(R.string.choose_model), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(graduateYearClient.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_graduate_year), Toast.LENGTH_SHORT).show();
        } else {
            addCarRequest();
        }
    }

    /** Unchosen options go out as "". */
    static String chosen(TextView textView, String placeholder) {
        return textView.getText().toString().equals(placeholder) ? "" : textView.getText().toString();
    }

    private void addCarRequest() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        VolleyMultipartRequest req = new VolleyMultipartRequest(Request.Method.POST, Const.URL_CREATE_CLIENT_CAR,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject result = new JSONObject(new String(response.data));
                            Log.i(TAG, "Status Code: " + result.getString("statusCode"));
                            if (result.getString("statusCode").equals("200")) {
                                Toast.makeText(AddCarClientActivity.this, "Автомобиль добавлен", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AddCarClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(AddCarClientActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", sharedPreferences.getString("userToken", null));
                params.put("mark_id", lists.markWithID.get(tvMarkClient.getText().toString()));
                params.put("model_cars_id", lists.modelWithID.get(tvModelClient.getText().toString()));
                params.put("year", graduateYearClient.getText().toString());
                params.put("engine_valume", engineDisplacementClient.getText().toString());
                params.put("vin_code", vinCodeClient.getText().toString());
                params.put("assembly", chosen(tvAssemblyClient, "Сборка"));
                params.put("box", chosen(tvBoxClient, "Коробка передач"));
                params.put("oil_type", chosen(tvOilTypeClient, "Тип топлива"));
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                for (int i = 0; i < carBitmaps.size(); i++) {
                    params.put("file[" + i + "]", new DataPart("add_car_file" + i + ".jpeg",
                            AppHelper.getFileDataFromBitmap(AddCarClientActivity.this, carBitmaps.get(i)), "image/jpeg"));
                }
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("Добавить автомобиль");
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
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
