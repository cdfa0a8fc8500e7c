/*
 * Robolectric tests for the finished-torrents page. Torrents are added through the Pages helper,
 * rows are read from the list, and polling goes through Pages.until. One test follows a finished
 * torrent from an empty list through its row, opening its folder, sharing its magnet and deleting
 * it along with its files. The other uses the static AdServer controls to load ads with a delay,
 * then checks where the native ad row lands and that a late rewarded ad is dropped after
 * recreation. Upload is switched off before each test, and the AdServer statics and Pages are
 * reset or closed after it.
 */
package org.vallelia.downloader.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.nativetemplates.TemplateView;
import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.storage.TorrentRepository;
import org.vallelia.downloader.ui.main.MainActivity;
import org.vallelia.downloader.ui.media.FileListActivity;

@RunWith(RobolectricTestRunner.class)
public class FinishedFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to read a torrent's stored record, for example its share magnet, and to confirm it is
     * gone after deletion.
     */
    private final TorrentRepository repo = RepositoryHelper.getTorrentRepository(app);
    private Pages pages;

    @Before
    public void setUp() throws Exception {
        // With upload off, a completed torrent stays finished rather than seeding, as the upload
        // test in MoreFragmentTest shows.
        RepositoryHelper.getSettingsRepository(app).setIsUpload(false);
        pages = new Pages(tmp.newFolder("pages"));
    }

    @After
    public void tearDown() throws Exception {
        // These AdServer fields are static and last for the whole JVM, so the values set by the ad
        // test must be put back before the next test.
        AdServer.sFill = false;
        AdServer.sDelayMillis = 0;
        pages.close();
    }

    @Test
    public void finishedTorrentShowsOpensSharesAndIsDeleted() throws Exception {
        FinishedFragment page = PageHost.show(FinishedFragment.class, null);
        RecyclerView list = page.requireView().findViewById(R.id.torrent_list);
        View empty = page.requireView().findViewById(R.id.empty_view_torrent_list);
        // Before any torrent is added, the empty view is visible.
        assertEquals(View.VISIBLE, empty.getVisibility());

        File down = tmp.newFolder("down");
        String id = pages.addFolder("album", Uri.fromFile(down), 40960, 10240);
        // until returns whether the condition became true in time, so the wait itself is asserted.
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 1));
        View row = Pages.rows(list).get(0);
        assertEquals("album", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("50.00 KB", ((TextView) row.findViewById(R.id.download_counter)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        // The rewarded ad fails to load, so the folder opens.
        row.findViewById(R.id.linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), open.getComponent().getClassName());
        File album = new File(down, "album");
        // The folder opened is the torrent's name inside the download folder it was added with.
        assertEquals(album.getPath(), ((Uri) open.getParcelableExtra("uri")).getPath());

        row.findViewById(R.id.layout_share).performClick();
        // Sharing starts a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(page.requireActivity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The repository is read through TorrentTestHelper.offMain, away from the main thread.
        Torrent stored = TorrentTestHelper.offMain(() -> repo.getTorrentById(id));
        assertEquals(stored.shareMagnet, send.getStringExtra(Intent.EXTRA_TEXT));
        // The stored share magnet starts with the torrent's id as its btih hash.
        assertTrue(stored.shareMagnet.startsWith("magnet:?xt=urn:btih:" + id));

        row.findViewById(R.id.layout_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("delete_dialog");
        // Choosing tv_delete_file removes the torrent's files as well as its row.
        dialog.getDialog().findViewById(R.id.tv_delete_file).performClick();
        // Deletion finishes in the background, so the test waits for both the row and the album
        // folder to be gone.
        assertTrue(Pages.until(() -> Pages.rows(list).isEmpty() && !album.exists()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(TorrentTestHelper.offMain(() -> repo.getTorrentById(id)));
    }

    @Test
    public void adsComeLateAfterTheListChanged() throws Exception {
        // The ad server has ads, and answers a second after each request.
        AdServer.sFill = true;
        AdServer.sDelayMillis = 1000;
        FinishedFragment page = PageHost.show(FinishedFragment.class, null);
        RecyclerView list = page.requireView().findViewById(R.id.torrent_list);
        File down = tmp.newFolder("down");
        pages.addFolder("first", Uri.fromFile(down), 20480, 4096);
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 1));
        // The list changes while the native ad loads: its row comes once, with the ad.
        pages.addFolder("second", Uri.fromFile(down), 20480, 4096);
        // Before the ad arrives, the list shows only the two torrent rows.
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 2));
        // Advancing one second lets the delayed native ad answer come in, and the ad row is added
        // only then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Pages.until(() -> Pages.rows(list).size() == 3));
        // The ad lands at position 1, between the two torrents, as a TemplateView showing the
        // ad_badge text.
        View ad = Pages.rows(list).get(1);
        assertTrue(ad instanceof TemplateView);
        assertEquals(app.getString(R.string.ad_badge), ((TextView) ad.findViewById(R.id.ad_notification_view)).getText().toString());

        // A rewarded ad that comes after the screen was made anew opens nothing.
        Pages.rows(list).get(0).findViewById(R.id.linear).performClick();
        MainActivity activity = PageHost.recreate((MainActivity) page.requireActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds covers the delay, yet the new activity starts nothing, so the answer tied to
        // the old screen is dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
