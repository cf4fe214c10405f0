/*
 * Lists the signed-in client's repair orders and opens a detail screen for a tapped one.
 * onCreateView binds the views and creates the list and adapter. When the stored token type is
 * client, it sends a JSON POST containing the user token; other users get a registration toast and
 * an empty list. The success callback checks the statusCode field and turns each order entry into
 * a Repair with its first image, joined subcategories and car details. It appends these to the
 * list the adapter holds and refreshes the view.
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
import com.android.volley.Request;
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
import obrovan.autohelp.activity.client.ShowOneRepairClientActivity;
import obrovan.autohelp.adapter.Repair;
import obrovan.autohelp.adapter.RepairAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;

public class RepairApplicationsClientFragment extends Fragment {

    private static final String TAG = RepairApplicationsClientFragment.class.getSimpleName();

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is usable only after that call.
     */
    @BindView(R.id.recycler_view_repair_client)
    RecyclerView mRecyclerView;

    @BindView(R.id.repairProgressBarClient)
    ProgressBar progressBar;

    private RepairAdapter adapter;
    /**
     * The same instance the adapter was given; loadData appends to it, so it is created once in
     * preparingRecyclerView and never replaced.
     */
    private List<Repair> mRepairList;

    /**
     * Set in onCreateView; loadData reads the token through its own local preferences object
     * rather than this field.
     */
    private SharedPreferences sharedPreferences;

    public RepairApplicationsClientFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_applications_client, container, false);
        ButterKnife.bind(this, view);

        // Creates the list and adapter before loadData, whose callback appends to them.
        preparingRecyclerView();
        sharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String type = sharedPreferences.getString("tokenType", null);
        // The literal comes first so a null tokenType goes to the toast branch.
        if ("client".equals(type)){
            loadData();
        } else {
            Toast.makeText(getContext(), getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void preparingRecyclerView() {
        mRepairList = new ArrayList<>();
        adapter = new RepairAdapter(getContext(), mRepairList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(getContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), ShowOneRepairClientActivity.class);
                        Log.i(TAG, "CURRENT ID: " + mRepairList.get(position).getId());
                        // The tapped row's id goes to the detail screen under Const.repairID;
                        // position indexes the same list the adapter shows.
                        intent.putExtra(Const.repairID, mRepairList.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
    }

    /**
     * Shows the progress bar and queues a POST whose body is a JSON object with the single key
     * token; the response is handled later on the listener.
     */
    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("userToken", null));
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://roadside-service.example/api/list/order_repair", jsonObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("statusCode");
                    // statusCode is compared as a string; getString turns a numeric 200 into
                    // "200", so both forms pass.
                    if(status.equals("200")) {
                        JSONArray repairs = response.getJSONArray("order");
                        // Reverse iteration puts the last order first, e.g. orders [A, B] give the
                        // list B, A.
                        for (int i = repairs.length() - 1; i >= 0; i--) {
                            JSONObject repair = repairs.getJSONObject(i);
                            String imageUrl = "";
                            // Only the first image path is used, prefixed with a fixed host; a
                            // missing images key or an empty array leaves the URL empty.
                            if (repair.has("images")) {
                                JSONArray images = repair.getJSONArray("images");

                                if (images.length() > 0)
                                    imageUrl = "http://roadside-service.example" + images.getJSONObject(0).getString("path");
                                else
                                    imageUrl = "";
                            }

                            JSONArray secondCategory = repair.getJSONArray("autoservice_cat_2");
                            String secondCats = "";
                            // Joins the second-level categories with commas; e.g. ["x","y"] builds
                            // "x,y," and the trailing comma is cut below to give "x,y".
                            for (int j = 0; j < secondCategory.length(); j++) {
                                secondCats += secondCategory.get(j).toString() + ",";
                            }
                            // Guards the trim: for an empty array secondCats stays empty, and
                            // substring(0, -1) would throw.
                            if (!secondCats.isEmpty()) {
                                secondCats = secondCats.substring(0, secondCats.length() - 1);
                            }

                            // car must be an object with mark, model_cars and year; any missing
                            // key throws and stops parsing at this order.
                            JSONObject car = repair.getJSONObject("car");

                            Repair rep= new Repair(
                                    repair.getString("id"),
                                    imageUrl,
                                    repair.getString("autoservice_cat"),
                                    secondCats,
                                    car.getString("mark"),
                                    car.getString("model_cars"),
                                    car.getString("year"),
                                    repair.getString("status")

                            );
                            mRepairList.add(rep);
                        }

                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), "Ошибка!", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Orders appended before the failing one remain in mRepairList, and no
                    // notifyDataSetChanged runs on this path.
                    e.printStackTrace();
                }

                // Hides the progress bar whatever the outcome of parsing.
                progressBar.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Network or HTTP errors only log and hide the progress bar.
                progressBar.setVisibility(View.GONE);
            }
        }){
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
