/*
 * Runs the app's singleton TorrentEngine for page tests and feeds it torrents that are built from
 * freshly written files and served by local seeders. addFolder and addFile write the content under
 * dir and build the torrent bytes. add() then starts a Seeder on those bytes and hands the engine
 * a magnet link that points at it. Seeders are collected so that close() can stop the engine and
 * shut every seeder. The static until() and rows() let tests poll the UI while the main looper is
 * driven by hand.
 */
package org.vallelia.downloader.ui.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import bt.torrent.maker.TorrentBuilder;

import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.vallelia.downloader.core.model.data.AddTorrentParams;
import org.vallelia.downloader.core.model.data.metainfo.TorrentMetaInfo;

/**
 * The pages' tests' engine: the app's own, on 127.0.0.1, downloading torrents of new files from
 * seeders on 127.0.0.1.
 */
class Pages implements Closeable {
    /**
     * The singleton engine, which tests query directly, for example with makeInfoSync on the id
     * that add() returns.
     */
    final TorrentEngine engine;
    private final File dir;
    private final List<TorrentTestHelper.Seeder> seeders = new ArrayList<>();

    /**
     * The loopback setting is applied before getInstance, so the engine picks it up when it is
     * created.
     */
    Pages(File dir) throws Exception {
        this.dir = dir;
        TorrentTestHelper.useLoopbackEngine();
        engine = TorrentEngine.getInstance(RuntimeEnvironment.getApplication());
        // The lambda returns null only because offMain takes a block that yields a value.
        TorrentTestHelper.offMain(() -> {
            engine.start();
            return null;
        });
    }

    /** Adds a torrent of a folder with two or more files of these sizes; null downloadPath: the settings'. */
    String addFolder(String name, Uri downloadPath, int... sizes) throws Exception {
        File seedDir = new File(dir, "seed-" + name);
        return add(TorrentTestHelper.makeTorrent(seedDir, name, null, sizes), seedDir, downloadPath);
    }

    /** Adds a torrent of one file. */
    String addFile(String name, Uri downloadPath, int size) throws Exception {
        File seedDir = new File(dir, "seed-" + name);
        File file = new File(seedDir, name);
        // Filling seedDir with this file is what the seeder later serves.
        seedDir.mkdirs();
        byte[] data = new byte[size];
        // Seeding the generator with the size makes the content repeatable: two runs with size
        // 30000 write the same bytes.
        new Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        // With 16 KiB pieces, a 30000-byte file makes two pieces, 16384 bytes and 13616 bytes.
        byte[] torrent = new TorrentBuilder().rootPath(seedDir.toPath()).addFile(file.toPath())
                .pieceSize(16 * 1024).build();
        return add(torrent, seedDir, downloadPath);
    }

    private String add(byte[] torrent, File seedDir, Uri downloadPath) throws Exception {
        // The seeder must exist before the magnet link is built, because magnet() is given the
        // seeder.
        TorrentTestHelper.Seeder seeder = new TorrentTestHelper.Seeder(torrent, seedDir);
        // Kept so that close() can shut it. Seeders are not removed when a torrent is deleted.
        seeders.add(seeder);
        TorrentMetaInfo info = new TorrentMetaInfo(torrent);
        TorrentTestHelper.offMain(() -> {
            engine.addTorrent(new AddTorrentParams(info, TorrentTestHelper.magnet(torrent, seeder),
                    null, downloadPath, null, false, true, false, true));
            return null;
        });
        // The info hash is the id the tests use to look the torrent up in the engine.
        return info.sha1Hash;
    }

    @Override
    public void close() throws IOException {
        // Stops the engine before the seeders, so no transfer is left running against a seeder
        // that is already closed.
        engine.requestStop();
        for (TorrentTestHelper.Seeder seeder : seeders)
            seeder.close();
    }

    /** Runs the main looper until the condition holds; false after 30 s. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Each poll first idles the main looper, so that posted UI updates land before the
        // condition reads the views.
        return TorrentTestHelper.waitFor(30000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** The rows a list shows, laid out on a tall screen. */
    static List<View> rows(RecyclerView list) {
        // Exact specs of 1080x4000 px make the list lay out as many rows as fit in 4000 px. Rows
        // below that height are not children and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected. They follow on-screen order, so an ad row shows up
        // at its position among the torrent rows.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }
}
