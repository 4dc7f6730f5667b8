// Stand-in for Google sign-in (a sign-in service, not rebuilt): the sign-in intent goes out as
// usual and the account comes back in the answer's extras.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
