/*
 * Lists all podiums and opens a podium's detail screen when its name, description or profile image
 * is tapped. onCreateView passes the root view to initView, which builds the list and the
 * Podium_Ad adapter, registers this fragment as the adapter's click listener and calls
 * fetchPodiums. fetchPodiums queues a GET request with no user parameter. Its callback turns each
 * Podiums_data entry into a ComonPodium and appends it. onItemClick then reads the podium id back
 * out of the tapped ComonPodium.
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
import app.cyravik.adapter.Podium_Ad;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseActivity;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.ComonPodium;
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

//............list of all podiums; a click opens the podium details......

public class PodiumFragment extends BaseFragment implements MyClickListener {
    Podium_Ad podiumAd;
    /**
     * Backing list given to Podium_Ad; the callback appends to this object and then notifies the
     * adapter.
     */
    List<ComonPodium> comonPodiums;


    String idpodium;
    String follower,unfollow;
    String followers_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.fragment_podium, container, false);
        initView(viewroot);
        return viewroot;

    }

// get data from server....................................
    public void fetchPodiums() {

        // The request carries only getPodiums=1, so the same list is fetched whichever user is
        // logged in.
        String podiums = "https://www.clip-portal.example/secure/assests/clip-api/get-data.php?getPodiums=1";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, podiums, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("podiums data", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Podiums_data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jobject = jsonArray.getJSONObject(i);
                        ComonPodium data = new ComonPodium();
                        data.setPodiumname(jobject.getString("podium_name"));
                        data.setPodium_description(jobject.getString("podium_description"));
                        data.setFollowers_data(jobject.getString("followers_data"));
                        // podium_user_id is stored as the podium id, which onItemClick later
                        // passes on under the key podiumid.
                        data.setPodiumId(jobject.getString("podium_user_id"));
                        data.setFollow_button(jobject.getString("follow_button"));
                        // Both image paths are relative and get the site root prefixed.
                        data.setPodium_cover_image("https://www.clip-portal.example/" + jobject.getString("podium_cover_image"));
                        data.setPodium_image("https://www.clip-portal.example/" + jobject.getString("podium_image"));

                        comonPodiums.add(data);
                    }
                    podiumAd.notifyDataSetChanged();

                } catch (JSONException e) {
                    // A bad entry stops the loop, but podiums added before it remain and are
                    // shown, followed by the toast.
                    e.printStackTrace();
                    podiumAd.notifyDataSetChanged();
                    showToast("No Record Found");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the list is left as it was.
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
        // Dispatches on the id of the tapped child view. All three cases do the same thing: wrap
        // the podium id in a Bundle under podiumid and launch Podium_details_Activity. Any other
        // id is ignored.
        switch (v.getId()) {


            case R.id.podiumname_txt:

                Bundle bundl = new Bundle();
                // bean must be a ComonPodium and the host activity must be a BaseActivity, or the
                // casts throw ClassCastException.
                bundl.putString("podiumid", ( (ComonPodium) bean).getPodiumId());
                ((BaseActivity) activity).launchIntent(Podium_details_Activity.class, bundl, false);

                break;

            case R.id.podumdiscripition_txt:

                Bundle bund = new Bundle();
                bund.putString("podiumid", ( (ComonPodium) bean).getPodiumId());
                ((BaseActivity) activity).launchIntent(Podium_details_Activity.class, bund, false);

                break;

            case R.id.profile_image:

                Bundle bundle = new Bundle();
                bundle.putString("podiumid", ( (ComonPodium) bean).getPodiumId());
                ((BaseActivity) activity).launchIntent(Podium_details_Activity.class, bundle, false);

                break;


            default:
                break;
        }
    }


    @Override
    public void initView(View rootview) {
        comonPodiums = new ArrayList<>();
        RecyclerView recyclerView = rootview.findViewById(R.id.notification_recycler);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        podiumAd = new Podium_Ad(getActivity(), comonPodiums);
        // Registers this fragment so that the adapter can report taps to onItemClick.
        podiumAd.setMyClickListener(this);


        recyclerView.setAdapter(podiumAd);


        // Called after the adapter is attached, so rows from the response have somewhere to
        // render.
        fetchPodiums();

    }

    @Override
    public void handleData(String response) {

    }
}
