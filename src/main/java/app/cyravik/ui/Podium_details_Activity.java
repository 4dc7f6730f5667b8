/*
 * Screen that shows one podium: its name, description, follower count, avatar, cover image and a
 * list of its videos. onCreate reads the podium id from the intent, wires a vertical RecyclerView
 * to the recentuploads list, binds the header views and then calls podium(). podium() issues an
 * uncached Volley GET and fills the header from the JSON reply. It then appends one Recentupload
 * per entry of podium_video and notifies the adapter. startAnim and stopAnim show and hide the
 * loading indicator around the request.
 */
package app.cyravik.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.adapter.RecentuploadAdapter;
import app.cyravik.appConfig.AppController;
import app.cyravik.base.BaseActivity;
import app.cyravik.model.Recentupload;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Podium_details_Activity extends BaseActivity {
    /**
     * Filled only by podium(), and starts empty in onCreate.
     */
    List<Recentupload> recentuploads;
    RecentuploadAdapter recentuploadadapter;
    TextView tvFollowers, tvUsername, tvpodimdes, tvfollowers;
    ImageView cover, user;
    Toolbar podium_toolbar;
    String podium_Id;
    AVLoadingIndicatorView avii;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podium_details_);
        // Read before podium() runs, because the request URL is built from it; a missing extras
        // bundle throws here.
        podium_Id = getIntent().getExtras().getString("podiumid");

        recentuploads = new ArrayList<>();
        podium_toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(podium_toolbar);
        podium_toolbar.setTitle("Podium");

        RecyclerView recyclerView = findViewById(R.id.recent_recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recentuploadadapter = new RecentuploadAdapter(this, recentuploads);
        recyclerView.setAdapter(recentuploadadapter);
        avii = findViewById(R.id.avi);

        tvFollowers = findViewById(R.id.muprofile_followers);
        cover = findViewById(R.id.coverImage);
        user = findViewById(R.id.userImage);
        tvUsername = findViewById(R.id.podiumname_txt);
        tvpodimdes = findViewById(R.id.podumdiscripition_txt);
        // tvFollowers and tvfollowers are bound to the same view id, and only tvFollowers is
        // written.
        tvfollowers = findViewById(R.id.muprofile_followers);

        // Called after the adapter and all header views are bound, because the response callback
        // writes to them.
        podium();
        podium_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void podium() {
        // The id is appended unencoded to the query string.
        final String podium = "https://www.media-site.example/secure/assests/media-api/get-data.php?my_podium=1&podium_user_id=" + podium_Id;

        startAnim();
        Log.e("podiumulr==>>", podium);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, podium, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hides the indicator first, so it stops even if parsing then fails.
                stopAnim();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Log.e("Podium details==>>", response);

                    // Each getString throws if its key is missing, jumping to the catch and
                    // leaving the later fields unset.
                    tvUsername.setText(jsonObject.getString("podium_name"));
                    tvpodimdes.setText(jsonObject.getString("podium_description"));

                    // getInt accepts a number or a numeric string, such as 12 or "12", and either
                    // becomes the text "12".
                    String followers = String.valueOf(jsonObject.getInt("podium_followers"));
                    tvFollowers.setText(followers);

                    // Each image path from the reply is appended to the site root, and the
                    // placeholder shows until Picasso finishes loading.
                    Picasso.with(activity).load("https://www.media-site.example/" + jsonObject.getString("podium_image")).placeholder(R.drawable.placeholer).into(user);
                    Picasso.with(activity).load("https://www.media-site.example/" + jsonObject.getString("podium_cover_image")).placeholder(R.drawable.placeholer).into(cover);
                    JSONArray jsonArray = jsonObject.getJSONArray("podium_video");
                    // Items are appended to whatever the list already holds, and nothing clears it
                    // here. A bad item midway keeps the earlier ones, and the catch below shows them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        Recentupload rupload = new Recentupload();
                        // All six keys must be present; otherwise the item is dropped and the loop
                        // stops.
                        rupload.setvId(jobject.getString("vb_video"));
                        rupload.setvUniqueId(jobject.getString("vb_video_unique_id"));
                        rupload.setvTitle(jobject.getString("vb_video_title"));
                        rupload.setvViewd(jobject.getString("vb_video_view_data"));
                        rupload.setVdays(jobject.getString("time_diff"));
                        rupload.setvImage("https://www.media-site.example/" + jobject.getString("vb_video_image"));
                          recentuploads.add(rupload);

                    }
                    // One notification after the loop refreshes the whole list.
                    recentuploadadapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast appears for any parse error, including a missing header field or a
                    // missing podium_video array.
                    recentuploadadapter.notifyDataSetChanged();
                    showToast("No Record Found");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, the list and header keep their previous contents.
                stopAnim();
                showToast("Network Error,Please wait");
            }
        });
        // Caching is off so every load hits the server.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Paired with stopAnim: podium() shows the indicator before queueing the request, and each
     * callback hides it.
     */
    public void startAnim() {
        avii.show();
    }

    public void stopAnim() {
        avii.hide();
    }

    /**
     * Left empty, since no view on this screen registers the activity as its click listener.
     */
    @Override
    public void onClick(View v) {

    }
}
