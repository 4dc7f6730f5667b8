/*
 * Runs a keyword search and lists the results. onClick on the search icon validates the text,
 * searchService GETs the matches, and the response callback rebuilds two parallel lists, the full
 * beans and their titles, which the ArrayAdapter displays. A tapped row's position indexes the
 * bean list, so both lists must always be cleared and filled together. Playing a result builds its
 * URL from the song base URL and the video file, and stores the result's unique id in preferences.
 */
package app.cyravik.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.Utils;
import app.cyravik.base.BaseActivity;
import app.cyravik.model.SearchSongBean_Onair;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches video titles; a tap on a result plays it.
 */
public class Search_Activity_Onair extends BaseActivity {
    EditText search_edt;
    ImageView search_img;
    ListView search_list;
    /**
     * Kept in step with songTitles by index; the item click reads it by row position.
     */
    List<SearchSongBean_Onair> searchSongs;
    List<String> songTitles;
    ArrayAdapter<String> searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__onair);
        search_edt = findViewById(R.id.search_edt);
        search_img = findViewById(R.id.search_img);
        search_list = findViewById(R.id.search_list);
        searchSongs = new ArrayList<>();
        songTitles = new ArrayList<>();
        // The adapter wraps the songTitles list itself, so changing that list and then calling
        // notifyDataSetChanged refreshes the rows.
        searchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songTitles);
        search_list.setAdapter(searchAdapter);
        search_img.setOnClickListener(this);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchSongBean_Onair song = searchSongs.get(position);
                startActivity(Utils.getVideoIntent(Search_Activity_Onair.this, AppConstants.SONGBASEURL + song.getV_id()));
                // Saved after startActivity, but the new screen's onCreate runs only after this
                // callback returns, so the unique id is already in preferences by then.
                AppController.getInstance().saveKeyString(AppConstants.UNIQUIEDVID, song.getV_unique_id());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                String keyword = search_edt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    search_edt.setError("Required");
                } else {
                    searchService(keyword);
                }
                break;
        }
    }

    public void searchService(String keyword) {
        // Uri.encode escapes spaces and symbols, so a keyword like "rock & roll" stays one
        // parameter instead of splitting at the ampersand.
        String url = AppConstants.BASEURL + "search_video=1&keyword=" + android.net.Uri.encode(keyword);
        Log.e("search url", url);
        StringRequest searchRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both lists are cleared before parsing, so a failed parse leaves no stale results
                // from the previous search.
                searchSongs.clear();
                songTitles.clear();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("search_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        SearchSongBean_Onair song = new SearchSongBean_Onair();
                        // A missing key in any row throws and abandons the rest of the array; rows
                        // already added stay listed, and the not-found toast is shown.
                        song.setSongname(jobject.getString("vb_video_title"));
                        song.setV_id(jobject.getString("vb_video"));
                        song.setV_unique_id(jobject.getString("vb_video_unique_id"));
                        searchSongs.add(song);
                        songTitles.add(song.getSongname());
                    }
                    if (searchSongs.isEmpty()) {
                        showToast("No Record Found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("No Record Found");
                }
                // Runs after both success and parse failure, so the rows always match the current
                // list contents.
                searchAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                showToast("Network Error,Please wait");
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        searchRequest.setShouldCache(false);
        requestQueue.add(searchRequest);
    }
}
