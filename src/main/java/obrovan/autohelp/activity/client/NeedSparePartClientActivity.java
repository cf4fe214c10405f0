/*
 * Builds a spare-part request on top of ClientRequestActivity's helpers. onCreate sets the layout,
 * hands the title, photo views and root layout to initForm and then calls loadLists. Each row's
 * click handler opens the matching picker: the region and mark pickers also receive the city or
 * model text view, and the category picker keeps only the chosen id in categoryID. Two checkable
 * rows toggle the used and new flags and swap their check icons. Publishing runs the checks in
 * order and, once all of them pass, adds the part fields to the car parameters and posts them.
 */
package obrovan.autohelp.activity.client;

import android.os.Bundle;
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

import java.util.Map;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static obrovan.autohelp.R.drawable.ic_check_gray;
import static obrovan.autohelp.R.drawable.ic_check_yellow;

/**
 * Spare-part request: region, city, the car, a shop category (autoshop_cat of /api/lists), the part
 * wanted, used and/or new, a comment and photos, published to Const.URL_PUBLISH_SPARE_PART.
 */
public class NeedSparePartClientActivity extends ClientRequestActivity {

    @BindView(R.id.llRegionSparePartClient)
    LinearLayout llRegionSparePartClient;
    @BindView(R.id.tvRegionSparePartClient)
    TextView tvRegionSparePartClient;
    @BindView(R.id.llRegionCitySparePartClient)
    LinearLayout llRegionCitySparePartClient;
    @BindView(R.id.tvRegionCitySparePartClient)
    TextView tvRegionCitySparePartClient;
    @BindView(R.id.llMarkSparePartClient)
    LinearLayout llMarkSparePartClient;
    @BindView(R.id.tvMarkSparePartClient)
    TextView tvMarkSparePartClient;
    @BindView(R.id.llModelSparePartClient)
    LinearLayout llModelSparePartClient;
    @BindView(R.id.tvModelSparePartClient)
    TextView tvModelSparePartClient;
    @BindView(R.id.graduateYearSparePartClient)
    EditText graduateYearSparePartClient;
    @BindView(R.id.engineDisplacementSparePartClient)
    EditText engineDisplacementSparePartClient;
    @BindView(R.id.vinCodeSparePartClient)
    EditText vinCodeSparePartClient;
    @BindView(R.id.llAssemblySparePartClient)
    LinearLayout llAssemblySparePartClient;
    @BindView(R.id.tvAssemblySparePartClient)
    TextView tvAssemblySparePartClient;
    @BindView(R.id.llCategorySparePartClient)
    LinearLayout llCategorySparePartClient;
    @BindView(R.id.tvCategorySparePartClient)
    TextView tvCategorySparePartClient;
    @BindView(R.id.viewOfRequiredSparePartClient)
    EditText viewOfRequiredSparePartClient;
    @BindView(R.id.commentSparePartClient)
    EditText commentSparePartClient;
    @BindView(R.id.btnPublishSparePart)
    Button btnPublishSparePart;
    @BindView(R.id.rlAddSparePartPhotosClient)
    RelativeLayout rlAddSparePartPhotos;
    @BindView(R.id.add_spare_part_photos)
    ImageView ivSparePartPhotos;
    @BindView(R.id.progressBarSparePartClient)
    ProgressBar progressBar;
    @BindView(R.id.llCameraImageAndTextSparePartClient)
    LinearLayout llCameraImageAndTextSparePartClient;
    @BindView(R.id.llOldSparePart)
    LinearLayout llOldSpare;
    @BindView(R.id.llNewSparePart)
    LinearLayout llNewSpare;
    @BindView(R.id.ivOldSpareStatus)
    ImageView ivOldSpareStatus;
    @BindView(R.id.ivNewSpareStatus)
    ImageView ivNewSpareStatus;
    @BindView(R.id.principalLayoutNeedSpare)
    View principleLayout;

    /**
     * Empty until a category is picked; the publish check treats an empty id as no category, so it
     * must stay an empty string rather than null.
     */
    private String categoryID = "";
    /**
     * The two flags are independent, so both may be set at once; publishing needs at least one of
     * them true.
     */
    private boolean usedSpare = false, newSpare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_spare_part_client);
        initForm(getString(R.string.spare_part), ivSparePartPhotos, llCameraImageAndTextSparePartClient, principleLayout);
        loadLists();
    }

    @OnClick(R.id.llRegionSparePartClient)
    public void llRegionSparePartClient() {
        chooseRegion(tvRegionSparePartClient, tvRegionCitySparePartClient);
    }

    @OnClick(R.id.llRegionCitySparePartClient)
    public void llRegionCitySparePartClient() {
        chooseCity(tvRegionCitySparePartClient);
    }

    @OnClick(R.id.llMarkSparePartClient)
    public void llMarkSparePartClient() {
        chooseMark(tvMarkSparePartClient, tvModelSparePartClient);
    }

    @OnClick(R.id.llModelSparePartClient)
    public void llModelSparePartClient() {
        chooseModel(tvModelSparePartClient);
    }

    @OnClick(R.id.llAssemblySparePartClient)
    public void llAssemblySparePartClient() {
        chooseAssembly(tvAssemblySparePartClient);
    }

    @OnClick(R.id.llCategorySparePartClient)
    public void llCategorySparePartClient() {
        // The picker gets the autoshop_cat array from the inherited lists object, the name key and
        // the current id; optJSONArray yields null if that key is missing. The lambda only stores
        // the picked id, which both the publish check and autoshop_cat_id read.
        choose(items(lists.optJSONArray("autoshop_cat"), "name", categoryID, false), tvCategorySparePartClient,
                item -> categoryID = item.getId());
    }

    @OnClick(R.id.llOldSparePart)
    public void llOldSpare() {
        // Each tap flips the flag and the icon follows it: an unticked row turns yellow on the
        // first tap and gray again on the second.
        usedSpare = !usedSpare;
        ivOldSpareStatus.setImageResource(usedSpare ? ic_check_yellow : ic_check_gray);
    }

    @OnClick(R.id.llNewSparePart)
    public void llNewSpare() {
        // Works like the used row and independently of it.
        newSpare = !newSpare;
        ivNewSpareStatus.setImageResource(newSpare ? ic_check_yellow : ic_check_gray);
    }

    @OnClick(R.id.rlAddSparePartPhotosClient)
    public void rlAddSparePartPhotos() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishSparePart)
    public void btnPublishSparePart() {
        // The checks are joined with &&, so they run left to right and stop at the first one that
        // returns false: the car check first, then category, part text and the used/new choice.
        if (carChecked(graduateYearSparePartClient)
                && need(!categoryID.isEmpty(), "Выберите категорию")
                && need(!TextUtils.isEmpty(viewOfRequiredSparePartClient.getText()), "Укажите нужную запчасть")
                && need(usedSpare || newSpare, "Выберите: Б/У или новое")) {
            // carParams builds the base map from the car fields, given the year and engine edit
            // texts; the part fields below are added to it, and a key it already holds would be
            // replaced.
            Map<String, String> params = carParams(graduateYearSparePartClient, engineDisplacementSparePartClient);
            // VIN and note are not checked and go out as typed, possibly empty.
            params.put("vin_code", vinCodeSparePartClient.getText().toString());
            params.put("autoshop_cat_id", categoryID);
            params.put("view_spare", viewOfRequiredSparePartClient.getText().toString());
            // Both flags travel as "1" or "0": ticking only the new row sends used_spare "0" and
            // new_spare "1".
            params.put("used_spare", usedSpare ? "1" : "0");
            params.put("new_spare", newSpare ? "1" : "0");
            params.put("note", commentSparePartClient.getText().toString());
            publish(Const.URL_PUBLISH_SPARE_PART, params, "spare");
        }
    }
}
