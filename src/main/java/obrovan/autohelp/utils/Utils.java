package obrovan.autohelp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.frosquivel.magicalcamera.MagicalCamera;

/**
 * Small static helpers used across the screens.
 */
public class Utils {

    /** dp in pixels at the display's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A text kept in shPref under key, e.g. the picture chooser's title "MCTitleSelectPicture". */
    public static String getSharedPreference(Context context, String key) {
        return context.getSharedPreferences("shPref", Context.MODE_PRIVATE).getString(key, "Выберите фото");
    }

    /** True when the camera holds a photo; otherwise tells the user and returns false. */
    public static boolean validateMagicalCameraNull(Activity activity, View principleLayout, MagicalCamera magicalCamera) {
        if (magicalCamera != null && magicalCamera.getPhoto() != null) {
            return true;
        }
        Snackbar.make(principleLayout, "Фото не выбрано", Snackbar.LENGTH_SHORT).show();
        return false;
    }
}
