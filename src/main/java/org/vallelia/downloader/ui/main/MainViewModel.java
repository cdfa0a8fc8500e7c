/*
 * Gives the main screen the torrent info lists from TorrentInfoProvider, one torrent's database
 * row from the repository, and the engine's start, stop, pause, resume and delete actions. The
 * action methods return at once: run wraps each engine call in a Completable on the io scheduler,
 * logs any failure and adds the subscription to disposables, which onCleared clears. The filter
 * and the sorting are fixed functions, and observeForceSortAndFilter hands out the subject as a
 * read-only Observable.
 */
package org.vallelia.downloader.ui.main;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.model.TorrentEngine;
import org.vallelia.downloader.core.model.TorrentInfoProvider;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.storage.TorrentRepository;

/**
 * The main screen's view of the engine: the torrent lists, their filter and sorting, and the
 * actions of the pages. Engine calls touch the database, so they run on the io scheduler.
 */
public class MainViewModel extends AndroidViewModel {
    private static final String TAG = MainViewModel.class.getSimpleName();

    private final TorrentInfoProvider stateProvider;
    private final TorrentEngine engine;
    private final TorrentRepository repo;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PublishSubject<Boolean> forceSortAndFilter = PublishSubject.create();

    public MainViewModel(@NonNull Application application) {
        super(application);
        // The provider, engine and repository come from app-wide accessors; this view model owns
        // only its own subscriptions.
        stateProvider = TorrentInfoProvider.getInstance(application);
        engine = TorrentEngine.getInstance(application);
        repo = RepositoryHelper.getTorrentRepository(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the engine calls still pending so their handlers no longer run once the
        // screen is gone; unlike dispose, it leaves the container usable.
        disposables.clear();
    }

    public Flowable<List<TorrentInfo>> observeAllTorrentsInfo() {
        return stateProvider.observeInfoList();
    }

    public Single<List<TorrentInfo>> getAllTorrentsInfoSingle() {
        return stateProvider.getInfoListSingle();
    }

    /**
     * The pages have no filter to choose, so every torrent is shown.
     */
    public Predicate<TorrentInfo> getFilter() {
        return info -> true;
    }

    /**
     * By name, ignoring case.
     */
    public Comparator<TorrentListItem> getSorting() {
        // A null name sorts as the empty string, so unnamed rows come first; for example null,
        // "Beta" and "alpha" sort as null, alpha, Beta.
        return (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                a.name == null ? "" : a.name, b.name == null ? "" : b.name);
    }

    public Observable<Boolean> observeForceSortAndFilter() {
        return forceSortAndFilter;
    }

    public Flowable<Torrent> observeTorrent(@NonNull String id) {
        return repo.observeTorrentById(id);
    }

    /**
     * The downloaded file of a single-file torrent, or the folder of one with several files.
     */
    public Single<Uri> getFilePath(@NonNull Torrent torrent) {
        return Single.fromCallable(() -> Uri.fromFile(new File(torrent.pathName)));
    }

    public void pauseResumeTorrent(@NonNull String id) {
        run(() -> engine.pauseResumeTorrent(id));
    }

    public void deleteTorrents(@NonNull List<String> ids, boolean withFiles) {
        // withFiles decides whether the downloaded data is deleted along with the task.
        run(() -> engine.deleteTorrents(ids, withFiles));
    }

    public void pauseAll() {
        run(engine::pauseAll);
    }

    public void resumeAll() {
        run(engine::resumeAll);
    }

    public Flowable<String> observeTorrentsDeleted() {
        return stateProvider.observeTorrentsDeleted();
    }

    public Flowable<Boolean> observeNeedStartEngine() {
        return engine.observeNeedStartEngine();
    }

    /**
     * Blocking; the main screen calls it off the main thread.
     */
    public void startEngine() {
        // Runs on the calling thread, unlike the action methods that go through run, so the caller
        // must choose the thread.
        engine.start();
    }

    public void requestStopEngine() {
        engine.requestStop();
    }

    private void run(Action action) {
        // subscribeOn moves the action off the caller's thread. The error consumer logs a failed
        // call, so the error never reaches RxJava's global handler, which would otherwise crash
        // the app.
        disposables.add(Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, e -> Log.e(TAG, "Engine call failed", e)));
    }
}
