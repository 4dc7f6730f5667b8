/*
 * Shows the logged-in user's own podium: its name, follower count, profile and cover images, and a
 * list of its videos. onCreateView wires a vertical list to an adapter over an empty list, looks
 * up the header views and the loading indicator, then calls podium to fetch everything in one GET
 * request. The response callback fills the header views first and then the video list. Nested try
 * blocks keep a broken video entry from undoing the header. All views are held in fields because
 * the callback fills them after onCreateView has returned.
 */
package app.cyravik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//...............my podium fragment.....................

public class MyPodium_Fragment extends BaseFragment implements MyClickListener {
    TextView tvfollowers,tvUsername,tvFollowers;
    ImageView cover;
    ImageView user;
    RecentuploadAdapter recentuploadadapter;
    /**
     * Backing list shared with the adapter; the callback appends to this exact object and then
     * notifies the adapter.
     */
    List<Recentupload> recentuploads;
    AVLoadingIndicatorView avi;
     RelativeLayout all_relative;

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
      View rootview = inflater.inflate(R.layout.fragment_my_podium, container, false);
        recentuploads=new ArrayList<>();
        RecyclerView recyclerView =rootview.findViewById(R.id.recent_recycler);
        // The size is not fixed here, so the RecyclerView re-measures itself as video rows arrive.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(FacebookSdk.getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recentuploadadapter=new RecentuploadAdapter(getActivity(),recentuploads);
        recyclerView.setAdapter(recentuploadadapter);
        // Every view that podium touches must be found before the call below: podium shows
        // all_relative at once, and the callback fills the text and image views.
        avi=rootview.findViewById(R.id.avi);
        tvFollowers=rootview.findViewById(R.id.muprofile_followers);
        cover = rootview.findViewById(R.id.myprofile_cover);
        user = rootview.findViewById(R.id.userImage);
        tvUsername=rootview.findViewById(R.id.muprofile_username);
        tvfollowers =rootview.findViewById(R.id.muprofile_followers);
        all_relative=rootview.findViewById(R.id.all_relative);
        podium();
        return rootview;
    }

// Function for getting data from server.....................
    public void podium() {

        // The query carries my_podium=1 and podium_user_id set to the stored userid; a stored id
        // of 42 gives podium_user_id=42.
        String podium = "https://www.clip-portal.example/secure/assests/clip-api/get-data.php?my_podium=1&podium_user_id="
                + AppController.getInstance().getKeyString("userid");

         // Made visible before the request starts, so the container shows even if the request
         // later fails.
         all_relative.setVisibility(View.VISIBLE);
        Log.e("url",podium);
        startAnim();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, podium, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                stopAnim();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("muPodium==>>", response);

                   tvUsername.setText(jsonObject.getString("podium_name"));

                    // The count is read as an int and then turned into a String, because
                    // TextView.setText(int) would treat the number as a string resource id. getInt
                    // throws if the value is not numeric, which lands in the outer catch.
                    String followers=String.valueOf(jsonObject.getInt("podium_followers"));
                    tvFollowers.setText(followers);
                    Context c = FacebookSdk.getApplicationContext();
                    // Picasso shows the placeholder drawable while each image loads. Both image
                    // paths from the server are relative and get the site root prefixed.
                    Picasso.with(c).
                            load("https://www.clip-portal.example/"+jsonObject.getString("podium_image"))
                            .placeholder(R.drawable.placeholer
                            ).into(user);
                    Picasso.with(c).load("https://www.clip-portal.example/"+jsonObject.getString("podium_cover_image"))
                            .placeholder(R.drawable.placeholer
                            ).into(cover);
                    // This is read outside the inner try. If podium_video is missing, the outer
                    // catch shows the toast, but the name, follower count and images already set
                    // stay on screen.
                    JSONArray jsonArray = jsonObject.getJSONArray("podium_video");

                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobject = jsonArray.getJSONObject(i);
                            Recentupload rupload = new Recentupload();
                            rupload.setvId(jobject.getString("vb_video_id"));
                            rupload.setvUniqueId(jobject.getString("vb_video_unique_id"));
                            rupload.setvTitle(jobject.getString("vb_video_title"));
                            rupload.setvViewd(jobject.getString("vb_video_view_data"));
                            rupload.setVdays(jobject.getString("time_diff"));
                            rupload.setvImage("https://www.clip-portal.example/"+jobject.getString("vb_video_image"));
                            recentuploads.add(rupload);
                        }
                        recentuploadadapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        recentuploadadapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("No Record Found");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                // A network failure shows the same message as missing data and hides the
                // indicator.
                showToast("No Record Found");

            }
        }

        );
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so each call fetches fresh podium data.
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
