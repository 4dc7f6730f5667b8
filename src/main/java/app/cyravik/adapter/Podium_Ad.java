/*
 * Lists ComonPodium entries as rows with name, description, follower count, Picasso-loaded cover
 * and profile images, and a Follow or Unfollow label chosen from the item's follow_button flag.
 * Taps on the image, name and description go to the static listener, while the follow area, once
 * bound, sends a Volley POST to the follow endpoint for that row's podium. The follow and unfollow
 * methods parse the JSON reply: "1" updates the ComonPodium's flag and count, and the row's views
 * if the holder still shows it, while "2" hands the podium to the other method. Later binds read
 * the updated model, so a row recycled mid-request still ends up showing the new state.
 */
package app.cyravik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cyravik.R;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.model.ComonPodium;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Podium_Ad extends RecyclerView.Adapter<Podium_Ad.ViewHolder> {
    private List<ComonPodium> podiumList;
    /**
     * Static, so the last setMyClickListener call on any instance sets the target for every row.
     */
    public static MyClickListener listener;
    private Context context;
    /**
     * Adapter-wide, not per row: the id of the last tapped podium, for the logs. Each request
     * sends the id of the podium it was made for.
     */
    String lastPodiumId;
    int poss;

    public Podium_Ad(Context context, List<ComonPodium> podiums) {
        this.context=context;
        podiumList = podiums;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView podumname;
        private TextView discription_tv;
        private TextView follow_tv;
        private ImageView userImage;
        private ImageView coverimage;
        LinearLayout followunfollow;
        private TextView followersCoount_tv;
        /**
         * Per holder, not per item: each follow or unfollow reply overwrites them, and a recycled
         * holder keeps the last reply's values.
         */
        String follower,unfollow,followers_count;

        public ViewHolder(View itemView) {
            super(itemView);
            podumname  = itemView.findViewById(R.id.podiumname_txt);
            discription_tv = itemView.findViewById(R.id.podumdiscripition_txt);
            followersCoount_tv = itemView.findViewById(R.id.followercount_txt);
            userImage = itemView.findViewById(R.id.profile_image);
            coverimage = itemView.findViewById(R.id.coverImage);
            followunfollow = itemView.findViewById(R.id.userfoller);
            follow_tv = itemView.findViewById(R.id.follow_btn);
            itemView.findViewById(R.id.profile_image).setOnClickListener(this);
            itemView.findViewById(R.id.podiumname_txt).setOnClickListener(this);
            itemView.findViewById(R.id.podumdiscripition_txt).setOnClickListener(this);
            // This listener on the follow area lasts only until the first bind, where
            // onBindViewHolder replaces it with the follow handler; after that its taps no longer
            // reach the shared listener.
            itemView.findViewById(R.id.userfoller).setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Reached for taps on the profile image, name and description; the item is looked up
            // by position at tap time.
            listener.onItemClick(v,podiumList.get(getPosition()));
        }

        // Follow api; a "2" response means the podium is already followed, so unfollow instead
        public void follow(final ComonPodium comonPodium) {

            System.out.println("podiumid_podiumid"+lastPodiumId+"::"+poss);
            Log.e("followurl", "https://www.mediashelf.example/secure/assests/mediashelf-api/get-data.php?follow=1");
            // Sent as a form POST; Volley calls getParams when it builds the body, so the
            // parameters reflect values at send time.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://www.mediashelf.example/secure/assests/mediashelf-api/get-data.php?follow=1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("follow_response", response);
                                // Both fields read the same "response" value, so the branches
                                // below just test that one string against "1" and then "2"; any
                                // other value changes nothing.
                                follower = jsonObject.getString("response");
                                unfollow = jsonObject.getString("response");
                                // getInt runs before either branch, so a reply missing
                                // total_follow_count throws, reaches the catch, and skips even the
                                // "2" hand-off.
                                followers_count=String.valueOf(jsonObject.getInt("total_follow_count"));
                                if (follower.equalsIgnoreCase("1"))
                                {
                                    // The model is updated first and unconditionally, so a later
                                    // bind of this podium shows Unfollow and the new count even if
                                    // the holder has moved on.
                                    comonPodium.setFollowers_data(followers_count);
                                    comonPodium.setFollow_button("1");
                                    // Only while this holder still shows that podium.
                                    if (getAdapterPosition() == podiumList.indexOf(comonPodium)) {
                                        follow_tv.setText("Unfollow");
                                        followersCoount_tv.setText(followers_count);
                                    }
                                }
                                else if (unfollow.equalsIgnoreCase("2")){
                                    unfollow(comonPodium);
                                }
                            }
                            catch (JSONException e) {
                                // A reply that is not JSON, or lacks a key, is only printed; the
                                // row and model keep their previous state.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the button text and count stay as they were.
                    VolleyLog.d("error", "Error: " + error.getMessage());
                    Toast.makeText(context, "Network Error,Please wait", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The user id is read from AppController when the request is built, not when
                    // the row was bound.
                    params.put("login_user_id", AppController.getInstance().getKeyString("userid"));
                    params.put("podium_id", comonPodium.getPodiumId());
                    // The timezone is the same fixed value in both requests.
                    params.put("timezone", "Asia/kolkata");
                    Log.e("all_param,", String.valueOf(params));
                    return params;
                }
            };

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Caching is turned off so each follow or unfollow goes to the server instead of
            // reusing an earlier reply.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        }

        /**
         * Mirror of follow against the unfollow endpoint: a "1" reply sets the flag to "0" and
         * stores the new count.
         */
        public void unfollow(final ComonPodium comonPodium) {

            System.out.println("podiumid_podiumid"+lastPodiumId);

            StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://www.mediashelf.example/secure/assests/mediashelf-api/get-data.php?unfollow=1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("unfollow", response);
                                unfollow = jsonObject.getString("response");
                                // As in follow, the count is parsed before checking the response,
                                // so a missing count stops both branches.
                                followers_count=String.valueOf(jsonObject.getInt("total_follow_count"));
                                if (unfollow.equalsIgnoreCase("1"))
                                {
                                    comonPodium.setFollow_button("0");
                                    comonPodium.setFollowers_data(followers_count);
                                    // Example: a request for the podium at index 2 returns after
                                    // this holder was rebound to row 5; 5 differs from 2, so only
                                    // the model changes and row 2 shows the new state when next
                                    // bound.
                                    if (getAdapterPosition() == podiumList.indexOf(comonPodium)) {
                                        follow_tv.setText("Follow");
                                        followersCoount_tv.setText(followers_count);
                                    }
                                }
                                else if (unfollow.equalsIgnoreCase("2")){

                                    // "2" from unfollow sends a follow request for the same
                                    // podium.
                                    follow(comonPodium);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("error", "Error: " + error.getMessage());
                    Toast.makeText(context, "Network Error,Please wait", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("login_user_id", AppController.getInstance().getKeyString("userid"));
                    params.put("podium_id", comonPodium.getPodiumId());
                    params.put("timezone", "Asia/kolkata");
                    return params;
                }
            };

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_podiumitem, parent, false);
        return new ViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item and position are captured at bind time and used by the follow handler below.
        final ComonPodium comomPodium = podiumList.get(position);
        holder.podumname.setText(comomPodium.getPodiumname());
        holder.discription_tv.setText(comomPodium.getPodium_description());
        holder.followersCoount_tv.setText(comomPodium.getFollowers_data());
        Picasso.with(context).load(comomPodium.getPodium_cover_image()).placeholder(R.drawable.boy).into(holder.coverimage);
        Picasso.with(context).load(comomPodium.getPodium_image()).placeholder(R.drawable.boy).into(holder.userImage);

        // Only "0" shows Follow; any other flag value, including "1" set after a follow, shows
        // Unfollow.
        if (comomPodium.getFollow_button().equalsIgnoreCase("0"))
        {
            holder.follow_tv.setText("Follow");
        }
        else {
            holder.follow_tv.setText("Unfollow");
        }

        // A new listener is set on every bind, replacing both the constructor's one and the one
        // from this holder's previous item.
        holder.followunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPodiumId=podiumList.get(position).getPodiumId();
                Log.e("id ===>>>",lastPodiumId);
                System.out.println("podiumid_podiumid"+lastPodiumId+"::"+poss);
                // Always starts with follow; the server's "2" reply is what turns a tap on a
                // followed podium into an unfollow.
                holder.follow(comomPodium);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which the adapter holds by reference.
        return podiumList.size();
    }
    public void setMyClickListener(MyClickListener listener) {
        this.listener = listener;
    }
}
