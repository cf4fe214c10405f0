package obrovan.autohelp.activity.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.frosquivel.magicalcamera.MagicalCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the own profile with its cars; add, view, edit and delete a car. */
public class ClientCarsTest extends ClientScreenBase {

    /** Opens the picker behind row, once its list has loaded, and taps the item with this text. */
    static void choose(View row, String text) {
        await(() -> {
            click(row);
            Dialog d = ShadowDialog.getLatestDialog();
            if (((RecyclerView) d.findViewById(R.id.rv_drop_down)).getAdapter().getItemCount() > 0) return true;
            d.dismiss();
            return false;
        });
        tapRowText((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down), text);
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click until it has). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    static void awaitIdleDialog() {
        await(() -> Const.progDialog == null || !Const.progDialog.isShowing());
    }

    @Test
    public void addViewEditAndDeleteACar() throws Exception {
        signInClient("+77010000001");
        ActivityController<UserProfileClientActivity> profileC = Robolectric.buildActivity(UserProfileClientActivity.class).setup();
        UserProfileClientActivity profile = profileC.get();
        await(() -> profile.clientName.getText().toString().equals("Айдар"));
        assertEquals(0, profile.clientRecyclerView.getAdapter().getItemCount());

        click(profile.btnAddCarClient);
        AddCarClientActivity add = next(profile, AddCarClientActivity.class).get();
        awaitIdleDialog();
        choose(add.llMarkClient, "BMW");
        choose(add.llModelClient, "X5");
        choose(add.llAssemblyClient, "Европейская");
        choose(add.llBoxClient, "АКПП");
        choose(add.llOilTypeClient, "Бензин");
        add.graduateYearClient.setText("2015");
        add.vinCodeClient.setText("WBA0001");
        MagicalCamera.devicePhoto = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        click(add.rladdCarBitmaps);
        AlertDialog photoDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        photoDialog.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
        await(() -> add.llCameraImageAndText.getVisibility() == View.GONE);
        click(add.btnAddCar);
        await(add::isFinishing);

        JSONArray cars = backend.all("car");
        assertEquals(1, cars.length());
        JSONObject car = cars.getJSONObject(0);
        assertEquals("3", car.getString("mark_id"));
        assertEquals("1", car.getString("model_cars_id"));
        assertEquals("Европейская", car.getString("assembly"));
        assertEquals(1, car.getJSONArray("images").length());

        profileC.pause().resume();
        await(() -> profile.clientRecyclerView.getAdapter().getItemCount() == 1);
        profile.clientRecyclerView.getAdapter().notifyDataSetChanged();
        tapRow(profile.clientRecyclerView, 0);
        assertTrue(texts(profile.clientRecyclerView).contains("BMW X5, 2015"));
        ActivityController<ShowOneCarClientActivity> showC = next(profile, ShowOneCarClientActivity.class);
        ShowOneCarClientActivity show = showC.get();
        await(() -> show.tvCurrentCarMark.getText().toString().equals("BMW "));
        assertEquals("X5, ", show.tvCurrentCarModel.getText().toString());
        assertEquals("C\u0431\u043e\u0440\u043a\u0430: Европейская", show.tvCurrentCarAssembly.getText().toString());
        assertEquals("VIN код: WBA0001", show.tvCurrentCarVinCode.getText().toString());
        assertEquals("http://carapp.example" + car.getJSONArray("images").getString(0), show.slider.getCurrentSlider().getUrl());

        click(show.btnEditCurrentCar);
        EditCurrentCarClientActivity edit = next(show, EditCurrentCarClientActivity.class).get();
        await(() -> edit.tvMark.getText().toString().equals("BMW"));
        assertEquals("2015", edit.graduateYear.getText().toString());
        choose(edit.llModel, "520");
        edit.graduateYear.setText("2016");
        click(edit.findViewById(R.id.btnSaveEditCurrentCarClient));
        await(edit::isFinishing);
        car = backend.all("car").getJSONObject(0);
        assertEquals("2", car.getString("model_cars_id"));
        assertEquals("2016", car.getString("year"));
        assertEquals(1, car.getJSONArray("images").length());

        showC.pause().resume();
        await(() -> show.tvCurrentCarModel.getText().toString().equals("520, "));
        click(show.btnDeleteCurrentCar);
        awaitToast(show.getString(R.string.successfully_deleted));
        assertEquals(0, backend.all("car").length());
        assertTrue(show.isFinishing());

        profileC.pause().resume();
        awaitIdleDialog();
        assertEquals(0, profile.clientRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void addCarAsksForMarkModelAndYearFirst() throws Exception {
        signInClient("+77010000002");
        AddCarClientActivity add = Robolectric.buildActivity(AddCarClientActivity.class).setup().get();
        awaitIdleDialog();
        click(add.llModelClient);
        assertEquals("Сначала выберите марку", lastToast());
        click(add.btnAddCar);
        assertEquals(add.getString(R.string.choose_mark), lastToast());
        choose(add.llMarkClient, "Toyota");
        click(add.btnAddCar);
        assertEquals(add.getString(R.string.choose_model), lastToast());
        choose(add.llModelClient, "Camry");
        click(add.btnAddCar);
        assertEquals(add.getString(R.string.choose_graduate_year), lastToast());
        assertEquals(0, backend.all("car").length());
    }
}
