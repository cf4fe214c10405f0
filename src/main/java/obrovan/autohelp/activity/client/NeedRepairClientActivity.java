/*
 * Repair request form. Choosing a first category fills a check list with that category's
 * specializations, and each tap toggles one item between the yellow and gray check icons. The
 * region, city, make, model, assembly and photo choices are passed to ClientRequestActivity.
 * Publishing collects the yellow items and, once the checks pass, adds the category, the joined
 * specialization ids and the comment to the car parameters before posting.
 */
package obrovan.autohelp.activity.client;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;

import static obrovan.autohelp.R.drawable.ic_check_gray;
import static obrovan.autohelp.R.drawable.ic_check_yellow;

/**
 * Repair request: a first category with its specializations (autoservice_cat / autoservice_cat_2 of
 * /api/lists), region, city, the car, a comment and photos, published to Const.URL_PUBLISH_REPAIR.
 */
public class NeedRepairClientActivity extends ClientRequestActivity {

    @BindView(R.id.rv_specializations_need_repair_client)
    RecyclerView recyclerViewSpecializations;
    @BindView(R.id.llFirstCategory)
    LinearLayout llFirstCategory;
    @BindView(R.id.tvFirstCategory)
    TextView tvFirstCategory;
    @BindView(R.id.llRepairAKPPMKPPRepairClient)
    LinearLayout llRepairAKPPMKPPRepairClient;
    @BindView(R.id.tvRepairAKPPMKPPRepairClient)
    TextView tvRepairAKPPMKPPRepairClient;
    @BindView(R.id.llRegionRepairClient)
    LinearLayout llRegionRepairClient;
    @BindView(R.id.tvRegionRepairClient)
    TextView tvRegionRepairClient;
    @BindView(R.id.llRegionCityRepairClient)
    LinearLayout llRegionCityRepairClient;
    @BindView(R.id.tvRegionCityRepairClient)
    TextView tvRegionCityRepairClient;
    @BindView(R.id.llMarkRepairClient)
    LinearLayout llMarkRepairClient;
    @BindView(R.id.tvMarkRepairClient)
    TextView tvMarkRepairClient;
    @BindView(R.id.llModelRepairClient)
    LinearLayout llModelRepairClient;
    @BindView(R.id.tvModelRepairClient)
    TextView tvModelRepairClient;
    @BindView(R.id.graduateYearRepairClient)
    EditText graduateYearRepairClient;
    @BindView(R.id.engineDisplacementRepairClient)
    EditText engineDisplacementRepairClient;
    @BindView(R.id.commentRepairClient)
    EditText commentRepairClient;
    @BindView(R.id.llAssemblyRepairClient)
    LinearLayout llAssembly;
    @BindView(R.id.tvAssemblyRepairClient)
    TextView tvAssembly;
    @BindView(R.id.btnPublishRepair)
    Button btnPublish;
    @BindView(R.id.rlAddRepairPhotosClient)
    RelativeLayout rlAddRepairtPhots;
    @BindView(R.id.add_repair_photos)
    ImageView ivRepairPhotos;
    @BindView(R.id.progressBarRepairClient)
    ProgressBar progressBar;
    @BindView(R.id.llCameraImageAndTextRepairClient)
    LinearLayout llCameraImageAndTextRepair;
    @BindView(R.id.principalLayoutNeedRepair)
    View principleLayout;

    /**
     * Empty until a category is picked; btnPublish treats empty as "no category".
     */
    private String categoryID = "";
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private final List<DialogItems> specializations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_repair_client);
        initForm(getString(R.string.repair), ivRepairPhotos, llCameraImageAndTextRepair, principleLayout);

        final DialogItemsAdapter adapter = new DialogItemsAdapter(this, specializations);
        recyclerViewSpecializations.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the list, so it moves together with its parent
        // layout.
        recyclerViewSpecializations.setNestedScrollingEnabled(false);
        recyclerViewSpecializations.setAdapter(adapter);
        recyclerViewSpecializations.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewSpecializations,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        DialogItems item = specializations.get(position);
                        // An item counts as chosen only while its icon is ic_check_yellow, so each
                        // tap flips between chosen and not chosen.
                        item.setItemStatus(item.getItemStatus() == ic_check_yellow ? ic_check_gray : ic_check_yellow);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
        // Fills lists, which the category dialog and children read.
        loadLists();
    }

    @OnClick(R.id.llFirstCategory)
    public void llFirstCategory() {
        // Picking a category replaces the whole specialization list with its autoservice_cat_2
        // children, so earlier checks are lost.
        choose(items(lists.optJSONArray("autoservice_cat"), "cat_name", categoryID, false), tvFirstCategory, item -> {
            categoryID = item.getId();
            specializations.clear();
            specializations.addAll(items(children("autoservice_cat", categoryID, "autoservice_cat_2"), "cat_name", "", false));
            recyclerViewSpecializations.getAdapter().notifyDataSetChanged();
        });
    }

    @OnClick(R.id.llRegionRepairClient)
    public void llRegionRepairClient() {
        chooseRegion(tvRegionRepairClient, tvRegionCityRepairClient);
    }

    @OnClick(R.id.llRegionCityRepairClient)
    public void llRegionCityRepairClient() {
        chooseCity(tvRegionCityRepairClient);
    }

    @OnClick(R.id.llMarkRepairClient)
    public void llMarkRepairClient() {
        chooseMark(tvMarkRepairClient, tvModelRepairClient);
    }

    @OnClick(R.id.llModelRepairClient)
    public void llModelRepairClient() {
        chooseModel(tvModelRepairClient);
    }

    @OnClick(R.id.llAssemblyRepairClient)
    public void llAssembly() {
        chooseAssembly(tvAssembly);
    }

    @OnClick(R.id.rlAddRepairPhotosClient)
    public void rlAddRepairPhotos() {
        choosePhoto();
    }

    /** A category with specializations needs at least one of them ("Другое" has none). */
    @OnClick(R.id.btnPublishRepair)
    public void btnPublish() {
        List<String> chosen = new ArrayList<>();
        for (DialogItems item : specializations) {
            if (item.getItemStatus() == ic_check_yellow)
                chosen.add(item.getId());
        }
        // The && chain stops at the first need that returns false, so the checks run in order. A
        // category with no children passes the second check with nothing chosen.
        if (need(!categoryID.isEmpty(), "Выберите категорию")
                && need(specializations.isEmpty() || !chosen.isEmpty(), "Выберите специализацию")
                && carChecked(graduateYearRepairClient)) {
            Map<String, String> params = carParams(graduateYearRepairClient, engineDisplacementRepairClient);
            params.put("autoservice_cat_id", categoryID);
            // The chosen ids are joined with commas, for example "4,7" for two items; with none
            // chosen an empty string is sent.
            params.put("autoservice_cat_2", TextUtils.join(",", chosen));
            params.put("note", commentRepairClient.getText().toString());
            publish(Const.URL_PUBLISH_REPAIR, params, "repair");
        }
    }
}
