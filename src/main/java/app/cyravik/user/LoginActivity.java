/*
 * Sign-in screen offering two routes into the app: a username and password form, and a Google
 * account sign-in. onCreate inflates the layout, and init registers this activity as the single
 * click listener for every control, so onClick dispatches by view id. Both routes post a Volley
 * StringRequest through the shared AppController queue and show a progress dialog until the
 * response or error callback dismisses it. On success they store the user id, podium id and a
 * login flag through AppController before opening Welcome. Google results arrive through
 * handleSignInResult(Intent), which forwards the account profile to webService.
 */
package app.cyravik.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cyravik.R;
import app.cyravik.appConfig.AppController;
import app.cyravik.appConfig.AppUtility;
import app.cyravik.appConfig.SocialIntegration;
import app.cyravik.ui.Forgot_PasswordActivity;
import app.cyravik.ui.Welcome;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SocialIntegration implements View.OnClickListener {
    LinearLayout createaccount_tv;
    EditText username_et, password_et;
    TextView skip_tv, tvForgot;
    FrameLayout gmail_login, signIn;

    /**
     * Reassigned on every valid sign-in tap, so only the most recent request is held here; earlier
     * ones stay in the queue.
     */
    StringRequest loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because findViewById searches the inflated layout and
        // returns null before it exists.
        init();
    }

    public void init() {
        username_et = findViewById(R.id.username_edt);
        password_et = findViewById(R.id.password_edt);
        createaccount_tv = findViewById(R.id.login_txtBtnSignup);
        signIn = findViewById(R.id.login_btnSign);
        gmail_login = findViewById(R.id.login_btnGoogle);
        skip_tv = findViewById(R.id.skipnowLogin_txt);
        tvForgot = findViewById(R.id.forgot_txt);

        signIn.setOnClickListener(this);
        createaccount_tv.setOnClickListener(this);
        tvForgot.setOnClickListener(this);
        skip_tv.setOnClickListener(this);
        gmail_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_txt:
                launchIntent(Forgot_PasswordActivity.class, false);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.skipnowLogin_txt:
                launchIntent(Welcome.class, false);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.login_btnSign:
                // Both values are trimmed before checking, so "  bob " is sent as "bob" and a
                // password of "abc " counts as 3 characters.
                String userid = username_et.getText().toString().trim();
                String password = password_et.getText().toString().trim();
                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time; the request is sent only when both pass.
                if (TextUtils.isEmpty(userid)) {
                    username_et.setError("Required");
                } else if (password.length() < 4) {
                    password_et.setError("Invalid Password");
                }else{
                    userLogin(userid, password);
                }
                break;
            case R.id.login_txtBtnSignup:
                launchIntent(CreateaccountActivity.class, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
            case R.id.login_btnGoogle:
                googleSignIn();
                break;
        }
    }

    /**
     * Posts the credentials as form fields and reads a flat JSON reply; a "user_login" value of
     * "1" means success.
     */
    public void userLogin(final String userid, final String password) {

        final String LOGINURL = "https://www.portal.example/secure/assests/api/get-data.php";
        Log.e("url", LOGINURL);

        // A new dialog is created per call and captured by both callbacks, so each path dismisses
        // the dialog it opened.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Connecting...");
        pDialog.show();

        loginRequest = new StringRequest(Request.Method.POST, LOGINURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("USERLIGIN Response", response);
                            // getString throws JSONException when a key is absent, so a reply
                            // lacking any of these fields falls into the catch below instead of
                            // crashing.
                            if (obj.getString("user_login").equalsIgnoreCase("1")) {
                                // All session values are written before launchIntent is called.
                                AppController.getInstance().isKeyBoolean("islogin", true);
                                AppController.getInstance().saveKeyString("userid", obj.getString("vb_user_id"));
                                AppController.getInstance().saveKeyString("podiumid", obj.getString("user_podium_id"));
                                AppController.getInstance().saveKeyString("podiumname", obj.getString("user_podium_name"));
                                AppController.getInstance().saveKeyString("podumdes", obj.getString("user_podium_description"));
                                launchIntent(Welcome.class, true);

                            } else {
                                showToast("User Name & Password incorrect");
                            }
                            // Reached for both the success and wrong-credentials branches; the
                            // catch dismisses separately when parsing fails.
                            pDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            showToast("Opps Something Went Wrong");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes timeouts, connection failures and error status codes here, and the
                // user sees one generic message for all of them.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                showToast("Network Error,Please wait");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_access", "1");
                params.put("username", userid);
                params.put("password", password);

                return params;
            }
        };
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // Turns off Volley's response cache for this request.
        loginRequest.setShouldCache(false);
        requestQueue.add(loginRequest);
    }

    @Override
    public void handleSignInResult(Intent data) {
        // Unpacks the result the Google sign-in activity returned; a failed or cancelled sign-in
        // skips everything below.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct != null) {
                String email = acct.getEmail();
                String gmail_id = acct.getId();
                String personName = acct.getDisplayName();

                // The full display name goes into the first-name field, while the last name and
                // date of birth are sent as empty strings.
                Map<String, String> params = new HashMap<>();
                params.put("vb_email_id", email);
                params.put("googleAuthenticationusertoken", gmail_id);
                params.put("vb_user_first_name", personName);
                params.put("vb_user_last_name", "");
                params.put("vb_dob", "");

                Log.e(TAG, "Google SignIn Result ==>" + params);
                webService(params);
            }
            try {
                assert acct != null;
                // String.valueOf turns a null photo Uri into the text "null", so that literal text
                // can be stored as the image value.
                String personPhotoUrl = String.valueOf(acct.getPhotoUrl());
                AppController.getInstance().saveKeyString("userimage", personPhotoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleSignInResult(JSONObject object) {

    }

    /**
     * Sends the Google profile to the third-party registration endpoint; the reply's payload is
     * nested under the key "repsonse", spelled as the server returns it.
     */
    private void webService(final Map<String, String> params) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Connecting...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/secure/assests/api/get-data.php?thirdpartyRegistration=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        // Dismissed before parsing, so a JSONException below still leaves the
                        // dialog closed.
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject myobj = obj.getJSONObject("repsonse");
                            Log.e("Gmail Login===>>", response);

                            // Two replies count as success: a registration status of "1", or a
                            // message exactly matching the already-registered text (compared
                            // ignoring case). Both store the same keys and differ only in
                            // launchIntent's second argument.
                            if (myobj.getString("user_registration_status").equalsIgnoreCase("1")) {
                                AppController.getInstance().saveKeyString("userid", myobj.getString("user_id"));
                                AppController.getInstance().saveKeyString("podiumid", myobj.getString("user_podium_id"));
                                AppController.getInstance().isKeyBoolean("islogin", true);
                                onBackPressed();
                                launchIntent(Welcome.class, false);
                                showToast("Login successfully");
                            } else if (myobj.getString("message").equalsIgnoreCase("Email id is already registerd.")) {
                                AppController.getInstance().saveKeyString("userid", myobj.getString("user_id"));
                                AppController.getInstance().saveKeyString("podiumid", myobj.getString("user_podium_id"));
                                AppController.getInstance().isKeyBoolean("islogin", true);
                                onBackPressed();
                                launchIntent(Welcome.class, true);
                                showToast("Login successfully");
                            } else {
                                // Any other reply shows the server's message text in an alert
                                // dialog.
                                AppUtility.mAlertDialog(activity, myobj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Returns the caller's map unchanged as the POST body, so the keys built in
                // handleSignInResult are exactly the form fields sent.
                return params;
            }
        };

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
