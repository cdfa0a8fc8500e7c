/*
 * Robolectric tests of PlayerActivity and PlayerStreamActivity, using ShadowMediaPlayer in place
 * of real decoding. describeMedia() gives every opened source a fixed duration and records each
 * MediaPlayer as it is created, in creation order. Tests can then check each player's state by its
 * index. start() passes the path and title as the "media_uri" and "media_name" extras and idles
 * the looper so the posted prepare and start run. The tests check the title, the orientation, the
 * back button and error handling, and that every player is released when the screen is destroyed.
 */
package org.vallelia.downloader.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.vallelia.downloader.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by the create listener, so index 0 is the first player the activity made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void describeMedia() {
        // Every source that opens is 5 s of 1280x720 video, as MediaPlayer would find it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The video size is written into the shadow's fields by reflection. The activity then
            // reads 1280x720 from the player.
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
            players.add(player);
        });
    }

    private <T extends Activity> T start(Class<T> type, String uri, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("media_uri", uri).putExtra("media_name", name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the prepare callbacks that the activity posted, so playback has started
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playerPlaysTheFileUnderItsNameAndBackLeaves() throws Exception {
        File file = folder.newFile("Sintel.mp4");
        // As TorrentFragment starts it.
        PlayerActivity activity = start(PlayerActivity.class, file.getPath(), file.getName());
        CustomIjkVideo video = activity.findViewById(R.id.video_player);

        assertEquals("Sintel.mp4", video.getTitleTextView().getText().toString());
        // STARTED shows the player reached prepare and start on the file that was passed in.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        video.getBackButton().performClick();
        // With no full screen active, back finishes the activity at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFileIsPlayedOnceAndNoPlayerOutlivesTheScreen() throws Exception {
        // As on a device, a player started before it is prepared goes into its error state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        File file = folder.newFile("Sintel.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("media_uri", file.getPath()).putExtra("media_name", file.getName());
        // Built through a controller, not start(), so the test can drive pause, stop and destroy
        // itself.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The video plays; the second player only reads the file's meta.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(players.get(1)).getState());

        // After destroy, every player the activity created, the metadata reader included, must be
        // in END, the state release() leaves.
        controller.pause().stop().destroy();
        for (MediaPlayer player : players)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void backLeavesFullScreenBeforeTheScreen() throws Exception {
        File file = folder.newFile("Sintel.mp4");
        PlayerActivity activity = start(PlayerActivity.class, file.getPath(), file.getName());
        CustomIjkVideo video = activity.findViewById(R.id.video_player);

        video.getFullscreenButton().performClick();
        // Full screen requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        video.getBackButton().performClick();
        // The first back only leaves full screen, returning to portrait, and keeps the activity
        // open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        video.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void streamPlayerTurnsToLandscapeForAWideVideoAtAnEscapedPath() throws Exception {
        File file = folder.newFile("Big Buck.mp4");
        // Spaces become %20. The activity still plays, which shows it decodes the path before
        // opening the file.
        String escaped = file.getPath().replace(" ", "%20");
        PlayerStreamActivity activity = start(PlayerStreamActivity.class, escaped, "Big Buck");

        assertFalse(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // The 1280x720 size from the create listener is wider than tall, and for that video the
        // activity requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void streamPlayerSaysItCannotPlayAMissingFileAndCloses() {
        // The file is never created, so opening it fails.
        String missing = new File(folder.getRoot(), "gone.mp4").getPath();
        PlayerStreamActivity activity = start(PlayerStreamActivity.class, missing, "gone.mp4");

        // The failure is reported in a toast, after which the activity finishes itself.
        assertEquals(activity.getString(R.string.can_t_play_this_file), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
