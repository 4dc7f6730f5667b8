/*
 * Base class for every screen test: runs under Robolectric, starts and resets the backend server
 * before each test, and afterwards checks that Volley started no more network threads than one
 * request queue would. Static helpers open screens from intents, follow the intent a screen
 * started, type text, read texts and toasts, and flatten RecyclerView rows into strings. waitFor
 * carries most tests: it advances the main looper in 100 ms steps until a condition holds, so
 * replies Volley posts to the main thread get delivered. offline swaps the default HTTPS socket
 * factory so every connection fails for the length of a block.
 */
package app.cyravik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cyravik.appConfig.AppController;
import app.cyravik.ui.Welcome;
import app.cyravik.user.LoginActivity;

import com.android.volley.NetworkDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Starts the backend stand-in once, resets its data before each test, and waits for Volley's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * The toast text screens show when a request fails; tests compare lastToast with it.
     */
    public static final String NETWORK_ERROR = "Network Error,Please wait";
    /**
     * Threads from earlier tests may still be alive, so only the increase during this test is
     * checked.
     */
    private long dispatchersBefore;

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        dispatchersBefore = networkDispatchers();
    }

    /** Every screen's requests go through the app's one queue: Volley starts four network threads per queue. */
    @After
    public void allRequestsSharedOneQueue() {
        // For example 8 dispatchers before and 12 after gives 4, which passes; a second queue
        // would push it to 8.
        long started = networkDispatchers() - dispatchersBefore;
        assertTrue(started + " network dispatcher threads started", started <= 4);
    }

    private static long networkDispatchers() {
        // Counts live NetworkDispatcher threads across the whole JVM, not just those of this test.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the steps with no signal: every HTTPS connection the app opens fails. */
    public static void offline(Runnable steps) {
        // Kept so the finally block can restore it even when the steps fail an assertion.
        SSLSocketFactory online = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
            public String[] getDefaultCipherSuites() { return new String[0]; }
            public String[] getSupportedCipherSuites() { return new String[0]; }
            // Every createSocket overload throws, whether a plain socket is wrapped or a new one
            // opened, so no HTTPS connection can succeed.
            public Socket createSocket(Socket s, String host, int port, boolean close) throws IOException { throw new ConnectException("no signal"); }
            public Socket createSocket(String host, int port) throws IOException { throw new ConnectException("no signal"); }
            public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException { throw new ConnectException("no signal"); }
            public Socket createSocket(InetAddress host, int port) throws IOException { throw new ConnectException("no signal"); }
            public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException { throw new ConnectException("no signal"); }
        });
        try {
            steps.run();
        } finally {
            // Restoring the factory keeps the failure from leaking into later steps or tests.
            HttpsURLConnection.setDefaultSSLSocketFactory(online);
        }
    }

    /** Runs the main looper until the condition holds; Volley, Picasso and Glide answer on it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds of wall-clock time; past that the assertion fails naming what was
        // awaited.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // idleFor moves the paused looper's clock 100 ms forward and runs what becomes due,
            // including posted replies and delayed callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep gives background network threads time to finish their I/O
                // between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Another 500 ms of looper time after the condition holds lets follow-up messages posted
        // by the same reply run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** What the backend stand-in answers to a request, read as the app reads it. */
    public static String server(String query) throws Exception {
        // Reads the server's raw reply through the same HTTPS URL the app calls, so inside offline
        // it fails as well.
        try (InputStream in = new URL("https://www.app-host.example/get-data.php?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible before
        // returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The activity the given one asked to start, built and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so a second follow on the same
        // activity sees the next started one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        // Compares class names, so a wrong screen fails with the actual component in the message.
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(screen.getName()));
        // The new screen is opened with the very intent that was started, so its extras and data
        // reach it.
        return open(screen, next);
    }

    public static Welcome launchApp() {
        // Uses the package's launcher intent, so Welcome gets the same intent as a launch from the
        // home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("app.cyravik");
        return open(Welcome.class, launcher);
    }

    /** Logs in through the login screen. */
    public static void login(String username, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username_edt, username);
        type(login, R.id.password_edt, password);
        login.findViewById(R.id.login_btnSign).performClick();
        // Waits on the stored islogin key rather than on the login screen finishing.
        waitFor("login", () -> AppController.getInstance().getKeyBoolean("islogin"));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        // Searching from the decor view reaches every view in the window, not only the content
        // area.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of each laid-out row of a list, one string per row. */
    public static List<String> rows(RecyclerView list) {
        // Measuring 480 wide and up to 10000 tall, then laying out, makes the list create child
        // views for its rows; before this it has none to read or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    public static String texts(View view) {
        // A TextView ends the recursion and returns its text even when empty; any other view gives
        // only its children's texts.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = texts(((ViewGroup) view).getChildAt(i));
                if (!inner.isEmpty()) {
                    // Non-empty texts are joined with " | ", so a row holding "A", an empty label
                    // and "B" gives "A | B".
                    all.append(all.length() > 0 ? " | " : "").append(inner);
                }
            }
        }
        return all.toString();
    }
}
