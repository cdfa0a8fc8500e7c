/*
 * Robolectric tests for the splash-to-main hand-off and for MainActivity. They cover the bottom
 * bar moving the ViewPager2 between its three pages, shared or viewed magnet links opening add
 * dialogs inside the torrent page, the denied-storage dialog asking for permission again, and the
 * shutdown action. PageHost starts and recreates the activity for most tests. The shared
 * TorrentEngine is stopped after every test so it does not carry over into the next.
 */
package org.vallelia.downloader.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.ui.PermissionDeniedDialog;
import org.vallelia.downloader.ui.SplashActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentDialog;
import org.vallelia.downloader.ui.addtorrent.AddTorrentMultiFragment;
import org.vallelia.downloader.ui.main.fragment.FinishedFragment;
import org.vallelia.downloader.ui.main.fragment.MoreFragment;
import org.vallelia.downloader.ui.main.fragment.PageHost;
import org.vallelia.downloader.ui.main.fragment.TorrentFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A magnet link in the btih form with a 40-digit hex hash. The multi-link test joins two of
     * them with a comma.
     */
    private static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TorrentEngine.getInstance(app).requestStop();
    }

    /**
     * ViewPager2's fragment adapter tags each page "f" plus its item id, so "f0" is the first
     * page. The add dialogs are child fragments of that page, and get(0) throws if none is shown.
     */
    private static Fragment addDialog(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TorrentFragment page = (TorrentFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        return page.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void splashLeadsToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app-open ad fails to load, and without Play services the splash goes straight on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomBarShowsEachPage() throws Exception {
        MainActivity activity = PageHost.start(null, true);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        int[] items = {R.id.navigation_item1, R.id.navigation_item2, R.id.navigation_item3};
        Class<?>[] pages = {TorrentFragment.class, FinishedFragment.class, MoreFragment.class};
        // Goes from the last item to the first, so every selection is a real change: selecting the
        // first item first would not move from the starting page.
        for (int i = 2; i >= 0; i--) {
            nav.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            // Only the current page is checked as resumed, which shows that the pager moved its
            // lifecycle along with the selection.
            assertTrue(pages[i].isInstance(page) && page.isResumed());
        }
    }

    @Test
    public void handedInLinksOpenTheAddDialogs() throws Exception {
        // A single magnet shared as ACTION_SEND text opens the single-torrent AddTorrentDialog.
        MainActivity activity = PageHost.start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, MAGNET), true);
        assertTrue(addDialog(activity) instanceof AddTorrentDialog);
        ((AddTorrentDialog) addDialog(activity)).dismiss();

        // Delivered to the running activity as a new intent. Two comma-joined magnets in
        // ACTION_VIEW data open the multi-torrent fragment instead.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(MAGNET + "," + MAGNET)));
        assertTrue(addDialog(activity) instanceof AddTorrentMultiFragment);

        // Closed, they stay closed when the screen is made anew.
        ((AddTorrentMultiFragment) addDialog(activity)).dismiss();
        // Both dialogs were dismissed, so after recreation the torrent page has no child fragments
        // left to restore.
        activity = PageHost.recreate(activity);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void deniedStorageDialogAsksAgainOnYes() throws Exception {
        MainActivity activity = PageHost.start(null, false);
        // Starting with false left a permission request pending, which is answered below with
        // every permission denied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        PermissionDeniedDialog dialog = (PermissionDeniedDialog) activity.getSupportFragmentManager().findFragmentByTag("perm_denied_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object after the positive button shows that the permissions were asked for
        // again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void shutdownActionFinishesAtOnce() {
        Intent shutdown = new Intent("org.vallelia.downloader.receivers.NotificationReceiver.NOTIFY_ACTION_SHUTDOWN_APP");
        // Only create() runs. The shutdown action makes the activity finish in onCreate before its
        // layout is set, so nav_view is never found.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shutdown).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.nav_view));
    }
}
