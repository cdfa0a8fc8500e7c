/*
 * Shows the torrent list in a RecyclerView fed by MainViewModel streams, which are filtered and
 * sorted on an io thread and then submitted to TorrentsDownAdapter on the main thread. Adapter
 * callbacks pause or resume torrents, delete them through DeleteDialog, and open finished ones:
 * the file path is resolved first, then a rewarded ad runs, then a player, file list, app chooser
 * or file manager is started. Once a native ad loads, it is added as an extra list row at the
 * second position, and a banner is placed in the container view. All subscriptions start in
 * onStart and are cleared in onStop through one CompositeDisposable, while the scroll position
 * travels through the layout manager's saved state. New torrents come from the floating button, a
 * launcher shortcut action, a context menu, or a uri passed in the arguments.
 */
package org.vallelia.downloader.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.vallelia.downloader.MainApplication;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.ADManager;
import org.vallelia.downloader.core.model.data.TorrentInfo;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.model.data.entity.Torrent;
import org.vallelia.downloader.core.utils.FireBasePostUtils;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.FragmentTorrentBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.DeleteDialog;
import org.vallelia.downloader.ui.addlink.AddLinkActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentActivity;
import org.vallelia.downloader.ui.addtorrent.AddTorrentDialog;
import org.vallelia.downloader.ui.addtorrent.AddTorrentMultiFragment;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.MainViewModel;
import org.vallelia.downloader.ui.main.MsgMainViewModel;
import org.vallelia.downloader.ui.main.TorrentListItem;
import org.vallelia.downloader.ui.main.adapter.TorrentsDownAdapter;
import org.vallelia.downloader.ui.media.FileListActivity;
import org.vallelia.downloader.ui.media.FileTypeUtils;
import org.vallelia.downloader.ui.media.FileUtils;
import org.vallelia.downloader.ui.media.PlayerActivity;

/**
 * Receives the adapter's row callbacks. View-bound fields are rebuilt in onViewCreated, while the
 * native ad and the delete and reward flags live as long as the fragment instance.
 */
public class TorrentFragment extends Fragment implements TorrentsDownAdapter.ClickListener{
    private static final String TAG = "TorrentFragment";
    /**
     * Argument key for the uri that onViewCreated reads once; its string may hold several uris
     * joined by commas.
     */
    public static final String TAG_URI = "uri";

    private MainViewModel viewModel;
    private TorrentsDownAdapter adapter;
    private FragmentTorrentBinding binding;
    private LinearLayoutManager layoutManager;
    private AppCompatActivity activity;
    /**
     * Layout manager state, written in onSaveInstanceState, read back in onViewStateRestored and
     * applied in onResume.
     */
    private Parcelable torrentListState;

    private static final String TAG_TORRENT_LIST_STATE = "torrent_list_state";
    private static final String TAG_ADD_TORRENT_DIALOG = "add_torrent_dialog";
    private static final String TAG_ADD_TORRENT_MULTI_DIALOG = "add_torrent_multi_dialog";

    private static final String TAG_OPEN_FILE_ERROR_DIALOG = "open_file_error_dialog";
    /**
     * Holds every Rx subscription of this fragment. onStop calls clear rather than dispose, so the
     * container stays usable when onStart subscribes again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private MsgMainViewModel msgViewModel;
    /**
     * Set only when this fragment creates the dialog; deleteTorrents uses it to dismiss the dialog
     * after deleting.
     */
    private DeleteDialog deleteDialog;
    /**
     * The row from the last clear or delete click, read by deleteTorrents once the user chooses in
     * the dialog.
     */
    private TorrentListItem deleteItem;
    private static final String TAG_DELETE_DIALOG = "delete_dialog";
    private static final String DELETE_TASK = "delete_task";
    private static final String DELETE_FILE = "delete_file";
    /**
     * Set by the dialog listener to DELETE_TASK or DELETE_FILE. Any value other than DELETE_TASK
     * makes deleteTorrents remove files as well.
     */
    private String deleteType;

    private SearchView searchView;

    /**
     * Loaded at most once per request in addNativeAd and destroyed in onDestroy. While it is set,
     * every list handed to setAdapterData gets the ad row.
     */
    private NativeAd mNativeAd;

    /**
     * True while a native ad request is in flight, so setAdapterData does not start a second
     * request.
     */
    private boolean isLoadAd;

    /**
     * True from the start of a rewarded ad request until its load or failure callback runs.
     */
    private boolean isLoading;

    /**
     * Reset before each rewarded ad is shown. Only a true value lets the dismiss callback open the
     * file.
     */
    private boolean isUserEarnedReward;

    /**
     * With a null uri the bundle stays empty, so onViewCreated reads null and showAddDialog does
     * nothing.
     */
    public static TorrentFragment newInstance(Uri uri) {
        TorrentFragment fragment = new TorrentFragment();
        Bundle bundle = new Bundle();
        if (uri != null) {
            bundle.putParcelable(TAG_URI, uri);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_torrent, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach normally sets the activity already; this covers a host that was not an
        // AppCompatActivity at attach time, and the cast fails at once if it still is not one.
        if (activity ==null){
           activity = (AppCompatActivity) requireActivity();
        }
        // The provider is scoped to the activity, so both view models are the same instances that
        // anything else gets from this activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        viewModel = viewModelProvider.get(MainViewModel.class);
        msgViewModel = viewModelProvider.get(MsgMainViewModel.class);
        adapter = new TorrentsDownAdapter(requireContext(), this);
        // Returning true lets the animator rebind the same holder for a changed row instead of
        // cross-fading between two holders, so frequent progress updates do not flicker.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        layoutManager = new LinearLayoutManager(activity);
        binding.torrentList.setLayoutManager(layoutManager);
        binding.torrentList.setItemAnimator(animator);
        binding.torrentList.setEmptyView(binding.emptyViewTorrentList);
        binding.torrentList.setAdapter(adapter);

        initFabSpeedDial();

        Intent intent = activity.getIntent();
        // The action is cleared after use so a later view built from the same intent does not open
        // the menu again.
        if (intent != null && "org.vallelia.downloader.ADD_TORRENT_SHORTCUT".equals(intent.getAction())) {
            intent.setAction(null);
            showAddTorrentMenu();
        }
        binding.toolbar.setTitle(R.string.torrents);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_menu);
        binding.toolbar.setOverflowIcon(drawable);
        // setHasOptionsMenu is needed for onCreateOptionsMenu to be called, and the toolbar
        // becomes the action bar that hosts that menu.
        setHasOptionsMenu(true);
        activity.setSupportActionBar(binding.toolbar);
        // Expands the layout's own search view with its text field open instead of showing it as
        // an icon.
        binding.searchView.setIconified(false);
        // Arguments always exist when built through newInstance, but the uri inside may be null. It
        // is taken out once used, so a closed dialog does not come back with a new view. A dialog
        // restored by the child fragment manager is found by its tag and not shown twice.
        if (getArguments() != null) {
            Uri uri = getArguments().getParcelable(TAG_URI);
            getArguments().remove(TAG_URI);
            showAddDialog(uri);
        }
        initBannerAd();
    }

    /**
     * Splits the uri string on commas: "a" gives one entry and the single-torrent dialog, while
     * "a,b" gives two entries and the multi dialog. Java's split drops trailing empty parts, so
     * "a," also counts as a single uri.
     */
    public void showAddDialog(@Nullable Uri uri) {
        if (uri != null) {
            String[] uris = uri.toString().split(",");
            if (uris.length == 1) {
                showAddTorrentDialog(Uri.parse(uris[0]));
            } else {
                showAddTorrentMultiDialog(uris);
            }
        }
    }

    /**
     * The post waits until the window's content view is ready. The view is registered only for
     * this one call, so long presses on it never open the menu, and the menu inflated in
     * onCreateContextMenu is handled in onContextItemSelected.
     */
    private void showAddTorrentMenu() {
        View view = activity.getWindow().findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        view.post(() -> {
            registerForContextMenu(view);
            activity.openContextMenu(view);
            unregisterForContextMenu(view);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host is stored; otherwise the field stays as it was until
        // onViewCreated.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // These three subscriptions are made again on every start, because onStop empties the
        // container.
        subscribeAdapter();
        subscribeTorrentsDeleted();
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
        // The field is not cleared after use, so each resume reapplies the last restored or saved
        // state.
        if (torrentListState != null) {
            layoutManager.onRestoreInstanceState(torrentListState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            torrentListState = savedInstanceState.getParcelable(TAG_TORRENT_LIST_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The state is kept in the field as well as in the bundle, so a resume without recreation
        // reapplies it too.
        torrentListState = layoutManager.onSaveInstanceState();
        outState.putParcelable(TAG_TORRENT_LIST_STATE, torrentListState);
        super.onSaveInstanceState(outState);
    }

    private void subscribeAdapter() {
        disposables.add(observeTorrents());
    }

    /**
     * Each emission of the full info list becomes its own Flowable that is filtered, mapped to
     * rows, sorted and collected into one list. The view model's filter and sorting are read again
     * for each emission. An error is logged and ends the stream until the next onStart.
     */
    private Disposable observeTorrents() {
        return viewModel.observeAllTorrentsInfo()
                .subscribeOn(Schedulers.io())
                .flatMapSingle(list -> Flowable.fromIterable(list)
                        .filter(viewModel.getFilter())
                        .map(TorrentListItem::new)
                        .sorted(viewModel.getSorting())
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAdapterData, e -> Log.e(TAG, "Getting torrent info list error: " + Log.getStackTraceString(e)));
    }

    /**
     * Only true values pass, and each one starts a one-shot reload whose disposable goes into the
     * same container.
     */
    private void subscribeForceSortAndFilter() {
        disposables.add(viewModel.observeForceSortAndFilter()
                .filter(f -> f)
                .observeOn(Schedulers.io())
                .subscribe(f -> disposables.add(getAllTorrentsSingle())));
    }

    /**
     * A one-shot counterpart of observeTorrents that reads the list once through a Single and
     * applies the same filter, mapping and sorting.
     */
    private Disposable getAllTorrentsSingle() {
        return viewModel.getAllTorrentsInfoSingle()
                .subscribeOn(Schedulers.io())
                .flatMap(list -> Observable.fromIterable(list)
                        .filter(viewModel.getFilter())
                        .map(TorrentListItem::new)
                        .sorted(viewModel.getSorting())
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAdapterData, e -> Log.e(TAG, "Getting torrent info list error: " + Log.getStackTraceString(e)));
    }

    /**
     * There are three cases. With a loaded ad, the ad row is inserted and the list submitted.
     * While an ad is loading, the plain list is submitted. With neither, the plain list is
     * submitted and, if it has rows, an ad request starts. For example, rows A, B, C with a loaded
     * ad become A, ad, B, C.
     */
    private void setAdapterData(List<TorrentListItem> list) {
        if (mNativeAd != null || isLoadAd) {
            if (mNativeAd != null) {
                // Placeholder item for the native ad, kept at the second position
                TorrentListItem item = new TorrentListItem(new TorrentInfo("ad_id", "ad", System.currentTimeMillis(), "", new ArrayList<>()));
                // Any entry already carrying the placeholder's "ad_id" is dropped before the new
                // placeholder is added.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (item.torrentId.equals(list.get(i).torrentId)) {
                        list.remove(item);
                    }
                }
                // Index 1 needs at least one row. An empty list gets the ad as its only row, at
                // index 0.
                if (list.size() >= 1) {
                    list.add(1, item);
                } else {
                    list.add(item);
                }
                // The adapter may be newer than the ad (a new view), so it is given the ad again.
                adapter.setNativeAd(mNativeAd);
            }
            adapter.submitList(list);
        } else {
            adapter.submitList(list);
            // An empty list starts no ad request, so the first native ad waits until there is at
            // least one torrent.
            if (list != null && list.size() > 0) {
                addNativeAd();
            }
        }
    }

    /**
     * Only deleted ids that match the row the adapter currently marks as open pass the filter.
     * With no open row, every id is dropped. In a two-pane layout the open mark is then cleared.
     */
    private void subscribeTorrentsDeleted() {
        disposables.add(viewModel.observeTorrentsDeleted()
                .subscribeOn(Schedulers.io())
                .filter(id -> {
                    TorrentListItem item = adapter.getOpenedItem();
                    if (item == null) {
                        return false;
                    } else {
                        return id.equals(item.torrentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    if (Utils.isTwoPane(activity)) {
                        adapter.markAsOpen(null);
                    }
                }));
    }

    /**
     * When the details panel reports it closed, the open mark is cleared, but only in a two-pane
     * layout where that mark is visible.
     */
    private void subscribeMsgViewModel() {
        disposables.add(msgViewModel.observeTorrentDetailsClosed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    if (Utils.isTwoPane(activity)) {
                        adapter.markAsOpen(null);
                    }
                }));
    }

    /**
     * Resolves the torrent's file path, then either browses its folder or goes through the
     * rewarded ad before opening the file. Errors from the path lookup are logged. Both
     * subscriptions are added to disposables so onStop cancels them.
     */
    private void subscribeTorrentInfo(String id, boolean isOpenDir) {
        // Each emission of the torrent starts its own path lookup, and so its own open or browse
        // step.
        disposables.add(viewModel.observeTorrent(id)
                .subscribeOn(Schedulers.io())
                .subscribe(torrentInfo -> disposables.add(
                        viewModel.getFilePath(torrentInfo)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(path -> {
                                    if (isOpenDir) {
                                        openDir(torrentInfo, path);
                                    } else {
                                        // Passes false for the icon flag, so once the ad step
                                        // ends, startOpenFile goes to openFile.
                                        loadRewardedAd(false, torrentInfo, path);
                                    }
                                    Log.e(TAG, "subscribeTorrentInfo: " + path.getPath());
                                }, e -> Log.e(TAG, "Getting file path error: " + Log.getStackTraceString(e)))
                        )));
    }

    /**
     * A directory opens FileListActivity with its uri, name and torrent id. A file that
     * FileTypeUtils reports as "VIDEO" opens PlayerActivity with its raw path. Any other file goes
     * to a system chooser. Exceptions from any branch are logged, not rethrown.
     */
    private void openFile(Torrent torrentInfo, Uri path) {
        try {
            File file = new File(path.getPath());
            if (file.isDirectory()) {
                Intent intent = new Intent(activity, FileListActivity.class);
                intent.putExtra("uri", path);
                intent.putExtra("file_name", torrentInfo.name);
                intent.putExtra("torrentId", torrentInfo.id);
                startActivity(intent);
            } else {
                boolean isVideo = false;
                String fileType = FileTypeUtils.getFileType(requireActivity(), file.getName());
                if (TextUtils.equals(fileType, "VIDEO")) {
                    isVideo = true;
                }
                if (isVideo){
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("media_uri", file.getPath());
                    intent.putExtra("media_name", file.getName());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri openUri = Uri.fromFile(file);
                    if (Utils.isFileSystemPath(openUri)) {
                        openUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", new File(openUri.getPath()));
                    }
                    String mimeType = FileUtils.getMimeType(file.getPath());
                    intent.setDataAndType(openUri, mimeType);
                    // The read grant lets the app chosen in the chooser open the content uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, getString(R.string.open_using)));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onItemClicked: " + e.getMessage());
        }
    }

    /**
     * Browses the torrent's own folder when the path is a directory. Otherwise it browses the
     * torrent's download path. The directory chooser mode is the one startOpenFile uses, while the
     * .torrent chooser uses the file chooser mode.
     */
    private void openDir(Torrent torrentInfo, Uri path) {
        try {
            File file = new File(path.getPath());
            String curPath = "";
            if (file.isDirectory()) {
                curPath = file.getPath();
            } else {
                // A single-file torrent is browsed from its download folder rather than from the
                // file itself.
                curPath = torrentInfo.downloadPath.getPath();
            }
            Intent intent = new Intent(getActivity(), FileManagerDialog.class);
            intent.putExtra("config", new FileManagerConfig(curPath,
                    null, FileManagerConfig.DIR_CHOOSER_MODE));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "onItemClicked: " + e.getMessage());
        }
    }

    @Override
    public void onItemClicked(TorrentListItem item) {
        // Only finished torrents open: seeding, or every byte received. A torrent with 0 of 0
        // bytes also passes the equality.
        if (item.stateCode == TorrentStateCode.SEEDING || item.receivedBytes == item.totalBytes) {
            subscribeTorrentInfo(item.torrentId, false);
        }
    }

    @Override
    public void onItemIconClicked(TorrentListItem item) {
        // The same completion test as a row click, but the torrent's folder is browsed through
        // openDir with no ad step.
        if (item.stateCode == TorrentStateCode.SEEDING || item.receivedBytes == item.totalBytes) {
            subscribeTorrentInfo(item.torrentId, true);
        }
    }

    @Override
    public void onItemPauseClicked(TorrentListItem item) {
        // One call toggles the torrent; the view model decides between pause and resume.
        viewModel.pauseResumeTorrent(item.torrentId);
    }

    @Override
    public void onItemClearClicked(TorrentListItem torrent) {
        // Clear and delete both record the row and open the same dialog. Whether files are removed
        // is chosen inside the dialog.
        deleteItem = torrent;
        showDeleteDialog();
    }

    @Override
    public void onItemDeleteClicked(TorrentListItem torrent) {
        deleteItem = torrent;
        showDeleteDialog();
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the add menu for the content view that showAddTorrentMenu registers for a moment.
        activity.getMenuInflater().inflate(R.menu.main_context, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_link_menu) {
            addLinkDialog();
        } else if (id == R.id.open_file_menu) {
            openTorrentFileDialog();
        }
        // Returns true for every item, so even unmatched items count as handled.
        return true;
    }

    private void initFabSpeedDial() {
        // A null uri opens the add dialog without a preset source.
        binding.fabButton.setOnClickListener(v -> showAddTorrentDialog(null));
    }

    /**
     * If a dialog with this tag already exists, it is reused and the new uri is ignored. isAdded
     * keeps an attached dialog from being shown twice.
     */
    private void showAddTorrentDialog(@Nullable Uri data) {
        FragmentManager fm = getChildFragmentManager();
        AddTorrentDialog dialog = (AddTorrentDialog) fm.findFragmentByTag(TAG_ADD_TORRENT_DIALOG);
        if (dialog == null) {
            dialog = AddTorrentDialog.newInstance(data);
        }
        if (!dialog.isAdded()) {
            dialog.show(fm, TAG_ADD_TORRENT_DIALOG);
        }
    }

    private void showAddTorrentMultiDialog(@Nullable String[] data) {
        FragmentManager fm = getChildFragmentManager();
        AddTorrentMultiFragment dialog = (AddTorrentMultiFragment) fm.findFragmentByTag(TAG_ADD_TORRENT_MULTI_DIALOG);
        if (dialog == null) {
            dialog = AddTorrentMultiFragment.newInstance(data);
        }
        if (!dialog.isAdded()) {
            dialog.show(fm, TAG_ADD_TORRENT_MULTI_DIALOG);
        }
    }

    private void showDeleteDialog() {
        // The child fragment manager needs the fragment attached, so a detached fragment shows
        // nothing. If the dialog is already present, only deleteItem changes.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_DELETE_DIALOG);
        if (f == null) {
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

    private void addLinkDialog() {
        Intent intent = new Intent(activity, AddLinkActivity.class);
        startActivity(intent);
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must run before the
     * fragment is created. A cancelled pick is ignored, an OK result without a uri shows the error
     * dialog, and a picked uri opens AddTorrentActivity.
     */
    final ActivityResultLauncher<Intent> torrentFileChoose = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                if (data == null || data.getData() == null) {
                    openFileErrorDialog();
                    return;
                }
                Intent intent = new Intent(activity, AddTorrentActivity.class);
                intent.putExtra("uri", data.getData());
                startActivity(intent);
            });

    /**
     * The chooser opens in the file chooser mode and highlights files with the torrent extension.
     * The result arrives in torrentFileChoose.
     */
    private void openTorrentFileDialog() {
        Intent intent = new Intent(activity, FileManagerDialog.class);
        FileManagerConfig config = new FileManagerConfig(null,
                getString(R.string.torrent_file_chooser_title),
                FileManagerConfig.FILE_CHOOSER_MODE);
        config.highlightFileTypes = Collections.singletonList("torrent");
        intent.putExtra("config", config);
        torrentFileChoose.launch(intent);
    }

    /**
     * Skips when the fragment is detached, and builds the dialog only when none with this tag
     * exists, so repeated failures show one dialog.
     */
    private void openFileErrorDialog() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_OPEN_FILE_ERROR_DIALOG);
        if (f == null) {
            f = BaseAlertDialog.newInstance(getString(R.string.error),
                    getString(R.string.error_open_torrent_file), 0,
                    getString(R.string.ok), null, null, true);
            ((BaseAlertDialog) f).show(fm, TAG_OPEN_FILE_ERROR_DIALOG);
        }
    }

    /**
     * Wraps the single deleteItem in a selection and maps it to an id list, so one row becomes a
     * list of one id. Without a scheduler the chain runs at once on the calling thread: it logs an
     * analytics event for the chosen kind, deletes through the view model, and dismisses the
     * dialog.
     */
    private void deleteTorrents() {
        boolean isDeleteFiles = !deleteType.equals(DELETE_TASK);
        MutableSelection<TorrentListItem> selection = new MutableSelection<>();
        selection.add(deleteItem);
        disposables.add(Observable.fromIterable(selection)
                .map(t -> t.torrentId)
                .toList()
                .subscribe(ids -> {
                    if (isDeleteFiles) {
                        FireBasePostUtils.onEvent(requireActivity(), "delete_source_file");
                    } else {
                        FireBasePostUtils.onEvent(requireActivity(), "deleted_tasks");
                    }
                    viewModel.deleteTorrents(ids, isDeleteFiles);

                    if (deleteDialog != null) {
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved.
                        deleteDialog.dismissAllowingStateLoss();
                    }
                }));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is cleared first so a repeated call does not duplicate items.
        menu.clear();
        inflater.inflate(R.menu.torrent_main, menu);
        // The search item is looked up in the toolbar's menu, which is the same menu just inflated
        // because the toolbar is the support action bar.
        MenuItem searchItem = binding.toolbar.getMenu().findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        initSearch();
        // Toolbar item clicks are routed to onOptionsItemSelected directly.
        binding.toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    private void initSearch() {
        // Sets a fixed 30 dp height and restyles the inner plate, clear button and text field,
        // which are found by the library's view ids. They are restyled only when the plate exists.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(requireContext(), 30));
        searchView.setLayoutParams(layoutParams);
        LinearLayout searchEditFrame = searchView.findViewById(R.id.search_plate);
        if (searchEditFrame != null) {
            searchEditFrame.setBackgroundResource(R.drawable.search_bg);
            ImageView imageView = searchView.findViewById(R.id.search_close_btn);
            imageView.setImageResource(R.drawable.icon_clear_gray);
            EditText editText = searchView.findViewById(R.id.search_src_text);
            editText.setTextSize(16);
            editText.setTextColor(Color.parseColor("#333333"));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Limits the expanded width to the screen width minus 200 px. For example, a 1080 px
        // screen gives 880 px.
        searchView.setMaxWidth(width - 200);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting opens the query in a browser through Utils.jumpBrowser and drops the
                // focus. Typing returns false and leaves the torrent list unchanged.
                FireBasePostUtils.onEvent(requireActivity(), "home_search_number");
                Utils.jumpBrowser(requireActivity(), query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setQueryHint(getString(R.string.search));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Pause all and resume all go to the view model. Every item, matched or not, returns true.
        if (id == R.id.pause_all_menu) {
            viewModel.pauseAll();
        } else if (id == R.id.resume_all_menu) {
            viewModel.resumeAll();
        }
        return true;
    }

    /**
     * Builds an adaptive banner sized by getAdSize and puts it in the emptied container, so only
     * this banner is in it. Of the listener's callbacks, only a load failure does more than call
     * the parent, and it is logged.
     */
    private void initBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(requireContext());
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        binding.container.removeAllViews();
        binding.container.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e(TAG, "onAdFailedToLoad: " + adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
    }

    /**
     * Uses the container's width in pixels, which is 0 before layout, as it is when onViewCreated
     * calls this, and falls back to the screen width in that case. The width is then divided by
     * density to get dp. For example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        float widthPixels = binding.container.getWidth();

        if (widthPixels == 0) {
            widthPixels = displayMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Sets isLoadAd before requesting. On success the flag is cleared, the ad is kept, and an ad
     * row is inserted into a copy of the adapter's current rows. On failure the flag is cleared
     * too, so the next non-empty list in setAdapterData starts another request.
     */
    private void addNativeAd() {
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
                List<TorrentListItem> list = adapter.getCurrentList();
                List<TorrentListItem> updateList = new ArrayList<>(list);
                TorrentListItem item = new TorrentListItem(new TorrentInfo("ad_id", "ad", System.currentTimeMillis(), "", new ArrayList<>()));
                for (int i = updateList.size() - 1; i >= 0; i--) {
                    if (item.torrentId.equals(updateList.get(i).torrentId)) {
                        updateList.remove(item);
                    }
                }
                // The same placement rule as setAdapterData: second position when there are rows,
                // otherwise the only row.
                if (updateList.size() >= 1) {
                    updateList.add(1, item);
                } else {
                    updateList.add(item);
                }
                // The ad is handed to the adapter before the list, so the new ad row can be bound
                // with it.
                adapter.setNativeAd(mNativeAd);
                adapter.submitList(updateList);
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                isLoadAd = false;
                String error =
                        String.format(
                                Locale.getDefault(),
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(),
                                adError.getCode(),
                                adError.getMessage());
                Log.e(TAG, "onAdFailedToLoad: " + error);
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "NativeAd recorded an impression.");
            }
        });
    }


    /**
     * Shows the progress view while loading. If loading fails, the file is opened anyway. If it
     * loads, the ad is shown only while the fragment is attached. In both cases the progress view
     * is hidden afterwards.
     */
    private void loadRewardedAd(boolean isIconClick, Torrent torrentInfo, Uri path) {
        isLoading = true;
        binding.initProgress.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(requireActivity(), "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e(TAG, loadAdError.getMessage());
                        isLoading = false;
                        binding.initProgress.setVisibility(View.GONE);
                        startOpenFile(isIconClick, torrentInfo, path);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        Log.d(TAG, "onAdLoaded");
                        // A page that is gone by now shows no ad and opens nothing.
                        if (isAdded()) showRewardedAd(ad, isIconClick, torrentInfo, path);
                        binding.initProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
    }

    /**
     * Sets MainApplication.mIsRewardedAd while the ad is on screen and resets it when the ad is
     * dismissed or fails to show. A failure to show opens the file at once. A dismissal opens it
     * only if the reward was earned, so closing the ad early opens nothing.
     */
    private void showRewardedAd(RewardedAd rewardedAd, boolean isIconClick, Torrent torrentInfo, Uri path) {
        isUserEarnedReward = false;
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
                if (isUserEarnedReward) {
                    startOpenFile(isIconClick, torrentInfo, path);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.:" + adError.getMessage());
                MainApplication.mIsRewardedAd = false;
                startOpenFile(isIconClick, torrentInfo, path);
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
        // The reward listener sets the flag before the dismiss callback reads it, which is what
        // gates the open.
        rewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.d(TAG, "onUserEarnedReward");
                isUserEarnedReward = true;
            }
        });
    }

    /**
     * An icon click browses torrentInfo.pathName in the directory chooser mode. Otherwise the file
     * is opened through openFile.
     */
    private void startOpenFile(boolean isIconClick, Torrent torrentInfo, Uri path) {
        if (isIconClick) {
            Intent intent = new Intent(getActivity(), FileManagerDialog.class);
            intent.putExtra("config", new FileManagerConfig(torrentInfo.pathName,
                    null, FileManagerConfig.DIR_CHOOSER_MODE));
            startActivity(intent);
        } else {
            openFile(torrentInfo, path);
        }
    }

    @Override
    public void onDestroy() {
        // The native ad belongs to the fragment, not to a view, so it is released only when the
        // fragment itself is destroyed.
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

}
