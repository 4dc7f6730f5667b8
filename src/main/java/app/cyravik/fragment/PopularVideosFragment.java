/*
 * Shows the list of popular videos. onCreateView finds the loading indicator and calls initView to
 * build the list and MostpopularAdapter over an empty list. Only after the view exists does
 * onViewCreated call popularload. popularload queues a GET request; the callback hides the
 * indicator, turns each popular_data entry into a Trailerbbeans, appends it and redraws.
 * onItemClick opens MasterShowActivity for a tapped category and passes along the category title.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cyravik.R;
import app.cyravik.adapter.MostpopularAdapter;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.MainCatbean;
import app.cyravik.model.Trailerbbeans;
import app.cyravik.ui.MasterShowActivity;
import app.cyravik.ui.Welcome;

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

public class PopularVideosFragment extends BaseFragment implements MyClickListener {
    /**
     * Backing list given to MostpopularAdapter in initView; the callback appends to this same
     * object.
     */
    List<Trailerbbeans> mpopularupload;
    MostpopularAdapter mMostPopular;
    AVLoadingIndicatorView avi;

    Fragment fragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_popularvideos, container, false);
        // Found before initView and before onViewCreated, because popularload calls startAnim,
        // which calls show on this field.
        avi=rootview.findViewById(R.id.avi);
        initView(rootview);
        return rootview;


    }

//    .........find id and all thing related to layout which has..........
    @Override
    public void initView(View rootview) {
        mpopularupload = new ArrayList<>();
        RecyclerView popular = rootview.findViewById(R.id.popular_recycler);
        popular.setHasFixedSize(true);
        popular.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager poplarManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        popular.setLayoutManager(poplarManager);
        mMostPopular = new MostpopularAdapter(getActivity(), mpopularupload);
        popular.setAdapter(mMostPopular);

    }

    //..................load the popular videos once the view has been created.........
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the list, adapter and indicator are all in
        // place before the request starts.
        popularload();

    }

     @Override
    public void onItemClick(View v, Object bean) {

        // Only taps on the category view are handled; any other id falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.category:
                Bundle category = new Bundle();
                // The title is trimmed and passed under key YourKey. bean must be a MainCatbean
                // and the host activity must be a Welcome, or the casts throw ClassCastException.
                category.putString("YourKey", ((MainCatbean) bean).getCatTitle().trim());
                ((Welcome) activity).launchIntent(MasterShowActivity.class, category, false);
                Animation ani = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out);
                ani.reset();
                break;


            default:
                break;
        }

    }

    @Override
    public void handleData(String response) {

    }

//    getting data from api response .............
    public void popularload () {

        // The request carries only popular_video=1, so the result does not depend on the logged-in
        // user.
        String url = "https://www.clip-portal.example/secure/assests/clip-api/get-data.php?popular_video=1";
        startAnim();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden first, so the indicator goes away whether parsing succeeds or throws.
                stopAnim();
                Log.e("Popular api response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws JSONException when popular_data is absent or is not an
                    // array, so nothing is added and the toast shows.
                    JSONArray jsonArray = jsonObject.getJSONArray("popular_data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jobject = jsonArray.getJSONObject(i);

                        Trailerbbeans trailerbbeans = new Trailerbbeans();
                        trailerbbeans.setvId(jobject.getString("vb_video"));
                        trailerbbeans.setvUniqueId(jobject.getString("vb_video_unique_id"));
                        trailerbbeans.setvTitle(jobject.getString("vb_video_title"));
                        trailerbbeans.setViewers(jobject.getString("vb_video_view_data"));
                        trailerbbeans.setVdays(jobject.getString("time_diff"));
                        // The image path is relative, so the site root is prefixed.
                        trailerbbeans.setvImage("https://www.clip-portal.example/" + jobject.getString("vb_video_image"));

                        mpopularupload.add(trailerbbeans);
                    }
                    mMostPopular.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Entries added before a bad field stay in the list, so the adapter is
                    // notified before the toast. With four entries where the second lacks
                    // vb_video_title, one row shows.
                    e.printStackTrace();
                    mMostPopular.notifyDataSetChanged();
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the indicator is hidden and the list stays as it was.
                stopAnim();
                showToast("Network Error,Please wait");
            }
        }

        );
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so every load reaches the server.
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
