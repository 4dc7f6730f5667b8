/*
 * Common base for fragments: onAttach casts the host context to an Activity and keeps it for
 * toasts and launches. Subclasses must supply initView to bind views and handleData to parse a
 * server response.
 */
package app.cyravik.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be hosted by an Activity, or this cast throws ClassCastException;
        // activity stays null until attach.
        activity = (Activity) context;
    }

    public abstract void initView(View view);

    public abstract void handleData(String response);

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void launchIntent(Class<?> target, boolean finishThis) {
        startActivity(new Intent(activity, target));
        if (finishThis) {
            activity.finish();
        }
    }
}
