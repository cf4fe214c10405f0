/*
 * Builds and runs the single-choice picker dialogs behind the client car forms and holds the car
 * reference data they pick from. items turns names into sorted, unchecked rows; choose shows rows
 * in an AlertDialog and writes the tapped one onto a label; chosen maps a label still showing its
 * placeholder back to "". CarLists keeps the marks and models parsed from /api/lists together with
 * the fixed option rows. bind has to run before its picker, check and params methods, since all of
 * them read the bound views, and models must be rebuilt whenever the mark changes.
 */
package obrovan.autohelp.activity.client;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;

/**
 * Shared by the client's car and profile forms: single-choice pickers in the drop_down_list_view
 * dialog, the mark/model lists of /api/lists and the fixed car option lists.
 */
class ClientForms {

    // /api/lists has no assembly, gearbox or fuel lists, so the car forms carry them.
    static final String[] ASSEMBLY = {"Японская", "Европейская", "Американская", "Корейская", "Китайская", "Российская"};
    static final String[] BOX = {"АКПП", "МКПП"};
    static final String[] OIL_TYPE = {"Бензин", "Дизель", "Газ", "Газ/бензин", "Гибрид", "Электро"};

    /** Names sorted by String order, all unchecked. */
    static List<DialogItems> items(Collection<String> names) {
        List<DialogItems> list = new ArrayList<>();
        // The TreeSet sorts by natural String order and drops duplicates, so ["Kia", "BMW", "Kia"]
        // gives the two rows BMW and Kia; a null name would make the TreeSet throw
        // NullPointerException.
        for (String name : new TreeSet<>(names)) {
            // Every row starts with the gray icon; choose's tap handler treats only the yellow
            // icon as checked.
            list.add(new DialogItems(name, R.drawable.ic_check_gray));
        }
        return list;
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
        // Kept final so the tap handler can redraw the rows after their check state changes.
        final DialogItemsAdapter adapter = new DialogItemsAdapter(activity, items);
        rvDropDown.setLayoutManager(new LinearLayoutManager(activity));
        rvDropDown.setAdapter(adapter);
        // Created before the touch listener is added, because the handler dismisses this dialog.
        final AlertDialog alertDialog = dialogBuilder.create();
        rvDropDown.addOnItemTouchListener(new RecyclerTouchListener(activity, rvDropDown,
                new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row's icon is its checked state, so tapping the row that is already checked
                // works as a toggle off.
                boolean wasChecked = items.get(position).getItemStatus() == R.drawable.ic_check_yellow;
                // Example: rows A and B with A checked. Tapping A passes "" to Forms.check and
                // puts the placeholder back on the label; tapping B passes "B" and the label shows
                // B.
                Forms.check(items, wasChecked ? "" : items.get(position).getItemText());
                label.setText(wasChecked ? placeholder : items.get(position).getItemText());
                adapter.notifyDataSetChanged();
                alertDialog.dismiss();
                // Runs after the label is set, so the callback reads the new text; chooseMark
                // depends on this order.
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

    /** Unchosen options go out as "". */
    static String chosen(TextView textView, String placeholder) {
        // Only an exact match counts: a box label still reading "Коробка передач" goes out as "",
        // while any chosen option goes out as its text.
        return textView.getText().toString().equals(placeholder) ? "" : textView.getText().toString();
    }

    /**
     * Marks with their models from /api/lists, plus the fixed car option lists, and the car form's
     * pickers, checks and fields over the labels and fields given to bind.
     */
    static class CarLists {
        TextView markLabel, modelLabel, assemblyLabel, boxLabel, oilTypeLabel;
        EditText year, engine, vin;
        /**
         * Mark name to a map of model id to model name; keying the inner map by id means two
         * models sharing a name both survive here.
         */
        HashMap<String, HashMap<String, String>> markAndModel = new HashMap<>();
        HashMap<String, String> markWithID = new HashMap<>();
        /**
         * Model name to id across all marks, so when two marks have a model with the same name,
         * the id parsed last wins.
         */
        HashMap<String, String> modelWithID = new HashMap<>();
        List<DialogItems> marks = new ArrayList<>();
        List<DialogItems> models = new ArrayList<>();
        /**
         * The fixed option rows are built once per instance and start unchecked.
         */
        List<DialogItems> assembly = items(Arrays.asList(ASSEMBLY));
        List<DialogItems> box = items(Arrays.asList(BOX));
        List<DialogItems> oilType = items(Arrays.asList(OIL_TYPE));

        /**
         * Throws JSONException when a mark lacks "name", "id" or "model_car", or a model lacks
         * "name" or "id". The maps are never cleared, so a second call adds to what is there, and
         * a mark name repeated in the response keeps only its last model map.
         */
        void parse(JSONObject response) throws JSONException {
            JSONArray jsonArrayMarks = response.getJSONArray("mark");
            for (int i = 0; i < jsonArrayMarks.length(); i++) {
                JSONObject jsonObjectMark = jsonArrayMarks.getJSONObject(i);
                markWithID.put(jsonObjectMark.getString("name"), jsonObjectMark.getString("id"));
                JSONArray jsonArrayModels = jsonObjectMark.getJSONArray("model_car");
                HashMap<String, String> modelTemp = new HashMap<>();
                for (int j = 0; j < jsonArrayModels.length(); j++) {
                    JSONObject jsonObjectModel = jsonArrayModels.getJSONObject(j);
                    // items later dedups by name, so models sharing a name under one mark show up
                    // as a single row.
                    modelTemp.put(jsonObjectModel.getString("id"), jsonObjectModel.getString("name"));
                    modelWithID.put(jsonObjectModel.getString("name"), jsonObjectModel.getString("id"));
                }
                markAndModel.put(jsonObjectMark.getString("name"), modelTemp);
            }
            marks.clear();
            // marks is refilled in place rather than replaced, so a caller that already holds this
            // list sees the new rows.
            marks.addAll(items(markAndModel.keySet()));
        }

        /** Rebuilds the model list for the mark shown (empty for none). */
        void models(String mark) {
            models.clear();
            // A mark that is not a key, such as the placeholder "Марка" after a mark is unchecked,
            // leaves models empty.
            if (markAndModel.containsKey(mark)) {
                models.addAll(items(markAndModel.get(mark).values()));
            }
        }

        /**
         * Must run before chooseMark, chooseModel, valid or params; they read these fields and
         * throw NullPointerException while the fields are null.
         */
        void bind(TextView mark, TextView model, EditText year, EditText engine, EditText vin,
                  TextView assembly, TextView box, TextView oilType) {
            markLabel = mark;
            modelLabel = model;
            this.year = year;
            this.engine = engine;
            this.vin = vin;
            assemblyLabel = assembly;
            boxLabel = box;
            oilTypeLabel = oilType;
        }

        /** A new mark empties the model choice. */
        void chooseMark(Activity activity) {
            // By the time the callback runs, choose has already set markLabel, so models are
            // rebuilt for the new mark, or emptied when the tap unchecked the mark and the label
            // is back to "Марка".
            choose(activity, marks, markLabel, "Марка", new Runnable() {
                @Override
                public void run() {
                    modelLabel.setText("Модель");
                    models(markLabel.getText().toString());
                }
            });
        }

        void chooseModel(Activity activity) {
            // "No mark" is detected by the placeholder text, the same test valid uses.
            if (markLabel.getText().toString().equals("Марка")) {
                Toast.makeText(activity, "Сначала выберите марку", Toast.LENGTH_SHORT).show();
            } else {
                choose(activity, models, modelLabel, "Модель", null);
            }
        }

        /** Mark, model and year are required; otherwise a toast tells which and false is returned. */
        boolean valid(Activity activity) {
            // Holds a string resource id; 0 means no error. Only the first failing check sets it,
            // in the order mark, model, year, so exactly one toast can show.
            int error = 0;
            if (markLabel.getText().toString().equals("Марка")) {
                error = R.string.choose_mark;
            } else if (modelLabel.getText().toString().equals("Модель")) {
                error = R.string.choose_model;
            } else if (TextUtils.isEmpty(year.getText().toString())) {
                error = R.string.choose_graduate_year;
            }
            if (error != 0) {
                Toast.makeText(activity, activity.getString(error), Toast.LENGTH_SHORT).show();
            }
            return error == 0;
        }

        /** The token and the car's fields, as the add and edit requests send them. */
        Map<String, String> params(Activity activity) {
            Map<String, String> params = new HashMap<>();
            // The token comes from the "shPref" preferences and is null when no "userToken" is
            // stored.
            params.put("token", activity.getSharedPreferences("shPref", Activity.MODE_PRIVATE).getString("userToken", null));
            // Null when the label text is not a parsed mark name.
            params.put("mark_id", markWithID.get(markLabel.getText().toString()));
            // Forms.idOf receives the chosen mark's model map (null for an unknown mark), the
            // shown model name and that name's id from the lookup across all marks.
            params.put("model_cars_id", Forms.idOf(markAndModel.get(markLabel.getText().toString()),
                    modelLabel.getText().toString(), modelWithID.get(modelLabel.getText().toString())));
            params.put("year", year.getText().toString());
            params.put("engine_valume", engine.getText().toString());
            params.put("vin_code", vin.getText().toString());
            // Optional fields whose labels still show their placeholders go out as "".
            params.put("assembly", chosen(assemblyLabel, "Сборка"));
            params.put("box", chosen(boxLabel, "Коробка передач"));
            params.put("oil_type", chosen(oilTypeLabel, "Тип топлива"));
            return params;
        }
    }
}
