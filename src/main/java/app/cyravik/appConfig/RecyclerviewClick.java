/*
 * Callback for a RecyclerView item, with separate tap and long-press methods that take the item
 * position.
 */
package app.cyravik.appConfig;

import android.view.View;

public interface RecyclerviewClick {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
