/*
 * Shows the user's watch history in a vertical list and lets the user delete it. onCreateView
 * builds the list, its adapter and the loading indicator, then calls watchHistory().
 * watchHistory() sends a Volley GET keyed by the value stored under "userid" and rebuilds
 * recentuploads from the reply's "data" array. The delete icon calls deleteHistory(), which sends
 * the removal request and reloads through watchHistory() on a JSON reply, and then calls clear(),
 * which empties the rows without waiting for that reply. Each request shows the indicator, and the
 * handler that ends the chain hides it.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.cyravik.R;
import app.cyravik.adapter.RecentuploadAdapter;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.Recentupload;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Watch_HistoryFragment extends BaseFragment implements MyClickListener {
    /**
     * Rows the adapter displays. Each change to this list in this class is followed by a notify
     * call so the list redraws.
     */
    List<Recentupload> recentuploads;
    RecentuploadAdapter recentuploadadapter;
    /**
     * Delete icon; its click runs deleteHistory() and then clear().
     */
    ImageView deltee;
    /**
     * Loading indicator, toggled by startAnim() and stopAnim().
     */
    AVLoadingIndicatorView avi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_watch__history, container, false);
        // The list and the adapter must exist before watchHistory() runs at the end of this
        // method, because its reply handler clears and fills them.
        recentuploads = new ArrayList<Recentupload>();
        RecyclerView recyclerView = v.findViewById(R.id.recent_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recentuploadadapter = new RecentuploadAdapter(getActivity(), recentuploads);
        recyclerView.setAdapter(recentuploadadapter);
        avi = v.findViewById(R.id.avi);

        deltee = v.findViewById(R.id.delte_img);

        deltee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so clear() below empties the rows at once,
                // before the server replies.
                deleteHistory();
                clear();

            }
        });

        // Initial load of the history for the stored user id.
        watchHistory();


        return v;
    }

    /**
     * Sends remove_history=1 for the stored user id. If the reply is not JSON or has no
     * "response", "No Record Found" is shown and the reload is skipped. A failed request reloads
     * the history from the server.
     */
    public void deleteHistory() {

        String watchHistoryservice = "https://www.clipstore.example/secure/assests/clip-api/get-data.php?" +
                "remove_history=" + "1" + "&UserId=" + AppController.getInstance().getKeyString("userid");
        Log.e("watchHistory==>>url", watchHistoryservice);
        // On a JSON reply the indicator is not hidden here; the reload started from the reply
        // handler hides it.
        startAnim();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, watchHistoryservice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("watch_history==>>", response);
                            // getString throws JSONException when the key is missing, which sends
                            // control to the catch block below.
                            String response1 = jsonObject.getString("response");
                            Toast.makeText(getContext(), response1, Toast.LENGTH_SHORT).show();

                            // reload the (now emptied) history list
                            watchHistory();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // No reload runs on this path, so the indicator has to be hidden here.
                            stopAnim();

                            showToast("No Record Found");

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                showToast("Network Error,Please wait");
                // nothing was deleted: show the history the server still holds
                watchHistory();
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // With caching off, Volley does not serve this reply from its cache, so each call goes to
        // the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void handleData(String result) {

    }

    /**
     * Replaces the rows with the reply's, so a reply that arrives after a delete's clear() or
     * reload does not add to them.
     */
    public void watchHistory() {

        String watchHistoryservice = "https://www.clipstore.example/secure/assests/clip-api/get-data?" +
                "user_id=" + AppController.getInstance().getKeyString("userid") + "&watch_user_history=" + "1";
        Log.e("watchHistory==>>url", watchHistoryservice);
        startAnim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, watchHistoryservice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("watch_history==>>", response);
                            // Hidden before parsing, so the indicator goes off whether the loop
                            // finishes or throws.
                            stopAnim();
                            // Read before the list is cleared, so a reply without a "data" array
                            // throws here and leaves the current rows in place.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            recentuploads.clear();
                            // An entry missing any key throws. Rows added before it stay in the
                            // list and are shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.getJSONObject(i);

                                Recentupload rupload = new Recentupload();
                                rupload.setvId(jobject.getString("vb_video"));
                                rupload.setvUniqueId(jobject.getString("vb_video_unique_id"));
                                rupload.setvTitle(jobject.getString("vb_video_title"));
                                rupload.setvViewd(jobject.getString("vb_video_view_data"));
                                rupload.setVdays(jobject.getString("time_diff"));
                                // The reply's image value is appended to a fixed base URL to form
                                // the full image address.
                                rupload.setvImage("https://www.clipstore.example/" + jobject.getString("vb_video_image"));
                                recentuploads.add(rupload);

                            }
                            // The list was rebuilt as a whole, so every row is redrawn.
                            recentuploadadapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Redraws the rows added before the failing entry, or the unchanged
                            // list when "data" was missing.
                            recentuploadadapter.notifyDataSetChanged();
                            stopAnim();
                            showToast("No Record Found");

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                showToast("Network Error,Please wait");
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    public void startAnim() {
        avi.show();
    }

    public void stopAnim() {
        avi.hide();
    }

    @Override
    public void onItemClick(View v, Object bean) {

    }

    /**
     * Removes every row, then reports the whole range in one call. For 3 rows it removes index 0
     * three times and then calls notifyItemRangeRemoved(0, 3). An empty list sends no
     * notification.
     */
    public void clear() {
        int size = this.recentuploads.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.recentuploads.remove(0);
            }
            this.recentuploadadapter.notifyItemRangeRemoved(0, size);
        }
    }
}
