/*
 * Callback for a podium item click that passes the view, its model and its holder.
 */
package app.cyravik.appConfig;

import android.view.View;

import app.cyravik.adapter.Podium_Ad;

public interface Podiumclick {
    void onItemClick(View view, Object mViewModel, Podium_Ad.ViewHolder viewHolder);
}
