/*
 * Lets the user rename their podium. initView reuses an existing layout, hides its spinner and
 * fills the two fields from the stored name and description; onClick checks that the title isn't
 * blank; and editPodiumService POSTs the values with the stored podium id. Only when the server
 * answers with response "1" are the new values written back to preferences, so the fields show the
 * edited text next time.
 */
package app.cyravik.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.base.BaseFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the stored podium's name and description, in the create podium layout without its
 * category spinner.
 */
public class EditPodiumFragment extends BaseFragment implements View.OnClickListener {
    private EditText podiumTitle_edt, podiumDescription_edt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain category_spinner, input_name, podiumdes_txt and
        // btn_spinner, since initView uses each lookup without a null check.
        View rootview = inflater.inflate(R.layout.fragment_uploaded__video_, container, false);
        initView(rootview);
        return rootview;
    }

    @Override
    public void initView(View rootview) {
        rootview.findViewById(R.id.category_spinner).setVisibility(View.GONE);
        podiumTitle_edt = rootview.findViewById(R.id.input_name);
        podiumDescription_edt = rootview.findViewById(R.id.podiumdes_txt);
        // getKeyString returns null for a key never saved, and setText(null) shows an empty field.
        podiumTitle_edt.setText(AppController.getInstance().getKeyString(AppConstants.PODIUMNAME));
        podiumDescription_edt.setText(AppController.getInstance().getKeyString(AppConstants.PODIUMDES));
        Button btn_Submit = rootview.findViewById(R.id.btn_spinner);
        btn_Submit.setOnClickListener(this);
    }

    @Override
    public void handleData(String response) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_spinner:
                // Both values are trimmed, so a title of only spaces counts as empty, and the
                // description may be sent as empty text.
                String podiumTitle = podiumTitle_edt.getText().toString().trim();
                String podiumdes = podiumDescription_edt.getText().toString().trim();
                if (TextUtils.isEmpty(podiumTitle)) {
                    podiumTitle_edt.setError("Required");
                } else {
                    editPodiumService(podiumTitle, podiumdes);
                }
                break;
        }
    }

    public void editPodiumService(final String title, final String des) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstants.BASEURL + "edit_podium=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Compared as text ignoring case; org.json's getString also turns a
                            // numeric 1 into "1", so either form matches.
                            if (jsonObject.getString("response").equalsIgnoreCase("1")) {
                                AppController.getInstance().saveKeyString(AppConstants.PODIUMNAME, title);
                                AppController.getInstance().saveKeyString(AppConstants.PODIUMDES, des);
                            }
                            // The server message is shown whether or not the edit succeeded. A
                            // missing "response" or "message" key throws JSONException, which is
                            // only logged, so the user then sees no message.
                            showToast(jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                showToast("Network Error,Please wait");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the request body, so the podium id is read
                // from preferences at that point, not when the button was tapped.
                params.put("podium_id", AppController.getInstance().getKeyString(AppConstants.USERPODIUMID));
                params.put("podium_name", title);
                params.put("podium_description", des);
                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Turns off Volley's response cache for this request, so every submit goes to the network.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
