/*
 * Lists help entries for a car-service account, fetched from a server and shown on a red-styled
 * screen. On creation it restyles the toolbar and builds an empty list bound to a RecyclerView
 * adapter. It then posts a Volley request whose callback fills that same list and refreshes the
 * adapter; tapping a row opens ShowOneAutoHelpCarServiceActivity with that row's id. The endpoint
 * and the token sent both depend on the "tokenType" and "ctoOrCarService" values in the "shPref"
 * preferences. A hint dialog appears on each visit until its OK button stores the
 * "carServiceAutoHelp" flag in those same preferences.
 */
package obrovan.autohelp.activity.carService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.adapter.RedAutoHelp;
import obrovan.autohelp.adapter.RedAutoHelpAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class AutoHelpCarServiceActivity extends BaseDrawerActivity {
    private static final String TAG = AutoHelpCarServiceActivity.class.getSimpleName();

    /*
     * RecyclerView
     * */
    @BindView(R.id.recycler_view_auto_help_car_service)
    RecyclerView recyclerView;
    private RedAutoHelpAdapter adapter;
    /**
     * autoHelpList is the same list instance handed to the adapter; the response handler appends
     * to it and the click handler reads from it by adapter position.
     */
    private List<RedAutoHelp> autoHelpList;
    /**
     * SharedPreference
     */
    private SharedPreferences mSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before changeToolbar and preparingRecyclerView, which work on views from this
        // layout.
        setContentView(R.layout.activity_auto_help_car_service);

        changeToolbar();

        // Must run before loadAutoHelpData, because the response callback appends to autoHelpList
        // and notifies adapter, and both are created here.
        preparingRecyclerView();

        loadAutoHelpData();


        SharedPreferences prefs = getSharedPreferences("shPref",
                Context.MODE_PRIVATE);

        // Defaults to false when the key is absent, so the hint shows on the first visit and on
        // every later one until OK has been pressed.
        boolean firstTime = prefs.getBoolean("carServiceAutoHelp", false);

        if (!firstTime)
            showHintAlertDialog();

    }

    private void showHintAlertDialog() {
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside tap cannot close it; only the OK button dismisses
        // it, and that button also records the flag.
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);

        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        // Size, position and background are applied to the dialog's window after create(); the
        // transparent drawable replaces the default dialog background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView tvHintDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        tvHintDescription.setText(R.string.car_service_auto_help);

        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //save to SharedPreference
                SharedPreferences mSharedPreference = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreference.edit();
                editor.putBoolean("carServiceAutoHelp", true);
                // commit() writes synchronously, so the flag is already stored when the dialog
                // closes and the next onCreate reads true.
                editor.commit();

                secondAlertDialog.dismiss();
            }
        });

        secondAlertDialog.show();
    }

    private void preparingRecyclerView() {
        autoHelpList = new ArrayList<>();
        adapter = new RedAutoHelpAdapter(this, autoHelpList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        // Declares that the RecyclerView's own size does not depend on adapter contents, so data
        // changes do not force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(AutoHelpCarServiceActivity.this, ShowOneAutoHelpCarServiceActivity.class);
                // position indexes autoHelpList directly; the row's id under the Const.autoHelpID
                // key is all the detail screen receives.
                intent.putExtra(Const.autoHelpID, autoHelpList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    private void loadAutoHelpData() {
        // The progress dialog opened here is closed by Const.Hide_ProgressDialog on the success,
        // parse-failure and network-error paths.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        mSharedPreference = getSharedPreferences("shPref", MODE_PRIVATE);
        String tokenType = mSharedPreference.getString("tokenType", null);
        String ctoOrCarService = mSharedPreference.getString("ctoOrCarService", null);
        String url;
        // ctoOrCarService is only compared when tokenType is "carService"; only the second branch
        // selects the cto endpoint, while the first branch and the fallback both use the
        // autoservice endpoint.
        if (tokenType.equals("carService") && ctoOrCarService.equals("A\u0432\u0442\u043e\u0441\u0435\u0440\u0432\u0438\u0441")) {
            url = "https://roadassist.example/api/autoservice/komek-list";
            Log.i(TAG, "CAR SERVICE AND АВТОСЕРВИС");
        } else if (tokenType.equals("carService") && ctoOrCarService.equals("СТО")) {
            url = "https://roadassist.example/api/cto/komek-list";
            Log.i(TAG, "CAR SERVICE AND СТО");
        } else {
            url = "https://roadassist.example/api/autoservice/komek-list";
        }

        Log.i(TAG, "URL = " + url);


        // making post request
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Walks the array from last to first: with three entries the order of
                        // adding is 2, 1, 0, so the server's last entry becomes the top row.
                        for (int i = jsonArray.length() - 1; i >= 0; i--) {

                            // A missing statusCode, komek_type, id or created_at key makes
                            // getString throw, which jumps to the catch block and skips all
                            // remaining entries; rows added before that point stay in the list.
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            // An entry whose statusCode is the string "404" adds no row and only
                            // closes the progress dialog.
                            if (!jObj.getString("statusCode").equals("404")) {
                                String image = "";
                                if (jObj.has("img")) {
                                    JSONArray jsonImg = jObj.getJSONArray("img");
                                    // Only the first image's path is used, prefixed with the host;
                                    // with no img key or an empty array the image stays an empty
                                    // string.
                                    if (jsonImg.length() > 0) {
                                        JSONObject objImage = jsonImg.getJSONObject(0);
                                        image = "http://roadassist.example" + objImage.getString("path");
                                    }
                                }


                                // Codes 2 to 5 map to fixed labels; any other code, such as 1,
                                // leaves helpType empty, but the row is still added.
                                String helpNumber = jObj.getString("komek_type");
                                String helpType = "";

                                if (helpNumber.equals("2")) {
                                    helpType = "Пробило колесо";
                                } else if (helpNumber.equals("3")) {
                                    helpType = "Не заводится авто";
                                } else if (helpNumber.equals("4")) {
                                    helpType = "Не могу открыть авто";
                                } else if (helpNumber.equals("5")) {
                                    helpType = "Требуется тех. помощь";
                                }

                                // The id is kept as a string and is the value passed on when the
                                // row is tapped.
                                RedAutoHelp aHelp = new RedAutoHelp(
                                        jObj.getString("id"),
                                        image,
                                        helpType,
                                        jObj.getString("created_at"));

                                // adding auto help to the list
                                autoHelpList.add(aHelp);
                            } else {
                                Const.Hide_ProgressDialog();
                            }


                        }
                        // notifying adapter about the added items
                        adapter.notifyDataSetChanged();

                        Const.Hide_ProgressDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The adapter is still notified after a parse failure so that rows added
                        // before the failing entry become visible.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(AutoHelpCarServiceActivity.this, "Не удалось загрузить данные", Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both the success path and the catch block, so the dialog is
                    // hidden even when parsing failed.
                    Const.Hide_ProgressDialog();

                }, error -> {
            // Every Volley error, whatever its cause, shows the no_internet message and leaves the
            // list as it was.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            Toast.makeText(AutoHelpCarServiceActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            Const.Hide_ProgressDialog();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Preferences are read again here at send time instead of reusing the values read
                // for the URL.
                mSharedPreference = getSharedPreferences("shPref", MODE_PRIVATE);
                String tokenType = mSharedPreference.getString("tokenType", null);
                String ctoOrCarService = mSharedPreference.getString("ctoOrCarService", null);

                Map<String, String> params = new HashMap<>();
                Log.i(TAG, "TOKEN TYPE " + tokenType);
                Log.i(TAG, "CTO CAR SERVICE  " + ctoOrCarService);
                // A token is added only for a "carService" account whose ctoOrCarService matches
                // one of the two compared values; otherwise the POST body carries no parameters.
                if (tokenType.equals("carService") && ctoOrCarService.equals("Автосервис")) {
                    Log.i(TAG, "WITH CAR SERVICE TOKEN");
                    params.put("token", mSharedPreference.getString("userToken", null));
                } else if (tokenType.equals("carService") && ctoOrCarService.equals("СТО")) {
                    Log.i(TAG, "WITH CTO SERVICE TOKEN");
                    params.put("token", mSharedPreference.getString("userToken", null));
                } else {
                    Log.i(TAG, "dslfnsdkf");
                }

                return params;
            }
        };

        // no retries, so the request is not sent twice
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20), // 20 seconds
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Restyles the drawer activity's toolbar for this screen: red status bar and toolbar, hidden
     * search view, and a bold white title.
     */
    private void changeToolbar() {
        // changing status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check; the system-bar
            // flag is needed for the window to draw the status bar color.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }
        // changing toolbar color
        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        // disabling search item
        getSearchView().setVisibility(View.GONE);
        // setting text to toolbar
        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // changing margin to toolbar
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Applies a right margin of Utils.dpToPx(50) to the title's existing layout params object.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // hiding settings item
        getSettingsMenuItem().setVisible(false);
        // The settings item is hidden before the base class runs, and returning true shows the
        // menu whatever super returns.
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
