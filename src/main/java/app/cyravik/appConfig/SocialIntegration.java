/*
 * Abstract login-screen base: googleSignIn launches the Google sign-in intent with request code
 * 9001, and onActivityResult passes only that code's result Intent to the subclass's
 * handleSignInResult(Intent). The JSONObject overload must be implemented by subclasses but is not
 * called here.
 */
package app.cyravik.appConfig;

import android.content.Intent;

import app.cyravik.base.BaseActivity;

import com.google.android.gms.auth.api.Auth;

import org.json.JSONObject;

/**
 * Base of the login screen: starts Google sign-in and hands its answer to handleSignInResult.
 */
public abstract class SocialIntegration extends BaseActivity {
    private static final int RC_SIGN_IN = 9001;

    public void googleSignIn() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(data);
        }
    }

    public abstract void handleSignInResult(Intent data);

    public abstract void handleSignInResult(JSONObject object);
}
