/*
 * Shows the podiums returned by the follower request for the stored user and opens a podium's
 * detail screen when a row is tapped. onCreateView inflates the layout and passes it to findid,
 * which creates the backing list, attaches the adapter with this fragment as its click listener,
 * and starts fetchFollowing. The response listener appends one FollowingData_data per entry to the
 * list the adapter holds, then notifies the adapter.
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
import app.cyravik.adapter.Following_Ad;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseActivity;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.FollowingData_data;
import app.cyravik.ui.Podium_details_Activity;
import app.cyravik.ui.Welcome;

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

public class Following_Fragment extends BaseFragment implements MyClickListener {
    /**
     * The same list instance is held by following_ad, so rows added here appear after
     * notifyDataSetChanged.
     */
    List<FollowingData_data> followingData;
    Following_Ad following_ad;

    @Override
    public void initView(View v) {

    }

    @Override
    public void handleData(String data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewroot= inflater.inflate(R.layout.fragment_following_, container, false);
        findid(viewroot);
        return viewroot;
    }
    public void findid(View rootview){
        // A new list per created view, so reopening the screen does not repeat rows.
        followingData= new ArrayList<>();
        RecyclerView recyclerView= rootview.findViewById(R.id.notification_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Builds the layout manager with the application context from FacebookSdk rather than the
        // activity.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        following_ad=new Following_Ad(getActivity(),followingData);
        // Registered so that row taps come back to onItemClick below.
        following_ad.setMyClickListener(this);
        recyclerView.setAdapter(following_ad);
        // Runs after the adapter is attached, so the notify in the response reaches the visible
        // list.
        fetchFollowing();
    }
    public void fetchFollowing(){
        // The user id is read from AppController when the request is built and is appended
        // directly to the query string.
        String followerservices = "https://www.clipstage.example/secure/assests/clip-api/get-data.php?get_user_follower=1" + "&user_id=" + AppController.getInstance().getKeyString("userid");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, followerservices,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("followers data",response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // If the key is missing, the catch below runs, the list stays empty
                            // and "No Record Found" is shown.
                            JSONArray jsonArray = jobject.getJSONArray("follower_details");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                FollowingData_data data = new FollowingData_data();
                                data.setNmessage(jObject.getString("podium_name").trim());
                                data.setPodiumid(jObject.getString("podium_user_id"));
                                // The image path from the reply is relative and is prefixed with
                                // the server's base address.
                                data.setUserImage("https://www.clipstage.example/" + jObject.getString("podium_image"));
                                followingData.add(data);
                            }
                            following_ad.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notifies anyway so that entries parsed before the failing one are
                            // shown.
                            following_ad.notifyDataSetChanged();
                            showToast("No Record Found");

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a toast is shown; no retry is made.
                        showToast("Network Error,Please wait");
                    }
                }
        );

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemClick(View v, Object bean) {
        // Only taps on follower_layout are handled; other view ids do nothing.
        switch (v.getId()){
            case R.id.follower_layout:
                Bundle bundle = new Bundle();
                // bean must be the FollowingData_data of the tapped row; its podium id is passed
                // to the detail screen under the key podiumid.
                bundle.putString("podiumid",((FollowingData_data)bean).getPodiumid());
                ((BaseActivity) activity).launchIntent(Podium_details_Activity.class, bundle, false);
                break;
        }
    }
}
