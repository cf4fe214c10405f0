/*
 * Connects the add-car screen's views to fields of AddCarClientActivity and sends taps on seven
 * views to the activity's handler methods, then undoes both in unbind. The constructor looks up
 * each view by resource id under the given root, casts it, and stores it in the activity. For each
 * clickable view it also keeps a private reference and installs a debounced listener that calls
 * the matching activity method. unbind is meant to run once, after construction: it nulls the
 * activity's fields, detaches every stored listener, and then lets the base binding release its
 * own part.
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

public class AddCarClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity that receives the views. It is set in the constructor and cleared in unbind, where a
   * null value is how a second call is detected.
   */
  private AddCarClientActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the activity fields
   * that point at the same views are nulled separately.
   */
  private View rlAddCarPhotosView;
  private View llAddMarkClientView;
  private View llAddModelClientView;
  private View llAddAssemblyClientView;
  private View llAddBoxClientView;
  private View llAddOilTypeClientView;
  private View buttonAddCarClientView;

  @UiThread
  public AddCarClientActivity_ViewBinding(AddCarClientActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarClientActivity_ViewBinding(final AddCarClientActivity target, View source) {
    // The base binding runs first. unbind reverses the order, clearing this class's fields before
    // calling super.unbind.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A layout edit that isn't matched here therefore
    // stops the screen when it opens.
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndText, "field 'llCameraImageAndText'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same reference can be cast into the
    // activity field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.rlAddCarPhotos, "field 'rladdCarBitmaps' and method 'rladdCarBitmaps'");
    target.rladdCarBitmaps = Utils.castView(view, R.id.rlAddCarPhotos, "field 'rladdCarBitmaps'", RelativeLayout.class);
    rlAddCarPhotosView = view;
    // DebouncingOnClickListener ignores further taps on debounced views until the main thread has
    // run its posted reset, so a quick double tap calls rladdCarBitmaps once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rladdCarBitmaps();
      }
    });
    target.ivaddCarBitmaps = Utils.findRequiredViewAsType(source, R.id.add_car_photos, "field 'ivaddCarBitmaps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llAddMarkClient, "field 'llMarkClient' and method 'llAddMarkClient'");
    target.llMarkClient = Utils.castView(view, R.id.llAddMarkClient, "field 'llMarkClient'", LinearLayout.class);
    llAddMarkClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAddMarkClient();
      }
    });
    target.tvMarkClient = Utils.findRequiredViewAsType(source, R.id.tvAddMarkClient, "field 'tvMarkClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddModelClient, "field 'llModelClient' and method 'llAddModelClient'");
    target.llModelClient = Utils.castView(view, R.id.llAddModelClient, "field 'llModelClient'", LinearLayout.class);
    llAddModelClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAddModelClient();
      }
    });
    target.tvModelClient = Utils.findRequiredViewAsType(source, R.id.tvAddModelClient, "field 'tvModelClient'", TextView.class);
    // The year, engine displacement and VIN inputs have no click handler, so they are bound to
    // fields but not tracked for listener removal.
    target.graduateYearClient = Utils.findRequiredViewAsType(source, R.id.addGraduateYearClient, "field 'graduateYearClient'", EditText.class);
    target.engineDisplacementClient = Utils.findRequiredViewAsType(source, R.id.addEngineDisplacementClient, "field 'engineDisplacementClient'", EditText.class);
    target.vinCodeClient = Utils.findRequiredViewAsType(source, R.id.addVinCodeClient, "field 'vinCodeClient'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAddAssemblyClient, "field 'llAssemblyClient' and method 'llAssemblyClient'");
    target.llAssemblyClient = Utils.castView(view, R.id.llAddAssemblyClient, "field 'llAssemblyClient'", LinearLayout.class);
    llAddAssemblyClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAssemblyClient();
      }
    });
    target.tvAssemblyClient = Utils.findRequiredViewAsType(source, R.id.tvAddAssemblyClient, "field 'tvAssemblyClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddBoxClient, "field 'llBoxClient' and method 'llBoxClient'");
    target.llBoxClient = Utils.castView(view, R.id.llAddBoxClient, "field 'llBoxClient'", LinearLayout.class);
    llAddBoxClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llBoxClient();
      }
    });
    target.tvBoxClient = Utils.findRequiredViewAsType(source, R.id.tvAddBoxClient, "field 'tvBoxClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddOilTypeClient, "field 'llOilTypeClient' and method 'llOilType'");
    target.llOilTypeClient = Utils.castView(view, R.id.llAddOilTypeClient, "field 'llOilTypeClient'", LinearLayout.class);
    llAddOilTypeClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOilType();
      }
    });
    target.tvOilTypeClient = Utils.findRequiredViewAsType(source, R.id.tvAddOilTypeClient, "field 'tvOilTypeClient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonAddCarClient, "field 'btnAddCar' and method 'btnAddCar'");
    target.btnAddCar = Utils.castView(view, R.id.buttonAddCarClient, "field 'btnAddCar'", Button.class);
    buttonAddCarClientView = view;
    // Taps on the add button go through the same debounce, so a fast double press yields one
    // btnAddCar call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddCar();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // principleLayout is looked up without a type check, so any View class under this id satisfies
    // it.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditCarClient, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the activity can still be cleared after this.target is
    // nulled. Nulling it first makes a repeated unbind throw instead of working on released views.
    AddCarClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCameraImageAndText = null;
    target.rladdCarBitmaps = null;
    target.ivaddCarBitmaps = null;
    target.llMarkClient = null;
    target.tvMarkClient = null;
    target.llModelClient = null;
    target.tvModelClient = null;
    target.graduateYearClient = null;
    target.engineDisplacementClient = null;
    target.vinCodeClient = null;
    target.llAssemblyClient = null;
    target.tvAssemblyClient = null;
    target.llBoxClient = null;
    target.tvBoxClient = null;
    target.llOilTypeClient = null;
    target.tvOilTypeClient = null;
    target.btnAddCar = null;
    target.progressBar = null;
    target.principleLayout = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // anonymous listeners that capture the activity.
    rlAddCarPhotosView.setOnClickListener(null);
    rlAddCarPhotosView = null;
    llAddMarkClientView.setOnClickListener(null);
    llAddMarkClientView = null;
    llAddModelClientView.setOnClickListener(null);
    llAddModelClientView = null;
    llAddAssemblyClientView.setOnClickListener(null);
    llAddAssemblyClientView = null;
    llAddBoxClientView.setOnClickListener(null);
    llAddBoxClientView = null;
    llAddOilTypeClientView.setOnClickListener(null);
    llAddOilTypeClientView = null;
    buttonAddCarClientView.setOnClickListener(null);
    buttonAddCarClientView = null;

    // The base binding is released last, after all of this class's fields and listeners.
    super.unbind();
  }
}
