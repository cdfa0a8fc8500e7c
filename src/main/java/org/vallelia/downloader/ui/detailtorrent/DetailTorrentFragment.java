/*
 * Shows one torrent's name, kept current by subscribing to the repository's stream for the id
 * stored in the fragment's arguments. The subscription is tied to the view: it is made in
 * onCreateView and cleared in onDestroyView.
 */
package org.vallelia.downloader.ui.detailtorrent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.vallelia.downloader.core.RepositoryHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The details of one torrent: its name.
 */
public class DetailTorrentFragment extends Fragment {
    private static final String TAG_TORRENT_ID = "torrent_id";

    /**
     * Holds the stream subscription for as long as the view exists.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static DetailTorrentFragment newInstance(String id) {
        DetailTorrentFragment fragment = new DetailTorrentFragment();
        Bundle args = new Bundle();
        args.putString(TAG_TORRENT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTorrentId() {
        // Throws for an instance not made by newInstance.
        return requireArguments().getString(TAG_TORRENT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView name = new TextView(requireContext());
        name.setGravity(Gravity.CENTER);
        // The repository is queried on an io thread and the text is set on the main thread, once
        // for each torrent the stream emits.
        disposables.add(RepositoryHelper.getTorrentRepository(requireContext())
                .observeTorrentById(getTorrentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(torrent -> name.setText(torrent.name)));
        return name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose leaves the container usable, so a view created again can
        // subscribe anew.
        disposables.clear();
    }
}
