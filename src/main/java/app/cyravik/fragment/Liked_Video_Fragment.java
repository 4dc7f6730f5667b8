/*
 * Shows the logged-in user's liked videos in a vertical list. onCreateView builds the list and its
 * adapter over an empty list, finds the loading indicator, then calls likedVideos, which queues a
 * GET request carrying the stored user id. The response callback stops the indicator, turns each
 * entry of the liked_videos array into a Recentupload, appends it to the same list the adapter
 * holds and tells the adapter to redraw. The list, adapter and indicator fields are shared between
 * view setup and the callbacks, so they must be assigned before likedVideos runs.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class Liked_Video_Fragment extends BaseFragment implements MyClickListener {
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in onCreateView; the response callback adds to this same
     * object, so assigning a new list here would leave the adapter showing the old one.
     */
    List<Recentupload> recentuploads;
    RecentuploadAdapter recentuploadadapter;
    AVLoadingIndicatorView avi;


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
       View rootview = inflater.inflate(R.layout.fragment_liked__video_, container, false);
        recentuploads=new ArrayList<>();
        recyclerView=rootview.findViewById(R.id.uploaded_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(FacebookSdk.getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        recentuploadadapter=new RecentuploadAdapter(getActivity(),recentuploads);
        recyclerView.setAdapter(recentuploadadapter);
        // The indicator must be found before likedVideos is called, because likedVideos calls
        // startAnim, which calls show on this field.
        avi=rootview.findViewById(R.id.avi);
        likedVideos();
        return rootview;
    }

    //.........function for finding data from server....
    public void likedVideos() {

        // The query carries the id stored under key userid plus the liked_videos=1 flag; with a
        // stored id of 42 it reads user_id=42&liked_videos=1. The id is appended as it is, with no
        // encoding.
        String likedVideo="https://www.clip-portal.example/secure/assests/clip-api/get-data?user_id="+ AppController.getInstance().getKeyString("userid")+"&liked_videos=1";
        Log.e("likedvideos==>>Url",likedVideo);
        startAnim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, likedVideo, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Hidden first, so the indicator goes away whether the parsing below succeeds or
                // throws.
                stopAnim();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("likedvideos==>>respose",response);
                    // getJSONArray throws JSONException when the key is absent or is not an array,
                    // which sends control to the catch with nothing added.
                    JSONArray jsonArray = jsonObject.getJSONArray("liked_videos");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jobject = jsonArray.getJSONObject(i);

                        Recentupload rupload = new Recentupload();
                        rupload.setvId(jobject.getString("vb_video"));
                        rupload.setvUniqueId(jobject.getString("vb_video_unique_id"));
                        rupload.setvTitle(jobject.getString("vb_video_title"));
                        rupload.setvViewd(jobject.getString("vb_video_view_data"));
                        rupload.setVdays(jobject.getString("time_diff"));
                        // The image path from the server is relative, so the site root is prefixed
                        // to give the adapter a full address.
                        rupload.setvImage("https://www.clip-portal.example/"+jobject.getString("vb_video_image"));
                        recentuploads.add(rupload);
                    }
                    recentuploadadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A bad field partway through stops the loop, but items added before it stay
                    // in the list, so the adapter is still notified. With three entries where the
                    // third lacks time_diff, two rows show and the toast appears.
                    e.printStackTrace();
                    recentuploadadapter.notifyDataSetChanged();
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                showToast("Network Error,Please wait");
            }
        }
        );
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so each call goes to the server instead of reusing an earlier response.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    public void startAnim() {
        avi.show();
    }

    public void stopAnim() {
        avi.hide();
    }

}
