/*
 * Common base for the app's screens. onCreate keeps a self reference in activity for use inside
 * anonymous callbacks, and TAG holds the concrete subclass's simple name for logging. launchIntent
 * starts a screen with optional extras and can finish the current one.
 */
package app.cyravik.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public void launchIntent(Class<?> target, boolean finishThis) {
        launchIntent(target, null, finishThis);
    }

    public void launchIntent(Class<?> target, Bundle bundle, boolean finishThis) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finishThis) {
            // Finishing after startActivity removes this screen from the back stack, so pressing
            // Back on the new screen skips it.
            finish();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
    }
}
