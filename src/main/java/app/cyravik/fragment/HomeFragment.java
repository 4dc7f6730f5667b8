/*
 * Builds the home screen from three server lists, categories, popular videos and recent uploads,
 * each shown in its own vertical RecyclerView. onCreateView finds the loading indicator and calls
 * initView, which creates the three lists and their adapters; onViewCreated then starts the three
 * requests, so every adapter exists before any reply can arrive. Each reply appends to the list
 * its adapter holds and notifies that adapter. The counter in startAnim and stopAnim keeps the
 * indicator visible until every started request has been answered, by success or by error. Tapping
 * a category opens MasterShowActivity with that category's title.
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
import app.cyravik.adapter.Maincategory_Ad;
import app.cyravik.adapter.MostpopularAdapter;
import app.cyravik.adapter.RecentuploadAdapter;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.MainCatbean;
import app.cyravik.model.Recentupload;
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

public class HomeFragment extends BaseFragment implements MyClickListener {
    /**
     * Backing list for maincategoryAd; filled by maincatefory.
     */
    List<MainCatbean> mainCatbean;
    Maincategory_Ad maincategoryAd;
    Fragment fragment = null;
    RecentuploadAdapter recentuploadadapter;
    /**
     * Backing list for recentuploadadapter; filled by recentupload.
     */
    List<Recentupload> recentuploads;
    AVLoadingIndicatorView avi;
    /** Requests started and not yet answered; the indicator hides when none is left. */
    int loading;
    MostpopularAdapter mMostPopular;
    /**
     * Backing list for mMostPopular; filled by popularload.
     */
    List<Trailerbbeans> mpopularupload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_home, container, false);
        // Assigned before initView and before onViewCreated, so avi is set by the time startAnim
        // first runs.
        avi = rootview.findViewById(R.id.avi);
        initView(rootview);
        return rootview;
    }

    @Override
    public void initView(View rootview) {
        // The lists are created here before the adapters that wrap them, and anew each time the
        // view is built.
        recentuploads = new ArrayList<>();
        mpopularupload = new ArrayList<>();
        mainCatbean = new ArrayList<>();
        RecyclerView maincateView = rootview.findViewById(R.id.maincat_recycler);
        maincateView.setHasFixedSize(true);
        maincateView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager catManger = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        maincateView.setLayoutManager(catManger);
        maincategoryAd = new Maincategory_Ad(getActivity(), mainCatbean);
        maincategoryAd.setMyClickListener(this);
        // Only the category adapter gets this fragment as its click listener; taps in the recent
        // and popular lists are not routed to onItemClick.
        maincateView.setAdapter(maincategoryAd);
        RecyclerView recyclerView = rootview.findViewById(R.id.recent_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recentuploadadapter = new RecentuploadAdapter(getActivity(), recentuploads);
        recyclerView.setAdapter(recentuploadadapter);
        RecyclerView popular = rootview.findViewById(R.id.popular_recycler);
        popular.setHasFixedSize(true);
        popular.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager poplarManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        popular.setLayoutManager(poplarManager);
        mMostPopular = new MostpopularAdapter(getActivity(), mpopularupload);
        popular.setAdapter(mMostPopular);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three requests are queued in this order, but their replies can arrive in any order;
        // the loading counter does not depend on which one finishes last.
        maincatefory();
        popularload();
        recentupload();
    }

    @Override
    public void onItemClick(View v, Object bean) {
        switch (v.getId()) {
            // Only category taps are handled here.
            case R.id.category:
                Bundle category = new Bundle();
                // The trimmed title is passed under the key YourKey; the next line casts the host
                // to Welcome, so this fragment must be shown inside Welcome or the cast throws
                // ClassCastException.
                category.putString("YourKey", ((MainCatbean)bean).getCatTitle().trim());
                ((Welcome) activity).launchIntent(MasterShowActivity.class, category, false);
                Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
                ani.reset();
                break;

        }
    }

    @Override
    public void handleData(String data) {

    }


    public void recentupload() {
        // Counts this request as pending before it is queued, so stopAnim in either listener
        // cannot hide the indicator too early.
        startAnim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.clipstage.example/secure/assests/clip-api/get-data.php?recent_video=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Called first so the counter drops even when parsing fails below.
                        stopAnim();
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // A missing key goes to the catch, leaving the list as it was and
                            // showing "No Record Found".
                            JSONArray jsonArray = jobject.getJSONArray("video_data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                Recentupload rupload = new Recentupload();
                                rupload.setvId(jObject.getString("vb_video"));
                                rupload.setvUniqueId(jObject.getString("vb_video_unique_id"));
                                rupload.setvTitle(jObject.getString("vb_video_title"));
                                rupload.setvViewd(jObject.getString("vb_video_view_data"));
                                rupload.setVdays(jObject.getString("time_diff"));
                                // The image path is relative and is prefixed with the server's
                                // base address.
                                rupload.setvImage("https://www.clipstage.example/" + jObject.getString("vb_video_image"));
                                recentuploads.add(rupload);
                            }
                            recentuploadadapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notifies anyway so that entries parsed before the failure are shown.
                            recentuploadadapter.notifyDataSetChanged();
                            showToast("No Record Found");

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path also decrements, so a failed request does not keep the
                        // indicator up.
                        stopAnim();
                        showToast("Network Error,Please wait");
                    }
                }
        );

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Caching is off, so each load fetches fresh data.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }


    public void popularload() {
        String url = "https://www.clipstage.example/secure/assests/clip-api/get-data.php?popular_video=1";
        // Same pattern as recentupload: one startAnim here, and exactly one stopAnim on the
        // success or the error path.
        startAnim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // First statement, so the pending count drops even when the reply cannot
                        // be parsed.
                        stopAnim();
                        Log.e("Popular api response", response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // The popular reply uses its own array key; a missing key leads to the
                            // "No Record Found" path.
                            JSONArray jsonArray = jobject.getJSONArray("popular_data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                Trailerbbeans trailerbbeans = new Trailerbbeans();
                                trailerbbeans.setvId(jObject.getString("vb_video"));
                                trailerbbeans.setvUniqueId(jObject.getString("vb_video_unique_id"));
                                trailerbbeans.setvTitle(jObject.getString("vb_video_title"));
                                trailerbbeans.setViewers(jObject.getString("vb_video_view_data"));
                                trailerbbeans.setVdays(jObject.getString("time_diff"));
                                // Relative image path made absolute with the server's base
                                // address.
                                trailerbbeans.setvImage("https://www.clipstage.example/" + jObject.getString("vb_video_image"));
                                mpopularupload.add(trailerbbeans);
                            }
                            mMostPopular.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows any entries parsed before the failing one.
                            mMostPopular.notifyDataSetChanged();
                            showToast("No Record Found");

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Balances the startAnim above when the network request fails.
                        stopAnim();
                        showToast("Network Error,Please wait");
                    }
                }
        );

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }


    public void maincatefory() {
        String url = "https://www.clipstage.example/secure/assests/clip-api/get-data.php?get_all_category=1";
        // Counted in loading like the other two requests.
        startAnim();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Decrements before parsing, so a bad reply cannot leave the indicator
                        // running.
                        stopAnim();
                        Log.e("Main api response", response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            JSONArray jsonArray = jobject.getJSONArray("category");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                MainCatbean mainCat = new MainCatbean();
                                // The title is trimmed here and again in onItemClick before being
                                // passed on as the category key.
                                mainCat.setCatTitle(jObject.getString("vb_home_category_name").trim());
                                // The icon and image paths are relative; both get the server's
                                // base address prefix.
                                mainCat.setCatIcon("https://www.clipstage.example/" + jObject.getString("vb_category_image_icon"));
                                mainCat.setCatImg("https://www.clipstage.example/" + jObject.getString("vb_home_category_image"));
                                mainCatbean.add(mainCat);
                            }
                            maincategoryAd.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows any categories parsed before the failure.
                            maincategoryAd.notifyDataSetChanged();
                            showToast("No Record Found");

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error path decrement, matching the startAnim above.
                        stopAnim();
                        showToast("Network Error,Please wait");
                    }
                }
        );

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    public void startAnim() {
        // Each request calls this once, so after the three calls in onViewCreated loading is 3.
        loading++;
        avi.show();
    }

    public void stopAnim() {
        // Pre-decrement, then compare: starting from 3, the first two replies take it to 2 and 1
        // and leave the indicator visible, and the third reaches 0 and hides it.
        if (--loading == 0) {
            avi.hide();
        }
    }
}
