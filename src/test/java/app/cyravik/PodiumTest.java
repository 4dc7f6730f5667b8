/*
 * Robolectric tests that drive the podium screens against the seeded backend and check what the
 * app shows, what it keeps under AppController keys and which activity it starts next. Each test
 * logs in, opens a screen through a drawer or toolbar entry with show(), waits with filled() until
 * a list holds the expected number of rows, then clicks rows or buttons. Both helpers poll through
 * waitFor, because the app fills its screens from network answers that arrive later. detailsOf()
 * and follow() read the intent the current activity started, so each click that starts a screen is
 * checked before the next one.
 */
package app.cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.cyravik.appConfig.AppController;
import app.cyravik.fragment.Create_Podium_Fragment;
import app.cyravik.fragment.EditPodiumFragment;
import app.cyravik.fragment.Following_Fragment;
import app.cyravik.fragment.Liked_Video_Fragment;
import app.cyravik.fragment.MyPodium_Fragment;
import app.cyravik.fragment.Notification_song;
import app.cyravik.fragment.PodiumFragment;
import app.cyravik.fragment.UserProfileFragment;
import app.cyravik.fragment.Watch_HistoryFragment;
import app.cyravik.ui.MasterShowActivity;
import app.cyravik.ui.PlayerActivity;
import app.cyravik.ui.Podium_details_Activity;
import app.cyravik.ui.Welcome;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PodiumTest extends AppHarness {
    /**
     * The same recycler id is used by the podium list, the notification list and the following
     * list, so one constant serves all three.
     */
    private static final int LIST = R.id.notification_recycler;

    @Test
    public void podiumCardFollowTogglesAndNotifiesTheOwnerWhoseBellPlaysTheVideo() {
        login("asha", "asha1234");
        Welcome welcome = launchApp();
        View podiums = show(welcome, R.id.podium_layuot, PodiumFragment.class);
        // Index 1 is the second row in the backend's podium order; the seeded podiums hold three
        // rows.
        assertEquals("Ben's Laugh Track", filled(podiums, LIST, 3).get(1));
        // row() uses getChildAt, which counts laid-out children, so it matches the adapter
        // position only while the list is unscrolled; the three podium rows all fit.
        View ben = row(podiums, LIST, 1);
        assertEquals("Follow", text(ben, R.id.follow_btn));
        ben.findViewById(R.id.userfoller).performClick();
        // Each click needs its own waitFor: the label and the follower count change only after the
        // follow or unfollow answer, whose total_follow_count goes from 0 to 1 and back to 0.
        waitFor("follow", () -> text(ben, R.id.follow_btn).equals("Unfollow"));
        assertEquals("1", text(ben, R.id.followercount_txt));
        ben.findViewById(R.id.userfoller).performClick();
        waitFor("unfollow", () -> text(ben, R.id.follow_btn).equals("Follow"));
        assertEquals("0", text(ben, R.id.followercount_txt));
        ben.findViewById(R.id.podiumname_txt).performClick();
        // Podium ids equal their owner's user id in the backend, so Ben's podium is "2".
        assertEquals("2", detailsOf(welcome));

        // The unfollow above removes only the follow record, not the notice, so Ben still sees
        // that asha started following.
        login("ben", "ben12345");
        Welcome bens = launchApp();
        View bell = show(bens, R.id.cart_img, Notification_song.class);
        List<String> notes = filled(bell, LIST, 3);
        assertTrue(notes.toString(), notes.contains("asha started following your podium"));
        // If the comment notice were missing, indexOf would give -1 and getChildAt(-1) would give
        // null, so the click would fail with a NullPointerException instead of a clear assertion.
        row(bell, LIST, notes.indexOf("asha commented on your video The Office Chair Prank")).performClick();
        follow(bens, PlayerActivity.class);
        // playid holds the full video address and uniquieVid the video's unique id, both stored by
        // the player before it plays.
        assertTrue(key("playid").endsWith("/uploads/office-prank.mp4"));
        assertEquals("vb1005", key("uniquieVid"));
    }

    @Test
    public void followTapsOnTwoCardsEachReachTheirOwnPodium() throws Exception {
        login("asha", "asha1234");
        View podiums = show(launchApp(), R.id.podium_layuot, PodiumFragment.class);
        filled(podiums, LIST, 3);
        View ben = row(podiums, LIST, 1);
        View chen = row(podiums, LIST, 2);
        ben.findViewById(R.id.userfoller).performClick();
        // asha already follows Chen's podium in the seed, so this second click is an unfollow:
        // Chen's count falls from 2 to 1 and its button reads Follow, while Ben's count rises to
        // 1.
        chen.findViewById(R.id.userfoller).performClick();
        // Both requests are in flight at once, so the wait checks both cards, and the assertion
        // below checks that each answer landed on its own card.
        waitFor("both answered", () -> text(ben, R.id.follow_btn).equals("Unfollow") && text(chen, R.id.followercount_txt).equals("1"));
        assertEquals("1 / Follow", text(ben, R.id.followercount_txt) + " / " + text(chen, R.id.follow_btn));
        // Asks the backend directly for the podiums user 1 (asha) follows, so the test checks
        // server state and not just the labels.
        String following = server("get_user_follower=1&user_id=1");
        assertTrue(following, following.contains("Ben's Laugh Track") && !following.contains("Chen Sports Desk"));
    }

    @Test
    public void withNoSignalPodiumListsAndFormsStopLoadingAndSaySo() {
        login("dora", "dora4321");
        Welcome welcome = launchApp();
        View history = show(welcome, R.id.watchhistory_layuot, Watch_HistoryFragment.class);
        filled(history, R.id.recent_recycler, 2);
        // Every step inside must leave its loading state, either by hiding the avi indicator or by
        // dismissing the dialog, and report the failure instead of spinning forever.
        offline(() -> {
            history.findViewById(R.id.delte_img).performClick();
            waitFor("delete failed", () -> history.findViewById(R.id.avi).getVisibility() == View.GONE);
            assertEquals(NETWORK_ERROR, lastToast());
            // Clearing the toasts keeps the delete's NETWORK_ERROR toast from satisfying the wait
            // for the podium list.
            ShadowToast.reset();
            show(welcome, R.id.podium_layuot, PodiumFragment.class);
            waitFor("podiums failed", () -> NETWORK_ERROR.equals(lastToast()));
            View liked = show(welcome, R.id.likevideo_layuot, Liked_Video_Fragment.class);
            waitFor("liked failed", () -> liked.findViewById(R.id.avi).getVisibility() == View.GONE);
            show(welcome, R.id.createpodium_layout, Create_Podium_Fragment.class);
            waitFor("categories failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // Backs out of the form left by the offline step, so the next click opens a form that
        // fetches the categories with the network back.
        welcome.onBackPressed();
        View form = show(welcome, R.id.createpodium_layout, Create_Podium_Fragment.class);
        Spinner categories = form.findViewById(R.id.category_spinner);
        // Five is the number of podium categories in the seed; the spinner is usable only once
        // they have arrived.
        waitFor("categories", () -> categories.getAdapter().getCount() == 5);
        ((EditText) form.findViewById(R.id.input_name)).setText("Dora Draws");
        ((EditText) form.findViewById(R.id.podiumdes_txt)).setText("Quick sketches of the city.");
        // Position 2 must be "Sports"; the wait confirms that the selection has taken effect
        // before the form is sent.
        categories.setSelection(2);
        waitFor("category", () -> "Sports".equals(categories.getSelectedItem()));
        offline(() -> {
            form.findViewById(R.id.btn_spinner).performClick();
            waitFor("create failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals(NETWORK_ERROR, lastToast());
        // A failed create must not store a podium id, or the Welcome screen would treat dora as a
        // podium owner.
        assertNull(key("podiumid"));
    }

    @Test
    public void playerOwnerPictureOpensPodiumDetailsWhoseVideosPlay() {
        // No login here, so the popular list and the player are checked as an anonymous viewer.
        Welcome welcome = launchApp();
        View home = welcome.getWindow().getDecorView();
        // Popular videos come back sorted by views, highest first, and the seed has twelve of
        // them.
        assertEquals("Cricket Final Highlights", filled(home, R.id.popular_recycler, 12).get(0));
        row(home, R.id.popular_recycler, 0).performClick();
        PlayerActivity player = follow(welcome, PlayerActivity.class);
        waitFor("owner", () -> text(player, R.id.username_txt).equals("Chen Sports Desk"));
        player.findViewById(R.id.profile_image).performClick();
        Podium_details_Activity details = follow(player, Podium_details_Activity.class);
        View page = details.getWindow().getDecorView();
        // The details list holds the owner's four videos, newest first.
        assertEquals("Evening Bulletin: Storm Warning", filled(page, R.id.recent_recycler, 4).get(0));
        assertEquals("Chen Sports Desk", text(page, R.id.podiumname_txt));
        assertEquals("Match highlights, races and the evening news.", text(page, R.id.podumdiscripition_txt));
        // Two followers of Chen's podium in the seed, asha among them.
        assertEquals("2", text(page, R.id.muprofile_followers));
        row(page, R.id.recent_recycler, 0).performClick();
        PlayerActivity next = follow(details, PlayerActivity.class);
        assertTrue(next.getIntent().getDataString().endsWith("/uploads/evening-bulletin.mp4"));
        // The player started from the details list must carry the clicked video's address and
        // store its unique id.
        assertEquals("vb1011", key("uniquieVid"));
    }

    @Test
    public void masterShowDrawerPodiumsAndFollowingOpenDetails() {
        login("asha", "asha1234");
        // MasterShowActivity reads its category from the "YourKey" extra.
        Intent comedy = new Intent(RuntimeEnvironment.getApplication(), MasterShowActivity.class).putExtra("YourKey", "Comedy");
        MasterShowActivity master = open(MasterShowActivity.class, comedy);
        View podiums = show(master, R.id.podium_layuot, PodiumFragment.class);
        filled(podiums, LIST, 3);
        row(podiums, LIST, 2).findViewById(R.id.podiumname_txt).performClick();
        // Row 2 is Chen's podium, whose id is "3".
        assertEquals("3", detailsOf(master));
        View following = show(master, R.id.following_layuot, Following_Fragment.class);
        assertEquals(Arrays.asList("Chen Sports Desk"), filled(following, LIST, 1));
        row(following, LIST, 0).performClick();
        // detailsOf takes the next started intent off the queue, so this second check sees only
        // the start caused by the following list.
        assertEquals("3", detailsOf(master));
    }

    @Test
    public void accountEntriesShowFollowingLikesMyPodiumAndProfile() {
        login("asha", "asha1234");
        Welcome welcome = launchApp();
        View following = show(welcome, R.id.following_layuot, Following_Fragment.class);
        assertEquals(Arrays.asList("Chen Sports Desk"), filled(following, LIST, 1));
        row(following, LIST, 0).performClick();
        assertEquals("3", detailsOf(welcome));
        // Liked videos come back with the most recent like first.
        assertEquals(Arrays.asList("Cricket Final Highlights", "The Office Chair Prank"),
                filled(show(welcome, R.id.likevideo_layuot, Liked_Video_Fragment.class), R.id.uploaded_recycler, 2));
        View mine = show(welcome, R.id.podium_layout, MyPodium_Fragment.class);
        // MyPodium shows asha's own four videos newest first, with the podium name and follower
        // count beside them.
        assertEquals("Desert Road Teaser", filled(mine, R.id.recent_recycler, 4).get(0));
        assertEquals("Asha on the Road", text(mine, R.id.muprofile_username));
        assertEquals("2", text(mine, R.id.muprofile_followers));
        View profile = show(welcome, R.id.pfrofile_layout, UserProfileFragment.class);
        // The profile is fetched from the server, so the wait covers the fill; the name and email
        // below come from the same answer.
        waitFor("profile", () -> text(profile, R.id.profile_username_txt).equals("asha"));
        assertEquals("Asha Verma", text(profile, R.id.profile_name_txt));
        assertEquals("asha@mail.example", text(profile, R.id.profile_email_txt));
    }

    @Test
    public void watchHistoryListsWatchedVideosAndDeleteEmptiesServerAndList() {
        login("dora", "dora4321");
        View history = show(launchApp(), R.id.watchhistory_layuot, Watch_HistoryFragment.class);
        assertEquals(Arrays.asList("Cricket Final Highlights", "The Office Chair Prank"), filled(history, R.id.recent_recycler, 2));
        RecyclerView list = history.findViewById(R.id.recent_recycler);
        history.findViewById(R.id.delte_img).performClick();
        // The list is emptied at once on the click, before the server answers.
        assertEquals(0, list.getAdapter().getItemCount());
        // The toast text matches the message carried by the backend's remove_history answer, and
        // the hidden indicator marks the end of the reload.
        waitFor("reload", () -> "Watch history removed".equals(lastToast()) && history.findViewById(R.id.avi).getVisibility() == View.GONE);
        // The second count is checked after the reload, so it reflects the server's emptied
        // history and not only the local clear.
        assertEquals("reloaded from the server", 0, list.getAdapter().getItemCount());
    }

    @Test
    public void createPodiumFlagsEmptyTitleThenCreatesAndWelcomeShowsEditAndMyPodium() throws Exception {
        login("dora", "dora4321");
        Welcome welcome = launchApp();
        // dora has no podium in the seed, so Welcome offers the create entry.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.createpodium_layout).getVisibility());
        View form = show(welcome, R.id.createpodium_layout, Create_Podium_Fragment.class);
        Spinner categories = form.findViewById(R.id.category_spinner);
        waitFor("categories", () -> categories.getAdapter().getCount() == 5);
        EditText title = form.findViewById(R.id.input_name);
        // Shown dialogs are counted first, so the check below proves that an empty title sends no
        // request.
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btn_spinner).performClick();
        assertEquals("Required", String.valueOf(title.getError()));
        assertEquals("", title.getText().toString());
        assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());

        title.setText("Dora Draws");
        ((EditText) form.findViewById(R.id.podiumdes_txt)).setText("Quick sketches of the city.");
        categories.setSelection(2);
        waitFor("category", () -> "Sports".equals(categories.getSelectedItem()));
        form.findViewById(R.id.btn_spinner).performClick();
        // The new podium takes dora's user id, 4, as its id, and the app stores it once the answer
        // arrives.
        waitFor("created", () -> "4".equals(key("podiumid")));
        assertEquals("Dora Draws", key("podiumname"));
        assertEquals("Quick sketches of the city.", key("podumdes"));
        // The form sends a category id; the my_podium answer maps it back to the category name.
        assertEquals("Sports", new JSONObject(server("my_podium=1&podium_user_id=4")).getString("podium_category"));
        // A successful create starts a fresh Welcome, which must now offer edit and my-podium in
        // place of create.
        Welcome back = follow(welcome, Welcome.class);
        assertEquals(View.VISIBLE, back.findViewById(R.id.editpodium_layuot).getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.podium_layout).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.createpodium_layout).getVisibility());
    }

    @Test
    public void editPodiumShowsStoredPodiumAndSavesToServerAndStorage() throws Exception {
        login("asha", "asha1234");
        View form = show(launchApp(), R.id.editpodium_layuot, EditPodiumFragment.class);
        EditText title = form.findViewById(R.id.input_name);
        EditText description = form.findViewById(R.id.podiumdes_txt);
        // The form starts filled with asha's current podium name and description.
        assertEquals("Asha on the Road", title.getText().toString());
        assertEquals("Journeys, trailers and street food from the road.", description.getText().toString());
        title.setText("Asha Abroad");
        description.setText("Roads far from home.");
        form.findViewById(R.id.btn_spinner).performClick();
        // "Podium updated" is the message the backend's edit_podium answer carries.
        waitFor("saved", () -> "Podium updated".equals(lastToast()));
        assertEquals("Asha Abroad", key("podiumname"));
        assertEquals("Roads far from home.", key("podumdes"));
        // Reads the podium back from the server to prove the change was sent and kept, not only
        // stored on the device.
        JSONObject podium = new JSONObject(server("my_podium=1&podium_user_id=1"));
        assertEquals("Asha Abroad / Roads far from home.", podium.getString("podium_name") + " / " + podium.getString("podium_description"));
    }

    /** Clicks a drawer or toolbar entry; the view of the fragment it shows. */
    private static View show(FragmentActivity activity, int entry, Class<? extends Fragment> type) {
        activity.findViewById(entry).performClick();
        // A one-slot array because the lambda cannot assign a local; it is set inside anyMatch on
        // the fragment that matches.
        View[] view = new View[1];
        // Waits for a fragment of the wanted type that is resumed and has a view; a fragment that
        // exists but is not yet resumed does not count.
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.isResumed() && (view[0] = f.getView()) != null));
        return view[0];
    }

    /** The first text of each row of a list once the server has filled it with count items. */
    private static List<String> filled(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // Waits for the exact count, so a list that fills with more or fewer rows times out
        // instead of passing.
        waitFor("list of " + count, () -> list.getAdapter().getItemCount() == count);
        // Each row's text is split on " | " and only its first field, the title or name, is kept.
        return rows(list).stream().map(r -> r.split(" \\| ")[0]).collect(Collectors.toList());
    }

    private static View row(View root, int list, int i) {
        return ((RecyclerView) root.findViewById(list)).getChildAt(i);
    }

    private static String key(String name) {
        // Reads a string that the app stored under this key in AppController.
        return AppController.getInstance().getKeyString(name);
    }

    /** The podium id of the details screen the activity started. */
    private static String detailsOf(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the last one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started any screen other than the podium details.
        assertEquals(Podium_details_Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("podiumid");
    }

}
