/*
 * Connects the repair-request screen's layout to its activity. The constructor looks up each
 * required view under a root view and stores it in a field of the activity. Eight of those views
 * also get a click listener that calls the activity method of the same name. The base class
 * binding runs first through super. unbind undoes the work: it clears the activity's fields,
 * detaches the eight listeners kept in this object's fields, then passes control to the base
 * class. Binding must happen on the UI thread after the layout is in place, and each instance can
 * be unbound only once.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class NeedRepairClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; unbind sets it to null and treats that null as the
   * sign that bindings were already cleared.
   */
  private NeedRepairClientActivity target;

  /**
   * Each view that receives a click listener is also kept here, because unbind must detach the
   * listeners and the activity's own fields are nulled before that step.
   */
  private View llFirstCategoryView;
  private View llRegionRepairClientView;
  private View llRegionCityRepairClientView;
  private View llMarkRepairClientView;
  private View llModelRepairClientView;
  private View llAssemblyRepairClientView;
  private View btnPublishView;
  private View rlAddRepairPhotosView;

  @UiThread
  public NeedRepairClientActivity_ViewBinding(NeedRepairClientActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedRepairClientActivity_ViewBinding(final NeedRepairClientActivity target, View source) {
    // Base class fields are bound first against the same root, so a missing base view fails before
    // any field of this class is assigned.
    super(target, source);

    this.target = target;

    // Reused for every clickable view: looked up untyped, cast to the field's class, saved for
    // unbind, then given its listener.
    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException quoting the field
    // description when the id is absent under source. A layout that drops or retypes a view
    // therefore fails here at bind time rather than later as a null field.
    target.recyclerViewSpecializations =
        Utils.findRequiredViewAsType(source, R.id.rv_specializations_need_repair_client,
            "field 'recyclerViewSpecializations'", RecyclerView.class);
    view =
        Utils.findRequiredView(source, R.id.llFirstCategory, "field 'llFirstCategory' and method 'llFirstCategory'");
    target.llFirstCategory = Utils.castView(view, R.id.llFirstCategory, "field 'llFirstCategory'", LinearLayout.class);
    llFirstCategoryView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls llFirstCategory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFirstCategory();
      }
    });
    target.tvFirstCategory = Utils.findRequiredViewAsType(source, R.id.tvFirstCategory, "field 'tvFirstCategory'",
        TextView.class);
    // This row and its text are bound without a listener, so neither gets a tracking field and
    // unbind only nulls them.
    target.llRepairAKPPMKPPRepairClient = Utils.findRequiredViewAsType(source, R.id.llRepairAKPPMKPPRepairClient,
        "field 'llRepairAKPPMKPPRepairClient'", LinearLayout.class);
    target.tvRepairAKPPMKPPRepairClient = Utils.findRequiredViewAsType(source, R.id.tvRepairAKPPMKPPRepairClient,
        "field 'tvRepairAKPPMKPPRepairClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionRepairClient, "field 'llRegionRepairClient' and method "
        + "'llRegionRepairClient'");
    target.llRegionRepairClient =
        Utils.castView(view, R.id.llRegionRepairClient, "field 'llRegionRepairClient'", LinearLayout.class);
    llRegionRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionRepairClient();
      }
    });
    target.tvRegionRepairClient = Utils.findRequiredViewAsType(source, R.id.tvRegionRepairClient,
        "field 'tvRegionRepairClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityRepairClient, "field 'llRegionCityRepairClient' and "
        + "method 'llRegionCityRepairClient'");
    target.llRegionCityRepairClient =
        Utils.castView(view, R.id.llRegionCityRepairClient, "field 'llRegionCityRepairClient'", LinearLayout.class);
    llRegionCityRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCityRepairClient();
      }
    });
    target.tvRegionCityRepairClient = Utils.findRequiredViewAsType(source, R.id.tvRegionCityRepairClient,
        "field 'tvRegionCityRepairClient'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.llMarkRepairClient, "field 'llMarkRepairClient' and method " +
            "'llMarkRepairClient'");
    target.llMarkRepairClient =
        Utils.castView(view, R.id.llMarkRepairClient, "field 'llMarkRepairClient'", LinearLayout.class);
    llMarkRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMarkRepairClient();
      }
    });
    target.tvMarkRepairClient = Utils.findRequiredViewAsType(source, R.id.tvMarkRepairClient, "field " +
        "'tvMarkRepairClient'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.llModelRepairClient, "field 'llModelRepairClient' and " +
            "method 'llModelRepairClient'");
    target.llModelRepairClient =
        Utils.castView(view, R.id.llModelRepairClient, "field 'llModelRepairClient'", LinearLayout.class);
    llModelRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModelRepairClient();
      }
    });
    target.tvModelRepairClient = Utils.findRequiredViewAsType(source, R.id.tvModelRepairClient, "field " +
        "'tvModelRepairClient'", TextView.class);
    target.graduateYearRepairClient =
        Utils.findRequiredViewAsType(source, R.id.graduateYearRepairClient,
                "field 'graduateYearRepairClient'", EditText.class);
    target.engineDisplacementRepairClient =
        Utils.findRequiredViewAsType(source, R.id.engineDisplacementRepairClient,
                "field 'engineDisplacementRepairClient'", EditText.class);
    target.commentRepairClient = Utils.findRequiredViewAsType(source, R.id.commentRepairClient,
        "field 'commentRepairClient'",
        EditText.class);
    // The id ends in RepairClient while the field and handler are named llAssembly; the
    // description quotes the field name because that is what a failed lookup reports.
    view = Utils.findRequiredView(source, R.id.llAssemblyRepairClient, "field 'llAssembly' " +
        "and method 'llAssembly'");
    target.llAssembly =
        Utils.castView(view, R.id.llAssemblyRepairClient, "field 'llAssembly'", LinearLayout.class);
    llAssemblyRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAssembly();
      }
    });
    target.tvAssembly = Utils.findRequiredViewAsType(source, R.id.tvAssemblyRepairClient,
        "field 'tvAssembly'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPublishRepair, "field 'btnPublish' and method " +
        "'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishRepair, "field 'btnPublish'",
        Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    // Field rlAddRepairtPhots and handler rlAddRepairPhotos have different names, and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.rlAddRepairPhotosClient, "field 'rlAddRepairtPhots' "
        + "and method 'rlAddRepairPhotos'");
    target.rlAddRepairtPhots = Utils.castView(view, R.id.rlAddRepairPhotosClient,
        "field 'rlAddRepairtPhots'", RelativeLayout.class);
    rlAddRepairPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddRepairPhotos();
      }
    });
    target.ivRepairPhotos = Utils.findRequiredViewAsType(source, R.id.add_repair_photos,
        "field 'ivRepairPhotos'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarRepairClient, "field " +
        "'progressBar'", ProgressBar.class);
    target.llCameraImageAndTextRepair =
        Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextRepairClient, "field " +
            "'llCameraImageAndTextRepair'", LinearLayout.class);
    // Looked up without a class argument, so principleLayout is typed as a plain View and no cast
    // is attempted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutNeedRepair, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before anything else means a second unbind call
    // finds null and throws instead of repeating the work.
    NeedRepairClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, clickable or not, so the activity keeps no
    // view references from this binding.
    target.recyclerViewSpecializations = null;
    target.llFirstCategory = null;
    target.tvFirstCategory = null;
    target.llRepairAKPPMKPPRepairClient = null;
    target.tvRepairAKPPMKPPRepairClient = null;
    target.llRegionRepairClient = null;
    target.tvRegionRepairClient = null;
    target.llRegionCityRepairClient = null;
    target.tvRegionCityRepairClient = null;
    target.llMarkRepairClient = null;
    target.tvMarkRepairClient = null;
    target.llModelRepairClient = null;
    target.tvModelRepairClient = null;
    target.graduateYearRepairClient = null;
    target.engineDisplacementRepairClient = null;
    target.commentRepairClient = null;
    target.llAssembly = null;
    target.tvAssembly = null;
    target.btnPublish = null;
    target.rlAddRepairtPhots = null;
    target.ivRepairPhotos = null;
    target.progressBar = null;
    target.llCameraImageAndTextRepair = null;
    target.principleLayout = null;

    // Each listener is removed before its reference is dropped: the anonymous listeners capture
    // the final target, so a view still holding one would keep the activity reachable.
    llFirstCategoryView.setOnClickListener(null);
    llFirstCategoryView = null;
    llRegionRepairClientView.setOnClickListener(null);
    llRegionRepairClientView = null;
    llRegionCityRepairClientView.setOnClickListener(null);
    llRegionCityRepairClientView = null;
    llMarkRepairClientView.setOnClickListener(null);
    llMarkRepairClientView = null;
    llModelRepairClientView.setOnClickListener(null);
    llModelRepairClientView = null;
    llAssemblyRepairClientView.setOnClickListener(null);
    llAssemblyRepairClientView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    rlAddRepairPhotosView.setOnClickListener(null);
    rlAddRepairPhotosView = null;

    // Base cleanup runs last, the reverse of the constructor where super ran first.
    super.unbind();
  }
}
