/*
 * Robolectric tests for SubtitleManagerDialog hosted in a bare AppCompatActivity, with the
 * row-reading and polling helpers working on the dialog's own window. Every path the dialog hands
 * to its item-selected listener is collected in chosen. One test walks into a folder, finds only
 * the subtitle file listed, picks it, and checks the path handed back and that the dialog closed.
 * The other deletes a listed folder before opening it and follows the error report through the
 * dialog's child fragments to the log.
 */
package org.vallelia.downloader.ui.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class SubtitleManagerDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test method, so this starts empty in every test.
     */
    private final List<String> chosen = new ArrayList<>();

    private SubtitleManagerDialog show(File dir) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The config with 0 as its third argument, the same as the file-choosing case in
        // FileManagerDialogTest.
        SubtitleManagerDialog dialog = SubtitleManagerDialog.newInstance(new FileManagerConfig(dir.getPath(), null, 0));
        dialog.setOnItemSelectedListener(chosen::add);
        dialog.show(activity.getSupportFragmentManager(), "subtitle");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static RecyclerView list(SubtitleManagerDialog dialog) {
        // The rows live in the Dialog's window, not the host activity's view tree, so they are
        // found through getDialog().
        RecyclerView list = dialog.getDialog().findViewById(R.id.file_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static List<String> names(SubtitleManagerDialog dialog) {
        RecyclerView list = list(dialog);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    /* The list adapter works out changes on a background thread: wait for them to land. */
    private static List<String> namesWhen(SubtitleManagerDialog dialog, Predicate<List<String>> done) throws InterruptedException {
        // Polls for about ten seconds at most, 500 rounds of 20 ms, then returns whatever is
        // shown.
        for (int i = 0; i < 500 && !done.test(names(dialog)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return names(dialog);
    }

    private static void assertListed(SubtitleManagerDialog dialog, String... expected) throws InterruptedException {
        assertEquals(List.of(expected), namesWhen(dialog, List.of(expected)::equals));
    }

    private static void click(SubtitleManagerDialog dialog, String name) throws InterruptedException {
        // There is no presence check: if the name never appears, indexOf is -1, getChildAt returns
        // null and performClick fails with a NullPointerException.
        list(dialog).getChildAt(namesWhen(dialog, (names) -> names.contains(name)).indexOf(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFoldersAndSubtitlesAndHandsBackTheChosenPath() throws Exception {
        File root = tmp.newFolder("root");
        File subs = new File(root, "subs");
        subs.mkdir();
        File srt = new File(subs, "movie.srt");
        srt.createNewFile();
        new File(subs, "movie.mkv").createNewFile();
        new File(root, "notes.txt").createNewFile();

        SubtitleManagerDialog dialog = show(root);
        // notes.txt is not listed at root level, and neither is movie.mkv inside subs, so only
        // folders and the .srt file pass the filter.
        assertListed(dialog, "..", "subs");
        click(dialog, "subs");
        assertListed(dialog, "..", "movie.srt");
        click(dialog, "movie.srt");

        // The listener receives the full file path once.
        assertEquals(List.of(srt.getPath()), chosen);
        // Choosing a file dismisses the dialog, so getDialog() returns null.
        assertNull(dialog.getDialog());
    }

    @Test
    public void aFolderThatCannotBeOpenedOffersAReportToTheDialog() throws Exception {
        File root = tmp.newFolder("root");
        File gone = new File(root, "gone");
        gone.mkdir();
        SubtitleManagerDialog dialog = show(root);
        gone.delete();
        click(dialog, "gone");

        // The report is looked up in the subtitle dialog's child fragment manager, not the
        // activity's.
        ErrorReportDialog report = (ErrorReportDialog) dialog.getChildFragmentManager()
                .findFragmentByTag("error_report_dialog");
        assertNotNull(report);
        ((TextView) report.getDialog().findViewById(R.id.comment)).setText("subtitle note");
        report.getDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event reached the subtitle dialog, which sent the report with the comment.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("subtitle note")));
        // After the failed open, the listing still shows the root contents.
        assertListed(dialog, "..", "gone");
    }
}
