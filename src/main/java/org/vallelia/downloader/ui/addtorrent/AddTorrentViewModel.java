/*
 * Adds torrents through TorrentEngine in two flows. For a single link, startDecode picks a Status
 * from the Uri scheme and decodes or fetches the metadata on an io thread into info and
 * decodeState. makeFileTree then chooses the files, and addTorrent builds AddTorrentParams from
 * info, magnet, the chosen files and mutableParams, then waits for the engine. For many links,
 * getMultiTorrentLists turns raw lines into rows, and startDecodeNew fetches and adds each one in
 * a single background pass. Both flows share decodeStatus and decode, so each scheme is handled
 * the same way in both.
 */
package org.vallelia.downloader.ui.addtorrent;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bt.magnet.MagnetUriParser;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.vallelia.downloader.core.exception.FreeSpaceException;
import org.vallelia.downloader.core.exception.NoFilesSelectedException;
import org.vallelia.downloader.core.exception.TorrentAlreadyExistsException;
import org.vallelia.downloader.core.exception.UnknownUriException;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.data.AddTorrentParams;
import org.vallelia.downloader.core.model.data.metainfo.TorrentMetaInfo;
import org.vallelia.downloader.core.model.filetree.BencodeFileTree;
import org.vallelia.downloader.core.utils.BencodeFileTreeUtils;

/**
 * Decodes a .torrent file or fetches a magnet's or an http link's metadata through the engine,
 * then adds the torrent; also adds several links at once for the multi-add dialog.
 */
public class AddTorrentViewModel extends AndroidViewModel {
    private static final String TAG = AddTorrentViewModel.class.getSimpleName();

    /* Each *_COMPLETED follows its own start; startDecode counts on that order. */
    public enum Status {
        UNKNOWN,
        DECODE_TORRENT_FILE,
        DECODE_TORRENT_COMPLETED,
        FETCHING_MAGNET,
        FETCHING_MAGNET_COMPLETED,
        FETCHING_HTTP,
        FETCHING_HTTP_COMPLETED,
        ERROR
    }

    public static class DecodeState {
        public final Status status;
        @Nullable
        public final Throwable error;

        DecodeState(Status status, @Nullable Throwable error) {
            this.status = status;
            this.error = error;
        }
    }

    /**
     * What the add dialog sets from the saved add preferences; the name comes from the metadata.
     */
    public static class MutableParams {
        private String name;
        private boolean sequentialDownload;
        /**
         * By default the torrent starts after it is added; the other switches stay off until the
         * dialog sets them.
         */
        private boolean startAfterAdd = true;
        private boolean ignoreFreeSpace;
        private boolean firstLastPiecePriority;

        public String getName() {
            return name;
        }

        public void setSequentialDownload(boolean sequentialDownload) {
            this.sequentialDownload = sequentialDownload;
        }

        public void setStartAfterAdd(boolean startAfterAdd) {
            this.startAfterAdd = startAfterAdd;
        }

        public void setIgnoreFreeSpace(boolean ignoreFreeSpace) {
            this.ignoreFreeSpace = ignoreFreeSpace;
        }

        public void setFirstLastPiecePriority(boolean firstLastPiecePriority) {
            this.firstLastPiecePriority = firstLastPiecePriority;
        }
    }

    private final TorrentEngine engine;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at UNKNOWN, so observers get a value before any decode has run.
     */
    private final MutableLiveData<DecodeState> decodeState =
            new MutableLiveData<>(new DecodeState(Status.UNKNOWN, null));
    /* Set, on the decoding thread, when the metadata has arrived. */
    public final ObservableField<TorrentMetaInfo> info = new ObservableField<>();
    public final MutableParams mutableParams = new MutableParams();
    public Throwable errorReport;
    /* The magnet being fetched, kept with the torrent for its peers and trackers. */
    private String magnet;
    /**
     * Null means the file set has not been built yet; addTorrent builds it on demand.
     */
    private Set<Integer> selectedFiles;

    public AddTorrentViewModel(@NonNull Application application) {
        super(application);
        engine = TorrentEngine.getInstance(application);
    }

    public LiveData<DecodeState> getDecodeState() {
        return decodeState;
    }

    /**
     * Decodes a file:// or content:// .torrent, or fetches a magnet's or an http(s) link's
     * metadata, on a worker thread; the state tells the progress, info the result.
     */
    public void startDecode(@NonNull Uri uri) {
        // The scheme is matched without regard to case; a Uri with no scheme or an unknown one
        // goes straight to ERROR, and no worker is started.
        Status status = decodeStatus(uri);
        if (status == null) {
            decodeState.setValue(new DecodeState(Status.ERROR, new UnknownUriException("Unknown uri: " + uri)));
            return;
        }
        // This uses setValue and the worker later uses postValue, so this part must run on the
        // main thread.
        decodeState.setValue(new DecodeState(status, null));
        // Only a magnet is remembered, and a file or http decode clears the previous one.
        // selectedFiles is reset likewise, so a new tree gets built for the new metadata.
        magnet = status == Status.FETCHING_MAGNET ? uri.toString() : null;
        selectedFiles = null;
        // Kept in disposables, so onCleared can dispose a decode that is still pending.
        disposables.add(Completable.fromAction(() -> {
            try {
                TorrentMetaInfo metaInfo = decode(uri);
                mutableParams.name = metaInfo.torrentName;
                info.set(metaInfo);
                // The completed status is the next enum constant: FETCHING_MAGNET (ordinal 3)
                // becomes FETCHING_MAGNET_COMPLETED (4), and DECODE_TORRENT_FILE (1) becomes
                // DECODE_TORRENT_COMPLETED (2).
                decodeState.postValue(new DecodeState(Status.values()[status.ordinal() + 1], null));
            } catch (Exception e) {
                // Any failure, checked or runtime, reaches observers as ERROR together with the
                // exception.
                decodeState.postValue(new DecodeState(Status.ERROR, e));
            }
        }).subscribeOn(Schedulers.io()).subscribe());
    }

    /**
     * Builds the tree of the decoded files; every file is chosen, as the dialog has no file choice.
     */
    public void makeFileTree() {
        // Without metadata there is nothing to build, and selectedFiles stays as it was.
        TorrentMetaInfo metaInfo = info.get();
        if (metaInfo == null)
            return;
        Pair<BencodeFileTree, BencodeFileTree[]> tree = BencodeFileTreeUtils.buildFileTree(metaInfo.fileList);
        Set<Integer> files = new HashSet<>();
        // Null entries and nodes that are not files are skipped; the index of each file goes into
        // the set.
        for (BencodeFileTree node : tree.second) {
            if (node != null && node.isFile())
                files.add(node.getIndex());
        }
        selectedFiles = files;
    }

    /**
     * Adds the decoded torrent into the settings' save folder; true when added. Room refuses the
     * main thread, so the engine adds on a worker thread while this waits.
     */
    public boolean addTorrent() throws IOException, TorrentAlreadyExistsException,
            NoFilesSelectedException, FreeSpaceException {
        // Returns false only when no metadata has arrived yet.
        TorrentMetaInfo metaInfo = info.get();
        if (metaInfo == null)
            return false;
        // Built here when makeFileTree was not called after the last startDecode.
        if (selectedFiles == null)
            makeFileTree();
        // The name is the metadata's torrent name, set by startDecode; magnet is null for file and
        // http sources.
        AddTorrentParams params = new AddTorrentParams(metaInfo, magnet, mutableParams.name, null,
                selectedFiles, mutableParams.sequentialDownload, mutableParams.startAfterAdd,
                mutableParams.firstLastPiecePriority, mutableParams.ignoreFreeSpace);
        // blockingGet returns the error rather than throwing it, or null on success, and the
        // calling thread waits until the engine has finished.
        Throwable error = Completable.fromAction(() -> engine.addTorrent(params))
                .subscribeOn(Schedulers.io()).blockingGet();
        // Each declared checked exception is rethrown as itself, so callers can tell them apart;
        // any other failure is wrapped in a RuntimeException.
        if (error instanceof IOException)
            throw (IOException) error;
        if (error instanceof TorrentAlreadyExistsException)
            throw (TorrentAlreadyExistsException) error;
        if (error instanceof NoFilesSelectedException)
            throw (NoFilesSelectedException) error;
        if (error instanceof FreeSpaceException)
            throw (FreeSpaceException) error;
        if (error != null)
            throw new RuntimeException(error);
        return true;
    }

    /**
     * The links as rows, named by a magnet's display name or the last part of the link's path.
     */
    public Observable<List<MultiTaskBean>> getMultiTorrentLists(String[] urls) {
        // The callable runs on subscription, on the subscriber's thread, since no scheduler is set
        // here. Lines are trimmed and blank ones dropped: ["  magnet:?xt=a", "", " "] gives a
        // single row.
        return Observable.fromCallable(() -> {
            List<MultiTaskBean> beans = new ArrayList<>();
            for (String url : urls) {
                url = url.trim();
                if (!url.isEmpty())
                    beans.add(new MultiTaskBean(linkName(url), url));
            }
            return beans;
        });
    }

    /**
     * Fetches and adds each chosen link on a worker thread with the add parameters; a link that
     * fails is logged and skipped.
     */
    public void startDecodeNew(List<MultiTaskBean> beans, AddTorrentMultiFragment.OnAddTorrentCallback callback) {
        // Only an error outside the per-link catch, such as one thrown by callback.start or
        // callback.end, reaches the error logger below; if start throws, end is never called.
        Completable.fromAction(() -> {
            // start and end are called on the io thread, not on the main thread.
            callback.start();
            for (MultiTaskBean bean : beans) {
                String url = bean.getTorrentUrl();
                try {
                    Uri uri = Uri.parse(url);
                    // Uses the same scheme test as startDecode, and an unknown link falls into the
                    // catch below.
                    if (decodeStatus(uri) == null)
                        throw new UnknownUriException("Unknown uri: " + url);
                    // Each link gets a null name, a null file set and the shared mutableParams.
                    // The magnet text is passed only when the scheme is exactly "magnet".
                    engine.addTorrent(new AddTorrentParams(decode(uri),
                            "magnet".equals(uri.getScheme()) ? url : null, null, null, null,
                            mutableParams.sequentialDownload, mutableParams.startAfterAdd,
                            mutableParams.firstLastPiecePriority, mutableParams.ignoreFreeSpace));
                } catch (Exception e) {
                    // The failure is logged and the loop goes on with the next link.
                    Log.e(TAG, "Unable to add " + url + ": " + Log.getStackTraceString(e));
                }
            }
            callback.end();
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.e(TAG, Log.getStackTraceString(e)));
    }

    @Nullable
    private static Status decodeStatus(Uri uri) {
        // A null scheme becomes "", which falls to the default branch and yields null.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "file":
            case "content":
                return Status.DECODE_TORRENT_FILE;
            case "magnet":
                return Status.FETCHING_MAGNET;
            case "http":
            case "https":
                return Status.FETCHING_HTTP;
            default:
                return null;
        }
    }

    private TorrentMetaInfo decode(Uri uri) throws IOException {
        // Callers must check decodeStatus first, because a null status makes this switch throw a
        // NullPointerException.
        switch (decodeStatus(uri)) {
            case DECODE_TORRENT_FILE:
                return engine.decodeTorrent(uri);
            case FETCHING_MAGNET:
                return engine.fetchMagnet(uri.toString());
            // Only FETCHING_HTTP reaches this branch.
            default:
                return engine.fetchHttp(uri.toString());
        }
    }

    private static String linkName(String url) {
        // This test is case-sensitive, unlike decodeStatus. A magnet with no display name, or one
        // the parser rejects with a runtime exception, is shown as its full text.
        if (url.startsWith("magnet:")) {
            try {
                return MagnetUriParser.lenientParser().parse(url).getDisplayName().orElse(url);
            } catch (RuntimeException e) {
                return url;
            }
        }
        // For a path ending in /dir/a.torrent this gives "a.torrent"; a link with no path segment
        // is shown as itself.
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? url : name;
    }

    @Override
    protected void onCleared() {
        // Disposes every pending decode subscription.
        disposables.clear();
    }
}
