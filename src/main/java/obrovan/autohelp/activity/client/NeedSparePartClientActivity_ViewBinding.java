/*
 * Connects the spare-part request screen's layout to its activity. The constructor finds each
 * required view under a root, assigns it to the matching activity field, and wires ten of them to
 * click handlers on the activity of the same name. Those ten views are also stored in this object
 * so unbind can detach their listeners. The base binding runs first and is undone last. The
 * old/new part rows and their status images are bound here as separate fields; how the handlers
 * update them lives in the activity.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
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

public class NeedSparePartClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind nulls it and uses that null to reject a second
   * call.
   */
  private NeedSparePartClientActivity target;

  /**
   * One field per clickable view, ten in all, each detached and cleared in unbind after the
   * activity's fields are nulled.
   */
  private View llRegionSparePartClientView;
  private View llRegionCitySparePartClientView;
  private View llMarkSparePartClientView;
  private View llModelSparePartClientView;
  private View llAssemblySparePartClientView;
  private View llCategorySparePartClientView;
  private View btnPublishSparePartView;
  private View rlAddSparePartPhotosView;
  private View llOldSpareView;
  private View llNewSpareView;

  @UiThread
  public NeedSparePartClientActivity_ViewBinding(NeedSparePartClientActivity target) {
    // Uses the window's decor view as the search root, so this form needs setContentView to have
    // run or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedSparePartClientActivity_ViewBinding(final NeedSparePartClientActivity target, View source) {
    // The base class binds its own fields against the same root before anything here, so its
    // failures come first.
    super(target, source);

    this.target = target;

    // A shared temporary: every clickable view passes through it for the lookup, the cast, the
    // save for unbind and the listener.
    View view;
    // A missing id makes findRequiredView throw IllegalStateException with the quoted description,
    // and castView throws if the view is not a LinearLayout. Layout mismatches therefore fail
    // during construction.
    view = Utils.findRequiredView(source, R.id.llRegionSparePartClient, "field 'llRegionSparePartClient' and method 'llRegionSparePartClient'");
    target.llRegionSparePartClient = Utils.castView(view, R.id.llRegionSparePartClient, "field 'llRegionSparePartClient'", LinearLayout.class);
    llRegionSparePartClientView = view;
    // The debouncing listener drops clicks that come before it re-enables itself on the main
    // thread, so a double tap on the region row runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionSparePartClient();
      }
    });
    target.tvRegionSparePartClient = Utils.findRequiredViewAsType(source, R.id.tvRegionSparePartClient, "field 'tvRegionSparePartClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCitySparePartClient, "field 'llRegionCitySparePartClient' and method 'llRegionCitySparePartClient'");
    target.llRegionCitySparePartClient = Utils.castView(view, R.id.llRegionCitySparePartClient, "field 'llRegionCitySparePartClient'", LinearLayout.class);
    llRegionCitySparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCitySparePartClient();
      }
    });
    target.tvRegionCitySparePartClient = Utils.findRequiredViewAsType(source, R.id.tvRegionCitySparePartClient, "field 'tvRegionCitySparePartClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMarkSparePartClient, "field 'llMarkSparePartClient' and method 'llMarkSparePartClient'");
    target.llMarkSparePartClient = Utils.castView(view, R.id.llMarkSparePartClient, "field 'llMarkSparePartClient'", LinearLayout.class);
    llMarkSparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMarkSparePartClient();
      }
    });
    target.tvMarkSparePartClient = Utils.findRequiredViewAsType(source, R.id.tvMarkSparePartClient, "field 'tvMarkSparePartClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llModelSparePartClient, "field 'llModelSparePartClient' and method 'llModelSparePartClient'");
    target.llModelSparePartClient = Utils.castView(view, R.id.llModelSparePartClient, "field 'llModelSparePartClient'", LinearLayout.class);
    llModelSparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModelSparePartClient();
      }
    });
    target.tvModelSparePartClient = Utils.findRequiredViewAsType(source, R.id.tvModelSparePartClient, "field 'tvModelSparePartClient'", TextView.class);
    // The year, displacement and VIN inputs have no listener, so they are only assigned here and
    // nulled in unbind.
    target.graduateYearSparePartClient = Utils.findRequiredViewAsType(source, R.id.graduateYearSparePartClient, "field 'graduateYearSparePartClient'", EditText.class);
    target.engineDisplacementSparePartClient = Utils.findRequiredViewAsType(source, R.id.engineDisplacementSparePartClient, "field 'engineDisplacementSparePartClient'", EditText.class);
    target.vinCodeSparePartClient = Utils.findRequiredViewAsType(source, R.id.vinCodeSparePartClient, "field 'vinCodeSparePartClient'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAssemblySparePartClient, "field 'llAssemblySparePartClient' and method 'llAssemblySparePartClient'");
    target.llAssemblySparePartClient = Utils.castView(view, R.id.llAssemblySparePartClient, "field 'llAssemblySparePartClient'", LinearLayout.class);
    llAssemblySparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAssemblySparePartClient();
      }
    });
    target.tvAssemblySparePartClient = Utils.findRequiredViewAsType(source, R.id.tvAssemblySparePartClient, "field 'tvAssemblySparePartClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCategorySparePartClient, "field 'llCategorySparePartClient' and method 'llCategorySparePartClient'");
    target.llCategorySparePartClient = Utils.castView(view, R.id.llCategorySparePartClient, "field 'llCategorySparePartClient'", LinearLayout.class);
    llCategorySparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCategorySparePartClient();
      }
    });
    target.tvCategorySparePartClient = Utils.findRequiredViewAsType(source, R.id.tvCategorySparePartClient, "field 'tvCategorySparePartClient'", TextView.class);
    // The part description and comment inputs are read by the activity when publishing; the
    // binding itself only assigns them.
    target.viewOfRequiredSparePartClient = Utils.findRequiredViewAsType(source, R.id.viewOfRequiredSparePartClient, "field 'viewOfRequiredSparePartClient'", EditText.class);
    target.commentSparePartClient = Utils.findRequiredViewAsType(source, R.id.commentSparePartClient, "field 'commentSparePartClient'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnPublishSparePart, "field 'btnPublishSparePart' and method 'btnPublishSparePart'");
    target.btnPublishSparePart = Utils.castView(view, R.id.btnPublishSparePart, "field 'btnPublishSparePart'", Button.class);
    btnPublishSparePartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublishSparePart();
      }
    });
    // The id ends in Client but the field and handler do not; the description quotes the field
    // name because lookup errors report it.
    view = Utils.findRequiredView(source, R.id.rlAddSparePartPhotosClient, "field 'rlAddSparePartPhotos' and method 'rlAddSparePartPhotos'");
    target.rlAddSparePartPhotos = Utils.castView(view, R.id.rlAddSparePartPhotosClient, "field 'rlAddSparePartPhotos'", RelativeLayout.class);
    rlAddSparePartPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddSparePartPhotos();
      }
    });
    target.ivSparePartPhotos = Utils.findRequiredViewAsType(source, R.id.add_spare_part_photos, "field 'ivSparePartPhotos'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarSparePartClient, "field 'progressBar'", ProgressBar.class);
    target.llCameraImageAndTextSparePartClient = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextSparePartClient, "field 'llCameraImageAndTextSparePartClient'", LinearLayout.class);
    // The old and new part rows are wired the same way, each to its own handler. The two status
    // images bound after them are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.llOldSparePart, "field 'llOldSpare' and method 'llOldSpare'");
    target.llOldSpare = Utils.castView(view, R.id.llOldSparePart, "field 'llOldSpare'", LinearLayout.class);
    llOldSpareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOldSpare();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewSparePart, "field 'llNewSpare' and method 'llNewSpare'");
    target.llNewSpare = Utils.castView(view, R.id.llNewSparePart, "field 'llNewSpare'", LinearLayout.class);
    llNewSpareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNewSpare();
      }
    });
    target.ivOldSpareStatus = Utils.findRequiredViewAsType(source, R.id.ivOldSpareStatus, "field 'ivOldSpareStatus'", ImageView.class);
    target.ivNewSpareStatus = Utils.findRequiredViewAsType(source, R.id.ivNewSpareStatus, "field 'ivNewSpareStatus'", ImageView.class);
    // Looked up without a class argument, so principleLayout is a plain View and no cast can fail.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutNeedSpare, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first makes a repeated unbind throw
    // IllegalStateException instead of clearing again.
    NeedSparePartClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is nulled, so the activity holds no
    // view references after unbind.
    target.llRegionSparePartClient = null;
    target.tvRegionSparePartClient = null;
    target.llRegionCitySparePartClient = null;
    target.tvRegionCitySparePartClient = null;
    target.llMarkSparePartClient = null;
    target.tvMarkSparePartClient = null;
    target.llModelSparePartClient = null;
    target.tvModelSparePartClient = null;
    target.graduateYearSparePartClient = null;
    target.engineDisplacementSparePartClient = null;
    target.vinCodeSparePartClient = null;
    target.llAssemblySparePartClient = null;
    target.tvAssemblySparePartClient = null;
    target.llCategorySparePartClient = null;
    target.tvCategorySparePartClient = null;
    target.viewOfRequiredSparePartClient = null;
    target.commentSparePartClient = null;
    target.btnPublishSparePart = null;
    target.rlAddSparePartPhotos = null;
    target.ivSparePartPhotos = null;
    target.progressBar = null;
    target.llCameraImageAndTextSparePartClient = null;
    target.llOldSpare = null;
    target.llNewSpare = null;
    target.ivOldSpareStatus = null;
    target.ivNewSpareStatus = null;
    target.principleLayout = null;

    // Listeners are detached before each reference is dropped: the anonymous listeners capture the
    // final target, and a view that outlives the binding would otherwise keep the activity
    // reachable.
    llRegionSparePartClientView.setOnClickListener(null);
    llRegionSparePartClientView = null;
    llRegionCitySparePartClientView.setOnClickListener(null);
    llRegionCitySparePartClientView = null;
    llMarkSparePartClientView.setOnClickListener(null);
    llMarkSparePartClientView = null;
    llModelSparePartClientView.setOnClickListener(null);
    llModelSparePartClientView = null;
    llAssemblySparePartClientView.setOnClickListener(null);
    llAssemblySparePartClientView = null;
    llCategorySparePartClientView.setOnClickListener(null);
    llCategorySparePartClientView = null;
    btnPublishSparePartView.setOnClickListener(null);
    btnPublishSparePartView = null;
    rlAddSparePartPhotosView.setOnClickListener(null);
    rlAddSparePartPhotosView = null;
    llOldSpareView.setOnClickListener(null);
    llOldSpareView = null;
    llNewSpareView.setOnClickListener(null);
    llNewSpareView = null;

    // Base class cleanup runs after this class's own, the reverse of the constructor order.
    super.unbind();
  }
}
