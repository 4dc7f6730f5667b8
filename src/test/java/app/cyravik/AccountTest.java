/*
 * Drives the account flows through real screens: password login, Google sign-in, password
 * recovery, registration, skipping login, the My account drawer and sign-out. Each test fills
 * fields, clicks buttons, then waits on the main looper for the server's reply before checking
 * field errors, toasts, the next started screen and the login keys kept by AppController. The
 * private helpers at the end read those keys, open a category screen and replay the Google account
 * result. The tests depend on the server data being the same at the start of every test, so a
 * fresh account gets user id 5 in two different tests.
 */
package app.cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.cyravik.appConfig.AppController;
import app.cyravik.ui.Forgot_PasswordActivity;
import app.cyravik.ui.MasterShowActivity;
import app.cyravik.ui.Welcome;
import app.cyravik.user.CreateaccountActivity;
import app.cyravik.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppHarness {

    @Test
    public void loginStoresTheUserAndOpensWelcomeAndRefusesWrongOrInvalidInput() {
        LoginActivity login = open(LoginActivity.class);
        EditText user = login.findViewById(R.id.username_edt);
        EditText password = login.findViewById(R.id.password_edt);
        View signIn = login.findViewById(R.id.login_btnSign);
        // Only the password is filled, so the first click must stop at the empty user name with
        // the "Required" error.
        password.setText("asha1234");
        signIn.performClick();
        assertEquals("Required", String.valueOf(user.getError()));
        user.setText("asha");
        // A three-character password is refused on the device; the null latest dialog shows no
        // progress dialog came up, so no request was sent.
        password.setText("ash");
        signIn.performClick();
        assertEquals("Invalid Password", String.valueOf(password.getError()));
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // A password of valid length but the wrong value does reach the server, and the refusal
        // must leave the screen open and the islogin key false.
        password.setText("asha4321");
        signIn.performClick();
        waitFor("refusal", () -> "User Name & Password incorrect".equals(lastToast()));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());

        password.setText("asha1234");
        signIn.performClick();
        // The login screen finishes itself once the session is stored, so finishing marks success.
        waitFor("login", login::isFinishing);
        assertTrue(loggedIn());
        assertEquals("1", stored("userid"));
        assertEquals("1", stored("podiumid"));
        assertEquals("Asha on the Road", stored("podiumname"));
        // follow fails unless the screen started next is exactly Welcome.
        follow(login, Welcome.class);
    }

    @Test
    public void googleSignInRegistersANewEmailAndLogsAKnownOneInAsThatUser() {
        // The same address twice gives the same id, so the second call logs in and does not
        // register again; 5 is also the id the create-account test expects.
        assertEquals("5", googleSignIn("eve@mail.example"));
        assertEquals("5", googleSignIn("eve@mail.example"));
        assertEquals("1", googleSignIn("asha@mail.example"));
        // podiumid follows the last signed-in account, here the known user's value 1.
        assertEquals("1", stored("podiumid"));
    }

    @Test
    public void forgotPasswordSendsForAKnownEmailAndRefusesAnUnknownOne() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.forgot_txt).performClick();
        Forgot_PasswordActivity forgot = follow(login, Forgot_PasswordActivity.class);
        // An unknown address first: the refusal toast appears and the screen stays open; only a
        // known address finishes it.
        type(forgot, R.id.input_name, "nobody@mail.example");
        forgot.findViewById(R.id.btn_signup).performClick();
        waitFor("refusal", () -> "Invalid User".equals(lastToast()));
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.input_name, "chen@mail.example");
        forgot.findViewById(R.id.btn_signup).performClick();
        waitFor("mail sent", forgot::isFinishing);
        assertEquals("Change Password has been sent to your email", lastToast());
    }

    @Test
    public void createAccountRegistersAUserWhoCanThenLogInAndSendsNothingWithAnEmptyField() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_txtBtnSignup).performClick();
        CreateaccountActivity create = follow(login, CreateaccountActivity.class);
        type(create, R.id.username_edt, "eve");
        type(create, R.id.password_edt, "eve2026");
        create.findViewById(R.id.btn_signup).performClick();
        // User name and password are filled but email is empty, so the error lands on the email
        // field and no request goes out.
        assertEquals("Required", String.valueOf(((EditText) create.findViewById(R.id.email_edt)).getError()));
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        type(create, R.id.email_edt, "eve@mail.example");
        create.findViewById(R.id.btn_signup).performClick();
        waitFor("registration", create::isFinishing);
        assertEquals("Registration successful", lastToast());
        follow(create, LoginActivity.class);
        // Logging in with the new credentials proves the account exists on the server, not only
        // that the screen reported success.
        login("eve", "eve2026");
        assertEquals("5", stored("userid"));
    }

    @Test
    public void skipOpensWelcome() {
        LoginActivity login = open(LoginActivity.class);
        // Skipping opens Welcome and leaves islogin false.
        login.findViewById(R.id.skipnowLogin_txt).performClick();
        follow(login, Welcome.class);
        assertFalse(loggedIn());
    }

    @Test
    public void myAccountOpensTheInnerDrawerWhenLoggedInElseLoginFromWelcomeAndCategoryScreen() {
        // The home screen and a category screen use the same drawer ids, so one set of checks runs
        // on each.
        for (Activity screen : new Activity[] {launchApp(), comedy()}) {
            assertEquals("Sign in", text(screen, R.id.signout_txt));
            screen.findViewById(R.id.myAccount_layuot).performClick();
            assertEquals("Please Login First!", lastToast());
            follow(screen, LoginActivity.class);
        }
        // Once logged in, My account swaps the category drawer for the inner account drawer
        // instead of opening login.
        login("asha", "asha1234");
        for (Activity screen : new Activity[] {launchApp(), comedy()}) {
            View inner = screen.findViewById(R.id.useraccount_navigation_view);
            assertEquals("Sign out", text(screen, R.id.signout_txt));
            screen.findViewById(R.id.myAccount_layuot).performClick();
            assertEquals(View.VISIBLE, inner.getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.category_navigation_view).getVisibility());
            // back_layout reverses the swap: inner drawer gone, category drawer shown again.
            screen.findViewById(R.id.back_layout).performClick();
            assertEquals(View.GONE, inner.getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.category_navigation_view).getVisibility());
        }
    }

    @Test
    public void signOutSignsOutOnTheServerAndReopensWelcomeWithSignInFromWelcomeAndCategoryScreen() {
        // Login is repeated before the second screen because signOut clears the session.
        login("ben", "ben12345");
        Activity welcome = launchApp();
        signOut(welcome);
        login("ben", "ben12345");
        signOut(comedy());
    }

    private static void signOut(Activity screen) {
        // Old toasts and queued start intents are cleared first, so the wait and the toast check
        // below see only what sign-out produced.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.signout_layuot).performClick();
        // The sign-out reply arrives asynchronously; the wait ends as soon as any screen start is
        // queued.
        waitFor("sign-out", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("You have signed out", lastToast());
        assertFalse(loggedIn());
        // Sign-out also sets the logouttrue key, besides clearing islogin.
        assertTrue(AppController.getInstance().getKeyBoolean("logouttrue"));
        // follow consumes that queued intent, checks it is Welcome, and the new Welcome must offer
        // "Sign in".
        assertEquals("Sign in", text(follow(screen, Welcome.class), R.id.signout_txt));
    }

    /** Plays the Google sign-in app: answers the login screen's sign-in intent with the account. */
    private static String googleSignIn(String email) {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_btnGoogle).performClick();
        // The captured request is answered below with receiveResult, which matches it by intent
        // and request code.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // Clears queued starts so the later follow sees only what the login screen starts after
        // the result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The account id is derived from the address, for example "g-" plus the email, so each
        // address stands for one distinct account.
        Intent account = new Intent().putExtra("email", email).putExtra("id", "g-" + email).putExtra("displayName", "Eve Park");
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, account);
        waitFor("google sign-in", login::isFinishing);
        assertTrue(loggedIn());
        follow(login, Welcome.class);
        // The returned user id lets the test compare which account each call ended in.
        return stored("userid");
    }

    private static MasterShowActivity comedy() {
        // The YourKey extra selects the category, here "Comedy".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterShowActivity.class).putExtra("YourKey", "Comedy");
        return open(MasterShowActivity.class, intent);
    }

    private static boolean loggedIn() {
        // islogin is the key the screens set on login and clear on sign-out.
        return AppController.getInstance().getKeyBoolean("islogin");
    }

    private static String stored(String key) {
        return AppController.getInstance().getKeyString(key);
    }
}
