/*
 * Robolectric tests of FileListActivity on a folder named "Movie" that holds an empty text file
 * and an empty video file. start() writes the files and passes the folder's Uri and name as
 * extras. It then waits until both rows appear, because listing runs off the main thread. The
 * helpers lay the RecyclerView out by hand on every read, so its children are the rows currently
 * bound. The tests delete a file only after the dialog confirms it, and check which activity each
 * file type opens.
 */
package org.vallelia.downloader.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vallelia.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;
    private File text;
    private File video;

    private FileListActivity start() throws Exception {
        // A new folder for every test. The TemporaryFolder rule removes it afterwards.
        dir = tmp.newFolder("Movie");
        text = new File(dir, "a.txt");
        // The files stay empty, because only their names and suffixes matter to the list and to
        // how they open.
        text.createNewFile();
        video = new File(dir, "b.mp4");
        video.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class);
        intent.putExtra(FileListActivity.TAG_URI, Uri.fromFile(dir));
        intent.putExtra(FileListActivity.TAG_NAME, "Movie");
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        // If the listing never completes, waitFor returns anyway, and the assertions that follow
        // fail instead.
        waitFor(() -> names(activity).size() == 2);
        return activity;
    }

    /* Listing and deleting run on threads of their own. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart, which is about 10 s. Each poll idles the main
        // looper, so results posted by the worker threads are delivered. A timeout returns
        // silently.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView list(FileListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.file_list);
        // A spec of 0 is UNSPECIFIED with size 0. The following layout at 1000x4000 px is what
        // makes the list create and bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static List<String> names(FileListActivity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    private static View row(FileListActivity activity, String name) {
        // An absent name gives index -1, and getChildAt(-1) returns null.
        return list(activity).getChildAt(names(activity).indexOf(name));
    }

    @Test
    public void listsTheFolderAndDeletesAFileAfterConfirmation() throws Exception {
        FileListActivity activity = start();
        // The listing comes in alphabetical order here, a.txt before b.mp4.
        assertEquals(List.of("a.txt", "b.mp4"), names(activity));
        assertEquals("Movie", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        row(activity, "a.txt").findViewById(R.id.layout_delete).performClick();
        // Idling shows the confirmation dialog. Until a choice is made, nothing has been deleted.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        assertNotNull(dialog);
        // For a plain file, only the delete-file option is shown. The task option stays GONE.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_delete_task).getVisibility());
        assertTrue(text.exists());

        dialog.getDialog().findViewById(R.id.tv_delete_file).performClick();
        // Deleting runs on its own thread, so the test waits until the list shrinks to one row.
        waitFor(() -> names(activity).size() == 1);
        assertFalse(text.exists());
        assertEquals(List.of("b.mp4"), names(activity));
        // Choosing an option also dismisses the dialog, so its tag is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("delete_dialog"));
    }

    @Test
    public void opensAVideoInThePlayerAndOtherFilesThroughAChooser() throws Exception {
        FileListActivity activity = start();

        // The click starts PlayerActivity at once, with no looper idling, so the intent is already
        // queued.
        row(activity, "b.mp4").findViewById(R.id.linear).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player is given the file's plain path, not a Uri.
        assertEquals(video.getPath(), player.getStringExtra("media_uri"));

        row(activity, "a.txt").findViewById(R.id.linear).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        // Non-video files are shared as content Uris under the app's provider authority, wrapped
        // in a chooser.
        assertEquals("org.vallelia.downloader.provider", view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
    }
}
