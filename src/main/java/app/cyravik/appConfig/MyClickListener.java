/*
 * Callback for an item click that passes the clicked view and its data object.
 */
package app.cyravik.appConfig;

import android.view.View;

public interface MyClickListener {
    void onItemClick(View v, Object data);
}
