/*
 * Collects username, email and password, checks in that order that each is non-blank, and POSTs
 * them to the registration endpoint while a progress dialog shows. The server's message is always
 * toasted, and only a response value of "1" opens the login screen and finishes this one, so a
 * rejected signup keeps the form filled for another try.
 */
package app.cyravik.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.base.BaseActivity;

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
 * Registers a new user, then returns to the login screen.
 */
public class CreateaccountActivity extends BaseActivity {
    Toolbar cToolbar;
    EditText username_et, email_et, password_et;
    Button btnSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createaccount);
        cToolbar = findViewById(R.id.toolbar);
        cToolbar.setTitle("Create account");
        setSupportActionBar(cToolbar);
        username_et = findViewById(R.id.username_edt);
        email_et = findViewById(R.id.email_edt);
        password_et = findViewById(R.id.password_edt);
        btnSignup = findViewById(R.id.btn_signup);
        btnSignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signup:
                String username = username_et.getText().toString().trim();
                String email = email_et.getText().toString().trim();
                // The password is trimmed like the other fields, so leading or trailing spaces are
                // not sent.
                String password = password_et.getText().toString().trim();
                // Only the first empty field is marked per tap; for example, with username and
                // password both blank, only the username gets an error.
                if (TextUtils.isEmpty(username)) {
                    username_et.setError("Required");
                } else if (TextUtils.isEmpty(email)) {
                    email_et.setError("Required");
                } else if (TextUtils.isEmpty(password)) {
                    password_et.setError("Required");
                } else {
                    registerService(username, email, password);
                }
                break;
        }
    }

    public void registerService(final String username, final String email, final String password) {
        // One dialog per request; both listeners dismiss it, so it closes on success, on a server
        // failure and on a network error.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Connecting...");
        pDialog.show();
        StringRequest registerRequest = new StringRequest(Request.Method.POST, AppConstants.BASEURL + "user_registration=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a malformed answer still closes the dialog;
                        // its JSONException is then only logged, and the user sees no message.
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            showToast(obj.getString("message"));
                            if (obj.getString("response").equalsIgnoreCase("1")) {
                                // Passing true finishes this screen, so pressing Back on the login
                                // screen doesn't return to the filled form.
                                launchIntent(LoginActivity.class, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Volley form-encodes this map as the POST body when the request is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("vb_username", username);
                params.put("vb_email_id", email);
                params.put("vb_password", password);
                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Turns off Volley's response cache, so every signup goes to the network.
        registerRequest.setShouldCache(false);
        requestQueue.add(registerRequest);
    }
}
