/*
 * Screen that takes an email address and asks the server to send a password-reset mail. Tapping
 * submit reads the trimmed field and passes it to forgotPasswordService. That method shows a
 * progress dialog and posts the email as a form field on the app-wide Volley queue. The reply is
 * parsed as JSON: a "response" of "1" confirms the send and closes the screen, "0" reports an
 * unknown user, and a network failure shows a retry toast.
 */
package app.cyravik.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cyravik.R;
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

public class Forgot_PasswordActivity extends BaseActivity {
    Toolbar fToolbar;
    Button btnSubmit;
    EditText ed_forgetPassword;
    /**
     * Kept in a field, so the last request built stays reachable after forgotPasswordService
     * returns.
     */
    StringRequest forgotRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password);
        ed_forgetPassword = findViewById(R.id.input_name);
        btnSubmit = findViewById(R.id.btn_signup);
        fToolbar = findViewById(R.id.toolbar);
        fToolbar.setTitle("Forgot Password");
        setSupportActionBar(fToolbar);
        fToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The activity itself is the listener, and its onClick below dispatches on the view id.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signup:
                // Only surrounding whitespace is removed; an empty field is still sent, because no
                // check runs before the request.
                String email = ed_forgetPassword.getText().toString().trim();
                forgotPasswordService(email);
                break;
        }
    }

    public void forgotPasswordService(final String uEmail) {
        String url = "https://www.media-site.example/secure/assests/media-api/get-data.php?forgot_password=1";
        Log.e("url", url);

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Connecting...");
        pDialog.show();

        forgotRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // The comparison ignores case; any value other than "1" or "0" shows nothing
                    // and only dismisses the dialog.
                    if (obj.getString("response").equalsIgnoreCase("1")) {
                        showToast("Change Password has been sent to your email");
                        ed_forgetPassword.setText("");
                        finish();
                    } else if (obj.getString("response").equalsIgnoreCase("0")) {
                        showToast("Invalid User");
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "response", lands here with no
                    // toast.
                    e.printStackTrace();
                }
                // Reached on every success path, including after finish() and after a parse
                // failure.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                showToast("Network Error,Please wait");
            }
        }) {
            // Supplies the POST body: a single form field, email_id, holding the trimmed input.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email_id", uEmail);
                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        forgotRequest.setShouldCache(false);
        requestQueue.add(forgotRequest);
    }
}
