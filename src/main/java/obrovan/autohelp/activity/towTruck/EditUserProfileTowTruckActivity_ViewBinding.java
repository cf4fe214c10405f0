/*
 * Connects EditUserProfileTowTruckActivity to the views of its edit-profile layout. The
 * constructor looks up each view by id under a root view, casts it to the field's widget type and
 * stores it in the activity. For region, city, mark, model, the birth day, month and year, save,
 * photo update and photo delete, it also routes clicks to the activity method of the same name.
 * unbind reverses this by clearing the activity's fields and detaching every listener it attached,
 * then lets BaseActivity_ViewBinding release its own part; a second unbind throws.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class EditUserProfileTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private EditUserProfileTowTruckActivity target;

  /**
   * Each view2131755xxx field keeps a view that received a click listener, so unbind can still
   * detach it after the activity's own fields have been nulled.
   */
  private View view2131755733;

  private View view2131755735;

  private View view2131755737;

  private View view2131755739;

  private View view2131755744;

  private View view2131755745;

  private View view2131755746;

  private View view2131755751;

  private View view2131755730;

  private View view2131755731;

  @UiThread
  public EditUserProfileTowTruckActivity_ViewBinding(EditUserProfileTowTruckActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window. The content
    // view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserProfileTowTruckActivity_ViewBinding(final EditUserProfileTowTruckActivity target,
      View source) {
    // Java runs the parent binding first, so if it throws, none of this screen's fields are
    // touched.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description of field and method,
    // when the id is absent under source. castView throws the same way when the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.llRegionEditTowTruck, "field 'llRegion' and method 'llRegion'");
    target.llRegion = Utils.castView(view, R.id.llRegionEditTowTruck, "field 'llRegion'", LinearLayout.class);
    view2131755733 = view;
    // DebouncingOnClickListener drops further clicks, on this or any other view using it, until
    // the main thread has handled the current one. Two near-simultaneous taps therefore produce
    // one llRegion call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegion();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step and throws the same way when the view is missing or of another type.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionEditTowTruck, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityEditTowTruck, "field 'llRegionCity' and method 'llRegionCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCityEditTowTruck, "field 'llRegionCity'", LinearLayout.class);
    view2131755735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityEditTowTruck, "field 'tvRegionCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMarkEditTowTruck, "field 'llMark' and method 'llMark'");
    target.llMark = Utils.castView(view, R.id.llMarkEditTowTruck, "field 'llMark'", LinearLayout.class);
    view2131755737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMark();
      }
    });
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMarkEditTowTruck, "field 'tvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llModelEditTowTruck, "field 'llModel' and method 'llModel'");
    target.llModel = Utils.castView(view, R.id.llModelEditTowTruck, "field 'llModel'", LinearLayout.class);
    view2131755739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModel();
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModelEditTowTruck, "field 'tvModel'", TextView.class);
    target.graduateYear = Utils.findRequiredViewAsType(source, R.id.graduateYearEditTowTruck, "field 'graduateYear'", EditText.class);
    target.vinCode = Utils.findRequiredViewAsType(source, R.id.vinCodeEditTowTruck, "field 'vinCode'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameEditTowTruck, "field 'userName'", EditText.class);
    // The layout must hold a MaskedEditText at this id; a plain EditText fails the cast.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditTowTruck, "field 'phone'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userNewPasswordEditTowTruck, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordEditTowTruck, "field 'confirmPassword'", EditText.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.userOldPasswordTowTruckEdit, "field 'oldPassword'", EditText.class);
    // The day, month and year TextViews are clickable; each forwards to the matching tvDay,
    // tvMonth or tvYear method in the activity.
    view = Utils.findRequiredView(source, R.id.tvDayBirthEditTowTruck, "field 'tvDay' and method 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tvDayBirthEditTowTruck, "field 'tvDay'", TextView.class);
    view2131755744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthBirthEditTowTruck, "field 'tvMonth' and method 'tvMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonthBirthEditTowTruck, "field 'tvMonth'", TextView.class);
    view2131755745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearBirthEditTowTruck, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYearBirthEditTowTruck, "field 'tvYear'", TextView.class);
    view2131755746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveEditTowTruck, "field 'btnSave' and method 'btnSave'");
    target.btnSave = Utils.castView(view, R.id.btnSaveEditTowTruck, "field 'btnSave'", Button.class);
    view2131755751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    // principleLayout is typed as a plain View, so it is looked up without any cast.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditTowTruck, "field 'principleLayout'");
    target.ivTowTruckAvatar = Utils.findRequiredViewAsType(source, R.id.ivTowTruckAvatar, "field 'ivTowTruckAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditTowTruck, "field 'btnUpdate' and method 'btnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdatePhotoEditTowTruck, "field 'btnUpdate'", Button.class);
    view2131755730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditEditTowTruck, "field 'btnDelete' and method 'btnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btnDeletePhotoEditEditTowTruck, "field 'btnDelete'", Button.class);
    view2131755731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbEditEditTowTruck, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EditUserProfileTowTruckActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means that a call which fails partway still leaves the
    // binding marked as cleared.
    this.target = null;

    // After this the activity holds no references to these views, and any later use of the fields
    // by the activity sees null.
    target.llRegion = null;
    target.tvRegion = null;
    target.llRegionCity = null;
    target.tvRegionCity = null;
    target.llMark = null;
    target.tvMark = null;
    target.llModel = null;
    target.tvModel = null;
    target.graduateYear = null;
    target.vinCode = null;
    target.userName = null;
    target.phone = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.oldPassword = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.btnSave = null;
    target.principleLayout = null;
    target.ivTowTruckAvatar = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.progressBar = null;

    // Listeners are detached through the stored views, because the matching activity fields were
    // nulled just above. Each stored reference is then dropped as well.
    view2131755733.setOnClickListener(null);
    view2131755733 = null;
    view2131755735.setOnClickListener(null);
    view2131755735 = null;
    view2131755737.setOnClickListener(null);
    view2131755737 = null;
    view2131755739.setOnClickListener(null);
    view2131755739 = null;
    view2131755744.setOnClickListener(null);
    view2131755744 = null;
    view2131755745.setOnClickListener(null);
    view2131755745 = null;
    view2131755746.setOnClickListener(null);
    view2131755746 = null;
    view2131755751.setOnClickListener(null);
    view2131755751 = null;
    view2131755730.setOnClickListener(null);
    view2131755730 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;

    // The parent unbind runs last, after this class has undone everything it set up.
    super.unbind();
  }
}
