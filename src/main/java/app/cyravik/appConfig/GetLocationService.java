/*
 * Runs as an IntentService: each intent is handled on the service's worker thread. It builds a
 * timestamp label, waits five seconds, reads the position through SimpleLocation, and broadcasts
 * both values with action RESPONSE_PROCESS. Receivers read the label from the RESPONSE_STRING
 * extra and the JSON text from RESPONSE_MESSAGE.
 */
package app.cyravik.appConfig;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;

public class GetLocationService extends IntentService {

    public static final String RESPONSE_STRING = "com.shopinout.app.intent.action.response";
    public static final String RESPONSE_MESSAGE = "com.shopinout.app.intent.action.response.msg";
    public static final String RESPONSE_PROCESS = "com.shopinout.app.intent.action.response.process";
    private static final int WAIT_TIMEOUT = (30 * 1000);
    private static final int REGISTRATION_TIMEOUT = 3 * 1000;
    private static final String TAG = GetLocationService.class.getSimpleName();

    public GetLocationService() {
        this(TAG);
    }

    public GetLocationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The label is "JKS " followed by month/day/year and a 12-hour time with seconds and
        // AM/PM.
        String responseString = "JKS " + DateFormat.format("MM/dd/yy h:mm:ss aa", System.currentTimeMillis());

        // The sleep blocks only the worker thread, and queued intents wait behind it.
        SystemClock.sleep(5000); // 5 seconds

        String json =  getLocation();

        sendBroadcast(responseString, json);
    }

    public String getLocation() {
        SimpleLocation loc = new SimpleLocation(this);
        // The JSON is built by joining strings. A latitude of 1.5 and a longitude of 2.25 give
        // {"latitude": 1.5,"longitude": 2.25}.
        return "{\"latitude\": "+loc.getLatitude()+",\"longitude\": "+loc.getLongitude()+"}";
    }

    public void sendBroadcast(String response, String message) {
        Intent intent = new Intent();
        intent.setAction(RESPONSE_PROCESS);
        // The default category lets receivers that register for that category match the broadcast.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(RESPONSE_STRING, response);
        intent.putExtra(RESPONSE_MESSAGE, message);
        sendBroadcast(intent);
    }
}
