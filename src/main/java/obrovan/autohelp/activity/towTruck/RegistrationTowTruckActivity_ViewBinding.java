/*
 * Binds RegistrationTowTruckActivity's form views by ID under a source view and routes their
 * clicks to the activity's handler methods. The constructor calls BaseActivity_ViewBinding first,
 * then handles each view in turn. A clickable view is found, cast into the activity's field, kept
 * in a private field here, and given a DebouncingOnClickListener that calls the matching activity
 * method. Other views are only found and cast. unbind nulls the activity's fields, then detaches
 * every listener through the kept references, then calls super; it works once per binding.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class RegistrationTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistrationTowTruckActivity target;

  /**
   * These hold the clickable views separately from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View llRegionView;
  private View llRegionCityView;
  private View llMarkView;
  private View llModelView;
  private View btnRegistrView;
  private View rlAddAvatarPhotoView;
  private View rlAddCarPhotosView;
  private View tvDayView;
  private View tvMonthView;
  private View tvYearView;

  @UiThread
  public RegistrationTowTruckActivity_ViewBinding(RegistrationTowTruckActivity target) {
    // Using the decor view as root lets lookups reach any ID in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationTowTruckActivity_ViewBinding(final RegistrationTowTruckActivity target, View source) {
    // The base binding runs first so the inherited views are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the error raised when the ID is not found; it names
    // both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.llRegionRegistrationTowTruck, "field 'llRegion' and method 'llRegion'");
    // castView checks that the found view is a LinearLayout and fails with the same kind of
    // description otherwise.
    target.llRegion = Utils.castView(view, R.id.llRegionRegistrationTowTruck, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap calls llRegion once. The same pattern repeats for each clickable view
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegion();
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionRegistrationTowTruck, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityRegistrationTowTruck, "field 'llRegionCity' and method 'llRegionCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCityRegistrationTowTruck, "field 'llRegionCity'", LinearLayout.class);
    llRegionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityRegistrationTowTruck, "field 'tvRegionCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMarkRegistrationTowTruck, "field 'llMark' and method 'llMark'");
    target.llMark = Utils.castView(view, R.id.llMarkRegistrationTowTruck, "field 'llMark'", LinearLayout.class);
    llMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMark();
      }
    });
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMarkRegistrationTowTruck, "field 'tvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llModelRegistrationTowTruck, "field 'llModel' and method 'llModel'");
    target.llModel = Utils.castView(view, R.id.llModelRegistrationTowTruck, "field 'llModel'", LinearLayout.class);
    llModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModel();
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModelRegistrationTowTruck, "field 'tvModel'", TextView.class);
    // Text inputs with no click handler are just found and cast to EditText.
    target.graduateYear = Utils.findRequiredViewAsType(source, R.id.graduateYearRegistrationTowTruck, "field 'graduateYear'", EditText.class);
    target.vinCode = Utils.findRequiredViewAsType(source, R.id.vinCodeRegistrationTowTruck, "field 'vinCode'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameRegistrationTowTruck, "field 'userName'", EditText.class);
    // The phone field must be the library's MaskedEditText, not a plain EditText, or the cast
    // check fails.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumberRegistrationTowTruck, "field 'phoneNumber'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordRegistrationTowTruck, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordRegistrationTowTruck, "field 'confirmPassword'", EditText.class);
    // The submit button triggers btnRegistr; any validation of the fields above happens in that
    // method.
    view = Utils.findRequiredView(source, R.id.btnRegistrRegistrationTowTruck, "field 'btnRegistr' and method 'btnRegistr'");
    target.btnRegistr = Utils.castView(view, R.id.btnRegistrRegistrationTowTruck, "field 'btnRegistr'", Button.class);
    btnRegistrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegistr();
      }
    });
    // Tapping the avatar area calls addAvatarPhoto. The image, progress bar and camera-hint layout
    // bound after it belong to the same area.
    view = Utils.findRequiredView(source, R.id.rlAddAvatarPhotoTowTruck, "field 'rlAddAvatarPhoto' and method 'addAvatarPhoto'");
    target.rlAddAvatarPhoto = Utils.castView(view, R.id.rlAddAvatarPhotoTowTruck, "field 'rlAddAvatarPhoto'", RelativeLayout.class);
    rlAddAvatarPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatarPhoto();
      }
    });
    target.ivAvatarPhoto = Utils.findRequiredViewAsType(source, R.id.add_avatar_photo_tow_truck, "field 'ivAvatarPhoto'", ImageView.class);
    target.progressBarAvatar = Utils.findRequiredViewAsType(source, R.id.progressBarAvatarTowTruck, "field 'progressBarAvatar'", ProgressBar.class);
    target.llCameraImageAndTextAvatar = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextAvatarTowTruck, "field 'llCameraImageAndTextAvatar'", LinearLayout.class);
    // Same arrangement for the car photos: the tap calls addCarPhotos, and the image, progress bar
    // and hint layout follow.
    view = Utils.findRequiredView(source, R.id.rlAddCarPhotosTowTruck, "field 'rlAddCarPhotos' and method 'addCarPhotos'");
    target.rlAddCarPhotos = Utils.castView(view, R.id.rlAddCarPhotosTowTruck, "field 'rlAddCarPhotos'", RelativeLayout.class);
    rlAddCarPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCarPhotos();
      }
    });
    target.ivCarPhotos = Utils.findRequiredViewAsType(source, R.id.add_car_photos_tow_truck, "field 'ivCarPhotos'", ImageView.class);
    target.progressBarCars = Utils.findRequiredViewAsType(source, R.id.progressBarCarTowTruck, "field 'progressBarCars'", ProgressBar.class);
    target.llCameraImageAndTextCars = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextCarTowTruck, "field 'llCameraImageAndTextCars'", LinearLayout.class);
    // The root layout is stored as a plain View, so no type check is made.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutRegistrationTowTruck, "field 'principleLayout'");
    // The day, month and year labels are each clickable, with their own handler method on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tvDayBirthTowTruck, "field 'tvDay' and method 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tvDayBirthTowTruck, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthBirthTowTruck, "field 'tvMonth' and method 'tvMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonthBirthTowTruck, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearBirthTowTruck, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYearBirthTowTruck, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationTowTruckActivity target = this.target;
    // A null target means unbind already ran; throwing stops the listener fields below from being
    // dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view hierarchy.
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
    target.phoneNumber = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.btnRegistr = null;
    target.rlAddAvatarPhoto = null;
    target.ivAvatarPhoto = null;
    target.progressBarAvatar = null;
    target.llCameraImageAndTextAvatar = null;
    target.rlAddCarPhotos = null;
    target.ivCarPhotos = null;
    target.progressBarCars = null;
    target.llCameraImageAndTextCars = null;
    target.principleLayout = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;

    // Listeners are detached through the kept views because the activity's fields no longer point
    // at them. This stops later clicks from calling the activity.
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llRegionCityView.setOnClickListener(null);
    llRegionCityView = null;
    llMarkView.setOnClickListener(null);
    llMarkView = null;
    llModelView.setOnClickListener(null);
    llModelView = null;
    btnRegistrView.setOnClickListener(null);
    btnRegistrView = null;
    rlAddAvatarPhotoView.setOnClickListener(null);
    rlAddAvatarPhotoView = null;
    rlAddCarPhotosView.setOnClickListener(null);
    rlAddCarPhotosView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;

    // The base class is unbound last, after this class's views and listeners are released.
    super.unbind();
  }
}
