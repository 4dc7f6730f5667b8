/*
 * Lets the user create a podium: it loads categories from the server into a spinner, checks the
 * title and description fields, and posts the new podium. onCreateView wires the views and starts
 * webService, which fills two parallel lists, mCategoty and mCategoryId, in one loop so that a
 * spinner position indexes both. The spinner listener copies the chosen row into categotyname and
 * category_id, and the button click validates the fields and calls createpodiumservice. On a
 * successful reply the returned podium fields are saved through AppController and Welcome is
 * launched.
 */
package app.cyravik.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.cyravik.R;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.MyClickListener;
import app.cyravik.base.BaseFragment;
import app.cyravik.ui.Welcome;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Create_Podium_Fragment extends BaseFragment implements MyClickListener, View.OnClickListener {
    Spinner spinner_category;
    /**
     * Wraps mCategoty itself, so appending to that list and calling notifyDataSetChanged is what
     * refreshes the spinner rows.
     */
    private ArrayAdapter categoryAdapter;
    private List<String> mCategoty;
    /**
     * Holds the id for the same position in mCategoty; both lists must always have the same length
     * and order.
     */
    private List<String> mCategoryId;
    /**
     * category_id stays null until the spinner reports a selection; onClick refuses to submit
     * while it is null.
     */
    private String category_id, categotyname;
    private EditText podiumTitle_edt, podiumDescription_edt;
    AVLoadingIndicatorView avi;
    private Button btn_Submit;

    @Override
    public void initView(View v) {

    }

    @Override
    public void onItemClick(View v, Object bean) {

    }

    @Override
    public void handleData(String data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_uploaded__video_, container, false);
        // Both lists are created anew with each view, so a recreated view starts empty and
        // webService appends to fresh lists instead of duplicating rows.
        mCategoty = new ArrayList<String>();
        mCategoryId = new ArrayList<String>();
        avi = rootview.findViewById(R.id.avi);
        spinner_category = rootview.findViewById(R.id.category_spinner);
        podiumTitle_edt = rootview.findViewById(R.id.input_name);
        podiumDescription_edt = rootview.findViewById(R.id.podiumdes_txt);
        btn_Submit = rootview.findViewById(R.id.btn_spinner);
        btn_Submit.setOnClickListener(this);
        // ArrayAdapter keeps a reference to the given list rather than a copy, which is why later
        // adds to mCategoty show up here.
        categoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                mCategoty);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(categoryAdapter);


        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reads both parallel lists at the selected position to keep the name and id in step.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    spinner_category.setPrompt("Select Category");
                }
                // The position comes from the adapter, which shows exactly mCategoty's entries,
                // and mCategoryId got the same number of entries, so both lookups are in range;
                // with names A, B and ids 7, 9, position 1 gives B and 9.
                categotyname = mCategoty.get(position);
                category_id = mCategoryId.get(position);
                Log.e("categotyName ==>>", categotyname);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Started once per created view; the spinner has no rows until the reply arrives.
        webService();
        return rootview;
    }

    public void webService() {
        String url = "https://www.clipstage.example/secure/assests/clip-api/get-data.php?getPodiumCategory=1";
        Log.e("State api url:+", url);
        // The dialog is dismissed on both the success and the error path.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("categories",response);
                        // Dismissed before parsing, so a malformed reply still clears the dialog.
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The key is spelled as the server sends it; if it is absent, a
                            // JSONException leaves the lists empty.
                            JSONArray jsonArray = jsonObject.getJSONArray("repsonse");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                // Both fields are read before either list is added to, so an entry
                                // missing one of them throws without leaving the lists at
                                // different lengths.
                                String categoryName = jObject.getString("vb_cat_name");
                                String categoryId = jObject.getString("vb_cat_id");
                                mCategoty.add(categoryName);
                                mCategoryId.add(categoryId);
                            }
                            categoryAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Still notifies so that the entries parsed before the failing one are
                            // shown.
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                showToast("Network Error,Please wait");
            }
        }
        );
        // Uses the queue shared through AppController, not a queue owned by this fragment.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);

    }


    public void startAnim() {
        avi.show();
    }

    public void stopAnim() {
        avi.hide();
    }


    @Override
    public void onClick(View v) {
        // Only the first empty field is flagged, title before description. category_id is whatever
        // the spinner last reported, and nothing is sent before it has reported one.
        switch (v.getId()) {
            case R.id.btn_spinner:
                // Trimmed, so a title or description of only spaces counts as empty.
                String podiumTitle = podiumTitle_edt.getText().toString().trim();
                String podiumdes = podiumDescription_edt.getText().toString().trim();
                // Checks run in order and stop at the first failure, so at most one error is shown
                // per click.
                if (TextUtils.isEmpty(podiumTitle)) {
                    podiumTitle_edt.setError("Required");
                } else if (TextUtils.isEmpty(podiumdes)) {
                    podiumDescription_edt.setError("Required");
                } else if (category_id == null) {
                    showToast("Select Category");
                } else {
                    createpodiumservice(podiumTitle, podiumdes, category_id);
                }
                break;
        }
    }

    /**
     * Posts the title, description, category id and the stored user id as form fields, then
     * handles the reply on the main thread through the listeners below.
     */
    public void createpodiumservice(final String title, final String des, final String categoryid) {
        String url = "https://www.clipstage.example/secure/assests/clip-api/get-data.php?createPodium=1";
        Log.e("url",url);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Connecting...");
        pDialog.show();
        // For a POST, Volley builds the request body from the map returned by the getParams
        // override below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Here the same key holds an object, unlike the array in the category reply.
                    JSONObject jResponse = jsonObject.getJSONObject("repsonse");
                    String status = jResponse.getString("status");
                    // Any status other than 1 shows the error toast; a missing status field throws
                    // into the catch instead.
                    if (status.equalsIgnoreCase("1")) {
                        AppController.getInstance().isKeyBoolean("islogin", true);
                        AppController.getInstance().saveKeyString("podiumid", jResponse.getString("user_podium_id"));
                        AppController.getInstance().saveKeyString("podiumname", jResponse.getString("podium_name"));
                        AppController.getInstance().saveKeyString("podumdes", jResponse.getString("podium_description"));
                        // The screen is launched before the toast is shown.
                        launchIntent(Welcome.class, true);
                        showToast("your podium has been created successfully");

                    } else {
                        showToast("Opps Something Went Wrong");
                    }
                    // Only reached when the response parsed; the catch below dismisses otherwise.
                    pDialog.dismiss();


                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    pDialog.dismiss();
                    showToast("Opps Something Went Wrong");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                showToast("Network Error,Please wait");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // A new map is built on each call, and the user id is read from AppController at
                // the moment the body is built.
                Map<String, String> params = new HashMap<>();
                params.put("podium_name", title);
                params.put("podium_description", des);
                params.put("podium_category_data", categoryid);
                params.put("podium_user_id", AppController.getInstance().getKeyString("userid"));
                Log.e("all_param,", String.valueOf(params));
                return params;
            }

        };

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // The reply is not cached, so each submit goes to the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }
}
