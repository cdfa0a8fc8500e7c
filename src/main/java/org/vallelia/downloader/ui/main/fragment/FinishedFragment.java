/*
 * Shows the finished torrents as a list and reacts to taps on its rows. The list comes from
 * FinishedViewModel's flowable, is filtered and sorted with MainViewModel's rules, and goes to
 * TorrentsFinishedAdapter; once a native ad loads, a placeholder row is put after the first
 * torrent. A row tap first loads a rewarded ad and opens the item when the ad fails or after a
 * reward is earned. A delete tap shows a DeleteDialog whose choice removes the task, with or
 * without its files. Subscriptions are added to one CompositeDisposable in onStart and cleared in
 * onStop.
 */
package org.vallelia.downloader.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.MutableSelection;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.vallelia.downloader.MainApplication;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.ADManager;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.utils.FireBasePostUtils;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.FragmentFinishedBinding;
import org.vallelia.downloader.ui.DeleteDialog;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.FinishedViewModel;
import org.vallelia.downloader.ui.main.MainViewModel;
import org.vallelia.downloader.ui.main.MsgMainViewModel;
import org.vallelia.downloader.ui.main.TorrentListItem;
import org.vallelia.downloader.ui.main.adapter.TorrentsFinishedAdapter;
import org.vallelia.downloader.ui.media.FileListActivity;
import org.vallelia.downloader.ui.media.FileTypeUtils;
import org.vallelia.downloader.ui.media.FileUtils;
import org.vallelia.downloader.ui.media.PlayerActivity;

/**
 * Serves as the adapter's click listener, so every row action of TorrentsFinishedAdapter arrives
 * in the callbacks below.
 */
public class FinishedFragment extends Fragment implements TorrentsFinishedAdapter.ClickListener {

    private static final String TAG = "MainFragment";
    /**
     * deleteTorrents compares deleteType with DELETE_TASK only: DELETE_TASK keeps the files, and
     * any other value deletes them.
     */
    private static final String DELETE_TASK = "delete_task";
    private static final String DELETE_FILE = "delete_file";
    private static final String TAG_DELETE_DIALOG = "delete_dialog";

    private AppCompatActivity activity;
    private FragmentFinishedBinding binding;
    private LinearLayoutManager layoutManager;
    private TorrentsFinishedAdapter adapter;
    private MainViewModel viewModel;
    private MsgMainViewModel msgViewModel;
    /**
     * The dialog, the chosen item and the delete kind are kept in fields because the dialog's
     * button callbacks run later and read them through deleteTorrents.
     */
    private DeleteDialog deleteDialog;
    private TorrentListItem deleteItem;
    private String deleteType;
    /**
     * True while a rewarded ad is loading; onItemClicked drops taps meanwhile, so a second tap
     * cannot start a second load.
     */
    private boolean isLoading;

    //Rewarded  Ads
    private boolean isUserEarnedReward;
    /**
     * True while a native ad load is in flight; with mNativeAd it selects the branch taken in
     * setAdapterData.
     */
    private boolean isLoadAd = false;
    /**
     * Set once by a successful native load, never cleared, and destroyed in onDestroy.
     */
    private NativeAd mNativeAd;
    private FinishedViewModel finishedViewModel;
    /**
     * clear() rather than dispose() in onStop keeps the container usable, so onStart can add new
     * subscriptions to it again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Arguments are an empty Bundle; the fragment reads none.
     */
    public static FinishedFragment newInstance() {
        FinishedFragment fragment = new FinishedFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finished, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onAttach usually sets the activity already; this covers a host that is not an
        // AppCompatActivity check path, falling back to requireActivity().
        if (activity == null) {
            activity = (AppCompatActivity) requireActivity();
        }


        // Scoping the provider to the activity returns the same view model instances to any other
        // user of this activity's provider.
        ViewModelProvider activityProvider = new ViewModelProvider(activity);
        viewModel = activityProvider.get(MainViewModel.class);
        finishedViewModel = activityProvider.get(FinishedViewModel.class);
        msgViewModel = activityProvider.get(MsgMainViewModel.class);

        adapter = new TorrentsFinishedAdapter(requireActivity(), this);

        // Returning true lets change animations reuse the existing holder instead of creating a
        // second one for a cross-fade.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            // Reuse the same view holder when an item changes
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };

        layoutManager = new LinearLayoutManager(activity);
        binding.torrentList.setLayoutManager(layoutManager);
        binding.torrentList.setItemAnimator(itemAnimator);
        binding.torrentList.setEmptyView(binding.emptyViewTorrentList);
        binding.torrentList.setAdapter(adapter);

        binding.toolbar.setTitle(getString(R.string.finished));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }


    @Override
    public void onStart() {
        // Subscribing here and clearing in onStop means list updates and detail-closed events are
        // handled only while the fragment is started.
        super.onStart();

        subscribeAdapter();
        subscribeMsgViewModel();
    }

    @Override
    public void onStop() {
        super.onStop();

        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Finished 状态获取
     */
    private void subscribeAdapter() {
        disposables.add(observeFinishedTorrents());
    }

    /**
     * Maps each emitted list one to one into items, with no filter or sorting, and submits it
     * through setAdapterData; errors are ignored.
     */
    private Disposable observeTorrents() {
        return finishedViewModel.getFinishedLists()
                .subscribeOn(Schedulers.io())
                .flatMap(list -> Observable.fromIterable(list)
                        .map(TorrentListItem::new)
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TorrentListItem>>() {
                    @Override
                    public void accept(List<TorrentListItem> torrentListItems) throws Exception {
                        setAdapterData(torrentListItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Each emitted list is filtered with MainViewModel's filter, wrapped in TorrentListItem,
     * sorted with its comparator and collected into a new list on the io scheduler, then handed to
     * setAdapterData on the main thread. An error is logged and, as RxJava does, ends this
     * subscription.
     */
    private Disposable observeFinishedTorrents() {
        return finishedViewModel.makeInfoListFlowable()
                .subscribeOn(Schedulers.io())
                .flatMapSingle(list -> Flowable.fromIterable(list)
                        .filter(viewModel.getFilter())
                        .map(TorrentListItem::new)
                        .sorted(viewModel.getSorting())
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::setAdapterData,
                        e -> Log.e(TAG, "Getting torrent info list error: " + Log.getStackTraceString(e))
                );
    }

    private void setAdapterData(List<TorrentListItem> list) {
        // Placeholder rule: the first list is submitted plain, and a native ad load starts only if
        // that list has items. While a load is in flight, lists are submitted plain too; once an ad
        // is loaded, every later list gets an ad placeholder row.
        if (mNativeAd == null && !isLoadAd) {
            adapter.submitList(list);
            // A null or empty first list starts no ad load; the next non-empty list takes this
            // branch again, since both flags are still unset.
            if (list != null && list.size() > 0) {
                addNativeAd();
            }
        } else if (mNativeAd == null) {
            adapter.submitList(list);
        } else {
            // A new placeholder is built for each list. At index 1 it follows the first torrent:
            // [A, B, C] becomes [A, ad, B, C], and an empty list becomes [ad] alone.
            TorrentListItem torrentListItem = new TorrentListItem(new TorrentInfo("ad_id", "ad", System.currentTimeMillis(), "", new ArrayList<>()));
            if (list.size() >= 1) {
                list.add(1, torrentListItem);
            } else {
                list.add(torrentListItem);
            }
            // The adapter may be newer than the ad (a new view), so it is given the ad again.
            adapter.setNativeAd(mNativeAd);
            adapter.submitList(list);
        }
    }

    /**
     * When the details view reports it was closed, the open mark on the list is cleared, but only
     * in the two-pane layout where list and details are shown together.
     */
    private void subscribeMsgViewModel() {
        disposables.add(msgViewModel.observeTorrentDetailsClosed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(closed -> {
                    if (Utils.isTwoPane(activity)) {
                        adapter.markAsOpen(null);
                    }
                })
        );
    }

    /**
     * Always passes isIconClick false, so after the ad step startOpenFile takes the open-file
     * path.
     */
    @Override
    public void onItemClicked(TorrentListItem item) {
        if (isLoading) {
            return;
        }
        loadRewardedAd(false, item);
    }

    /**
     * Opens the file manager at the item's path in directory chooser mode straight away, without
     * the rewarded ad step.
     */
    @Override
    public void onItemIconClicked(TorrentListItem item) {
        Intent fileManagerIntent = new Intent(getActivity(), FileManagerDialog.class);
        FileManagerConfig config = new FileManagerConfig(item.pathName, null, FileManagerConfig.DIR_CHOOSER_MODE);
        fileManagerIntent.putExtra("config", config);
        startActivity(fileManagerIntent);
    }

    @Override
    public void onItemShareClicked(TorrentListItem item) {
        shareMagnet(item.shareMagnet);
    }

    /**
     * DELETE_FILE is only a default here; whichever dialog button is pressed sets deleteType again
     * before deleting.
     */
    @Override
    public void onItemDeleteClicked(TorrentListItem item) {
        deleteItem = item;
        deleteType = DELETE_FILE;
        showDeleteDialog();
    }


    /**
     * getChildFragmentManager needs an attached fragment, hence the isAdded guard. The tag lookup
     * keeps a second dialog from stacking; the shown dialog then acts on the most recently stored
     * deleteItem.
     */
    private void showDeleteDialog() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();

        if (fm.findFragmentByTag(TAG_DELETE_DIALOG) == null) {
            deleteDialog = DeleteDialog.newInstance();
            deleteDialog.setClickListener(new DeleteDialog.ClickListener() {
                @Override
                public void onItemClearClicked() {
                    deleteType = DELETE_TASK;
                    deleteTorrents();
                }

                @Override
                public void onItemDeleteClicked() {
                    deleteType = DELETE_FILE;
                    deleteTorrents();
                }
            });
            deleteDialog.show(fm, TAG_DELETE_DIALOG);
        }
    }

    /**
     * Wraps the one stored item in a selection and maps it to a list of its torrent id, so
     * viewModel.deleteTorrents gets a one-element list. With no scheduler set, the chain runs
     * synchronously on the calling thread.
     */
    private void deleteTorrents() {
        // Example: the clear button sets DELETE_TASK, giving deleteFiles false; the delete button
        // sets DELETE_FILE, giving true.
        boolean deleteFiles = !deleteType.equals(DELETE_TASK);
        MutableSelection<TorrentListItem> selection = new MutableSelection<>();
        selection.add(deleteItem);
        disposables.add(Observable.fromIterable(selection)
                .map(i -> i.torrentId)
                .toList()
                .subscribe(list -> {
                    if (deleteFiles) {
                        //删除任务和文件
                        FireBasePostUtils.onEvent(requireActivity(), "delete_source_file");
                    } else {
                        FireBasePostUtils.onEvent(requireActivity(), "deleted_tasks");
                    }
                    viewModel.deleteTorrents(list, deleteFiles);
                    if (deleteDialog != null) {
                        deleteDialog.dismissAllowingStateLoss();
                    }
                    // After the view model deletion, the item's path is also deleted here directly
                    // when it still exists.
                    if (Objects.equals(deleteType, DELETE_FILE)) {
                        File file = new File(deleteItem.pathName);
                        if (file.exists()) {
                            deleteFile(file);
                        }
                    }
                }));
    }


    /**
     * FileUtils.delete runs on a thread started inside the emitter, so subscribeOn(io) only covers
     * starting that thread. The success value is delivered on the main thread and dismisses the
     * dialog.
     */
    private void deleteFile(File file) {
        final Disposable disposable = Single.create((SingleEmitter<Boolean> emitter) -> {
            if (!emitter.isDisposed()) {
                Thread thread = new Thread(() -> {
                    FileUtils.delete(file);
                    // Once onStop clears the disposables the emitter is disposed, and the result
                    // is dropped instead of reaching the dialog.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(true);
                    }
                });
                thread.start();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        deleteDialog.dismissAllowingStateLoss();
                    }
                }, e -> {

                });
        disposables.add(disposable);
    }

    private void shareMagnet(String shareMagnet) {
        // TextUtils.isEmpty also covers null, so an item without a magnet link shares nothing.
        if (!TextUtils.isEmpty(shareMagnet)) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "magnet");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMagnet);

            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        }

    }

    /**
     * Shows the progress view and blocks further taps until a load callback fires. A load failure
     * still opens the item, so a failed ad never blocks access.
     */
    private void loadRewardedAd(boolean isIconClick, TorrentListItem item) {
        isLoading = true;
        binding.initProgress.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(requireActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.e(TAG, loadAdError.getMessage());
                        isLoading = false;
                        binding.initProgress.setVisibility(View.GONE);
                        startOpenFile(isIconClick, item);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Log.d(TAG, "onAdLoaded");
                        // A page that is gone by now shows no ad and opens nothing.
                        if (isAdded()) showRewardedAd(rewardedAd, isIconClick, item);
                        binding.initProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });

    }

    /**
     * isUserEarnedReward is reset for each ad, so a reward from an earlier ad cannot open this
     * item.
     */
    private void showRewardedAd(RewardedAd rewardedAd, boolean isIconClick, TorrentListItem item) {
        isUserEarnedReward = false;
        // The global flag stays true while the full-screen ad is up. It is cleared when the ad is
        // dismissed or fails to show.
        MainApplication.mIsRewardedAd = true;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                MainApplication.mIsRewardedAd = false;
                // Closing the ad without earning the reward opens nothing; the user must tap the
                // row again.
                if (isUserEarnedReward) {
                    startOpenFile(isIconClick, item);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.:" + adError.getMessage());
                MainApplication.mIsRewardedAd = false;
                // A show failure opens the item directly, as a load failure does.
                startOpenFile(isIconClick, item);
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        rewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.
                Log.d(TAG, "onUserEarnedReward");
                // This flag is read when the ad is dismissed to decide whether to open the item.
                isUserEarnedReward = true;
            }
        });
    }


    /**
     * Chooses the target in order: icon taps go to the file manager, a directory to
     * FileListActivity, a file typed VIDEO to PlayerActivity, and anything else to a system
     * chooser. Any exception on the way is logged and the tap does nothing more.
     */
    private void startOpenFile(boolean isIconClick, TorrentListItem item) {
        if (isIconClick) {
            Intent fileManagerIntent = new Intent(getActivity(), FileManagerDialog.class);
            FileManagerConfig config = new FileManagerConfig(item.pathName, null, FileManagerConfig.DIR_CHOOSER_MODE);
            fileManagerIntent.putExtra("config", config);
            startActivity(fileManagerIntent);
            return;
        }

        try {
            File file = new File(item.pathName);
            if (file.isDirectory()) {
                Intent intent = new Intent(activity, FileListActivity.class);
                // The extra is the raw path parsed as a Uri, so it carries no scheme.
                intent.putExtra("uri", Uri.parse(item.pathName));
                intent.putExtra("file_name", item.name);
                intent.putExtra("torrentId", item.torrentId);
                startActivity(intent);
                return;
            }

            //视频文件
            String type = FileTypeUtils.getFileType(requireActivity(), file.getName());
            if (TextUtils.equals(type, "VIDEO")) {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("media_uri", file.getPath());
                intent.putExtra("media_name", file.getName());
                startActivity(intent);
                return;
            }

            Intent openFileIntent = new Intent();
            openFileIntent.setAction(Intent.ACTION_VIEW);
            Uri fileUri = Uri.fromFile(file);
            // FileProvider requires the authority to match a provider declared in the manifest; a
            // path outside its configured roots makes getUriForFile throw, which the catch below
            // logs.
            if (Utils.isFileSystemPath(fileUri)) {
                fileUri = FileProvider.getUriForFile(requireActivity(),
                        requireActivity().getPackageName() + ".provider", new File(fileUri.getPath()));
            }

            openFileIntent.setDataAndType(fileUri, FileUtils.getMimeType(file.getPath()));
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(openFileIntent, getString(R.string.open_using)));
        } catch (Exception e) {
            Log.e(TAG, "onItemClicked: " + e.getMessage());
        }
    }


    private void addNativeAd() {
        // This is set before the load starts, so no second load is started while it is in flight.
        // Both the load callback and the failure callback reset it.
        isLoadAd = true;
        ADManager adManager = new ADManager();
        adManager.loadNativeAd(requireContext(), new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                Log.d("TorrentsDownAdapter", "onNativeAdLoaded: ");
                isLoadAd = false;
                // An ad that comes after the fragment is gone is released at once.
                if (!isAdded()) {
                    nativeAd.destroy();
                    return;
                }
                mNativeAd = nativeAd;
                // ListAdapter's current list cannot be modified, so its items are copied before
                // the placeholder is inserted: [A, B] becomes [A, ad, B].
                List<TorrentListItem> currentList = adapter.getCurrentList();
                List<TorrentListItem> newLists = new ArrayList<>();
                currentList.forEach(new java.util.function.Consumer<TorrentListItem>() {
                    @Override
                    public void accept(TorrentListItem torrentListItem) {
                        newLists.add(torrentListItem);
                    }
                });

                TorrentListItem torrentListItem = new TorrentListItem(new TorrentInfo("ad_id", "ad", System.currentTimeMillis(), "", new ArrayList<>()));
                if (newLists.size() >= 1) {
                    newLists.add(1, torrentListItem);
                } else {
                    newLists.add(torrentListItem);
                }

                // The adapter gets the ad before the new list, so the placeholder row can be bound
                // when the list is applied.
                adapter.setNativeAd(mNativeAd);
                adapter.submitList(newLists);
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // mNativeAd stays null, so the next non-empty list in setAdapterData starts
                // another load attempt.
                isLoadAd = false;
                // Gets the domain from which the error came.
                String errorDomain = loadAdError.getDomain();

                // Gets the error code.
                int errorCode = loadAdError.getCode();

                // Gets an error message.
                String errorMessage = loadAdError.getMessage();

                String error =
                        String.format(
                                Locale.getDefault(),
                                "domain: %s, code: %d, message: %s",
                                errorDomain,
                                errorCode,
                                errorMessage);
                Log.e(TAG, "onAdFailedToLoad: " + error);
            }
        });
    }

    /**
     * Releases the loaded native ad with the fragment; one that arrives after detachment is
     * destroyed in the load callback instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
