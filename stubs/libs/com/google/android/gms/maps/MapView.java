// Stand-in for Google Maps' MapView: a plain FrameLayout holding a stand-in GoogleMap; it only
// paints a grey field with the markers' titles and coordinates. Test hook: getMap().
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E3DF);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing; the library's MapView needs them forwarded to create and
     * run the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = paint.getTextSize() * 2;
        for (Marker m : map.getMarkers()) {
            String title = m.getTitle() == null ? "" : m.getTitle() + " " + (m.getSnippet() == null ? "" : m.getSnippet()) + " ";
            canvas.drawText("\u25CF " + title + m.getPosition().latitude + ", " + m.getPosition().longitude, paint.getTextSize(), y, paint);
            y += paint.getTextSize() * 1.5f;
        }
    }
}
