/*
 * Robolectric tests of TorrentFragment, the torrent list page of MainActivity, driven through
 * PageHost. Where torrents are needed, Pages runs the real engine against local seeders. Each test
 * waits with Pages.until for the list to follow the engine's state, then acts on a row, the
 * toolbar menu, the add menu or the floating button. It checks what follows: a torrent's state,
 * files on disk, dialogs in the child fragment manager, or the intents the activity started.
 * tearDown resets the static ad flag and stops the shared engine, so that no test's state reaches
 * the next one.
 */
package org.vallelia.downloader.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.nativetemplates.TemplateView;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.ui.addlink.AddLinkActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentDialog;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.MainActivity;
import org.vallelia.downloader.ui.media.FileListActivity;
import org.vallelia.downloader.ui.media.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class TorrentFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The application object is taken once per test instance, and JUnit makes a new instance for
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Pages pages;
    private TorrentFragment page;
    private RecyclerView list;
    /**
     * The download folder that the tests' torrents save into. It is a new temporary folder for
     * each test.
     */
    private File down;

    @Before
    public void setUp() throws Exception {
        // Set before any test touches the engine, including tests that only call show().
        TorrentTestHelper.useLoopbackEngine();
        down = tmp.newFolder("down");
    }

    @After
    public void tearDown() throws Exception {
        // sFill is static, so it is cleared here; a test that turned ad fill on would otherwise
        // pass it to the next test.
        AdServer.sFill = false;
        if (pages != null)
            pages.close();
        // Stopping the singleton again also covers tests that built no Pages but whose activity
        // got the engine.
        TorrentEngine.getInstance(app).requestStop();
    }

    private void show(Intent intent) throws Exception {
        page = PageHost.show(TorrentFragment.class, intent);
        // The list is read once per show(). Any later call to show() replaces both page and list.
        list = page.requireView().findViewById(R.id.torrent_list);
    }

    private void showWithEngine() throws Exception {
        show(null);
        // Pages is created after the page is shown, and both use the same singleton engine.
        pages = new Pages(tmp.newFolder("pages"));
    }

    /**
     * Looks up a torrent's row by its displayed name and returns null if no laid-out row shows it.
     * Rows without a name view, such as an ad row, are passed over by the null check.
     */
    private View row(String name) {
        for (View row : Pages.rows(list)) {
            TextView text = row.findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString()))
                return row;
        }
        return null;
    }

    /**
     * Expects the row to exist. If it is absent, the chained lookup throws NullPointerException.
     */
    private String status(String name) {
        return ((TextView) row(name).findViewById(R.id.status)).getText().toString();
    }

    private boolean stateIs(String id, TorrentStateCode state) {
        // Reads the engine's state synchronously, so it does not depend on the list having redrawn
        // yet.
        return pages.engine.makeInfoSync(id).stateCode == state;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        // Idles the looper so that what the click posts, such as dialogs or engine calls, is run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 30 s for the activity to start an intent for cls and returns the first one that
     * matches.
     */
    private Intent waitStarted(Class<? extends Activity> cls) throws Exception {
        ShadowActivity shadow = shadowOf(page.requireActivity());
        List<Intent> started = new ArrayList<>();
        // A null class: the chooser.
        Predicate<Intent> isIt = i -> cls == null ? Intent.ACTION_CHOOSER.equals(i.getAction())
                : i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        // getNextStartedActivity removes an intent from the queue, so every intent is kept in
        // started. An intent that does not match yet is then not lost, and a later match can still
        // be found. The assertion message is the class, or "null" for the chooser.
        assertTrue(String.valueOf(cls), Pages.until(() -> {
            Intent i = shadow.getNextStartedActivity();
            if (i != null)
                started.add(i);
            return started.stream().anyMatch(isIt);
        }));
        return started.stream().filter(isIt).findFirst().get();
    }

    private void menu(int id) {
        Toolbar toolbar = page.requireView().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu handled the item, so an unknown
        // id fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void listFollowsTheEngineWithAnAdRowOnlyOnceLoaded() throws Exception {
        // The empty view is checked before any torrent is added and again after one row exists.
        showWithEngine();
        View empty = page.requireView().findViewById(R.id.empty_view_torrent_list);
        assertEquals(View.VISIBLE, empty.getVisibility());

        String alpha = pages.addFolder("alpha", Uri.fromFile(down), 40960, 10240);
        // The row exists only once the engine has listed the torrent. A progress of 100 shows that
        // the whole folder was received from the seeder.
        assertTrue(Pages.until(() -> row("alpha") != null && ((ProgressBar) row("alpha").findViewById(R.id.progress)).getProgress() == 100));
        assertTrue(Pages.until(() -> app.getString(R.string.doing_seeds_in).equals(status("alpha"))));
        // The counter totals both files: 40960 + 10240 = 51200 bytes, shown as "51.20 kB" (1 kB =
        // 1000 bytes).
        assertEquals("51.20 kB/51.20 kB", ((TextView) row("alpha").findViewById(R.id.download_counter)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        // The ad stand-in has no ad by default: no ad row.
        assertEquals(1, Pages.rows(list).size());

        // Set before the second torrent is added, so the ad fill is in place by the time the list
        // changes.
        AdServer.sFill = true;
        pages.addFolder("beta", Uri.fromFile(down), 20480, 4096);
        // Three rows means two torrents and the ad.
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 3 && row("beta") != null));
        // The ad row sits at index 1, between the two torrent rows.
        View ad = Pages.rows(list).get(1);
        assertTrue(ad instanceof TemplateView);
        assertEquals(app.getString(R.string.ad_badge), ((TextView) ad.findViewById(R.id.ad_notification_view)).getText().toString());
        assertNotNull(row("alpha"));
        // Checks the first torrent is still seeding after the ad was inserted into the list.
        assertTrue(stateIs(alpha, TorrentStateCode.SEEDING));
    }

    @Test
    public void pauseResumeOneAndAll() throws Exception {
        showWithEngine();
        String a = pages.addFolder("a", Uri.fromFile(down), 20480, 4096);
        String b = pages.addFolder("b", Uri.fromFile(down), 20480, 4096);
        // Both torrents must be seeding and shown before any button is used, so every later change
        // comes from the clicks.
        assertTrue(Pages.until(() -> stateIs(a, TorrentStateCode.SEEDING) && stateIs(b, TorrentStateCode.SEEDING)
                && row("a") != null && row("b") != null));

        // The same pause control toggles. The first click pauses "a", and the second click resumes
        // it.
        click(row("a"), R.id.pause);
        String paused = app.getString(R.string.suspended);
        assertTrue(Pages.until(() -> paused.equals(status("a"))));
        // Pausing one row leaves the other torrent as it was.
        assertTrue(stateIs(b, TorrentStateCode.SEEDING));
        click(row("a"), R.id.pause);
        // Waits for both the engine state and the displayed status, because the engine may change
        // before the row redraws.
        assertTrue(Pages.until(() -> stateIs(a, TorrentStateCode.SEEDING) && !paused.equals(status("a"))));

        // The toolbar's pause-all and resume-all items act on every torrent at once.
        menu(R.id.pause_all_menu);
        assertTrue(Pages.until(() -> paused.equals(status("a")) && paused.equals(status("b"))));
        menu(R.id.resume_all_menu);
        assertTrue(Pages.until(() -> stateIs(a, TorrentStateCode.SEEDING) && stateIs(b, TorrentStateCode.SEEDING)));
    }

    @Test
    public void deleteWithFilesOrTaskOnly() throws Exception {
        showWithEngine();
        pages.addFolder("gone", Uri.fromFile(down), 20480, 4096);
        pages.addFolder("kept", Uri.fromFile(down), 20480, 4096);
        File gone = new File(down, "gone"), kept = new File(down, "kept");
        // Both folders must be fully written to disk before any delete, so that removing the files
        // can be told apart from not having downloaded them.
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 2 && gone.exists() && kept.exists()));

        // The delete control on a row opens the delete dialog, and the dialog's buttons decide
        // whether the files go.
        click(row("gone"), R.id.layout_delete);
        deleteDialogButton(R.id.tv_delete_file);
        // The file option removes the torrent from the list and also removes its folder from disk.
        assertTrue(Pages.until(() -> row("gone") == null && !gone.exists()));

        // The clear control opens the same dialog. Its task option drops the torrent but keeps the
        // downloaded data.
        click(row("kept"), R.id.layout_clear);
        deleteDialogButton(R.id.tv_delete_task);
        assertTrue(Pages.until(() -> Pages.rows(list).isEmpty()));
        // file0.bin is the first file of the folder that makeTorrent built; it is still on disk
        // after the task was removed.
        assertTrue(new File(kept, "file0.bin").isFile());
    }

    private void deleteDialogButton(int id) {
        // The dialog lives in the page's child fragment manager under "delete_dialog". If none is
        // shown, this cast gives null, and the next line throws.
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("delete_dialog");
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedItemOpensItsFileOrFolder() throws Exception {
        showWithEngine();
        String clip = pages.addFile("clip.mp4", Uri.fromFile(down), 30000);
        String album = pages.addFolder("album", Uri.fromFile(down), 20480, 4096);
        String notes = pages.addFile("notes.txt", Uri.fromFile(down), 5000);
        // Waits for all three torrents to finish and show before opening any of them.
        assertTrue(Pages.until(() -> stateIs(clip, TorrentStateCode.SEEDING) && stateIs(album, TorrentStateCode.SEEDING)
                && stateIs(notes, TorrentStateCode.SEEDING) && Pages.rows(list).size() == 3));

        // The rewarded ad fails to load, so the file opens at once.
        click(row("clip.mp4"), R.id.linear);
        Intent play = waitStarted(PlayerActivity.class);
        // The player is given the plain file path in "media_uri", not a Uri.
        assertEquals(new File(down, "clip.mp4").getPath(), play.getStringExtra("media_uri"));

        click(row("album"), R.id.linear);
        Intent files = waitStarted(FileListActivity.class);
        // A folder torrent opens FileListActivity, which is given the folder as a Uri under "uri".
        assertEquals(new File(down, "album").getPath(), ((Uri) files.getParcelableExtra("uri")).getPath());

        click(row("notes.txt"), R.id.linear);
        // A file that the app does not play itself goes through the system chooser. The chooser
        // wraps an ACTION_VIEW intent with a content Uri and the file's MIME type.
        Intent view = waitStarted(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("text/plain", view.getType());

        // The row's image view opens FileManagerDialog, with a config whose path is the torrent's
        // folder.
        click(row("album"), R.id.imageView);
        FileManagerConfig config = waitStarted(FileManagerDialog.class).getParcelableExtra("config");
        assertEquals(new File(down, "album").getPath(), config.path);
    }

    @Test
    public void searchOpensTheBrowserAndTheBannerIsPlaced() throws Exception {
        // No engine is needed. The search box and the banner do not depend on any torrents.
        show(null);
        Toolbar toolbar = page.requireView().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Passing true submits the query, and the submit starts the browser intent at once, with
        // no looper idling.
        search.setQuery("big buck bunny", true);
        // Read from the application's shadow, not the activity's, so an intent started from the
        // application context is still seen.
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The query travels as the "q" parameter of the data Uri.
        assertEquals("big buck bunny", browse.getData().getQueryParameter("q"));

        ViewGroup container = page.requireView().findViewById(R.id.container);
        // The banner is the first child of the container.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    /* The intent of the launcher activity's shortcut, read from its meta-data as a launcher reads it. */
    private Intent shortcut() throws Exception {
        // The launcher activity is found from the package's launch intent and then read the way a
        // launcher reads it.
        ComponentName launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        Bundle meta = app.getPackageManager().getActivityInfo(launcher, PackageManager.GET_META_DATA).metaData;
        // The "android.app.shortcuts" meta-data holds the resource id of the shortcuts XML.
        XmlResourceParser xml = app.getResources().getXml(meta.getInt("android.app.shortcuts"));
        int type;
        // Advances the parser to the first <intent> start tag. The loop body is empty, and the
        // loop stops at that tag or at the end of the document.
        while ((type = xml.next()) != XmlPullParser.END_DOCUMENT
                && !(type == XmlPullParser.START_TAG && "intent".equals(xml.getName()))) ;
        // Parses the intent from where the parser now stands, giving the same intent the shortcut
        // would send.
        Intent intent = Intent.parseIntent(app.getResources(), xml, xml);
        assertEquals(new ComponentName(app, MainActivity.class), intent.getComponent());
        return intent;
    }

    private ShadowActivity chooseInAddMenu(int item) throws Exception {
        // Starting MainActivity with the shortcut's intent opens the add menu as an alert dialog.
        // The item is then clicked by its position in that dialog.
        show(shortcut());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call builds a new activity through PageHost.show, so the shadow returned belongs to
        // that call only.
        return shadowOf(page.requireActivity());
    }

    @Test
    public void addButtonAndAddMenu() throws Exception {
        // Item 0 is adding a link, which starts AddLinkActivity directly.
        ShadowActivity host = chooseInAddMenu(0);
        assertEquals(AddLinkActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        host = chooseInAddMenu(1);
        // Item 1 asks for a file through startActivityForResult, so the request is read from the
        // for-result queue.
        Intent pick = host.getNextStartedActivityForResult().intent;
        FileManagerConfig config = pick.getParcelableExtra("config");
        assertEquals(FileManagerConfig.FILE_CHOOSER_MODE, config.showMode);
        Uri file = Uri.fromFile(tmp.newFile("a.torrent"));
        // Feeding back a result with a file Uri makes the page start AddTorrentActivity with that
        // Uri under "uri".
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        Intent add = host.getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(file, add.getParcelableExtra("uri"));
        // A pick that returns no file is an error.
        host.receiveResult(pick, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getChildFragmentManager().findFragmentByTag("open_file_error_dialog"));

        // The floating button opens AddTorrentDialog inside the page, not a separate activity.
        page.requireView().findViewById(R.id.fab_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getChildFragmentManager().findFragmentByTag("add_torrent_dialog") instanceof AddTorrentDialog);
    }
}
