/*
 * Lists the notifications of the logged-in user. onCreateView inflates the layout and hands the
 * root to findid, which builds the list and adapter over an empty list and then calls
 * fetchNotification. That method queues a GET request with the stored user id. The response
 * callback empties the list, fills it with one Notification_data per entry of the response array
 * and redraws. No loading indicator is used, so nothing on screen changes while the request runs.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cyravik.R;
import app.cyravik.adapter.Notification_Ad;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.Notification_data;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//...................ALL NOTIFICATIONS of the logged-in user.............

public class Notification_song extends BaseFragment implements MyClickListener {

    /**
     * Backing list given to Notification_Ad in findid; the callback clears and refills this same
     * object.
     */
    List<Notification_data> notificationData;
    Notification_Ad notificationAd;
    @Override
    public void initView(View v) {

    }

    @Override
    public void handleData(String response) {

    }

    @Override
    public void onItemClick(View v, Object bean) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_notification_song, container, false);
        findid(rootview);

        return rootview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
// definde variable and recycler view.......................
    public void findid(View rootview) {
        notificationData = new ArrayList<>();
        RecyclerView notification = rootview.findViewById(R.id.notification_recycler);
        notification.setHasFixedSize(true);
        notification.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        notification.setLayoutManager(layoutManager);
        notificationAd = new Notification_Ad(getActivity(), notificationData);
        notification.setAdapter(notificationAd);


        // Called last, so the list and adapter are assigned before the request is queued.
        fetchNotification();

    }



    public void fetchNotification() {

        // The query carries get_notification=1 and login_user_id set to the stored userid; a
        // stored id of 42 gives login_user_id=42.
        String Notification = "https://www.clip-portal.example/secure/assests/clip-api/get-data.php?get_notification=1&login_user_id=" + AppController.getInstance().getKeyString("userid");
        Log.e("url_notification", Notification);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Notification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so a repeat call replaces the rows instead of appending
                // to them. If parsing then fails, the catch notifies the adapter, which shows the
                // list empty or partly refilled.
                notificationData.clear();
                Log.e("Notification data", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("response");

                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jobject =jsonArray.getJSONObject(i);
                        Notification_data data =new Notification_data();
                        // The content is trimmed to drop whitespace around the server text.
                        data.setNmessage(jobject.getString("notification_content").trim());
                        data.setNotificationTime(jobject.getString("time_diff"));
                        // The image path is relative, so the site root is prefixed.
                        data.setUserImage("https://www.clip-portal.example/"+jobject.getString("podium_image"));
                        // VideoUniqueId goes to setVideoId and Uniqueid goes to setVidoeuniqueId;
                        // the code pairs these keys and setters in this way.
                        data.setVideoId(jobject.getString("VideoUniqueId"));
                        data.setVidoeuniqueId(jobject.getString("Uniqueid"));
                        notificationData.add(data);
                    }
                    notificationAd.notifyDataSetChanged();
                }catch (JSONException e) {
                    e.printStackTrace();
                    notificationAd.notifyDataSetChanged();
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the list keeps whatever it held before.
                showToast("Network Error,Please wait");
            }
        }
        );
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so each call reaches the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

}
