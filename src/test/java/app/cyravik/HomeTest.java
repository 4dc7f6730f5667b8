/*
 * Covers the home and category screens: lists loaded from the server, opening categories from rows
 * and from every drawer entry, the trending fragment, behaviour with no network, the help pages,
 * sharing, search and the double back press to exit, plus the location service broadcast and the
 * mapping of download states to actions. Each screen test opens an activity, clicks views by id,
 * waits with waitFor on adapter counts or visibility, then reads rows as joined strings.
 * categoryScreen is the shared step that follows a started category screen and waits until its
 * videos arrive. Counts such as 8 categories and 12 popular videos come from the server's data.
 */
package app.cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import app.cyravik.appConfig.DownloadWorker;
import app.cyravik.appConfig.GetLocationService;
import app.cyravik.fragment.PopularVideosFragment;
import app.cyravik.ui.Download_Video_Activity;
import app.cyravik.ui.HelpActivity;
import app.cyravik.ui.MasterShowActivity;
import app.cyravik.ui.PlayerActivity;
import app.cyravik.ui.Search_Activity_Onair;
import app.cyravik.ui.Welcome;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class HomeTest extends AppHarness {

    @Test
    public void homeShowsCategoriesPopularAndRecentFromTheServerAndTheUnreadBadge() {
        // The test logs in before launching, and the badge check below runs only after that login.
        login("asha", "asha1234");
        Welcome welcome = launchApp();
        RecyclerView categories = welcome.findViewById(R.id.maincat_recycler);
        RecyclerView popular = welcome.findViewById(R.id.popular_recycler);
        RecyclerView recent = welcome.findViewById(R.id.recent_recycler);
        View badge = welcome.findViewById(R.id.badge_notification_txt);
        // The three lists and the badge come from separate requests finishing in any order, so one
        // wait covers all four.
        waitFor("home lists", () -> categories.getAdapter().getItemCount() == 8
                && popular.getAdapter().getItemCount() > 0 && recent.getAdapter().getItemCount() > 0
                && badge.getVisibility() == View.VISIBLE);
        assertNotNull(welcome.findViewById(R.id.drawer_layout));
        assertTrue(rows(categories).contains("Trailers"));
        // A row string joins all its texts, so the title is matched with startsWith.
        assertTrue(rows(popular).get(0).startsWith("Cricket"));
        assertEquals("3", text(welcome, R.id.badge_notification_txt));
    }

    private static MasterShowActivity categoryScreen(Activity from) {
        // follow checks the class; the wait makes sure the category's list has loaded before
        // callers read the screen.
        MasterShowActivity category = follow(from, MasterShowActivity.class);
        RecyclerView videos = category.findViewById(R.id.tvshow_recycler);
        waitFor("category videos", () -> videos.getAdapter().getItemCount() > 0);
        return category;
    }

    @Test
    public void categoryRowsAndEveryDrawerEntryListThatCategorysVideos() {
        Welcome welcome = launchApp();
        RecyclerView categories = welcome.findViewById(R.id.maincat_recycler);
        waitFor("categories", () -> categories.getAdapter().getItemCount() == 8);
        // Laying out the list first gives it child views, so getChildAt(2) is not null.
        rows(categories);
        // The third row, index 2, is the TV Shows category, as the title check below confirms.
        categories.getChildAt(2).findViewById(R.id.category).performClick();
        MasterShowActivity tvShows = categoryScreen(welcome);
        assertEquals("TV Shows", text(tvShows, R.id.category_txt));
        assertEquals(2, rows((RecyclerView) tvShows.findViewById(R.id.tvshow_recycler)).size());

        // Eight drawer entries in drawer order; each is clicked on the home screen and on the TV
        // Shows screen.
        int[] entries = {R.id.trailer_layout, R.id.comedy_layout, R.id.tvshow, R.id.news_layuot, R.id.sport_layuot,
                R.id.entertainment_layuot, R.id.movies_layuot, R.id.whatsapp_layuot};
        List<String> fromWelcome = new ArrayList<>();
        List<String> fromCategory = new ArrayList<>();
        for (int entry : entries) {
            welcome.findViewById(entry).performClick();
            // Each follow consumes the intent the click started, so every click is paired with its
            // own screen.
            fromWelcome.add(text(categoryScreen(welcome), R.id.category_txt));
            tvShows.findViewById(entry).performClick();
            fromCategory.add(text(categoryScreen(tvShows), R.id.category_txt));
        }
        // The expected list goes by the titles shown, in the order of the entries, so the seventh
        // entry opens Kids and the eighth Viral Video.
        assertEquals("[Trailers, Comedy, TV Shows, News, Sports, Entertainment, Kids, Viral Video]", fromWelcome.toString());
        // Both screens must send every entry to the same category.
        assertEquals(fromWelcome, fromCategory);
    }

    @Test
    public void trendingListsPopularVideos() {
        Welcome welcome = launchApp();
        welcome.findViewById(R.id.trending_layuot).performClick();
        // idle runs the pending fragment transaction, so findFragmentById finds the trending
        // fragment in containerView.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView popular = welcome.getSupportFragmentManager().findFragmentById(R.id.containerView)
                .getView().findViewById(R.id.popular_recycler);
        // The wait needs exactly 12 popular videos, not merely some.
        waitFor("popular videos", () -> popular.getAdapter().getItemCount() == 12);
        assertTrue(rows(popular).get(0).startsWith("Cricket"));
    }

    @Test
    public void backFromTrendingOnACategoryScreenShowsItsVideosAndTrendingOpensAgain() {
        // Opened directly with the Comedy key instead of through a click.
        MasterShowActivity comedy = open(MasterShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterShowActivity.class).putExtra("YourKey", "Comedy"));
        View videos = comedy.findViewById(R.id.tvshow_recycler);
        comedy.findViewById(R.id.trending_layuot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While trending is shown, the category's own list is hidden.
        assertEquals(View.GONE, videos.getVisibility());
        // Back must make the list visible again, and a second tap must put a PopularVideosFragment
        // back in mcontainerView, the container this screen uses instead of containerView.
        comedy.onBackPressed();
        assertEquals(View.VISIBLE, videos.getVisibility());
        comedy.findViewById(R.id.trending_layuot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(comedy.getSupportFragmentManager().findFragmentById(R.id.mcontainerView) instanceof PopularVideosFragment);
    }

    @Test
    public void withNoSignalHomeCategoryAndTrendingStopLoadingAndSaySo() {
        // Every step runs inside offline, so every HTTPS request fails.
        offline(() -> {
            Welcome welcome = launchApp();
            // The waits read the visibility of the avi view; GONE means the screen stopped loading
            // after the failure.
            waitFor("home indicator hidden", () -> welcome.findViewById(R.id.avi).getVisibility() == View.GONE);
            assertEquals(NETWORK_ERROR, lastToast());

            welcome.findViewById(R.id.trending_layuot).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment's view is taken after idle so the transaction has already committed.
            View trending = welcome.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
            waitFor("trending indicator hidden", () -> trending.findViewById(R.id.avi).getVisibility() == View.GONE);

            // The welcome activity serves as the intent's context; the category screen is opened
            // directly.
            MasterShowActivity comedy = open(MasterShowActivity.class,
                    new Intent(welcome, MasterShowActivity.class).putExtra("YourKey", "Comedy"));
            waitFor("category indicator hidden", () -> comedy.findViewById(R.id.avi).getVisibility() == View.GONE);
            // The category screen must show the same network error toast as home.
            assertEquals(NETWORK_ERROR, lastToast());
        });
    }

    @Test
    public void helpPoliciesAboutShareUploadAndAppNameFromBothScreens() {
        Welcome welcome = launchApp();
        Intent comedyKey = new Intent(welcome, MasterShowActivity.class).putExtra("YourKey", "Comedy");
        // Both screens share these ids, so the loop runs identical checks on each.
        for (Activity screen : new Activity[]{welcome, open(MasterShowActivity.class, comedyKey)}) {
            List<String> pages = new ArrayList<>();
            for (int entry : new int[]{R.id.help_layuot, R.id.policies_layuot, R.id.about_layuot}) {
                screen.findViewById(entry).performClick();
                HelpActivity help = follow(screen, HelpActivity.class);
                // The page is read from the WebView's last loaded URL, not from the intent.
                pages.add(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
            }
            // Help need only contain /help, while policies and about must end with their paths;
            // the page list is the failure message.
            assertTrue(pages.toString(), pages.get(0).contains("/help") && pages.get(1).endsWith("/policies")
                    && pages.get(2).endsWith("/about"));

            screen.findViewById(R.id.shareapp_layuot).performClick();
            // Share is only checked as a queued ACTION_SEND intent whose text ends with the store
            // link; nothing is opened.
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=app.cyravik"));

            screen.findViewById(R.id.videocam_img).performClick();
            // The videocam image shows only this toast and starts no screen.
            assertEquals("Comming Soon", lastToast());

            // The app name image starts Welcome from either screen.
            screen.findViewById(R.id.appname_img).performClick();
            follow(screen, Welcome.class);
        }
    }

    @Test
    public void searchListsMatchingTitlesPlaysOneAndFlagsAnEmptyQuery() {
        Welcome welcome = launchApp();
        // On the home screen the account_img view is what opens search.
        welcome.findViewById(R.id.account_img).performClick();
        Search_Activity_Onair search = follow(welcome, Search_Activity_Onair.class);
        ListView results = search.findViewById(R.id.search_list);

        search.findViewById(R.id.search_img).performClick();
        // An empty query sets the "Required" error, and the result list stays empty.
        assertEquals("Required", ((EditText) search.findViewById(R.id.search_edt)).getError().toString());
        assertEquals(0, results.getAdapter().getCount());

        // An upper-case query still finds the title beginning "Cricket", one match only.
        type(search, R.id.search_edt, "CRICKET");
        search.findViewById(R.id.search_img).performClick();
        waitFor("search results", () -> results.getAdapter().getCount() == 1);
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("Cricket"));
        // performItemClick with a null view and position 0 triggers the list's item click handler
        // for the first result.
        results.performItemClick(null, 0, 0);
        PlayerActivity player = follow(search, PlayerActivity.class);
        // The player receives the video file's URL as its intent data.
        assertTrue(player.getIntent().getDataString().endsWith("/uploads/cricket-final.mp4"));
    }

    @Test
    public void backOnHomeExitsOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
        Welcome welcome = launchApp();
        welcome.onBackPressed();
        // The first press only warns.
        assertEquals("Press once again to exit!", lastToast());
        // 2.1 s exceeds the two-second window, so the next press only warns again and the third,
        // right after it, finishes the screen.
        Thread.sleep(2100);
        welcome.onBackPressed();
        assertFalse("a press after the window only warns again", welcome.isFinishing());
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void locationServiceBroadcastsTheLastKnownLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // The location permission is granted and a GPS fix simulated before the service starts, so
        // a last known location exists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(3.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        List<String> messages = new ArrayList<>();
        // The receiver matches the service's response action with the default category.
        IntentFilter filter = new IntentFilter(GetLocationService.RESPONSE_PROCESS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra(GetLocationService.RESPONSE_MESSAGE));
            }
        }, filter);
        Intent start = new Intent(app, GetLocationService.class);
        ServiceController<GetLocationService> service = Robolectric.buildService(GetLocationService.class, start);
        // create then startCommand with flags 0 and start id 1.
        service.create().startCommand(0, 1);
        waitFor("location broadcast", () -> !messages.isEmpty());
        // The message is JSON text; latitude 12.5 and longitude 3.0 must appear exactly as written
        // here.
        assertEquals("{\"latitude\": 12.5,\"longitude\": 3.0}", messages.get(0));
    }

    @Test
    public void downloadScreenShowsItsLayout() {
        Download_Video_Activity downloads = open(Download_Video_Activity.class);
        assertNotNull(downloads.findViewById(android.R.id.content));
        // Only checks that the layout put some view into the content frame.
        assertTrue(((android.view.ViewGroup) downloads.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void downloadStatusMapsToTheNextAction() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // download enqueues a request with the system DownloadManager and returns its id.
        long id = DownloadWorker.download(app, "https://www.app-host.example/uploads/river-trip.mp4", "River.mp4");
        int[] statuses = {DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED,
                DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED};
        List<DownloadWorker.DownloadAction> actions = new ArrayList<>();
        for (int status : statuses) {
            // Each status is set on the queued request before the check: pending, running and
            // paused give WAIT, successful gives PLAY, failed gives DOWNLOAD.
            shadowOf(shadowOf(manager).getRequest(id)).setStatus(status);
            actions.add(DownloadWorker.checkDownloadStatus(app, id));
        }
        assertEquals("[WAIT, WAIT, WAIT, PLAY, DOWNLOAD]", actions.toString());
        // An id with no request, id plus 100, also gives DOWNLOAD.
        assertEquals(DownloadWorker.DownloadAction.DOWNLOAD, DownloadWorker.checkDownloadStatus(app, id + 100));
    }
}
