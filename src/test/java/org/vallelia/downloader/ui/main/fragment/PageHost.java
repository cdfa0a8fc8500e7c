/*
 * Test helper that starts MainActivity under Robolectric, with the storage permissions granted or
 * not, and opens one of its bottom-bar pages. show() calls start() and then selects a bottom-bar
 * item. start() clears the cached view-model factory, registers external storage and applies the
 * loopback setting before the activity is built, because setup() runs creation and any of these
 * set later would be missed. recreate() returns the new instance from the lifecycle registry,
 * because activity.recreate() replaces the object the test held.
 */
package org.vallelia.downloader.ui.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.vallelia.downloader.ui.main.MainActivity;

/**
 * Starts MainActivity as a device would, with the storage permissions granted, and opens one of
 * its pages through the bottom bar.
 */
public class PageHost {
    /**
     * Parallel to ITEMS. A page's index here picks its bottom-bar item and also the fragment tag,
     * so FinishedFragment is item 2 and tag "f1".
     */
    private static final List<Class<? extends Fragment>> PAGES =
            Arrays.asList(TorrentFragment.class, FinishedFragment.class, MoreFragment.class);
    private static final int[] ITEMS = {R.id.navigation_item1, R.id.navigation_item2, R.id.navigation_item3};

    /** Starts MainActivity with the intent (may be null) and shows the page of that class. */
    public static <F extends Fragment> F show(Class<F> page, Intent intent) throws Exception {
        MainActivity activity = start(intent, true);
        // The page must be one of the three PAGES. Any other class gives -1, and ITEMS[-1] throws.
        int index = PAGES.indexOf(page);
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(ITEMS[index]);
        // Selecting the item only posts the fragment transaction. Idling the main looper commits
        // it, so that the tag lookup below finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return page.cast(activity.getSupportFragmentManager().findFragmentByTag("f" + index));
    }

    /** AndroidViewModelFactory keeps the first Application it saw; each test has a new one. */
    public static void forgetViewModelFactory() throws Exception {
        // Reflection on a private static field. If the field is absent, NoSuchFieldException
        // reaches the caller.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the instance null, the next factory request builds a new one for the current
        // Application.
        factory.set(null, null);
    }

    /** Starts MainActivity with the intent (may be null), the storage permissions granted or not. */
    public static MainActivity start(Intent intent, boolean storageGranted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Done before the activity is built, because the activity's view models are created during
        // setup().
        forgetViewModelFactory();
        // Registers the external storage directory with Robolectric so that the app sees it.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Permissions are granted before setup(), so any check made while the activity is created
        // already sees them.
        if (storageGranted)
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TorrentTestHelper.useLoopbackEngine();
        // setup() drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity.class,
                intent == null ? new Intent(app, MainActivity.class) : intent).setup().get();
    }

    /** Recreates MainActivity, as a configuration change it does not handle itself does. */
    public static MainActivity recreate(MainActivity activity) {
        activity.recreate();
        // Idling runs the destroy and the re-creation, so the new instance has reached RESUMED
        // before the registry is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first resumed activity. With none resumed, next() throws
        // NoSuchElementException.
        return (MainActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
    }
}
