/*
 * Runs the add-torrent flows against a real loopback engine: links reach the Torrents page of
 * MainActivity through PageHost, or reach AddTorrentActivity directly, and the dialog that opens
 * is confirmed. Its results are then checked through the engine's torrent list, the downloaded
 * bytes and toasts. Decoding and adding run on other threads that post back to the main looper, so
 * every wait idles that looper while polling. Each test gets a fresh temporary folder holding the
 * seed and download directories, and the engine is asked to stop after each test.
 */
package org.vallelia.downloader.ui.addtorrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.vallelia.downloader.R;
import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.fragment.PageHost;
import org.vallelia.downloader.ui.main.fragment.TorrentFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddTorrentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private TorrentEngine engine;
    private File seedDir;
    private File downDir;
    private byte[] torrent;

    @Before
    public void setUp() throws Exception {
        // Must come before getInstance, since the flag only affects an engine that has not started
        // yet.
        TorrentTestHelper.useLoopbackEngine();
        engine = TorrentEngine.getInstance(app);
        // Downloads go into the temporary down folder, where downloadsOneFileTorrentFile compares
        // the files.
        RepositoryHelper.getSettingsRepository(app).saveTorrentsIn(Uri.fromFile(downDir = tmp.newFolder("down")).toString());
        seedDir = tmp.newFolder("seed");
        // The default torrent is "movie" with two files, 30000 and 9000 bytes, written under
        // seed/movie.
        torrent = TorrentTestHelper.makeTorrent(seedDir, "movie", null, 30000, 9000);
    }

    @After
    public void tearDown() {
        // Stops the engine after each test so the next setUp starts from a clean state.
        engine.requestStop();
    }

    private File torrentFile(byte[] data) throws Exception {
        // Named by byte length, so each differently sized torrent gets its own file under the
        // temporary root.
        File file = new File(tmp.getRoot(), "t" + data.length + ".torrent");
        Files.write(file.toPath(), data);
        return file;
    }

    /* Runs the main looper until the condition holds, as the decoding and adding threads post to it. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 s, and the assertTrue then fails the test.
        assertTrue(TorrentTestHelper.waitFor(30000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        }));
    }

    private List<String> listedIds() throws Exception {
        List<String> ids = new ArrayList<>();
        // makeInfoListSync blocks, so it runs off the main thread through offMain, as the app runs
        // it.
        for (TorrentInfo info : TorrentTestHelper.offMain(engine::makeInfoListSync))
            ids.add(info.torrentId);
        return ids;
    }

    /* Hands the links to MainActivity as the system does (none: taps +) and returns the add dialog its Torrents page opens. */
    private static <T extends DialogFragment> T show(String... links) throws Exception {
        // Several links travel as one comma-joined URI in a VIEW intent; with no links there is no
        // intent at all, and the + button opens an empty dialog instead.
        TorrentFragment page = PageHost.show(TorrentFragment.class, links.length == 0 ? null
                : new Intent(Intent.ACTION_VIEW, Uri.parse(String.join(",", links))));
        if (links.length == 0)
            page.requireView().findViewById(R.id.fab_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T dialog = (T) page.getChildFragmentManager().getFragments().get(0);
        return dialog;
    }

    private static void click(DialogFragment dialog, int id) {
        assertTrue(dialog.getDialog().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /* Confirms the dialog for the uri and waits until it has closed. */
    private void addThroughDialog(Uri uri) throws Exception {
        AddTorrentDialog dialog = show(uri.toString());
        click(dialog, R.id.confirm_button);
        await(() -> !dialog.isAdded());
    }

    @Test
    public void downloadsOneFileTorrentFile() throws Exception {
        // The port is fixed first, since the Tracker must list it, the torrent must carry the
        // Tracker's URL, and the Seeder needs that torrent; the Seeder then binds this same port.
        int seederPort = TorrentTestHelper.freePort();
        try (TorrentTestHelper.Tracker tracker = new TorrentTestHelper.Tracker(seederPort)) {
            byte[] single = TorrentTestHelper.makeTorrent(seedDir, "single", tracker.announceUrl(), 70000);
            File file = torrentFile(single);
            try (TorrentTestHelper.Seeder seeder = new TorrentTestHelper.Seeder(single, seedDir, seederPort)) {
                AddTorrentDialog dialog = show(Uri.fromFile(file).toString());
                // For a file link the dialog shows the local file path rather than the URI.
                assertEquals(file.getPath(), text(dialog, R.id.file_or_dir_path));
                click(dialog, R.id.confirm_button);
                await(() -> !dialog.isAdded());
                assertEquals(List.of(TorrentTestHelper.infoHash(single)), listedIds());
                byte[] data = Files.readAllBytes(new File(seedDir, "single").toPath());
                // bytes() gives null while the file is still missing, so the wait only ends when
                // the downloaded file equals the seeded 70000 bytes.
                await(() -> Arrays.equals(data, bytes(new File(downDir, "single"))));
            }
        }
    }

    private static byte[] bytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // Null stands for a file that does not exist yet or cannot be read.
            return null;
        }
    }

    @Test
    public void addsMagnetWithMetadataFromSeeder() throws Exception {
        // No tracker here: the magnet's x.pe points straight at the seeder, which also supplies
        // the metadata.
        try (TorrentTestHelper.Seeder seeder = new TorrentTestHelper.Seeder(torrent, seedDir)) {
            String magnet = TorrentTestHelper.magnet(torrent, seeder);
            AddTorrentDialog dialog = show(magnet);
            assertEquals(magnet, text(dialog, R.id.link));
            click(dialog, R.id.confirm_button);
            await(() -> !dialog.isAdded());
        }
        // Checked after the seeder closes, so the torrent stays listed once its metadata has been
        // fetched.
        assertEquals(List.of(TorrentTestHelper.infoHash(torrent)), listedIds());
    }

    @Test
    public void addsHttpLink() throws Exception {
        // A Tracker without peers works here only as the web server that serves the .torrent.
        try (TorrentTestHelper.Tracker server = new TorrentTestHelper.Tracker()) {
            addThroughDialog(Uri.parse(server.serve("/movie.torrent", torrent)));
        }
        assertEquals(List.of(TorrentTestHelper.infoHash(torrent)), listedIds());
    }

    @Test
    public void refusesEmptyFieldsAndDuplicate() throws Exception {
        AddTorrentDialog empty = show();
        // An empty field is refused with a toast, and the dialog stays open.
        click(empty, R.id.confirm_button);
        assertEquals(app.getString(R.string.please_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isAdded());
        empty.dismiss();

        Uri uri = Uri.fromFile(torrentFile(torrent));
        addThroughDialog(uri);
        // The same file is added a second time; the engine refuses it, and the list keeps a single
        // entry.
        addThroughDialog(uri);
        assertEquals(app.getString(R.string.torrent_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, listedIds().size());
    }

    private static boolean showsText(View view, String text) {
        // Searches the view tree depth-first for any TextView with exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (showsText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void refusesTooLittleFreeSpace() throws Exception {
        // The 1 PiB torrent cannot fit on any disk, so confirming must fail the free-space check.
        AddTorrentDialog dialog = show(Uri.fromFile(torrentFile(TorrentTestHelper.makeHugeTorrent())).toString());
        click(dialog, R.id.confirm_button);
        View decor = dialog.getDialog().getWindow().getDecorView();
        // The error appears inside the dialog's own views rather than as a toast, and the dialog
        // stays open with nothing added.
        await(() -> showsText(decor, app.getString(R.string.error_free_space)));
        assertTrue(dialog.isAdded());
        assertTrue(listedIds().isEmpty());
    }

    @Test
    public void multiDialogAddsSelectedLinks() throws Exception {
        byte[] second = TorrentTestHelper.makeTorrent(seedDir, "second", null, 20000);
        try (TorrentTestHelper.Tracker server = new TorrentTestHelper.Tracker();
             TorrentTestHelper.Seeder seeder = new TorrentTestHelper.Seeder(second, seedDir)) {
            // One HTTP .torrent link and one magnet whose dn gives the name "second" before any
            // metadata has arrived.
            String[] links = {server.serve("/movie.torrent", torrent), TorrentTestHelper.magnet(second, seeder) + "&dn=second"};
            AddTorrentMultiFragment dialog = show(links);
            // Gives the decoding threads time to fill in the list before the rows are counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
            await(() -> list.getChildCount() == 2);
            View row = list.getChildAt(1);
            assertEquals("second", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // The HTTP link's row starts selected and the magnet's row does not, so the magnet has
            // to be selected by hand before confirming.
            assertTrue(list.getChildAt(0).findViewById(R.id.iv_select).isSelected());
            assertFalse(row.findViewById(R.id.iv_select).isSelected());
            // Selects the second row, so that confirming adds both torrents.
            row.findViewById(R.id.iv_select).performClick();
            click(dialog, R.id.confirm_button);
            await(() -> !dialog.isAdded());
        }
        List<String> ids = listedIds();
        assertEquals(2, ids.size());
        assertTrue(ids.contains(TorrentTestHelper.infoHash(torrent)));
        assertTrue(ids.contains(TorrentTestHelper.infoHash(second)));
    }

    /* Starts AddTorrentActivity for the uri, as a link or file handed to the app does. */
    private ActivityController<AddTorrentActivity> startActivity(Uri uri) throws Exception {
        PageHost.forgetViewModelFactory();
        // The link arrives as the "uri" extra, the same extra AddLinkActivity fills in.
        return Robolectric.buildActivity(AddTorrentActivity.class, new Intent(app, AddTorrentActivity.class).putExtra("uri", uri)).setup();
    }

    private static AddTorrentDialog dialogOf(ActivityController<AddTorrentActivity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment is the add dialog, once the main looper has run.
        return (AddTorrentDialog) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /* A file not there yet fails to decode; each later confirm, in the dialog recreated as after a rotation, decodes anew: the file still missing, then there. */
    @Test
    public void confirmDecodesAgainAfterAFailure() throws Exception {
        File file = new File(tmp.getRoot(), "late.torrent");
        ActivityController<AddTorrentActivity> controller = startActivity(Uri.fromFile(file));
        AddTorrentDialog dialog = dialogOf(controller);
        click(dialog, R.id.confirm_button);
        String hint = app.getString(R.string.please_select_the_current_seed_file);
        await(() -> hint.equals(text(dialog, R.id.tv_msg)));

        // recreate() rebuilds the activity and its dialog, so the remaining steps use the new
        // dialog instance.
        AddTorrentDialog recreated = dialogOf(controller.recreate());
        click(recreated, R.id.confirm_button);
        await(() -> hint.equals(text(recreated, R.id.tv_msg)));
        // The file exists only from here on, so the next confirm decodes it and adds the torrent.
        Files.write(file.toPath(), torrent);
        click(recreated, R.id.confirm_button);
        await(() -> !recreated.isAdded());
        assertEquals(List.of(TorrentTestHelper.infoHash(torrent)), listedIds());
    }

    /* Below R the dialog picks through FileManagerDialog: the file picked there is added, not the content URI it was opened with. */
    @Test
    public void fileManagerPickReplacesPassedContentUri() throws Exception {
        ActivityController<AddTorrentActivity> controller = startActivity(Uri.parse("content://com.android.providers.downloads.documents/document/old.torrent"));
        AddTorrentDialog dialog = dialogOf(controller);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Q for the Open click only, and the finally block restores it so that
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            click(dialog, R.id.open);
            ShadowActivity activity = shadowOf(controller.get());
            Intent picker = activity.getNextStartedActivityForResult().intent;
            assertEquals(FileManagerDialog.class.getName(), picker.getComponent().getClassName());
            // The picker answers with a file URI to the default torrent, and that file, not the
            // content URI, is what gets added.
            activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(torrentFile(torrent))));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        click(dialog, R.id.confirm_button);
        await(() -> !dialog.isAdded());
        assertEquals(List.of(TorrentTestHelper.infoHash(torrent)), listedIds());
    }

    @Test
    public void activityShowsDialogForItsFile() throws Exception {
        File file = torrentFile(torrent);
        ActivityController<AddTorrentActivity> controller = startActivity(Uri.fromFile(file));
        AddTorrentDialog dialog = dialogOf(controller);
        assertNotNull(dialog.getDialog());
        assertEquals(file.getPath(), text(dialog, R.id.file_or_dir_path));
        click(dialog, R.id.cancel_button);
        // Cancelling the dialog also finishes the activity that hosts it.
        assertTrue(controller.get().isFinishing());
    }
}
