/*
 * Shows the signed-in client's roadside assistance requests in a list and opens a detail screen
 * when one is tapped. onCreateView binds the views and builds an empty list and adapter. Only when
 * the stored token type is client does it send a POST with the user token; otherwise it shows a
 * registration toast and the list stays empty. The response callback parses the JSON array into
 * AutoHelp items and appends them to the list the adapter already holds, then refreshes it. For
 * that reason the list and adapter must exist before the request is sent.
 */
package obrovan.autohelp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.client.ShowOneAutoHelpClientActivity;
import obrovan.autohelp.adapter.AutoHelp;
import obrovan.autohelp.adapter.AutoHelpAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;

public class AutoHelpApplicationsClientFragment extends Fragment {

    private static final String TAG = AutoHelpApplicationsClientFragment.class.getSimpleName();

    /**
     * Assigned by the ButterKnife.bind call in onCreateView, so it is usable only after that call.
     */
    @BindView(R.id.recycler_view_auto_help_client)
    RecyclerView mRecyclerView;

    @BindView(R.id.autoHelpProgressBarClient)
    ProgressBar progressBar;

    private AutoHelpAdapter adapter;
    /**
     * Backing list shared with the adapter: items are added to this same instance and the adapter
     * is then notified, so it must not be replaced after preparingRecyclerView.
     */
    private List<AutoHelp> mAutoHelpList;

    /**
     * Set in onCreateView before loadData, because the request's getParams reads the user token
     * from it.
     */
    private SharedPreferences sharedPreferences;

    public AutoHelpApplicationsClientFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_help_applications_client, container, false);
        ButterKnife.bind(this, view);

        // Runs before any load so that mAutoHelpList and adapter exist when the response callback
        // appends to them.
        preparingRecyclerView();
        sharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String type = sharedPreferences.getString("tokenType", null);
        // Putting the literal first handles a missing tokenType, which getString returns as null,
        // by going to the toast branch.
        if ("client".equals(type)){
            loadData();
        } else {
            Toast.makeText(getContext(), getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Creates the backing list and adapter and attaches a vertical LinearLayoutManager. It also
     * installs a touch listener that maps a tap position to the item in mAutoHelpList.
     */
    private void preparingRecyclerView() {
        mAutoHelpList = new ArrayList<>();
        adapter = new AutoHelpAdapter(getContext(), mAutoHelpList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(getContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), ShowOneAutoHelpClientActivity.class);
                        // The position indexes the same list the adapter displays, so the id
                        // passed is the one for the tapped row.
                        intent.putExtra(Const.autoHelpID, mAutoHelpList.get(position).getId());
                        // REORDER_TO_FRONT brings an existing instance of the detail activity
                        // forward instead of starting another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
    }

    /**
     * Shows the progress bar and queues a form POST carrying the user token; the result arrives
     * later on the listener, which fills the list.
     */
    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://roadside-service.example/api/komek-list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body is expected to be a bare JSON array; anything else throws
                            // JSONException and leaves the list unchanged.
                            JSONArray jsonArray = new JSONArray(response);
                            // Iterating from the last index adds items in reverse of the server
                            // order, e.g. a response [A, B, C] yields the list C, B, A.
                            for (int i = jsonArray.length()-1; i >= 0; i--) {
                                JSONObject autoHelp = jsonArray.getJSONObject(i);
                                String imageUrl = "";
                                // Only the first image's path is used, appended to a fixed host
                                // prefix; a missing img key or an empty img array gives an empty
                                // URL.
                                if (autoHelp.has("img")) {
                                    JSONArray images = autoHelp.getJSONArray("img");
                                    if (images.length() > 0)
                                        imageUrl = "http://roadside-service.example" + images.getJSONObject(0).getString("path");
                                    else
                                        imageUrl = "";
                                }
                                // Codes 1 to 5 each map to a fixed label; any other code gives an
                                // empty label.
                                String helpNumber = autoHelp.getString("komek_type");
                                String helpType = "";
                                if(helpNumber.equals("1")){
                                    helpType = "Нужен эвакутор";
                                } else if (helpNumber.equals("2")){
                                    helpType = "Пробило колесо";
                                } else  if (helpNumber.equals("3")){
                                    helpType = "Не заводится авто";
                                } else  if (helpNumber.equals("4")){
                                    helpType = "Не могу открыть авто";
                                } else if (helpNumber.equals("5")){
                                    helpType = "Требуется тех. помощь";
                                }

                                // getString throws if id, created_at or status is missing, which
                                // ends the loop at that element.
                                AutoHelp aHelp = new AutoHelp(
                                        autoHelp.getString("id"),
                                        imageUrl,
                                        helpType,
                                        autoHelp.getString("created_at"),
                                        autoHelp.getString("status")
                                );
                                mAutoHelpList.add(aHelp);
                            }

                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // Items added before the failing element stay in the list and are
                            // shown by the refresh below.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                        // Hides the progress bar on every path of the success callback, including
                        // a parse failure.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        // A network or server error only logs and hides the progress bar; the list
                        // keeps whatever it already had.
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> MyData = new HashMap<String, String>();
                        MyData.put("token", sharedPreferences.getString("userToken", null));
                        return MyData;
                    }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

}
