/*
 * Turns engine events into RxJava streams for the downloading list. Each subscription to
 * observeInfoList registers its own listener, rebuilds the list on every add, state change,
 * removal and stats tick, and emits it only when it differs from the last one. Cancelling a
 * subscription removes its listener. One provider is shared per engine.
 */
package org.vallelia.downloader.core.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import java.util.List;

import org.vallelia.downloader.core.model.data.SessionStats;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;

/**
 * Streams of what the downloading list shows, kept current from the engine's events and its
 * once-a-second stats.
 */
public class TorrentInfoProvider {
    /**
     * Read and written under the class lock in getInstance; volatile keeps the shared instance
     * visible across threads.
     */
    private static volatile TorrentInfoProvider INSTANCE;

    private final TorrentEngine engine;

    public static TorrentInfoProvider getInstance(@NonNull Context context) {
        TorrentEngine engine = TorrentEngine.getInstance(context);
        synchronized (TorrentInfoProvider.class) {
            // Replaced when TorrentEngine.getInstance returns a different engine, so the provider
            // never keeps serving an old one.
            if (INSTANCE == null || INSTANCE.engine != engine)
                INSTANCE = new TorrentInfoProvider(engine);
            return INSTANCE;
        }
    }

    private TorrentInfoProvider(TorrentEngine engine) {
        this.engine = engine;
    }

    /**
     * The info of the downloading torrents: first at once, then each time it changes.
     */
    public Flowable<List<TorrentInfo>> observeInfoList() {
        // LATEST keeps only the newest list when the subscriber falls behind, since older
        // snapshots are already stale.
        return Flowable.create(emitter -> {
            // Events arrive on engine threads, possibly several at once. The lock makes rebuild,
            // compare and emit one step, so emissions never interleave.
            Object lock = new Object();
            // A one-slot array lets the lambda replace the last emitted list. It starts null, so
            // the first list always counts as changed.
            List<?>[] last = new List<?>[1];
            Runnable emitIfChanged = () -> {
                synchronized (lock) {
                    List<TorrentInfo> infoList = engine.makeInfoListSync();
                    if (!infoList.equals(last[0]) && !emitter.isCancelled()) {
                        last[0] = infoList;
                        emitter.onNext(infoList);
                    }
                }
            };
            TorrentEngineListener listener = new TorrentEngineListener() {
                @Override
                public void onTorrentAdded(String id) {
                    emitIfChanged.run();
                }

                @Override
                public void onTorrentStateChanged(String id, TorrentStateCode prevState,
                                                  TorrentStateCode curState) {
                    emitIfChanged.run();
                }

                @Override
                public void onTorrentRemoved(String id) {
                    emitIfChanged.run();
                }

                @Override
                public void onSessionStats(SessionStats stats) {
                    emitIfChanged.run();
                }
            };
            engine.addListener(listener);
            emitter.setCancellable(() -> engine.removeListener(listener));
            // Emits the current list right away instead of waiting for the next event or stats
            // tick.
            emitIfChanged.run();
        }, BackpressureStrategy.LATEST);
    }

    public Single<List<TorrentInfo>> getInfoListSingle() {
        return Single.fromCallable(engine::makeInfoListSync);
    }

    /**
     * The id of each torrent deleted from now on.
     */
    public Flowable<String> observeTorrentsDeleted() {
        // BUFFER keeps every id, because each deletion matters. Nothing is emitted on subscribe,
        // only removals that happen afterwards.
        return Flowable.create((FlowableEmitter<String> emitter) -> {
            TorrentEngineListener listener = new TorrentEngineListener() {
                @Override
                public void onTorrentRemoved(String id) {
                    if (!emitter.isCancelled())
                        emitter.onNext(id);
                }
            };
            engine.addListener(listener);
            emitter.setCancellable(() -> engine.removeListener(listener));
        }, BackpressureStrategy.BUFFER);
    }
}
