/*
 * Drives a client's car list through add, view, edit and delete, checking the backend's stored car
 * after each write. next builds each screen from the intent the previous one started. Pausing and
 * resuming a controller makes the profile or car screen show the change. One test draws the loaded
 * photo in native graphics mode to show that the uploaded image reaches both the list row and the
 * slider. The last test checks the add form's required fields in their order.
 */
package obrovan.autohelp.activity.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import obrovan.autohelp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile with its cars; add, view, edit and delete a car. */
public class ClientCarsTest extends ClientScreenBase {

    @Test
    public void addViewEditAndDeleteACar() throws Exception {
        signInClient("+77010000001");
        ActivityController<UserProfileClientActivity> profileC = Robolectric.buildActivity(UserProfileClientActivity.class).setup();
        UserProfileClientActivity profile = profileC.get();
        // Waiting for the name gives the profile time to load before its empty car list is
        // checked.
        await(() -> profile.clientName.getText().toString().equals("Айдар"));
        assertEquals(0, profile.clientRecyclerView.getAdapter().getItemCount());

        click(profile.btnAddCarClient);
        AddCarClientActivity add = next(profile, AddCarClientActivity.class).get();
        awaitLoaded();
        choose(add.llMarkClient, "BMW");
        choose(add.llModelClient, "X5");
        choose(add.llAssemblyClient, "Европейская");
        choose(add.llBoxClient, "АКПП");
        choose(add.llOilTypeClient, "Бензин");
        add.graduateYearClient.setText("2015");
        add.vinCodeClient.setText("WBA0001");
        click(add.rladdCarBitmaps);
        shoot(add);
        await(() -> add.llCameraImageAndText.getVisibility() == View.GONE);
        click(add.btnAddCar);
        await(add::isFinishing);

        JSONArray cars = backend.all("car");
        assertEquals(1, cars.length());
        JSONObject car = cars.getJSONObject(0);
        // The chosen BMW and X5 are stored as mark 3 and model 1; after editing, model 520 is
        // stored as 2.
        assertEquals("3", car.getString("mark_id"));
        assertEquals("1", car.getString("model_cars_id"));
        assertEquals("Европейская", car.getString("assembly"));
        assertEquals(1, car.getJSONArray("images").length());

        // After pause and resume the list is awaited at one row, so the new car appears without
        // rebuilding the activity.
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
        // The slider's URL is a fixed host prefix followed by the image path that the backend
        // stored.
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
        // Editing model and year leaves the car's single image in place.
        assertEquals(1, car.getJSONArray("images").length());

        showC.pause().resume();
        // Resuming the car screen shows the edit through the model text changing to "520, ".
        await(() -> show.tvCurrentCarModel.getText().toString().equals("520, "));
        click(show.btnDeleteCurrentCar);
        awaitToast(show.getString(R.string.successfully_deleted));
        // Deleting removes the stored car and closes the screen; the resumed profile then lists no
        // cars.
        assertEquals(0, backend.all("car").length());
        assertTrue(show.isFinishing());

        profileC.pause().resume();
        awaitLoaded();
        assertEquals(0, profile.clientRecyclerView.getAdapter().getItemCount());
    }

    /** The colour that the view shows in its middle, once its image has loaded and faded in (the clock moves on). */
    static int shown(ImageView v) {
        // Each poll advances the main looper by 100 ms, because the image loads and fades in on
        // the looper's clock and does not appear while time stands still.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return v.getDrawable() != null;
        });
        // A further second of looper time lets the fade finish, so the drawn colour is the image's
        // own and not a partly faded mix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The view is drawn into a bitmap of its own size and the centre pixel is sampled; a 200
        // by 100 view is read at 100, 50.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadedCarPhotoShowsInProfileRowAndSlider() throws Exception {
        signInClient("+77010000003");
        AddCarClientActivity add = Robolectric.buildActivity(AddCarClientActivity.class).setup().get();
        awaitLoaded();
        choose(add.llMarkClient, "Toyota");
        choose(add.llModelClient, "Camry");
        add.graduateYearClient.setText("2012");
        click(add.rladdCarBitmaps);
        shoot(add);
        await(() -> add.llCameraImageAndText.getVisibility() == View.GONE);
        click(add.btnAddCar);
        await(add::isFinishing);

        UserProfileClientActivity profile = Robolectric.buildActivity(UserProfileClientActivity.class).setup().get();
        await(() -> profile.clientRecyclerView.getChildCount() == 1);
        int row = shown((ImageView) profile.clientRecyclerView.getChildAt(0).findViewById(R.id.clientCarImage));
        // The row's image must be strongly red with little green, and the hex colour is shown if
        // the check fails.
        assertTrue(Integer.toHexString(row), Color.red(row) > 150 && Color.green(row) < 80);

        tapRow(profile.clientRecyclerView, 0);
        ShowOneCarClientActivity show = next(profile, ShowOneCarClientActivity.class).get();
        // The slider creates its image view later, so the lookup is repeated until it exists.
        await(() -> show.slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image) != null);
        int slide = shown((ImageView) show.slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image));
        assertTrue(Integer.toHexString(slide), Color.red(slide) > 150 && Color.green(slide) < 80);
    }

    @Test
    public void addCarAsksForMarkModelAndYearFirst() throws Exception {
        signInClient("+77010000002");
        AddCarClientActivity add = Robolectric.buildActivity(AddCarClientActivity.class).setup().get();
        awaitLoaded();
        // Choosing a model before a mark is refused at once. After that, the add button asks for
        // mark, model and year in that order, and no car is stored.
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
