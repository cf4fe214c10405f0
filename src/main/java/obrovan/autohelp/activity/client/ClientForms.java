package obrovan.autohelp.activity.client;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.frosquivel.magicalcamera.MagicalCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Shared by the client's car and profile forms: single-choice pickers in the drop_down_list_view
 * dialog, the mark/model lists of /api/lists, the fixed car option lists and the photo chooser.
 */
class ClientForms {

    // /api/lists has no assembly, gearbox or fuel lists, so the car forms carry them.
    static final String[] ASSEMBLY = {"Японская", "Европейская", "Американская", "Корейская", "Китайская", "Российская"};
    static final String[] BOX = {"АКПП", "МКПП"};
    static final String[] OIL_TYPE = {"Бензин", "Дизель", "Газ", "Газ/бензин", "Гибрид", "Электро"};

    interface OnPhoto {
        void onPhoto(Bitmap bitmap);
    }

    /** Names sorted by String order, all unchecked. */
    static List<DialogItems> items(Collection<String> names) {
        List<DialogItems> list = new ArrayList<>();
        for (String name : new TreeSet<>(names)) {
            list.add(new DialogItems(name, R.drawable.ic_check_gray));
        }
        return list;
    }

    /** Checks only the item whose text is shown on the label. */
    static void check(List<DialogItems> items, String text) {
        for (DialogItems item : items) {
            item.setItemStatus(item.getItemText().equals(text) ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
        }
    }

    /**
     * Tapping an item checks it and shows it on the label; tapping the checked one unchecks it and
     * puts the placeholder back. onChoose runs after every tap, when it is given.
     */
    static void choose(Activity activity, final List<DialogItems> items, final TextView label,
                       final String placeholder, final Runnable onChoose) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView rvDropDown = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        final DialogItemsAdapter adapter = new DialogItemsAdapter(activity, items);
        rvDropDown.setLayoutManager(new LinearLayoutManager(activity));
        rvDropDown.setAdapter(adapter);
        final AlertDialog alertDialog = dialogBuilder.create();
        rvDropDown.addOnItemTouchListener(new RecyclerTouchListener(activity, rvDropDown,
                new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                boolean wasChecked = items.get(position).getItemStatus() == R.drawable.ic_check_yellow;
                check(items, wasChecked ? "" : items.get(position).getItemText());
                label.setText(wasChecked ? placeholder : items.get(position).getItemText());
                adapter.notifyDataSetChanged();
                alertDialog.dismiss();
                if (onChoose != null) {
                    onChoose.run();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        alertDialog.show();
    }

    static void choosePhoto(final Activity activity, final MagicalCamera magicalCamera) {
        final CharSequence[] items = {"Камера", "Галерея", "Отмена"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Выберите фото");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    magicalCamera.takePhoto();
                } else if (item == 1) {
                    magicalCamera.selectedPicture(Utils.getSharedPreference(activity, "MCTitleSelectPicture"));
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /** Reads the picture off the main thread (camera shots turned by 90 degrees), as the registrations do. */
    static void photoResult(Activity activity, View principleLayout, final MagicalCamera magicalCamera,
                            final int requestCode, final ProgressBar progressBar, final OnPhoto onPhoto) {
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
                return requestCode == 0 ? magicalCamera.rotatePicture(90) : magicalCamera.getPhoto();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                onPhoto.onPhoto(bitmap);
            }
        }.execute();
    }

    /** Marks with their models from /api/lists, plus the fixed car option lists. */
    static class CarLists {
        HashMap<String, HashMap<String, String>> markAndModel = new HashMap<>();
        HashMap<String, String> markWithID = new HashMap<>();
        HashMap<String, String> modelWithID = new HashMap<>();
        List<DialogItems> marks = new ArrayList<>();
        List<DialogItems> models = new ArrayList<>();
        List<DialogItems> assembly = items(Arrays.asList(ASSEMBLY));
        List<DialogItems> box = items(Arrays.asList(BOX));
        List<DialogItems> oilType = items(Arrays.asList(OIL_TYPE));

        void parse(JSONObject response) throws JSONException {
            JSONArray jsonArrayMarks = response.getJSONArray("mark");
            for (int i = 0; i < jsonArrayMarks.length(); i++) {
                JSONObject jsonObjectMark = jsonArrayMarks.getJSONObject(i);
                markWithID.put(jsonObjectMark.getString("name"), jsonObjectMark.getString("id"));
                JSONArray jsonArrayModels = jsonObjectMark.getJSONArray("model_car");
                HashMap<String, String> modelTemp = new HashMap<>();
                for (int j = 0; j < jsonArrayModels.length(); j++) {
                    JSONObject jsonObjectModel = jsonArrayModels.getJSONObject(j);
                    modelTemp.put(jsonObjectModel.getString("id"), jsonObjectModel.getString("name"));
                    modelWithID.put(jsonObjectModel.getString("name"), jsonObjectModel.getString("id"));
                }
                markAndModel.put(jsonObjectMark.getString("name"), modelTemp);
            }
            marks.clear();
            marks.addAll(items(markAndModel.keySet()));
        }

        /** Rebuilds the model list for the mark shown (empty for none). */
        void models(String mark) {
            models.clear();
            if (markAndModel.containsKey(mark)) {
                models.addAll(items(markAndModel.get(mark).values()));
            }
        }
    }
}
