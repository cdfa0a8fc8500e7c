/*
 * Builds lists of TorrentInfo for the torrents that the repository returns as finished, and offers
 * them either as a one-shot Single or as a Flowable that reloads on engine events. Each list item
 * is copied from the stored Torrent entity, with its state code set to FINISHED. Both reactive
 * sources read the repository on a newly started plain Thread rather than on a scheduler. The
 * Flowable first emits the full list, then registers a TorrentEngineListener whose callbacks
 * reload and emit only when the list has changed; the listener is removed when the subscription is
 * disposed. Deletion and magnet creation are passed straight to the engine.
 */
package org.vallelia.downloader.ui.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.TorrentEngineListener;
import org.vallelia.downloader.core.model.data.SessionStats;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.storage.TorrentRepository;

public class FinishedViewModel
        extends AndroidViewModel {

    private TorrentRepository repo;
    private TorrentEngine engine;

    public FinishedViewModel(@NonNull Application application) {
        super(application);
        repo = RepositoryHelper.getTorrentRepository(application);
        engine = TorrentEngine.getInstance(application);
    }

    public Single<List<TorrentInfo>> getFinishedLists() {
        return makeInfoListSingle();
    }


    /**
     * The repository read runs on its own Thread, so the subscribing thread never blocks; if the
     * subscriber disposes before the read finishes, the list is built but dropped.
     */
    private Single<List<TorrentInfo>> makeInfoListSingle() {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                new Thread(() -> {
                    List<TorrentInfo> infoList = makeInfoListSync();
                    if (!emitter.isDisposed())
                        emitter.onSuccess(infoList);
                }).start();
            }
        });
    }


    /**
     * Reads the repository synchronously, so it must not run on the main thread. Null entries are
     * skipped, and an empty repository gives an empty list, never null.
     */
    @WorkerThread
    public List<TorrentInfo> makeInfoListSync() {
        ArrayList<TorrentInfo> infoList = new ArrayList<>();
        for (Torrent t : repo.getFinishedTorrents()) {
            if (t == null) {
                continue;
            }
            infoList.add(makeInfo(t));
        }
        return infoList;
    }

    /**
     * Only id, name, dateAdded, error, the two byte counts, pathName and shareMagnet are copied.
     * stateCode is fixed to FINISHED without looking at any state on the entity, and the fifth
     * constructor argument is always a new empty list.
     */
    private TorrentInfo makeInfo(Torrent torrent) {
        TorrentInfo info = new TorrentInfo(torrent.id, torrent.name, torrent.dateAdded, torrent.error, new ArrayList<>());
        info.stateCode = TorrentStateCode.FINISHED;
        info.receivedBytes = torrent.receivedBytes;
        info.totalBytes = torrent.totalBytes;
        info.pathName = torrent.pathName;
        info.shareMagnet = torrent.shareMagnet;
        return info;
    }


    public Flowable<List<TorrentInfo>> makeInfoListFlowable() {
        return Flowable.create(emitter -> {
            // Holds the last list emitted, shared between the initial loading thread and the
            // listener callbacks.
            AtomicReference<List<TorrentInfo>> infoListRef = new AtomicReference<>();
            Runnable handleInfo = () -> {
                List<TorrentInfo> infoList = makeInfoListSync();
                List<TorrentInfo> oldInfoList = infoListRef.get();
                // Emits only when there is no earlier list, the size changed, or the old list
                // lacks an item of the new one. For example, old [A, B] against new [A, B] is
                // suppressed, while new [A, C] is emitted. Equality comes from TorrentInfo.equals.
                if (oldInfoList == null || oldInfoList.size() != infoList.size() ||
                        !oldInfoList.containsAll(infoList)) {
                    infoListRef.set(infoList);
                    if (!emitter.isCancelled())
                        emitter.onNext(infoList);
                }
            };

            // Each overridden callback triggers a full synchronous repository reload on the thread
            // that calls the listener; onSessionStats alone causes a reload every time stats
            // arrive.
            TorrentEngineListener listener = new TorrentEngineListener() {
                @Override
                public void onTorrentStateChanged(String id, TorrentStateCode prevState,
                                                  TorrentStateCode curState) {
                    handleInfo.run();
                }

                @Override
                public void onTorrentPaused(String id) {
                    handleInfo.run();
                }

                @Override
                public void onTorrentRemoved(String id) {
                    handleInfo.run();
                }

                @Override
                public void onRestoreSessionError(String restoredTorrentId) {
                    handleInfo.run();
                }

                @Override
                public void onTorrentError(String id, Exception error) {
                    handleInfo.run();
                }

                @Override
                public void onSessionStats(SessionStats stats) {
                    handleInfo.run();
                }
            };

            // The listener is registered only after the first list is emitted, so subscribers
            // always get a complete list first. If the subscription is cancelled before the thread
            // finishes, the listener is never added.
            if (!emitter.isCancelled()) {
                new Thread(() -> {
                    infoListRef.set(makeInfoListSync());
                    if (!emitter.isCancelled()) {
                        emitter.onNext(infoListRef.get());

                        //register listener
                        engine.addListener(listener);

                        //setup resource disposable
                        CompositeDisposable disposables = new CompositeDisposable();
                        // Ties listener removal to the emitter, so cancelling the subscription
                        // unregisters it from the engine.
                        disposables.add(Disposables.fromAction(() -> engine.removeListener(listener)));
                        emitter.setDisposable(disposables);
                    }
                }).start();
            }
        }, BackpressureStrategy.LATEST);
    }


    /**
     * Nothing happens until subscription; the single id is wrapped in a list because the engine
     * takes a list of ids.
     */
    public Completable deleteTorrent(String id) {
        return Completable.fromRunnable(() -> {
            List<String> torrentIds = new ArrayList<String>();
            torrentIds.add(id);
            engine.deleteTorrents(torrentIds, false);
        });
    }


    /**
     * Synchronous: returns whatever the engine builds for this id, on the calling thread.
     */
    public String makeMagnet(String id) {
        return engine.makeMagnet(id, true);
    }
}
