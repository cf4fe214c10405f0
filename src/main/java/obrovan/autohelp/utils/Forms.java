/*
 * Static helpers shared by the profile and car forms, wired together through small callback
 * interfaces. choosePhoto starts a MagicalCamera shot or gallery pick; the activity then passes
 * the result to photoResult, which decodes it off the main thread and returns the bitmap through
 * OnPhoto. showPicker edits a list of DialogItems by switching their tick drawables, check, refill
 * and idOf keep those lists and id maps in step, and Picked reports the choice. postToken and
 * multipart send through AppController's queue and hand the JSON answer to an OnJson such as
 * profileSaved; the answer and error paths both hide the shared progress dialog.
 */
package obrovan.autohelp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.frosquivel.magicalcamera.MagicalCamera;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.app.VolleyMultipartRequest.DataPart;

/**
 * What the added profile and car forms share: the back-arrow toolbar, the date picker, the photo
 * chooser and its result, the picker dialog, and the token/multipart requests.
 */
public class Forms {

    /**
     * May throw JSONException; answer() catches and logs it, and hides the progress dialog either
     * way.
     */
    public interface OnJson {
        void onJson(JSONObject response) throws JSONException;
    }

    /**
     * Called on the main thread by photoResult with the decoded picture.
     */
    public interface OnPhoto {
        void onPhoto(Bitmap bitmap);
    }

    /**
     * Gets the chosen text, or null when the single choice was cleared or the picker was a
     * multiple-choice one.
     */
    public interface Picked {
        void onPicked(String text);
    }

    /** Title in white bold, no search, back arrow. */
    public static void backToolbar(final BaseActivity activity, String title) {
        // The search view is hidden so the title has the toolbar to itself.
        activity.getSearchView().setVisibility(View.GONE);
        activity.getTvToolbarTitle().setText(title);
        activity.getTvToolbarTitle().setTextColor(Color.WHITE);
        activity.getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) activity.getTvToolbarTitle().getLayoutParams();
        // The title's layout params must already be MarginLayoutParams for this cast; the margin
        // is given in dp and converted to pixels.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        activity.getToolbar().setNavigationIcon(activity.getResources().getDrawable(R.drawable.ic_arrow_back));
        // The arrow calls onBackPressed, so it behaves like the system back button.
        activity.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /** Opens at today's date and writes a two-digit day and month and the year, in black, into the labels. */
    public static void pickDate(Context context, final TextView day, final TextView month, final TextView year) {
        // The dialog opens at the current date in the default time zone.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int monthOfYear, int dayOfMonth) {
                day.setTextColor(Color.BLACK);
                month.setTextColor(Color.BLACK);
                year.setTextColor(Color.BLACK);
                // Days below 10 get a leading zero: 7 is shown as 07.
                day.setText((dayOfMonth < 10 ? "0" : "") + dayOfMonth);
                // DatePicker months are 0-based: March arrives as 2 and is shown as 03.
                month.setText((monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1));
                year.setText(String.valueOf(y));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Камера / Галерея / Отмена. granted is MagicalPermissions' last result (null: not asked yet);
     * a permission it holds as false blocks its choice.
     */
    public static void choosePhoto(final Activity activity, final MagicalCamera magicalCamera,
                                   final Map<String, Boolean> granted) {
        final CharSequence[] items = {"Камера", "Галерея", "Отмена"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Выберите фото");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Index 0 is the camera, 1 the gallery, anything else cancels; a blocked
                // permission makes its choice do nothing.
                if (item == 0) {
                    if (active(granted, Manifest.permission.CAMERA)) {
                        magicalCamera.takePhoto();
                    }
                } else if (item == 1) {
                    if (active(granted, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The title of the gallery chooser is read from shared preferences under
                        // this key.
                        magicalCamera.selectedPicture(Utils.getSharedPreference(activity, "MCTitleSelectPicture"));
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private static boolean active(Map<String, Boolean> granted, String permission) {
        // Only an explicit false blocks: a null map, or a permission the map doesn't list, counts
        // as allowed.
        Boolean active = granted == null ? null : granted.get(permission);
        return active == null || active;
    }

    /**
     * Reads the picture off the main thread (camera shots, request 0, turned by 90 degrees); with
     * save the photo is also kept in the device's "Auto Komek" folder.
     */
    public static void photoResult(Activity activity, View principleLayout, final MagicalCamera magicalCamera,
                                   final int requestCode, final ProgressBar progressBar, final boolean save,
                                   final OnPhoto onPhoto) {
        // When Utils.validateMagicalCameraNull reports false, nothing else runs: no task, no
        // progress bar and no callback.
        if (!Utils.validateMagicalCameraNull(activity, principleLayout, magicalCamera)) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Request code 0 is taken as a camera shot and rotated by 90 degrees; any other
                // code returns the picture as it is.
                Bitmap bitmap = requestCode == 0 ? magicalCamera.rotatePicture(90) : magicalCamera.getPhoto();
                if (save) {
                    // The saved copy is getPhoto's unrotated picture, not the bitmap handed to
                    // onPhoto.
                    magicalCamera.savePhotoInMemoryDevice(magicalCamera.getPhoto(), "auto_komek_image", "Auto Komek",
                            MagicalCamera.JPEG, true);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so both the progress bar and the callback
                // may touch views.
                progressBar.setVisibility(View.GONE);
                onPhoto.onPhoto(bitmap);
            }
        }.execute();
    }

    /** Ticks only the item with this text; returns false if there is none. */
    public static boolean check(List<DialogItems> items, String text) {
        boolean found = false;
        for (DialogItems item : items) {
            // Every item is reset, so an earlier tick disappears; a null text unticks all items,
            // and several items sharing the text are all ticked.
            item.setItemStatus(item.getItemText().equals(text) ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
            // found is OR-ed over the whole loop instead of breaking at a match, so the items
            // after the match are still reset.
            found |= item.getItemText().equals(text);
        }
        return found;
    }

    /** The id whose name in an id-to-name map matches, else the fallback (also when there is no map). */
    public static String idOf(Map<String, String> idToName, String name, String fallback) {
        if (idToName != null) {
            // The first entry whose name matches wins, in the map's iteration order; the map's
            // names must be non-null.
            for (Map.Entry<String, String> entry : idToName.entrySet()) {
                if (entry.getValue().equals(name)) {
                    return entry.getKey();
                }
            }
        }
        return fallback;
    }

    /** Replaces the items with the names, sorted, all unticked. */
    public static void refill(List<DialogItems> items, Collection<String> names) {
        // The list is cleared in place, so an adapter already holding it shows the new rows once
        // it is notified.
        items.clear();
        for (String name : names) {
            items.add(new DialogItems(name, R.drawable.ic_check_gray));
        }
        Collections.sort(items, new Comparator<DialogItems>() {
            @Override
            public int compare(DialogItems o1, DialogItems o2) {
                // String.compareTo orders by character code and is case-sensitive, so "Zil" sorts
                // before "audi".
                return o1.getItemText().compareTo(o2.getItemText());
            }
        });
    }

    /**
     * The answer of a tow truck's or car shop's profile edit: on 200 the editor (holding the new
     * region and city) is committed and MainActivity starts afresh; 401 means the phone is taken.
     */
    public static OnJson profileSaved(final Activity activity, final SharedPreferences.Editor editor) {
        return new OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                // statusCode is compared as a string; a missing key throws JSONException, which
                // answer() logs.
                if (result.getString("statusCode").equals("200")) {
                    // The editor is committed only on 200, so a failed save leaves the stored
                    // region and city as they were.
                    editor.commit();
                    Toast.makeText(activity, "Данные сохранены", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // CLEAR_TASK with NEW_TASK clears the current task, so MainActivity starts as
                    // the root of a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else if (result.getString("statusCode").equals("401")) {
                    Toast.makeText(activity, activity.getString(R.string.phone_exist), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * A picker dialog over items. Single choice: a tap ticks the item (or unticks the ticked one),
     * closes the dialog and passes the ticked text or null. Multiple choice: taps toggle ticks
     * and OK passes null.
     */
    public static void showPicker(Activity activity, final List<DialogItems> items, final boolean multi,
                                  final Picked picked) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // A single-choice dialog can be cancelled with back or an outside tap; a multiple-choice
        // one closes only through OK.
        dialogBuilder.setCancelable(!multi);
        View dialogView = activity.getLayoutInflater().inflate(multi ? R.layout.drop_down_multiple_choice_listview
                : R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(multi ? R.id.rv_drop_down_multiple_choice
                : R.id.rv_drop_down);
        final DialogItemsAdapter adapter = new DialogItemsAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        // Size and gravity are set on the created dialog's window before it is shown.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The tap position indexes straight into items, so the list must stay unchanged while the
        // dialog is open.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                DialogItems item = items.get(position);
                // on is true when the tapped item is not yet ticked: a tap on an unticked item
                // ticks it, a tap on the ticked one clears it.
                boolean on = item.getItemStatus() != R.drawable.ic_check_yellow;
                if (multi) {
                    item.setItemStatus(on ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
                    // Redraws the ticks; the single-choice branch has no need to, because its
                    // dialog closes.
                    adapter.notifyDataSetChanged();
                } else {
                    // check resets the whole list, so only items with the picked text stay ticked,
                    // or none when the choice is cleared.
                    check(items, on ? item.getItemText() : null);
                    alertDialog.dismiss();
                    // The dialog is dismissed before the callback, so the callback can open
                    // another dialog without this one still showing.
                    picked.onPicked(on ? item.getItemText() : null);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        if (multi) {
            dialogView.findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Null is passed, so the caller reads the ticked items from the list it handed
                    // in.
                    picked.onPicked(null);
                }
            });
        }
        alertDialog.show();
    }

    /** POSTs {"token"} as JSON to url; the answer goes to ok, then the progress dialog closes. */
    public static void postToken(Activity activity, String url, OnJson ok) {
        Map<String, String> params = new HashMap<>();
        // The token is read from the "shPref" preferences under "userToken", and null is put when
        // it is absent.
        params.put("token", activity.getSharedPreferences("shPref", Context.MODE_PRIVATE).getString("userToken", null));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                answer(ok), error(activity)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // A 20 s timeout and zero retries, so a POST that times out is not sent again; the backoff
        // multiplier has no effect with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // postToken shows no progress dialog itself, yet both answer paths hide it, so a caller
        // may show one first.
        AppController.getInstance().addToRequestQueue(request);
    }

    /** Shows the progress dialog and POSTs the fields and files as multipart; the JSON answer goes to ok. */
    public static void multipart(Activity activity, String url, final Map<String, String> params,
                                 final Map<String, DataPart> files, final OnJson ok) {
        Const.Show_ProgressDialog(activity, activity.getString(R.string.loading));
        // The JSON listener is built once here and reused inside the raw-response listener below.
        final Response.Listener<JSONObject> answer = answer(ok);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The body is decoded with the platform default charset, which is
                            // UTF-8 on Android, then parsed; answer runs ok and hides the progress
                            // dialog.
                            answer.onResponse(new JSONObject(new String(response.data)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON skips ok, but the progress dialog is still
                            // hidden so the form does not stay blocked.
                            Const.Hide_ProgressDialog();
                        }
                    }
                }, error(activity)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these caller-supplied maps only when it builds the body, so they
                // must not change after the call.
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                return files;
            }
        };
        // Zero retries, as in postToken; a multiplier of 1 changes nothing when no retry happens.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shared success path: ok runs, any JSONException from it is only logged, and the progress
     * dialog is hidden in both cases.
     */
    private static Response.Listener<JSONObject> answer(final OnJson ok) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ok.onJson(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Const.Hide_ProgressDialog();
            }
        };
    }

    /**
     * Shared error path for both kinds of request: logs Volley's message, shows a toast and hides
     * the progress dialog; the OnJson callback is never called.
     */
    private static Response.ErrorListener error(final Activity activity) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(activity.getClass().getSimpleName(), "Error: " + error.getMessage());
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        };
    }
}
