// Stand-in for MagicalCamera: asks the system for a camera shot (request 0) or a picked image
// (request 1); the photo is the result's "data" bitmap, the picked content Uri, or else the
// device's photo that a test may put in the static field devicePhoto (test hook). Null if none.
package com.frosquivel.magicalcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MagicalCamera {
    public static final int TAKE_PHOTO = 0;
    public static final int SELECT_PHOTO = 1;
    public static final Bitmap.CompressFormat JPEG = Bitmap.CompressFormat.JPEG;
    public static volatile Bitmap devicePhoto;
    private final Activity activity;
    private int resizePhoto;
    private Bitmap photo;

    /**
     * The permissions object is ignored, so no permission is checked or requested before the
     * camera or picker starts, unlike the library.
     */
    public MagicalCamera(Activity activity, int resizePhoto, MagicalPermissions permissions) {
        this.activity = activity;
        this.resizePhoto = resizePhoto;
    }

    public void setResizePhoto(int resizePhoto) {
        this.resizePhoto = resizePhoto;
    }

    public void takePhoto() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
    }

    public void selectedPicture(String title) {
        activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title), SELECT_PHOTO);
    }

    /**
     * resizePhoto is stored but never applied, so the photo keeps its full size; the library
     * scales the result by that percentage.
     */
    public void resultPhoto(int requestCode, int resultCode, Intent data) {
        photo = null;
        if (resultCode != Activity.RESULT_OK) return;
        Parcelable extra = data == null ? null : data.getParcelableExtra("data");
        if (extra instanceof Bitmap) {
            photo = (Bitmap) extra;
        } else if (data != null && data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (photo == null) photo = devicePhoto;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public Bitmap rotatePicture(int degrees) {
        if (photo == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
    }

    public String savePhotoInMemoryDevice(Bitmap bitmap, String photoName, String directoryName,
                                          Bitmap.CompressFormat format, boolean autoIncrementNameByDate) {
        if (bitmap == null) return null;
        File base = activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        File dir = new File(base, directoryName);
        dir.mkdirs();
        String name = photoName + (autoIncrementNameByDate ? "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) : "");
        File file = new File(dir, name + "." + format.name().toLowerCase(Locale.US));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
