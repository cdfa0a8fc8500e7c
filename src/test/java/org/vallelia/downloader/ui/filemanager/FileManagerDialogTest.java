/*
 * Robolectric tests that open FileManagerDialog with a FileManagerConfig in its "config" extra,
 * read the names its RecyclerView shows, click rows and check what the activity returns or shows.
 * start builds, sets up and settles the activity. names reads the rows in on-screen order after
 * list forces a layout. namesWhen polls until a condition on those names holds, and assertListed
 * and click both rely on it. Each test builds its own directory tree, so listings are known in
 * advance. The tests cover choosing a file, moving through folders to choose one, and a folder
 * that disappears before it is opened.
 */
package org.vallelia.downloader.ui.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class FileManagerDialogTest {
    /**
     * Gives each test a new directory and deletes it afterwards, so one test's files never show up
     * in another's listing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileManagerDialog start(FileManagerConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerDialog.class);
        intent.putExtra("config", config);
        ActivityController<FileManagerDialog> controller =
                Robolectric.buildActivity(FileManagerDialog.class, intent).setup();
        // setup() returns before posted work has run; draining the main looper lets the first
        // listing reach the adapter before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.file_list);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildCount
        // would be 0. The 1000 by 4000 area fits every row of these small trees, and rows outside
        // it would not be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static List<String> names(Activity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        // Child order is screen order, so the list can be compared directly with an expected
        // listing such as "..", "sub", "a.torrent".
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    /* The list adapter works out changes on a background thread: wait for them to land. */
    private static List<String> namesWhen(Activity activity, Predicate<List<String>> done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. After the last round the current names
        // are returned anyway, so the caller's assertion fails and shows what was on screen.
        for (int i = 0; i < 500 && !done.test(names(activity)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return names(activity);
    }

    private static void assertListed(Activity activity, String... expected) throws InterruptedException {
        // The expected list's own equals is the stop condition, so waiting ends at the first exact
        // match. On timeout, assertEquals reports the last listing seen.
        assertEquals(List.of(expected), namesWhen(activity, List.of(expected)::equals));
    }

    private static void click(Activity activity, String name) throws InterruptedException {
        // indexOf gives -1 if the name never appeared, and the assertTrue below turns that into a
        // failure that names the rows shown.
        int i = namesWhen(activity, (names) -> names.contains(name)).indexOf(name);
        assertTrue(name + " in " + names(activity), i >= 0);
        list(activity).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileModeReturnsTheChosenFile() throws Exception {
        File root = tmp.newFolder("root");
        new File(root, "sub").mkdir();
        File torrent = new File(root, "a.torrent");
        torrent.createNewFile();
        // The config with 0 as its third argument is the file-choosing case, and the start folder
        // is root.
        FileManagerConfig config = new FileManagerConfig(root.getPath(), "Pick", 0);
        config.highlightFileTypes = Collections.singletonList("torrent");

        FileManagerDialog activity = start(config);
        // ".." comes first, folders come before files, and the highlighted type is still listed
        // like any other file.
        assertListed(activity, "..", "sub", "a.torrent");
        click(activity, "a.torrent");

        // Choosing a file closes the screen at once with RESULT_OK and the file's Uri as the
        // result data.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(torrent), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void folderModeGoesInAndUpAndReturnsTheFolderShown() throws Exception {
        File root = tmp.newFolder("root");
        File sub = new File(root, "sub");
        sub.mkdir();
        new File(sub, "inner.txt").createNewFile();
        new File(root, "a.txt").createNewFile();

        // The config with 1 as its third argument is the folder-choosing case, and its second
        // argument is left null.
        FileManagerDialog activity = start(new FileManagerConfig(root.getPath(), null, 1));
        click(activity, "sub");
        assertListed(activity, "..", "inner.txt");
        // Files cannot be chosen when choosing a folder.
        click(activity, "inner.txt");
        // The click on a file was handled without finishing, so the screen stays on "sub".
        assertFalse(activity.isFinishing());
        click(activity, "..");
        assertListed(activity, "..", "sub", "a.txt");
        click(activity, "sub");

        // add_fab returns the folder being shown, here "sub", and not the folder the dialog
        // started in.
        activity.findViewById(R.id.add_fab).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(sub), shadowOf(activity).getResultIntent().getData());
        // The folder shown is kept for the next time.
        String key = activity.getString(R.string.pref_key_filemanager_last_dir);
        assertEquals(sub.getPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null));
        // With a null start path, the new screen opens in the folder saved under that preference
        // key, so it lists the contents of "sub".
        assertListed(start(new FileManagerConfig(null, null, 1)), "..", "inner.txt");
    }

    @Test
    public void aFolderThatCannotBeOpenedShowsTheErrorReport() throws Exception {
        File root = tmp.newFolder("root");
        File gone = new File(root, "gone");
        gone.mkdir();
        FileManagerDialog activity = start(new FileManagerConfig(root.getPath(), null, 1));
        // The folder is deleted after its row was listed, so the row can still be clicked but the
        // folder can no longer be opened.
        gone.delete();
        click(activity, "gone");

        // A failed open leaves the listing as it was.
        assertListed(activity, "..", "gone");
        ErrorReportDialog dialog = (ErrorReportDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("error_report_dialog");
        assertNotNull(dialog);
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        // The report dialog's message is the error_open_dir string.
        assertEquals(activity.getString(R.string.error_open_dir), message.getText().toString());

        ((TextView) dialog.getDialog().findViewById(R.id.comment)).setText("my note");
        // The comment typed in the report only shows up in the log after the positive button
        // (button1) is pressed.
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("my note")));
    }
}
