/*
 * Shows the stored user's profile: onCreateView binds the three TextViews, then userProfile GETs
 * the profile using the saved user id. The response goes to handleData, which maps the "user_info"
 * object onto UserInfo with Gson and fills the views. initView must run before the request is
 * sent, because handleData writes to the views it binds.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.base.BaseFragment;
import app.cyravik.model.UserInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the logged-in user's profile.
 */
public class UserProfileFragment extends BaseFragment {
    TextView tvUsername, tvName, tvEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_user_profile, container, false);
        initView(rootview);
        userProfile();
        return rootview;
    }

    @Override
    public void initView(View rootview) {
        tvUsername = rootview.findViewById(R.id.profile_username_txt);
        tvName = rootview.findViewById(R.id.profile_name_txt);
        tvEmail = rootview.findViewById(R.id.profile_email_txt);
    }

    @Override
    public void handleData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "user_info" key throws JSONException and shows the not-found toast; a
            // response that isn't JSON at all fails in the constructor above and takes the same
            // path.
            UserInfo userInfo = new Gson().fromJson(jsonObject.getJSONObject("user_info").toString(), UserInfo.class);
            tvUsername.setText(userInfo.getVbUsername());
            // String concatenation turns a missing name into the text null; for example, first
            // name "Ann" with no last name shows "Ann null".
            tvName.setText(userInfo.getVbUserFirstName() + " " + userInfo.getVbUserLastName());
            tvEmail.setText(userInfo.getVbEmailId());
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("No Record Found");
        }
    }

    public void userProfile() {
        // A user id that was never saved is appended as the text null, because string
        // concatenation converts the null value.
        String profile = AppConstants.BASEURL + "user_profile=1&user_id=" + AppController.getInstance().getKeyString(AppConstants.USERID);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error shows the same no-record message as a parse failure.
                showToast("No Record Found");
            }
        });
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
