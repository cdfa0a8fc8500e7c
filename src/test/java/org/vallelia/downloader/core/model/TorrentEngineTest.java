/*
 * Tests TorrentEngine and TorrentRepository under Robolectric. TorrentTestHelper makes torrents
 * from files it writes into seedDir, and its Seeder and Tracker serve them. Each test adds
 * torrents through the add helpers, which build AddTorrentParams and call the engine through
 * offMain. waitState then polls makeInfoSync until a torrent reaches a given state, and the test
 * checks database rows, info lists and the downloaded bytes. Every engine created is kept in
 * engines so that tearDown stops all of them, including the second engine that the restore test
 * builds.
 */
package org.vallelia.downloader.core.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.vallelia.downloader.core.model.TorrentTestHelper.offMain;
import static org.vallelia.downloader.core.model.TorrentTestHelper.waitFor;

import android.app.Application;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.exception.FreeSpaceException;
import org.vallelia.downloader.core.exception.NoFilesSelectedException;
import org.vallelia.downloader.core.exception.TorrentAlreadyExistsException;
import org.vallelia.downloader.core.model.TorrentTestHelper.Seeder;
import org.vallelia.downloader.core.model.TorrentTestHelper.Tracker;
import org.vallelia.downloader.core.model.data.AddTorrentParams;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.model.data.metainfo.TorrentMetaInfo;
import org.vallelia.downloader.core.settings.SettingsRepository;
import org.vallelia.downloader.core.storage.TorrentRepository;

@RunWith(RobolectricTestRunner.class)
public class TorrentEngineTest {
    /**
     * Bounds both the magnet metadata fetches and each waitState poll.
     */
    private static final long WAIT = 20_000;
    /**
     * Used to place completion times before and after the 30-minute seeding cut-off.
     */
    private static final long MINUTE = 60_000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<TorrentEngine> engines = new ArrayList<>();
    private TorrentEngine engine;
    private TorrentRepository repo;
    private SettingsRepository pref;
    private File seedDir;
    private File downDir;

    @Before
    public void setUp() throws Exception {
        TorrentTestHelper.useLoopbackEngine();
        engine = TorrentEngine.getInstance(app);
        engines.add(engine);
        repo = RepositoryHelper.getTorrentRepository(app);
        pref = RepositoryHelper.getSettingsRepository(app);
        seedDir = tmp.newFolder("seed");
        downDir = tmp.newFolder("down");
    }

    @After
    public void tearDown() {
        for (TorrentEngine e : engines)
            e.requestStop();
    }

    @Test
    public void magnetIsFetchedDownloadedAndSeeded() throws Exception {
        // The file sizes 40000, 70000 and 5000 add up to the 115000 bytes checked below as
        // torrentSize, receivedBytes and totalBytes.
        byte[] torrent = TorrentTestHelper.makeTorrent(seedDir, "multi", null, 40000, 70000, 5000);
        try (Seeder seeder = new Seeder(torrent, seedDir)) {
            String magnet = TorrentTestHelper.magnet(torrent, seeder);
            TorrentMetaInfo info = offMain(() -> engine.fetchMagnet(magnet, WAIT));
            assertEquals("multi", info.torrentName);
            assertEquals(TorrentTestHelper.infoHash(torrent), info.sha1Hash);
            assertEquals(115000, info.torrentSize);
            assertEquals("sub/file1.bin", info.fileList.get(1).getPath());

            // A null file set means every file is selected, and start is true, so the download
            // begins at once.
            add(info, magnet, Uri.fromFile(downDir), null, true);
            waitState(info.sha1Hash, TorrentStateCode.SEEDING);
        }
        // The seeder is closed by now, so the downloaded copy must match the source byte for byte
        // from local data alone.
        assertSameData(new File(seedDir, "multi"), new File(downDir, "multi"));
        Torrent row = row(TorrentTestHelper.infoHash(torrent));
        assertTrue(row.downComTime > 0);
        assertEquals(1, row.isSeed);
        assertEquals(115000, row.receivedBytes);
        assertEquals(115000, row.totalBytes);
        assertEquals(new File(downDir, "multi").getAbsolutePath(), row.pathName);
        // The row id equals the info hash, and the share link names the torrent.
        assertTrue(row.shareMagnet.startsWith("magnet:?xt=urn:btih:" + row.id + "&dn=multi"));
        assertTrue(row.isMagnet);

        // Subscribes on io and takes the first list that holds one torrent at 100 percent; the
        // timeout fails the test after 10 s instead of blocking forever.
        List<TorrentInfo> shown = TorrentInfoProvider.getInstance(app).observeInfoList()
                .subscribeOn(Schedulers.io())
                .filter(list -> list.size() == 1 && list.get(0).progress == 100)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        assertEquals(TorrentStateCode.SEEDING, shown.get(0).stateCode);
        assertEquals(115000, shown.get(0).receivedBytes);
    }

    @Test
    public void torrentFromTrackerIntoSettingsFolderStopsWithoutUpload() throws Exception {
        int seederPort = TorrentTestHelper.freePort();
        // With upload turned off and a saved download folder, the torrent added below with a null
        // dir must land in that folder and end as FINISHED rather than SEEDING.
        pref.setIsUpload(false);
        pref.saveTorrentsIn(Uri.fromFile(downDir).toString());
        try (Tracker tracker = new Tracker(seederPort)) {
            byte[] torrent = TorrentTestHelper.makeTorrent(seedDir, "tracked", tracker.announceUrl(), 30000, 20000);
            File file = tmp.newFile("tracked.torrent");
            Files.write(file.toPath(), torrent);
            String url = tracker.serve("/tracked.torrent", torrent);
            try (Seeder seeder = new Seeder(torrent, seedDir, seederPort)) {
                TorrentMetaInfo info = offMain(() -> engine.decodeTorrent(Uri.fromFile(file)));
                // Decoding the local file and fetching the same bytes from the tracker over HTTP
                // must give equal meta info.
                assertEquals(info, offMain(() -> engine.fetchHttp(url)));
                add(info, null, null, null, true);
                waitState(info.sha1Hash, TorrentStateCode.FINISHED);
            }
            assertSameData(new File(seedDir, "tracked"), new File(downDir, "tracked"));
            Torrent row = row(TorrentTestHelper.infoHash(torrent));
            // isSeed stays 0 because nothing was uploaded, and the torrent is listed only as
            // finished.
            assertEquals(0, row.isSeed);
            assertEquals(new File(downDir, "tracked").getAbsolutePath(), row.pathName);
            assertEquals(Collections.singletonList(row.id), ids(offMain(repo::getFinishedTorrents)));
            assertTrue(offMain(repo::getDownloadingTorrents).isEmpty());
        }
    }

    @Test
    public void pausedTorrentWaitsUntilResumedAndPausesAgain() throws Exception {
        byte[] torrent = TorrentTestHelper.makeTorrent(seedDir, "paused", null, 50000, 10000);
        try (Seeder seeder = new Seeder(torrent, seedDir)) {
            String magnet = TorrentTestHelper.magnet(torrent, seeder);
            TorrentMetaInfo info = offMain(() -> engine.fetchMagnet(magnet, WAIT));
            // start is false: the torrent must sit in PAUSED with manuallyPaused set, receive
            // nothing in 2 s and create no data folder.
            add(info, magnet, Uri.fromFile(downDir), null, false);
            String id = info.sha1Hash;
            assertEquals(TorrentStateCode.PAUSED, engine.makeInfoSync(id).stateCode);
            assertTrue(row(id).manuallyPaused);
            Thread.sleep(2000);
            assertEquals(0, engine.makeInfoSync(id).receivedBytes);
            assertFalse(new File(downDir, "paused").exists());

            // On a paused torrent this resumes it and clears manuallyPaused; pauseAll later sets
            // the flag again.
            engine.pauseResumeTorrent(id);
            waitState(id, TorrentStateCode.SEEDING);
            assertFalse(row(id).manuallyPaused);
            engine.pauseAll();
            waitState(id, TorrentStateCode.PAUSED);
            assertTrue(row(id).manuallyPaused);
            engine.resumeAll();
            waitState(id, TorrentStateCode.SEEDING);
        }
        assertSameData(new File(seedDir, "paused"), new File(downDir, "paused"));
    }

    @Test
    public void deleteRemovesTheTaskAndItsFilesOnlyWhenAsked() throws Exception {
        byte[] torrent = TorrentTestHelper.makeTorrent(seedDir, "gone", null, 30000, 30000);
        String id = TorrentTestHelper.infoHash(torrent);
        // The list is synchronized because the deletion events may arrive on another thread while
        // the test reads it.
        List<String> deleted = Collections.synchronizedList(new ArrayList<>());
        TorrentInfoProvider.getInstance(app).observeTorrentsDeleted().subscribe(deleted::add);
        File torrentFile = tmp.newFile("gone.torrent");
        Files.write(torrentFile.toPath(), torrent);
        try (Seeder seeder = new Seeder(torrent, seedDir)) {
            String magnet = TorrentTestHelper.magnet(torrent, seeder);
            add(offMain(() -> engine.fetchMagnet(magnet, WAIT)), magnet, Uri.fromFile(downDir), null, true);
            waitState(id, TorrentStateCode.SEEDING);
        }
        File data = new File(downDir, "gone");
        // Deleting without files removes the row, the engine's info and the stored torrent file
        // and sends one deletion event, but keeps the data.
        offMain(() -> { engine.deleteTorrents(Collections.singletonList(id), false); return null; });
        assertNull(row(id));
        assertNull(offMain(() -> engine.makeInfoSync(id)));
        assertNull(repo.readTorrentFile(id));
        assertEquals(Collections.singletonList(id), deleted);
        assertSameData(new File(seedDir, "gone"), data);

        // Added again over its complete data, it needs no peer; deleted with files, they go.
        add(offMain(() -> engine.decodeTorrent(Uri.fromFile(torrentFile))), null, Uri.fromFile(downDir), null, true);
        waitState(id, TorrentStateCode.SEEDING);
        offMain(() -> { engine.deleteTorrents(Collections.singletonList(id), true); return null; });
        assertNull(row(id));
        assertFalse(data.exists());
        // One event is sent per delete, so the id appears twice.
        assertEquals(Arrays.asList(id, id), deleted);
    }

    @Test
    public void rebuiltEngineRestoresTorrentsInTheirStates() throws Exception {
        byte[] seeding = TorrentTestHelper.makeTorrent(seedDir, "seeding", null, 20000);
        byte[] paused = TorrentTestHelper.makeTorrent(seedDir, "pausedone", null, 20000);
        byte[] old = TorrentTestHelper.makeTorrent(seedDir, "old", null, 20000);
        String seedingId = TorrentTestHelper.infoHash(seeding);
        String pausedId = TorrentTestHelper.infoHash(paused);
        String oldId = TorrentTestHelper.infoHash(old);
        try (Seeder seeder = new Seeder(seeding, seedDir)) {
            String magnet = TorrentTestHelper.magnet(seeding, seeder);
            add(offMain(() -> engine.fetchMagnet(magnet, WAIT)), magnet, Uri.fromFile(downDir), null, true);
            waitState(seedingId, TorrentStateCode.SEEDING);
        }
        // Built from the bytes, so no network is needed; start is false, so the torrent stays
        // paused.
        add(new TorrentMetaInfo(paused), null, Uri.fromFile(downDir), null, false);
        // Seeded until 31 minutes ago: past the seeding time, so it stays stopped.
        add(new TorrentMetaInfo(old), null, Uri.fromFile(seedDir), null, false);
        // Rewriting the row makes the torrent look like one that finished seeding 31 minutes ago
        // and was not paused by the user.
        Torrent oldRow = row(oldId);
        oldRow.downComTime = System.currentTimeMillis() - 31 * MINUTE;
        oldRow.isSeed = 1;
        oldRow.manuallyPaused = false;
        offMain(() -> { repo.updateTorrent(oldRow); return null; });
        // This row goes straight into the repository and is never added to the engine.
        Torrent lost = new Torrent("00000000000000000000000000000000000000aa", null,
                Uri.fromFile(downDir), "lost", false, 1, false, false);
        offMain(() -> { repo.addTorrent(lost); return null; });

        engine.requestStop();
        // The first engine is stopped before this second engine is built directly over the same
        // repository.
        TorrentEngine rebuilt = new TorrentEngine(app);
        engines.add(rebuilt);
        List<String> restoreErrors = Collections.synchronizedList(new ArrayList<>());
        // The listener is added before start so that errors raised while the session is restored
        // are caught.
        rebuilt.addListener(new TorrentEngineListener() {
            @Override
            public void onRestoreSessionError(String id) {
                restoreErrors.add(id);
            }
        });
        offMain(() -> { rebuilt.start(); return null; });
        engine = rebuilt;

        waitState(seedingId, TorrentStateCode.SEEDING);
        assertEquals(TorrentStateCode.PAUSED, rebuilt.makeInfoSync(pausedId).stateCode);
        assertEquals(TorrentStateCode.FINISHED, rebuilt.makeInfoSync(oldId).stateCode);
        // Only the row that was never added fails to restore; its error is saved on the row, and
        // it remains in the info list.
        assertEquals(Collections.singletonList(lost.id), restoreErrors);
        assertNotNull(row(lost.id).error);
        // The 'old' torrent is absent from this list even though makeInfoSync reports it as
        // FINISHED.
        assertEquals(new HashSet<>(Arrays.asList(seedingId, pausedId, lost.id)),
                new HashSet<>(ids(offMain(rebuilt::makeInfoListSync))));
    }

    @Test
    public void listsSplitAroundTheThirtyMinutesOfSeeding() throws Exception {
        // Each row has a completion time (0 meaning never) and an isSeed flag.
        long now = System.currentTimeMillis();
        offMain(() -> {
            addRow("a0", 0, 0);
            addRow("b1", now - 29 * MINUTE, 1);
            addRow("c1", now - 31 * MINUTE, 1);
            addRow("d0", now - 29 * MINUTE, 0);
            addRow("e0", now - 31 * MINUTE, 0);
            return null;
        });
        // Downloading holds rows that never completed and seeding rows that completed under 30
        // minutes ago. Everything else is finished: c1 is a seed that completed 31 minutes ago,
        // and d0 and e0 completed without seeding at any age.
        assertEquals(new HashSet<>(Arrays.asList("a0", "b1")),
                new HashSet<>(ids(offMain(repo::getDownloadingTorrents))));
        assertEquals(new HashSet<>(Arrays.asList("c1", "d0", "e0")),
                new HashSet<>(ids(offMain(repo::getFinishedTorrents))));
    }

    @Test
    public void downloadSpeedLimitSlowsTheTransfer() throws Exception {
        // Each torrent holds 192 KiB, which takes about 12 s at the 16 KiB/s limit; the check asks
        // only for more than twice the unlimited time.
        byte[] free = TorrentTestHelper.makeTorrent(seedDir, "free", null, 96 * 1024, 96 * 1024);
        byte[] limited = TorrentTestHelper.makeTorrent(seedDir, "limited", null, 96 * 1024, 96 * 1024);
        long freeTime = timedDownload(free);
        // The limit goes into settings between the two downloads, and the engine must apply it
        // without a restart.
        pref.maxDownloadSpeedLimit(16 * 1024);
        long limitedTime = timedDownload(limited);
        assertTrue("unlimited " + freeTime + " ms, limited " + limitedTime + " ms",
                limitedTime > 2 * freeTime);
        assertSameData(new File(seedDir, "limited"), new File(downDir, "limited"));
    }

    @Test
    public void refusesDuplicateNoFilesAndTooLittleFreeSpace() throws Exception {
        byte[] torrent = TorrentTestHelper.makeTorrent(seedDir, "once", null, 10000, 10000);
        TorrentMetaInfo info = new TorrentMetaInfo(torrent);
        Uri dir = Uri.fromFile(downDir);
        // An empty file set is refused, a second add of the same torrent is refused, and a torrent
        // too large for the free space is refused without leaving a row.
        assertRefused(NoFilesSelectedException.class, info, dir, Collections.emptySet());
        add(info, null, dir, null, false);
        assertRefused(TorrentAlreadyExistsException.class, info, dir, null);
        TorrentMetaInfo huge = new TorrentMetaInfo(TorrentTestHelper.makeHugeTorrent());
        assertRefused(FreeSpaceException.class, huge, dir, null);
        assertNull(row(huge.sha1Hash));
        // Passing true for ignoreFreeSpace lets the huge torrent be added despite the space check.
        add(huge, null, dir, null, false, true);
        assertNotNull(row(huge.sha1Hash));
    }

    private long timedDownload(byte[] torrent) throws Exception {
        try (Seeder seeder = new Seeder(torrent, seedDir)) {
            String magnet = TorrentTestHelper.magnet(torrent, seeder);
            TorrentMetaInfo info = offMain(() -> engine.fetchMagnet(magnet, WAIT));
            // Timing starts after the metadata fetch, so it measures only the add, the data
            // transfer and the change to SEEDING.
            long start = System.nanoTime();
            add(info, magnet, Uri.fromFile(downDir), null, true);
            waitState(info.sha1Hash, TorrentStateCode.SEEDING);
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        }
    }

    private void add(TorrentMetaInfo info, String magnet, Uri dir, Set<Integer> files, boolean start)
            throws Exception {
        add(info, magnet, dir, files, start, false);
    }

    private void add(TorrentMetaInfo info, String magnet, Uri dir, Set<Integer> files, boolean start,
                     boolean ignoreFreeSpace) throws Exception {
        offMain(() -> {
            engine.addTorrent(new AddTorrentParams(info, magnet, null, dir, files, false, start,
                    false, ignoreFreeSpace));
            return null;
        });
    }

    private void assertRefused(Class<? extends Exception> refusal, TorrentMetaInfo info, Uri dir,
                               Set<Integer> files) throws Exception {
        try {
            add(info, null, dir, files, false);
            fail("added despite " + refusal.getSimpleName());
        } catch (Exception e) {
            // The exception class must match exactly, so a subclass or a wrapping exception fails
            // the test.
            assertEquals(refusal, e.getClass());
        }
    }

    private Torrent row(String id) throws Exception {
        return offMain(() -> repo.getTorrentById(id));
    }

    private void addRow(String id, long downComTime, int isSeed) {
        // A minimal row for the repository list tests: its name is its id, and only downComTime
        // and isSeed vary.
        Torrent t = new Torrent(id, null, Uri.fromFile(downDir), id, false, 1, false, false);
        t.downComTime = downComTime;
        t.isSeed = isSeed;
        repo.addTorrent(t);
    }

    private void waitState(String id, TorrentStateCode state) throws InterruptedException {
        // The failure message is built before polling starts, so it shows the info as it was when
        // the wait began.
        assertTrue("no " + state + ": " + engine.makeInfoSync(id), waitFor(WAIT, () -> {
            TorrentInfo info = engine.makeInfoSync(id);
            return info != null && info.stateCode == state;
        }));
    }

    /**
     * Takes either repository rows or engine infos, so results from both sides compare as id
     * lists.
     */
    private static List<String> ids(List<?> rowsOrInfos) {
        List<String> ids = new ArrayList<>();
        for (Object o : rowsOrInfos)
            ids.add(o instanceof Torrent ? ((Torrent) o).id : ((TorrentInfo) o).torrentId);
        return ids;
    }

    private static void assertSameData(File expected, File actual) throws Exception {
        if (expected.isDirectory()) {
            String[] names = expected.list();
            // This catches a destination that is missing or is not a folder before the names are
            // compared. Names are sorted on both sides because listing order is not fixed, and
            // then each file's bytes must be equal.
            assertNotNull(actual + " missing", actual.list());
            Arrays.sort(names);
            String[] actualNames = actual.list();
            Arrays.sort(actualNames);
            assertArrayEquals(names, actualNames);
            for (String name : names)
                assertSameData(new File(expected, name), new File(actual, name));
        } else {
            assertArrayEquals(actual.toString(), Files.readAllBytes(expected.toPath()),
                    Files.readAllBytes(actual.toPath()));
        }
    }
}
