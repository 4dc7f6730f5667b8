package app.cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.cyravik.ui.Welcome;

import java.util.List;

import org.junit.Test;

public class HomeTest extends AppHarness {

    @Test
    public void homeShowsCategoriesPopularAndRecentFromTheServerAndTheUnreadBadge() {
        login("asha", "asha1234");
        Welcome welcome = launchApp();
        RecyclerView categories = welcome.findViewById(R.id.maincat_recycler);
        RecyclerView popular = welcome.findViewById(R.id.popular_recycler);
        RecyclerView recent = welcome.findViewById(R.id.recent_recycler);
        View badge = welcome.findViewById(R.id.badge_notification_txt);
        waitFor("home lists", () -> categories.getAdapter().getItemCount() == 8
                && popular.getAdapter().getItemCount() > 0 && recent.getAdapter().getItemCount() > 0
                && badge.getVisibility() == View.VISIBLE);
        assertTrue(welcome.findViewById(R.id.drawer_layout) != null);
        List<String> categoryRows = rows(categories);
        assertTrue(categoryRows.toString(), categoryRows.contains("Trailers"));
        assertTrue(rows(popular).get(0).startsWith("Cricket"));
        assertEquals("3", text(welcome, R.id.badge_notification_txt));
    }
}
