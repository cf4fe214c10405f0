package obrovan.autohelp.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

/**
 * The Application: holds the one Volley queue and the connectivity listener.
 *
 * When the system property "autohelp.server" is set (e.g. http://127.0.0.1:8080), every request
 * URL keeps its path and query but gets that scheme and host; unset, URLs stay as written. Volley,
 * Glide and Picasso (the photo sliders) all go through serverUrl.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private static boolean picassoSet;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // CONNECTIVITY_ACTION reaches only receivers registered at runtime.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (System.getProperty("autohelp.server") != null) {
            Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
                @Override
                public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                    return new ModelLoader<GlideUrl, InputStream>() {
                        @Override
                        public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                            return new HttpUrlFetcher(new GlideUrl(serverUrl(model.toStringUrl())));
                        }
                    };
                }

                @Override
                public void teardown() {
                }
            });
            // Picasso takes one instance per process (the test host makes an Application per test);
            // its transformer reads the setting on each request.
            if (!picassoSet) {
                Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                    @Override
                    public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                        return request.uri == null ? request
                                : request.buildUpon().setUri(Uri.parse(serverUrl(request.uri.toString()))).build();
                    }
                }).build());
                picassoSet = true;
            }
        }
    }

    /** An http(s) URL with the scheme and host of the "autohelp.server" setting; unset, the URL as it is. */
    public static String serverUrl(String url) {
        String server = System.getProperty("autohelp.server");
        if (server == null || !url.startsWith("http")) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack stack = System.getProperty("autohelp.server") == null ? new HurlStack() : new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    return serverUrl(url);
                }
            });
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
