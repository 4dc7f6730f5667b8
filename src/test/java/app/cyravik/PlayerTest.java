/*
 * Exercises the video player reached from the top popular row on home: details and counters from
 * the server, comments, suggestions, the watch history record, posting comments, like and follow
 * toggles, sharing and downloading. play builds that path: tapTopPopularVideo launches home, waits
 * for the popular list, taps the first row and returns the started intent, open builds the player
 * from it, and shown waits until the title is filled. Changes on the server are checked by
 * querying it directly with server once the screen reports them.
 */
package app.cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import app.cyravik.fragment.PlayerFragment;
import app.cyravik.model.Download;
import app.cyravik.ui.PlayerActivity;
import app.cyravik.ui.Welcome;
import app.cyravik.user.LoginActivity;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tcking.github.com.giraffeplayer2.VideoView;

public class PlayerTest extends AppHarness {

    /** Launches the app, taps the top popular row (vb1009, Cricket Final Highlights) and opens the player. */
    private static PlayerActivity play() {
        return shown(open(PlayerActivity.class, tapTopPopularVideo()));
    }

    /** The player's intent that a tap on the top popular row sends. */
    private static Intent tapTopPopularVideo() {
        Welcome welcome = launchApp();
        RecyclerView popular = welcome.findViewById(R.id.popular_recycler);
        waitFor("popular videos", () -> popular.getAdapter().getItemCount() > 0);
        // Laying out the list creates its row views, so getChildAt(0) exists to click.
        rows(popular);
        popular.getChildAt(0).performClick();
        // Returns the intent without opening it, so a caller can build the player its own way.
        return started(welcome, PlayerActivity.class);
    }

    private static PlayerActivity shown(PlayerActivity player) {
        // The title stays empty until the details reply arrives.
        waitFor("video details", () -> !text(player, R.id.songtitle_txt).isEmpty());
        return player;
    }

    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Like follow, it consumes the queued intent but does not open the screen, so a test can
        // check a start without a new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeRowPlaysTheVideoWithItsDetailsCommentsAndSuggestionsAndRecordsTheWatch() throws Exception {
        // Logged in, so the watch is recorded under user_id 2, the id this login gives as the
        // history query below shows.
        login("ben", "ben12345");
        PlayerActivity player = play();
        VideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.getVideoPath(), video.getVideoPath().endsWith("/uploads/cricket-final.mp4"));
        assertEquals("Cricket Final Highlights", text(player, R.id.songtitle_txt));
        assertEquals("Every wicket and boundary from the final.", text(player, R.id.songTitle));
        assertEquals("3050", text(player, R.id.view_txt));
        assertEquals("2", text(player, R.id.like_txt));
        assertEquals("1", text(player, R.id.commentcount_txt));
        assertEquals("Chen Sports Desk", text(player, R.id.username_txt));
        assertEquals("2", text(player, R.id.follwer_txt));
        assertEquals(View.VISIBLE, player.findViewById(R.id.verified_img).getVisibility());

        RecyclerView comments = player.findViewById(R.id.comment_recyclerview);
        RecyclerView suggestions = player.findViewById(R.id.recycler_view);
        // Comments and suggestions load through separate requests, so one wait covers both.
        waitFor("comments and suggestions", () -> comments.getAdapter().getItemCount() == 1
                && suggestions.getAdapter().getItemCount() > 0);
        assertTrue(rows(comments).get(0).contains("What a catch in the final over."));
        List<String> suggested = rows(suggestions);
        // Eleven suggestions, all different, since the set of row strings is also 11.
        assertEquals(suggested.toString(), 11, suggested.size());
        assertEquals(11, new HashSet<>(suggested).size());
        assertTrue(suggested.get(0), suggested.get(0).startsWith("City Marathon Morning"));
        // The watch record has no visible sign on screen, so the server's history is polled until
        // it lists vb1009.
        waitFor("watch recorded", () -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so the IOException is wrapped.
                return server("watch_user_history=1&user_id=2").contains("vb1009");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        comments.getChildAt(0).performClick();
        // A comment row starts a player with the same video URL; only the intent is checked.
        String commented = started(player, PlayerActivity.class).getDataString();
        assertTrue(commented, commented.endsWith("/uploads/cricket-final.mp4"));

        suggestions.getChildAt(0).performClick();
        PlayerActivity next = follow(player, PlayerActivity.class);
        // The suggested video opens a new player that loads its own details.
        waitFor("suggested video", () -> text(next, R.id.songtitle_txt).equals("City Marathon Morning"));
        VideoView nextVideo = next.findViewById(R.id.video_view);
        assertTrue(nextVideo.getVideoPath(), nextVideo.getVideoPath().endsWith("/uploads/marathon-morning.mp4"));
    }

    @Test
    public void commentNeedsTextThenPostsAndShows() throws Exception {
        login("ben", "ben12345");
        PlayerActivity player = play();
        EditText field = player.findViewById(R.id.comment_edt);
        // A comment of only spaces counts as empty and sets an error on the field.
        type(player, R.id.comment_edt, "   ");
        click(player, R.id.postcomment_txt);
        assertNotNull(field.getError());
        // The always-true condition still runs 500 ms of looper time, giving any request that went
        // out time to reach the server before counting.
        waitFor("idle", () -> true);
        // Splitting on the marker gives one piece more than its occurrences, for example two
        // pieces for the single existing comment.
        assertEquals(1, server("get_comments=1&video_id=vb1009").split("vb_comment\"").length - 1);

        type(player, R.id.comment_edt, "Brilliant innings!");
        click(player, R.id.postcomment_txt);
        RecyclerView comments = player.findViewById(R.id.comment_recyclerview);
        // The new comment is shown and the count goes from 1 to 2.
        waitFor("comment shown", () -> comments.getAdapter().getItemCount() == 2
                && text(player, R.id.commentcount_txt).equals("2"));
        assertEquals("Your message has been published!", lastToast());
        String newest = rows(comments).get(0);
        // The newest comment is the first row, its texts joined as poster, " | ", then the
        // message.
        assertTrue(newest, newest.startsWith("ben | ") && newest.endsWith("Brilliant innings!"));
    }

    @Test
    public void leavingThePlayerBeforeTheCommentIsPostedEndsCleanly() throws Exception {
        login("ben", "ben12345");
        Intent tapped = tapTopPopularVideo();
        // LocalBroadcastManager is one per process and outlives each test's application: start afresh.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // With the field null, getInstance builds a fresh manager, so the check at the end sees
        // only receivers registered in this test.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The controller is kept so the test can drive the player's lifecycle itself.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, tapped).setup();
        PlayerActivity player = shown(screen.get());
        type(player, R.id.comment_edt, "Leaving now");
        click(player, R.id.postcomment_txt);
        // The screen is destroyed right after the click, before the reply; the reply must still be
        // handled and the comment saved.
        screen.pause().stop().destroy();
        waitFor("reply handled", () -> "Your message has been published!".equals(lastToast()));
        assertTrue(server("get_comments=1&video_id=vb1009").contains("Leaving now"));

        Parcel done = Parcel.obtain();
        // The parcel holds the single int 100 and is rewound to position 0 so createFromParcel
        // reads it from the start.
        done.writeInt(100);
        done.setDataPosition(0);
        Intent progress = new Intent(PlayerFragment.MESSAGE_PROGRESS).putExtra("download", Download.CREATOR.createFromParcel(done));
        // sendBroadcast returns false when no receiver matches, so the destroyed player must have
        // unregistered its progress receiver.
        assertFalse("receiver left behind", LocalBroadcastManager.getInstance(player).sendBroadcast(progress));
    }

    @Test
    public void loggedOutCommentLikeAndFollowOpenLogin() {
        // Not logged in, so every action below sends the user to login.
        PlayerActivity player = play();
        type(player, R.id.comment_edt, "Hello");
        click(player, R.id.postcomment_txt);
        started(player, LoginActivity.class);
        click(player, R.id.like_layout);
        started(player, LoginActivity.class);
        click(player, R.id.userfoller);
        started(player, LoginActivity.class);
        // The like count stays at 2, so nothing was sent.
        assertEquals("2", text(player, R.id.like_txt));
    }

    @Test
    public void likeAndFollowToggleWithTheServer() throws Exception {
        login("ben", "ben12345");
        PlayerActivity player = play();
        click(player, R.id.like_layout);
        // The like count goes from 2 to 3, and a second tap takes it back to 2.
        waitFor("liked", () -> text(player, R.id.like_txt).equals("3"));
        assertEquals("You liked this video", lastToast());
        // The server has the new like count too, not only the screen.
        assertTrue(server("program_page=1&video_id=vb1009&user_id=2").contains("\"like_count\":\"3\""));
        click(player, R.id.like_layout);
        waitFor("unliked", () -> text(player, R.id.like_txt).equals("2"));

        assertEquals("Follow", text(player, R.id.follow_btn));
        click(player, R.id.userfoller);
        waitFor("followed", () -> text(player, R.id.follow_btn).equals("Unfollow"));
        // Following raises the follower count from 2 to 3; unfollowing restores 2, which the
        // server also reports.
        assertEquals("3", text(player, R.id.follwer_txt));
        click(player, R.id.userfoller);
        waitFor("unfollowed", () -> text(player, R.id.follow_btn).equals("Follow"));
        assertEquals("2", text(player, R.id.follwer_txt));
        assertTrue(server("program_page=1&video_id=vb1009&user_id=2").contains("\"followers_count\":\"2\""));
    }

    @Test
    public void shareAndDownloadHandOverThePlayingVideo() {
        PlayerActivity player = play();
        String url = ((VideoView) player.findViewById(R.id.video_view)).getVideoPath();
        click(player, R.id.appshare);
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the title, a newline, then the playing video's URL.
        assertEquals("Cricket Final Highlights\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));

        click(player, R.id.download_layout);
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // One tap enqueues exactly one request, for the playing URL.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        String file = shadowOf(request).getDestination().getLastPathSegment();
        // The file is named after the title plus ".mp4".
        assertEquals("Cricket Final Highlights.mp4", file);
    }
}
