/*
 * Runs torrent downloads and seeding for the stored rows on a bt runtime, with one TorrentTask per
 * loaded torrent in tasks, keyed by info-hash id. start builds the runtime and a single scheduler
 * thread and restores every row; requestStop tears these down again. start must come first, or
 * posts, ticks and client starts have nothing to run on. Public changes hold the engine's lock,
 * while pause and resume requests are posted to the scheduler thread. bt's callbacks carry the run
 * number of the client that raised them and are posted back to that thread, where isRun drops
 * those from a client that has since been stopped or replaced.
 */
package org.vallelia.downloader.core.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.dht.DHTConfig;
import bt.dht.DHTModule;
import bt.magnet.MagnetUri;
import bt.magnet.MagnetUriParser;
import bt.metainfo.MetadataService;
import bt.metainfo.TorrentFile;
import bt.metainfo.TorrentId;
import bt.net.InetPeer;
import bt.net.InetPeerAddress;
import bt.peer.IPeerRegistry;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.runtime.BtRuntimeBuilder;
import bt.runtime.Config;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;
import bt.torrent.fileselector.FilePriority;
import bt.torrent.selector.PieceSelector;
import bt.torrent.selector.RarestFirstSelector;
import bt.torrent.selector.SequentialSelector;
import bt.tracker.AnnounceKey;

import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.exception.FreeSpaceException;
import org.vallelia.downloader.core.exception.NoFilesSelectedException;
import org.vallelia.downloader.core.exception.TorrentAlreadyExistsException;
import org.vallelia.downloader.core.exception.UnknownUriException;
import org.vallelia.downloader.core.model.data.AddTorrentParams;
import org.vallelia.downloader.core.model.data.SessionStats;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.model.data.metainfo.TorrentMetaInfo;
import org.vallelia.downloader.core.settings.SettingsRepository;
import org.vallelia.downloader.core.storage.TorrentRepository;
import org.vallelia.downloader.core.system.FileSystemFacade;
import org.vallelia.downloader.core.system.SystemFacadeHelper;
import org.vallelia.downloader.ui.media.FileUtils;

/**
 * Downloads and seeds the stored torrents over the BitTorrent protocol with bt, one bt client per
 * running torrent on one bt runtime. Events reach listeners on the engine's own threads.
 */
public class TorrentEngine {
    private static final String TAG = TorrentEngine.class.getSimpleName();

    /** How long a completed torrent seeds when upload is on; the lists' SQL uses the same. */
    public static final long SEEDING_TIME = TimeUnit.MINUTES.toMillis(30);
    /**
     * The timeout the one-argument fetchMagnet uses.
     */
    public static final long FETCH_MAGNET_TIMEOUT = TimeUnit.MINUTES.toMillis(2);
    /**
     * The cap readAll enforces on a .torrent file: 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final int MAX_TORRENT_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * The acceptor port the engine's runtime tries first. findPort falls back to a port the system
     * picks.
     */
    private static final int DEFAULT_PORT = 6891;
    /**
     * The period of tick, and also the interval at which bt reports each client's session state.
     */
    private static final long TICK_MILLIS = 1000;
    /**
     * The longest time awaitUnregistered waits for bt to drop a stopped torrent.
     */
    private static final long UNREGISTER_TIMEOUT = 5000;

    /** Binds the engine to 127.0.0.1 without DHT and local discovery; for tests. */
    static volatile boolean loopbackOnly;

    /**
     * One engine per application context. getInstance stops it and replaces it when the
     * application changes.
     */
    private static volatile TorrentEngine INSTANCE;

    static {
        // Guice, under bt, cannot load classes it generates on Android; it has to use reflection.
        System.setProperty("guice_bytecode_gen_option", "DISABLED");
    }

    private final Context appContext;
    private final TorrentRepository repo;
    private final SettingsRepository pref;
    private final FileSystemFacade fs;
    /**
     * Copy-on-write, so listeners can be added or removed on any thread while callbacks are
     * looping over them.
     */
    private final CopyOnWriteArrayList<TorrentEngineListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A concurrent map, because makeMagnet, makeInfoSync, makeInfoListSync and post read it
     * without the engine's lock.
     */
    private final Map<String, TorrentTask> tasks = new ConcurrentHashMap<>();
    /**
     * The same two limiters go into every client's ThrottledStorage, so the speed caps apply to
     * all torrents together, not to each one.
     */
    private final SpeedLimiter downloadLimiter;
    private final SpeedLimiter uploadLimiter;
    private BtRuntime runtime;
    /**
     * A single thread, so ticks, posted commands, bt callbacks and seeding stops run one at a time
     * in order.
     */
    private ScheduledExecutorService executor;
    /**
     * Volatile because post and observeNeedStartEngine read it without the lock.
     */
    private volatile boolean running;

    /**
     * Compares application contexts under the class lock. A different one stops the old engine
     * before a new one is built.
     */
    public static TorrentEngine getInstance(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (TorrentEngine.class) {
            if (INSTANCE != null && INSTANCE.appContext != appContext) {
                INSTANCE.requestStop();
                INSTANCE = null;
            }
            if (INSTANCE == null)
                INSTANCE = new TorrentEngine(appContext);
            return INSTANCE;
        }
    }

    TorrentEngine(@NonNull Context appContext) {
        this.appContext = appContext;
        repo = RepositoryHelper.getTorrentRepository(appContext);
        pref = RepositoryHelper.getSettingsRepository(appContext);
        fs = SystemFacadeHelper.getFileSystemFacade(appContext);
        // Method references, so SpeedLimiter reads the current settings on every charge.
        downloadLimiter = new SpeedLimiter(pref::maxDownloadSpeedLimit);
        uploadLimiter = new SpeedLimiter(pref::maxUploadSpeedLimit);
    }

    public void addListener(@NonNull TorrentEngineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull TorrentEngineListener listener) {
        listeners.remove(listener);
    }

    /**
     * Emits true once on subscription when the engine is not running yet.
     */
    public Flowable<Boolean> observeNeedStartEngine() {
        // Emits the state at the time of subscription and then completes at once; later starts and
        // stops are not reported.
        return Flowable.create(emitter -> {
            if (!emitter.isCancelled())
                emitter.onNext(!running);
            emitter.onComplete();
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Starts the bt runtime and restores the stored torrents in their states. Does nothing when
     * already running. Blocking; call it off the main thread.
     */
    @WorkerThread
    public synchronized void start() {
        if (running)
            return;
        // The runtime has to exist before restoreTorrents, because every client is built on it.
        runtime = buildRuntime(false);
        runtime.startup();
        executor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "TorrentEngine"));
        // Set before restoring, so callbacks that bt posts while clients start are accepted.
        running = true;
        // The first tick runs one second after start.
        executor.scheduleWithFixedDelay(this::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        restoreTorrents();
    }

    /**
     * Stops every torrent and the bt runtime; the torrents stay stored in their states.
     */
    public synchronized void requestStop() {
        if (!running)
            return;
        // Cleared first, so post drops new work and a tick already queued returns at once.
        running = false;
        for (TorrentTask task : tasks.values()) {
            task.cancelSeedingStop();
            task.stopClient();
        }
        // Only unloads the tasks; the rows and stored metadata stay, so the next start restores
        // them.
        tasks.clear();
        // shutdownNow also drops any pending seeding stops and posted commands.
        executor.shutdownNow();
        runtime.shutdown();
        runtime = null;
    }

    /**
     * Decodes a .torrent file from a file:// or content:// Uri.
     */
    @WorkerThread
    public TorrentMetaInfo decodeTorrent(@NonNull Uri uri) throws IOException {
        // file Uris are opened by path. Any other scheme goes through the ContentResolver, which
        // can return null, and that case becomes an IOException.
        try (InputStream in = "file".equals(uri.getScheme()) ?
                new FileInputStream(uri.getPath()) :
                appContext.getContentResolver().openInputStream(uri)) {
            if (in == null)
                throw new IOException("Cannot open " + uri);
            return new TorrentMetaInfo(readAll(in));
        }
    }

    /**
     * Downloads a .torrent file over http(s) and decodes it.
     */
    @WorkerThread
    public TorrentMetaInfo fetchHttp(@NonNull String url) throws IOException {
        // Follows redirects, treats any status other than 200 as an IOException, and always
        // disconnects in the finally block.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30_000);
            conn.setReadTimeout(30_000);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " from " + url);
            try (InputStream in = conn.getInputStream()) {
                return new TorrentMetaInfo(readAll(in));
            }
        } finally {
            conn.disconnect();
        }
    }

    @WorkerThread
    public TorrentMetaInfo fetchMagnet(@NonNull String magnetUri) throws IOException {
        return fetchMagnet(magnetUri, FETCH_MAGNET_TIMEOUT);
    }

    /**
     * Fetches a magnet's metadata from its peers (x.pe), trackers (tr) and, outside tests, the DHT.
     * Blocks until the metadata arrives or the timeout passes (IOException). A torrent already
     * added gives its stored metadata.
     */
    @WorkerThread
    public TorrentMetaInfo fetchMagnet(@NonNull String magnetUri, long timeoutMillis) throws IOException {
        // An invalid magnet becomes an IOException. The lowercased hash is the key used for the
        // stored metadata lookup.
        MagnetUri magnet = parseMagnet(magnetUri);
        String id = hex(magnet.getTorrentId());
        byte[] stored = repo.readTorrentFile(id);
        // A torrent that was added before returns its stored metadata without going to the
        // network.
        if (stored != null)
            return new TorrentMetaInfo(stored);

        // A runtime of its own: bt keeps a magnet's torrent registered until its runtime ends.
        BtRuntime fetchRuntime = buildRuntime(true);
        // A scratch folder per hash, which the finally block deletes on every path.
        File tmpDir = new File(appContext.getCacheDir(), "magnet-" + id);
        CompletableFuture<bt.metainfo.Torrent> fetched = new CompletableFuture<>();
        BtClient client = Bt.client(fetchRuntime)
                .magnet(magnet)
                .storage(new FileSystemStorage(tmpDir.toPath()))
                .fileSelector(file -> FilePriority.SKIP)
                .afterTorrentFetched(fetched::complete)
                .build();
        // A failed start completes the future with the error, so get does not wait for the whole
        // timeout.
        client.startAsync().whenComplete((r, e) -> {
            if (e != null)
                fetched.completeExceptionally(e);
        });
        try {
            bt.metainfo.Torrent torrent = fetched.get(timeoutMillis, TimeUnit.MILLISECONDS);
            // bt gives only the exchanged info dictionary. Wrapping it as "d4:info" + info + "e"
            // makes a one-key bencoded dictionary that TorrentMetaInfo can parse, and the info
            // hash is unchanged because it is taken over the info bytes. The capacity of 8 covers
            // the 7 prefix bytes and 1 suffix byte.
            byte[] info = torrent.getSource().getExchangedMetadata();
            ByteArrayOutputStream out = new ByteArrayOutputStream(info.length + 8);
            out.write("d4:info".getBytes(StandardCharsets.US_ASCII));
            out.write(info);
            out.write('e');
            return new TorrentMetaInfo(out.toByteArray());
        } catch (TimeoutException e) {
            throw new IOException("No metadata of " + id + " within " + timeoutMillis + " ms");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while fetching " + id);
        } catch (ExecutionException e) {
            throw new IOException("Fetching " + id + " failed", e.getCause());
        } finally {
            client.stop();
            fetchRuntime.shutdown();
            FileUtils.delete(tmpDir);
        }
    }

    /**
     * Adds a decoded torrent: saves it into params.downloadPath (else the settings' folder),
     * downloads the chosen files, and starts it or leaves it paused.
     */
    @WorkerThread
    public synchronized void addTorrent(@NonNull AddTorrentParams params)
            throws IOException, TorrentAlreadyExistsException, NoFilesSelectedException,
            FreeSpaceException {
        TorrentMetaInfo info = params.metaInfo;
        String id = info.sha1Hash;
        // Every check runs before start() and before anything is stored, so a refused add leaves
        // no row, file or task behind.
        if (tasks.containsKey(id) || repo.getTorrentById(id) != null)
            throw new TorrentAlreadyExistsException(id);
        // A null selection means all files. Only an empty set is refused.
        if (params.selectedFiles != null && params.selectedFiles.isEmpty())
            throw new NoFilesSelectedException();
        Uri downloadPath = params.downloadPath != null ? params.downloadPath : Uri.parse(pref.saveTorrentsIn());
        String dir = dirPath(downloadPath);
        // For example, files of 100, 200 and 300 bytes with the selection {0, 2} need 400 bytes.
        long wanted = wantedBytes(info, params.selectedFiles);
        if (!params.ignoreFreeSpace && fs.getDirAvailableBytes(dir) < wanted)
            throw new FreeSpaceException(wanted + " bytes needed in " + dir);
        start();

        String name = params.name != null && !params.name.isEmpty() ? params.name : info.torrentName;
        Torrent row = new Torrent(id, params.magnet, downloadPath, name, !params.startAfterAdd,
                System.currentTimeMillis(), params.sequentialDownload, params.firstLastPiecePriority);
        row.isMagnet = params.magnet != null;
        row.totalBytes = wanted;
        // The metadata and selection are stored before the row, so restoreTorrents finds them for
        // every row this adds.
        repo.saveTorrentFile(id, info.torrentData, params.selectedFiles);
        repo.addTorrent(row);
        TorrentTask task = new TorrentTask(row, info, params.selectedFiles);
        tasks.put(id, task);
        // Listeners hear about the add before any state change of the new task.
        for (TorrentEngineListener l : listeners)
            l.onTorrentAdded(id);
        if (params.startAfterAdd)
            task.startClient();
        else
            task.setState(TorrentStateCode.PAUSED);
    }

    /**
     * Pauses a running torrent, or resumes a paused or failed one. Returns at once; the engine's
     * thread does it, so any thread may call it.
     */
    public void pauseResumeTorrent(@NonNull String id) {
        // When the engine is not running, post drops the request without any error.
        post(() -> doPauseResume(id));
    }

    /** Pauses every running torrent; returns at once, as pauseResumeTorrent. */
    public void pauseAll() {
        post(this::doPauseAll);
    }

    /** Resumes every paused torrent; returns at once, as pauseResumeTorrent. */
    public void resumeAll() {
        post(this::doResumeAll);
    }

    private synchronized void doPauseResume(String id) {
        TorrentTask task = tasks.get(id);
        if (task == null)
            return;
        // An ERROR task is resumed like a paused one. Every other state goes to pause, which does
        // nothing for tasks without a client, such as FINISHED ones.
        if (task.state == TorrentStateCode.PAUSED || task.state == TorrentStateCode.ERROR)
            resume(task);
        else
            pause(task);
    }

    private synchronized void doPauseAll() {
        for (TorrentTask task : tasks.values())
            pause(task);
    }

    private synchronized void doResumeAll() {
        for (TorrentTask task : tasks.values()) {
            // Only PAUSED tasks are resumed; tasks in ERROR stay as they are.
            if (task.state == TorrentStateCode.PAUSED)
                resume(task);
        }
    }

    /**
     * Removes torrents from the engine and the database, and their downloaded files if asked.
     */
    @WorkerThread
    public synchronized void deleteTorrents(@NonNull List<String> ids, boolean withFiles) {
        for (String id : ids) {
            // The task is removed from the map first, so any late callback of its client fails
            // isRun and is dropped.
            TorrentTask task = tasks.remove(id);
            // Falls back to the stored row when the engine has not loaded the torrent. Unknown ids
            // are skipped and produce no listener event.
            Torrent row = task != null ? task.row : repo.getTorrentById(id);
            if (task != null) {
                task.cancelSeedingStop();
                task.stopClient();
            }
            if (row == null)
                continue;
            repo.deleteTorrent(row);
            if (withFiles) {
                // pathName is set only when a torrent finishes. Before that, the task's computed
                // path is used, and with neither the files are left in place.
                String path = row.pathName;
                if (path == null && task != null)
                    path = task.dataPath();
                if (path != null)
                    FileUtils.delete(new File(path));
            }
            for (TorrentEngineListener l : listeners)
                l.onTorrentRemoved(id);
        }
    }

    /**
     * A magnet of the torrent with its name and trackers; with includePriorities also the chosen
     * files (so=). Null for an unknown id.
     */
    @Nullable
    public String makeMagnet(@NonNull String id, boolean includePriorities) {
        TorrentTask task = tasks.get(id);
        if (task == null) {
            Torrent row = repo.getTorrentById(id);
            // Without a loaded task the result is the magnet stored at completion, or a minimal
            // one with hash and name. includePriorities has no effect in that case.
            return row == null ? null : row.shareMagnet != null ? row.shareMagnet :
                    "magnet:?xt=urn:btih:" + id + "&dn=" + encode(row.name);
        }
        return task.makeMagnet(includePriorities);
    }

    /**
     * The current state of a stored torrent, or null for an unknown id.
     */
    @Nullable
    @WorkerThread
    public TorrentInfo makeInfoSync(@NonNull String id) {
        TorrentTask task = tasks.get(id);
        // A loaded task gives its live values; otherwise the row's stored values are used.
        if (task != null)
            return task.makeInfo();
        Torrent row = repo.getTorrentById(id);
        return row == null ? null : makeStoredInfo(row);
    }

    /**
     * The current state of the torrents the downloading list shows.
     */
    @WorkerThread
    public List<TorrentInfo> makeInfoListSync() {
        List<TorrentInfo> infoList = new ArrayList<>();
        // Which rows are listed is decided by the repository's query; live task values replace the
        // stored ones where a task is loaded.
        for (Torrent row : repo.getDownloadingTorrents()) {
            TorrentTask task = tasks.get(row.id);
            infoList.add(task != null ? task.makeInfo() : makeStoredInfo(row));
        }
        return infoList;
    }

    private TorrentInfo makeStoredInfo(Torrent row) {
        // Stored info has an empty file list and no speeds.
        TorrentInfo info = new TorrentInfo(row.id, row.name, row.dateAdded, row.error, new ArrayList<>());
        // The state comes from the row alone: an error gives ERROR, a completion time gives
        // FINISHED, and anything else gives STOPPED. Progress is only 0 or 100.
        info.stateCode = row.error != null ? TorrentStateCode.ERROR :
                row.downComTime > 0 ? TorrentStateCode.FINISHED : TorrentStateCode.STOPPED;
        info.receivedBytes = row.receivedBytes;
        info.totalBytes = row.totalBytes;
        info.progress = row.downComTime > 0 ? 100 : 0;
        info.pathName = row.pathName;
        info.shareMagnet = row.shareMagnet;
        return info;
    }

    private void restoreTorrents() {
        long now = System.currentTimeMillis();
        for (Torrent row : repo.getAllTorrents()) {
            TorrentTask task;
            try {
                byte[] data = repo.readTorrentFile(row.id);
                // A row whose metadata is missing, unparsable or for another hash is marked with
                // the error and reported. The other rows are still restored.
                if (data == null)
                    throw new IOException("No stored metadata");
                task = new TorrentTask(row, new TorrentMetaInfo(data), repo.readSelectedFiles(row.id));
                if (!task.metaInfo.sha1Hash.equals(row.id))
                    throw new IOException("Stored metadata of another torrent");
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Cannot restore " + row.id, e);
                row.error = String.valueOf(e.getMessage());
                repo.updateTorrent(row);
                for (TorrentEngineListener l : listeners)
                    l.onRestoreSessionError(row.id);
                continue;
            }
            tasks.put(row.id, task);
            // A finished torrent still within its seeding window is started again, and
            // onDownloaded schedules the rest of the window. For example, a torrent finished 10
            // minutes ago seeds for 20 more minutes.
            if (isDone(row, now))
                task.setState(TorrentStateCode.FINISHED);
            else if (row.manuallyPaused)
                task.setState(TorrentStateCode.PAUSED);
            else
                task.startClient();
        }
    }

    private void pause(TorrentTask task) {
        // Tasks without a client (finished, paused or failed) are left untouched.
        if (task.client == null)
            return;
        task.cancelSeedingStop();
        task.stopClient();
        // The pause and the progress so far are stored, so the next restore brings the torrent
        // back as PAUSED with its last byte count.
        task.row.manuallyPaused = true;
        task.row.receivedBytes = task.receivedBytes;
        repo.updateTorrent(task.row);
        task.setState(TorrentStateCode.PAUSED);
        for (TorrentEngineListener l : listeners)
            l.onTorrentPaused(task.row.id);
    }

    /** Finished, and not within its 30 minutes of seeding: nothing left to run. */
    private static boolean isDone(Torrent row, long now) {
        // For example, a torrent finished 40 minutes ago is done, one finished 10 minutes ago with
        // isSeed 1 is not, and one with isSeed 0 is done at once.
        return row.downComTime > 0 && !(row.isSeed == 1 && now - row.downComTime < SEEDING_TIME);
    }

    private void resume(TorrentTask task) {
        // The manual pause and any error are cleared and stored before deciding whether a client
        // is needed.
        task.row.manuallyPaused = false;
        task.row.error = null;
        repo.updateTorrent(task.row);
        Torrent row = task.row;
        if (isDone(row, System.currentTimeMillis())) {
            task.setState(TorrentStateCode.FINISHED);
        } else {
            task.startClient();
        }
    }

    /*
     * bt calls this on its own thread once all chosen pieces are verified, also when a torrent
     * starts complete.
     */
    private synchronized void onDownloaded(TorrentTask task, int run) {
        // Drops callbacks from a client that has since been stopped or replaced, or from a task
        // that has been deleted.
        if (!task.isRun(run))
            return;
        Torrent row = task.row;
        long now = System.currentTimeMillis();
        // Only the first completion stores the finish time and the seeding choice. A later run,
        // such as a restart within the window, keeps them, so the window always counts from the
        // first completion.
        boolean justFinished = row.downComTime == 0;
        task.progress = 100;
        task.receivedBytes = task.wantedBytes;
        if (justFinished) {
            row.downComTime = now;
            row.isSeed = pref.isUpload() ? 1 : 0;
            row.receivedBytes = task.wantedBytes;
            row.totalBytes = task.wantedBytes;
            row.pathName = task.dataPath();
            row.shareMagnet = task.makeMagnet(true);
            row.error = null;
            repo.updateTorrent(row);
        }
        // For example, a torrent with downComTime 10 minutes ago seeds for 20 more minutes, while
        // with isSeed 0 the value is 0 and it stops at once.
        long seedLeft = row.isSeed == 1 ? row.downComTime + SEEDING_TIME - now : 0;
        if (seedLeft > 0) {
            task.setState(TorrentStateCode.SEEDING);
            // Any earlier scheduled stop is cancelled first, so only one stop is ever pending for
            // a task.
            task.cancelSeedingStop();
            task.seedingStop = executor.schedule(() -> stopSeeding(task), seedLeft, TimeUnit.MILLISECONDS);
        } else {
            task.stopClient();
            task.setState(TorrentStateCode.FINISHED);
        }
    }

    private synchronized void onTorrentStarted(TorrentTask task) {
        // Passes the current run number, so the peers are handed over only while a client is still
        // running.
        task.addMagnetPeers(task.runs);
    }

    private synchronized void stopSeeding(TorrentTask task) {
        // The task may have been deleted, replaced or paused since the stop was scheduled; in
        // those cases nothing happens.
        if (tasks.get(task.row.id) != task || task.state != TorrentStateCode.SEEDING)
            return;
        task.stopClient();
        task.setState(TorrentStateCode.FINISHED);
    }

    private synchronized void onClientError(TorrentTask task, int run, Throwable e) {
        if (!task.isRun(run))
            return;
        task.stopClient();
        // Throwables that are not Exceptions, such as Errors, are wrapped so fail always gets an
        // Exception.
        task.fail(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    /*
     * Once a second: speeds and progress of the running torrents, their move from checking to
     * downloading, and the magnet peers of those without any.
     */
    private synchronized void tick() {
        // A tick already queued when the engine stops returns here without doing anything.
        if (!running)
            return;
        for (TorrentTask task : tasks.values())
            task.update();
        SessionStats stats = new SessionStats();
        for (TorrentEngineListener l : listeners)
            l.onSessionStats(stats);
    }

    private void post(Runnable r) {
        try {
            // The engine can stop between the running check and execute. The rejection that
            // follows is swallowed, so the runnable is dropped.
            if (running)
                executor.execute(r);
        } catch (RejectedExecutionException e) {
            // the engine stopped meanwhile
        }
    }

    /*
     * A stopped bt client leaves its torrent registered until its processing ends, about a second
     * later; a new client of the same torrent has to wait for that.
     */
    private void awaitUnregistered(TorrentId id) {
        TorrentRegistry registry = runtime.service(TorrentRegistry.class);
        long end = System.currentTimeMillis() + UNREGISTER_TIMEOUT;
        try {
            // Polls every 20 ms and gives up after UNREGISTER_TIMEOUT, continuing anyway. It is
            // called from startClient under the engine's lock, so that lock can be held for up to
            // 5 s.
            while (registry.getDescriptor(id).isPresent() && System.currentTimeMillis() < end)
                Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String dirPath(Uri uri) throws IOException {
        try {
            return fs.getDirPath(uri);
        } catch (UnknownUriException e) {
            // Turns UnknownUriException into an IOException, so callers only handle one exception
            // type.
            throw new IOException(e.getMessage(), e);
        }
    }

    private static long wantedBytes(TorrentMetaInfo info, @Nullable Set<Integer> selectedFiles) {
        if (selectedFiles == null)
            return info.torrentSize;
        long sum = 0;
        for (int i = 0; i < info.fileList.size(); i++) {
            if (selectedFiles.contains(i))
                sum += info.fileList.get(i).getSize();
        }
        return sum;
    }

    private static MagnetUri parseMagnet(String magnetUri) throws IOException {
        try {
            // Any runtime failure of the lenient parser becomes an IOException.
            return MagnetUriParser.lenientParser().parse(magnetUri);
        } catch (RuntimeException e) {
            throw new IOException("Not a magnet link: " + magnetUri, e);
        }
    }

    private static String hex(TorrentId id) {
        // Lowercases bt's id text, the form in which ids are looked up in the repository.
        return id.toString().toLowerCase(Locale.ROOT);
    }

    private static String encode(String s) {
        try {
            // URLEncoder writes spaces as '+', and these are turned into %20. A literal '+' has
            // already become %2B, so it is not affected, and "a b" becomes "a%20b".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /*
     * The engine's runtime listens on DEFAULT_PORT when it is free; a magnet-fetching one on any
     * free port, with a DHT node of its own.
     */
    private static BtRuntime buildRuntime(boolean forFetching) {
        Config config = new Config();
        InetAddress address = loopbackOnly ? InetAddress.getLoopbackAddress() : config.getAcceptorAddress();
        config.setAcceptorAddress(address);
        // Port 0 lets the system pick a port for loopback runtimes and magnet-fetching runtimes,
        // so they never compete with the engine's port.
        config.setAcceptorPort(findPort(address, loopbackOnly || forFetching ? 0 : DEFAULT_PORT));
        BtRuntimeBuilder builder = BtRuntime.builder(config)
                .module(HttpTrackerFactory.module())
                .disableAutomaticShutdown();
        if (loopbackOnly) {
            builder.disableLocalServiceDiscovery();
        } else {
            DHTConfig dhtConfig = new DHTConfig();
            if (forFetching) {
                // Opening and closing a socket finds a UDP port that is free at that moment, so
                // the fetching runtime's DHT node does not use the same port as the engine's.
                try (DatagramSocket socket = new DatagramSocket()) {
                    dhtConfig.setListeningPort(socket.getLocalPort());
                } catch (IOException e) {
                    Log.w(TAG, "No free UDP port", e);
                }
            }
            builder.module(new DHTModule(dhtConfig));
        }
        return builder.build();
    }

    private static int findPort(InetAddress address, int preferred) {
        // Tries the preferred port and then 0. For example, if 6891 is taken, the second bind
        // takes whatever port the system assigns.
        for (int port : preferred == 0 ? new int[]{0} : new int[]{preferred, 0}) {
            try (ServerSocket socket = new ServerSocket()) {
                // The probe socket closes right away, so the returned port is only known to be
                // free at the moment of probing.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(address, port));
                return socket.getLocalPort();
            } catch (IOException e) {
                // taken; try the next one
            }
        }
        // Reached only when every bind fails.
        return DEFAULT_PORT;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            // The size is checked after each chunk, so at most one more 16 KiB buffer is read past
            // the cap before the IOException.
            if (out.size() > MAX_TORRENT_FILE_SIZE)
                throw new IOException("Torrent file too large");
        }
        return out.toByteArray();
    }

    /*
     * A loaded torrent: its row, metadata, bt client while it runs, and what the lists show.
     * Changed only under the engine's lock.
     */
    private final class TorrentTask {
        final Torrent row;
        final TorrentMetaInfo metaInfo;
        /**
         * bt's parsed form of the same bytes as metaInfo, used for the client, the file list and
         * the pieces.
         */
        final bt.metainfo.Torrent meta;
        @Nullable
        final Set<Integer> selectedFiles;
        final long wantedBytes;
        BtClient client;
        /**
         * Written by bt's state callback on its own thread and read by update on the engine's
         * thread, hence volatile.
         */
        volatile TorrentSessionState session;
        /**
         * Starts as UNKNOWN, so the first setState call always notifies listeners.
         */
        TorrentStateCode state = TorrentStateCode.UNKNOWN;
        ScheduledFuture<?> seedingStop;
        /** Counts client starts and stops, so that late callbacks of an old client are dropped. */
        int runs;
        /**
         * Makes sure the torrent-started listener is registered only once per task.
         */
        boolean peersOnStart;
        /**
         * downloaded and uploaded hold the session totals at the last tick; update takes the
         * difference to compute speeds.
         */
        long downloaded, uploaded, downloadSpeed, uploadSpeed, receivedBytes;
        int progress;
        private long lastTickTime;

        TorrentTask(Torrent row, TorrentMetaInfo metaInfo, @Nullable Set<Integer> selectedFiles) {
            this.row = row;
            this.metaInfo = metaInfo;
            this.meta = new MetadataService().fromByteArray(metaInfo.torrentData);
            this.selectedFiles = selectedFiles;
            this.wantedBytes = wantedBytes(metaInfo, selectedFiles);
            // A finished torrent counts every wanted byte. For example, 250 of 1000 bytes received
            // gives a progress of 25, and wantedBytes of 0 gives 0.
            this.receivedBytes = row.downComTime > 0 ? wantedBytes : row.receivedBytes;
            this.progress = wantedBytes > 0 ? (int) (receivedBytes * 100 / wantedBytes) : 0;
        }

        void setState(TorrentStateCode newState) {
            TorrentStateCode prev = state;
            if (prev == newState)
                return;
            state = newState;
            for (TorrentEngineListener l : listeners)
                l.onTorrentStateChanged(row.id, prev, newState);
        }

        void startClient() {
            // The run number goes up before anything else, so callbacks from this client carry it
            // and any earlier client's callbacks fail isRun.
            int run = ++runs;
            String dir;
            try {
                dir = dirPath(row.downloadPath);
            } catch (IOException e) {
                // An unresolvable folder fails the task without creating a client.
                fail(e);
                return;
            }
            // by path: bt makes a new TorrentFile of a one-file torrent on each getFiles()
            Map<List<String>, Integer> indexes = new HashMap<>();
            List<TorrentFile> files = meta.getFiles();
            for (int i = 0; i < files.size(); i++)
                indexes.put(files.get(i).getPathElements(), i);
            PieceSelector selector = row.sequentialDownload ?
                    SequentialSelector.sequential() : RarestFirstSelector.randomizedRarest();
            if (row.firstLastPiecePriority)
                selector = new FirstLastPieceSelector(selector, edgePieces());
            // Waits for any earlier client of the same torrent to be unregistered before building
            // the new one.
            awaitUnregistered(meta.getTorrentId());
            session = null;
            // The counters are reset, so the first update measures speed against this session's
            // totals and not the old ones.
            downloaded = uploaded = downloadSpeed = uploadSpeed = 0;
            lastTickTime = System.currentTimeMillis();
            BtClient newClient = Bt.client(runtime)
                    .torrent(() -> meta)
                    .storage(new ThrottledStorage(new FileSystemStorage(new File(dir).toPath()),
                            downloadLimiter, uploadLimiter))
                    .selector(selector)
                    .fileSelector(file -> isSelected(indexes.get(file.getPathElements())) ?
                            FilePriority.NORMAL_PRIORITY : FilePriority.SKIP)
                    .afterDownloaded(t -> post(() -> onDownloaded(this, run)))
                    .build();
            client = newClient;
            // Only magnet torrents hand their peers to bt, and the listener is registered only
            // once per task.
            if (row.getMagnet() != null && !peersOnStart) {
                // bt connects to peers handed over once the torrent has started
                runtime.getEventSource().onTorrentStarted(meta.getTorrentId(),
                        e -> post(() -> onTorrentStarted(this)));
                peersOnStart = true;
            }
            // The state stays CHECKING until update sees the first session state and moves it to
            // DOWNLOADING.
            setState(TorrentStateCode.CHECKING);
            newClient.startAsync(s -> session = s, TICK_MILLIS).whenComplete((r, e) -> {
                if (e != null)
                    post(() -> onClientError(this, run, e));
            });
        }

        /** Whether run is the client now running, and the task still loaded. */
        boolean isRun(int run) {
            // All three must hold: the run is the latest, a client exists, and this exact task is
            // still in the map.
            return run == runs && client != null && tasks.get(row.id) == this;
        }

        void stopClient() {
            // Increasing the run invalidates every callback still pending for the client being
            // stopped.
            runs++;
            BtClient c = client;
            client = null;
            session = null;
            downloadSpeed = uploadSpeed = 0;
            if (c != null) {
                try {
                    // A failing stop is only logged, so pause, delete and shutdown go on with the
                    // other steps.
                    c.stop();
                } catch (RuntimeException e) {
                    Log.w(TAG, "Stopping " + row.id, e);
                }
            }
        }

        void fail(Exception error) {
            // An exception without a message is stored as "null".
            row.error = String.valueOf(error.getMessage());
            repo.updateTorrent(row);
            setState(TorrentStateCode.ERROR);
            for (TorrentEngineListener l : listeners)
                l.onTorrentError(row.id, error);
        }

        void cancelSeedingStop() {
            if (seedingStop != null) {
                // cancel(false) does not interrupt a stop that has already started; that stop then
                // checks the state itself.
                seedingStop.cancel(false);
                seedingStop = null;
            }
        }

        boolean isSelected(Integer index) {
            // A null index, meaning an unknown path, is selected only when there is no selection
            // at all.
            return selectedFiles == null || (index != null && selectedFiles.contains(index));
        }

        void update() {
            TorrentSessionState s = session;
            long now = System.currentTimeMillis();
            // Elapsed time is at least 1 ms, so the speed division never divides by zero.
            long elapsed = Math.max(1, now - lastTickTime);
            lastTickTime = now;
            if (client == null || s == null) {
                downloadSpeed = uploadSpeed = 0;
                return;
            }
            long down = s.getDownloaded(), up = s.getUploaded();
            // For example, going from 4000000 to 5000000 bytes in 2000 ms gives 500000 B/s.
            // Counters that go backwards give 0 instead of a negative speed.
            downloadSpeed = Math.max(0, down - downloaded) * 1000 / elapsed;
            uploadSpeed = Math.max(0, up - uploaded) * 1000 / elapsed;
            downloaded = down;
            uploaded = up;
            if (row.downComTime == 0) {
                int notSkipped = s.getPiecesNotSkipped();
                // Progress is measured in pieces. For example, with 200 pieces not skipped and 50
                // remaining, it is 75.
                progress = notSkipped <= 0 ? 0 :
                        (int) (100L * (notSkipped - s.getPiecesRemaining()) / notSkipped);
                long left = s.getLeft();
                if (left != TorrentSessionState.UNKNOWN)
                    receivedBytes = Math.max(0, Math.min(wantedBytes, wantedBytes - left));
                if (state == TorrentStateCode.CHECKING)
                    setState(TorrentStateCode.DOWNLOADING);
                // A magnet torrent without connected peers gets its magnet's peers and trackers
                // again on every tick.
                if (row.getMagnet() != null && s.getConnectedPeers().isEmpty())
                    addMagnetPeers(runs);
            }
        }

        /*
         * A torrent added from a magnet has no trackers of its own: its magnet's peers and
         * trackers are handed to bt while it runs without peers.
         */
        void addMagnetPeers(int run) {
            if (!isRun(run))
                return;
            try {
                // Failures to parse the magnet or to hand over peers are only logged, so the next
                // tick tries again.
                MagnetUri magnet = parseMagnet(row.getMagnet());
                IPeerRegistry peers = runtime.service(IPeerRegistry.class);
                for (InetPeerAddress address : magnet.getPeerAddresses())
                    peers.addPeer(meta.getTorrentId(), InetPeer.build(address));
                for (String tracker : magnet.getTrackerUrls())
                    peers.addPeerSource(meta.getTorrentId(), new AnnounceKey(tracker));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Magnet peers of " + row.id, e);
            }
        }

        BitSet edgePieces() {
            BitSet pieces = new BitSet();
            long chunkSize = meta.getChunkSize();
            long offset = 0;
            List<TorrentFile> files = meta.getFiles();
            // Offsets run over all files in order, selected or not. For example, with 100-byte
            // pieces, a skipped 250-byte file followed by a selected 150-byte file marks pieces
            // 250/100 = 2 and 399/100 = 3.
            for (int i = 0; i < files.size(); i++) {
                long size = files.get(i).getSize();
                // Empty files are skipped, since offset + size - 1 would point before the start of
                // the file.
                if (size > 0 && isSelected(i)) {
                    pieces.set((int) (offset / chunkSize));
                    pieces.set((int) ((offset + size - 1) / chunkSize));
                }
                offset += size;
            }
            return pieces;
        }

        /** The single file, or the torrent's folder. */
        @Nullable
        String dataPath() {
            try {
                // Returns null when the download folder cannot be resolved.
                return new File(dirPath(row.downloadPath), meta.getName()).getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }

        String makeMagnet(boolean includePriorities) {
            StringBuilder sb = new StringBuilder("magnet:?xt=urn:btih:").append(row.id);
            sb.append("&dn=").append(encode(row.name != null ? row.name : meta.getName()));
            // The set drops duplicate trackers and keeps their order: the metadata's trackers come
            // first, then the magnet's.
            Collection<String> trackers = new LinkedHashSet<>();
            meta.getAnnounceKey().ifPresent(key -> {
                if (key.isMultiKey()) {
                    for (List<String> tier : key.getTrackerUrls())
                        trackers.addAll(tier);
                } else {
                    trackers.add(key.getTrackerUrl());
                }
            });
            if (row.getMagnet() != null) {
                try {
                    trackers.addAll(parseMagnet(row.getMagnet()).getTrackerUrls());
                } catch (IOException e) {
                    // a stored magnet that no longer parses adds nothing
                }
            }
            for (String tracker : trackers)
                sb.append("&tr=").append(encode(tracker));
            if (includePriorities && selectedFiles != null) {
                sb.append("&so=");
                String sep = "";
                // The indexes are written comma-separated in the set's iteration order, for
                // example "so=0,2".
                for (int index : selectedFiles) {
                    sb.append(sep).append(index);
                    sep = ",";
                }
            }
            return sb.toString();
        }

        TorrentInfo makeInfo() {
            TorrentInfo info = new TorrentInfo(row.id, row.name, row.dateAdded, row.error, metaInfo.fileList);
            info.stateCode = state;
            info.progress = progress;
            info.receivedBytes = receivedBytes;
            // totalBytes is the size of the selected files only, not of the whole torrent.
            info.totalBytes = wantedBytes;
            info.downloadSpeed = downloadSpeed;
            info.uploadSpeed = uploadSpeed;
            info.pathName = row.pathName;
            info.shareMagnet = row.shareMagnet;
            return info;
        }
    }
}
