/*
 * Carries events between the parts of the main screen that share this view model: the id of a
 * torrent whose details were opened, and a flag when they were closed. Both are PublishSubjects
 * handed out as Observables, so a part that subscribes late misses events sent before it
 * subscribed.
 */
package org.vallelia.downloader.ui.main;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Messages between the main screen's parts: a torrent's details opened or closed.
 */
public class MsgMainViewModel extends ViewModel {
    private final PublishSubject<String> torrentDetailsOpenedEvent = PublishSubject.create();
    private final PublishSubject<Boolean> torrentDetailsClosedEvent = PublishSubject.create();

    public Observable<String> observeTorrentDetailsOpened() {
        return torrentDetailsOpenedEvent;
    }

    public Observable<Boolean> observeTorrentDetailsClosed() {
        return torrentDetailsClosedEvent;
    }
}
