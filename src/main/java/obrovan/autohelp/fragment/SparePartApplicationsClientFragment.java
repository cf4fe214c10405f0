/*
 * Shows a client's own spare-part requests in a vertical list. onCreateView binds the views and
 * sets up the RecyclerView with an empty list shared with the adapter. It then calls loadData only
 * when the stored token type is "client". loadData posts the saved token to the spare-part list
 * endpoint; on a "200" statusCode it turns each entry of the "order" array into a SparePart,
 * appends the entries in reverse order and refreshes the adapter. Tapping a row opens the detail
 * activity with that row's id.
 */
package obrovan.autohelp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.client.ShowOneSparePartClientActivity;
import obrovan.autohelp.adapter.SparePart;
import obrovan.autohelp.adapter.SparePartAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.RecyclerTouchListener;

import static obrovan.autohelp.utils.Const.BASE_URL;
import static obrovan.autohelp.utils.Const.URL_LIST_ORDER_SPARE_PART_CLIENT;
import static obrovan.autohelp.utils.Const.sparePartID;
import static obrovan.autohelp.utils.Preferences.shPref;
import static obrovan.autohelp.utils.Preferences.tokenType;
import static obrovan.autohelp.utils.Preferences.userToken;

public class SparePartApplicationsClientFragment extends Fragment {
    private static final String TAG = SparePartApplicationsClientFragment.class.getSimpleName();
    /**
     * Assigned by ButterKnife.bind in onCreateView through the generated binding class; null until
     * then.
     */
    @BindView(R.id.recycler_view_spare_part_client)RecyclerView mRecyclerView;
    @BindView(R.id.sparePartProgressBarClient) ProgressBar progressBar;
    /**
     * The same list instance is handed to the adapter; loadData only appends to it and then calls
     * notifyDataSetChanged, and the field is never reassigned after preparingRecyclerView.
     */
    private List<SparePart> mSparePartList;
    private SparePartAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spare_part_applications_client, container, false);
        // Must run before preparingRecyclerView and loadData, which dereference mRecyclerView and
        // progressBar.
        ButterKnife.bind(this, view);
        preparingRecyclerView();


        sharedPreferences = getActivity().getSharedPreferences(shPref, Context.MODE_PRIVATE);
        // Null when no token type has been saved; the comparison below is written as
        // "client".equals so that null simply falls to the else branch.
        String tokenTypeString = sharedPreferences.getString(tokenType, null);

        if ("client".equals(tokenTypeString)) {
            loadData();
        } else {
            // Any other role, or no login at all, leaves the list empty and only shows the
            // registration prompt.
            Toast.makeText(getContext(), getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void preparingRecyclerView() {
        mSparePartList = new ArrayList<>();
        adapter = new SparePartAdapter(getContext(), mSparePartList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        // vertical RecyclerView
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);// set adapter on recyclerview

        // RecyclerTouchListener reports the position of the tapped row, which is used directly as
        // an index into mSparePartList to fetch the id passed under the Const.sparePartID extra
        // key.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ShowOneSparePartClientActivity.class);
                Log.i(TAG, "Current id: " + mSparePartList.get(position).getId());
                intent.putExtra(sparePartID, mSparePartList.get(position).getId());
                startActivity(intent);
            }
            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void loadData() {
        // Shown before the request; each path through the callbacks below hides it again,
        // including the parse-error path.
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(shPref, Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();
        // The token travels in the JSON body; getHeaders adds only Content-Type.
        params.put("token", sharedPreferences.getString(userToken, null));

        JSONObject jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL_LIST_ORDER_SPARE_PART_CLIENT, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // statusCode is a field inside the JSON body, separate from the HTTP
                            // status; only the exact string "200" counts as success.
                            String statusCode = response.getString("statusCode");
                            if (statusCode.equals("200")) {
                                JSONArray jsonArray = response.getJSONArray("order");
                                // Walks the array backwards, so the display order is reversed: an
                                // "order" of [A, B, C] becomes rows C, B, A.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject objData = jsonArray.getJSONObject(i);
                                    // Stays empty when the entry has no "images" key or an empty
                                    // array; otherwise only the first image is used, its relative
                                    // path prefixed with BASE_URL.
                                    String imagePath = "";
                                    if (objData.has("images")) {
                                        JSONArray jsonArrayImages = objData.getJSONArray("images");
                                        if (jsonArrayImages.length() > 0) {
                                            imagePath = BASE_URL + jsonArrayImages.getJSONObject(0).getString("path");
                                        }
                                    }
                                    // Any missing key here or among the constructor arguments
                                    // throws JSONException, which ends the loop early; rows added
                                    // so far stay in the list but the notify call below is
                                    // skipped.
                                    JSONObject obj = objData.getJSONObject("car");
                                    SparePart sparePart = new SparePart(
                                            objData.getString("id"),
                                            imagePath,
                                            objData.getString("autoshop_cat"),
                                            objData.getString("view_spare"),
                                            obj.getString("mark"),
                                            obj.getString("model_cars"),
                                            obj.getString("year"),
                                            objData.getString("status")
                                    );
                                    mSparePartList.add(sparePart);
                                }
                                // One refresh for the whole batch, after the loop.
                                adapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // A non-200 statusCode leaves the list untouched and shows a short
                                // error toast.
                                Toast.makeText(getActivity(), "Ошибка!", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are only logged at debug level; the user sees
                        // no message.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Enqueued on the app-wide queue; the callbacks run later, after loadData has returned.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
