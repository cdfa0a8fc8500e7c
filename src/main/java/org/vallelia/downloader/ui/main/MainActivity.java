/*
 * Hosts the main screen: three pages (torrents, finished, more) in a pager driven only by a bottom
 * navigation bar. On create it either finishes at once for a shutdown action sent from a
 * notification, or sets up view models, asks for storage permission, shows the all-files warning
 * and builds the pages. Between onStart and onStop it subscribes to view-model events for opening
 * and closing torrent details, deleted torrents, engine start requests and dialog button clicks.
 * In a two-pane layout details go into a side container; otherwise they open
 * DetailTorrentActivity. A URI taken from the launch intent or a later intent is passed to the
 * torrent page's add dialog, destruction asks the view model to stop the engine, and Back moves
 * the task to the background.
 */
package org.vallelia.downloader.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.model.TorrentInfoProvider;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ActivityDownloaderBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.PermissionDeniedDialog;
import org.vallelia.downloader.ui.StoragePermissionManager;
import org.vallelia.downloader.ui.base.BaseLightActivity;
import org.vallelia.downloader.ui.detailtorrent.BlankFragment;
import org.vallelia.downloader.ui.detailtorrent.DetailTorrentActivity;
import org.vallelia.downloader.ui.detailtorrent.DetailTorrentFragment;
import org.vallelia.downloader.ui.main.adapter.MainPagerAdapter;
import org.vallelia.downloader.ui.main.fragment.FinishedFragment;
import org.vallelia.downloader.ui.main.fragment.MoreFragment;
import org.vallelia.downloader.ui.main.fragment.TorrentFragment;

public class MainActivity extends BaseLightActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Intent extra key that getUri reads as its last fallback.
     */
    public static final String TAG_URI = "uri";

    public static final String ACTION_ADD_TORRENT_SHORTCUT =
            "org.vallelia.downloader.ADD_TORRENT_SHORTCUT";

    private static final String TAG_PERM_DENIED_DIALOG = "perm_denied_dialog";

    private ActivityDownloaderBinding binding;
    private MainPagerAdapter mMainPagerAdapter;

    /**
     * List order sets the page indices 0, 1, 2 that the navigation listener selects.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private MainViewModel viewModel;
    private MsgMainViewModel msgViewModel;
    private BaseAlertDialog.SharedViewModel dialogViewModel;

    /**
     * Kept so onNewIntent can forward URIs to the first page; stays null if onCreate returned
     * early.
     */
    private TorrentFragment torrentFragment;
    /**
     * Cleared, not disposed, in onStop, so the same container is reused by the subscriptions added
     * on each onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private StoragePermissionManager permissionManager;
    private PermissionDeniedDialog permDeniedDialog;

    private TorrentInfoProvider infoProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here skips setContentView and all view-model setup, so binding and viewModel
        // stay null. A finish inside onCreate goes straight to onDestroy, which checks viewModel
        // for null for this path.
        if ( getIntent().getAction()!= null && getIntent().getAction().equals("org.vallelia.downloader.receivers.NotificationReceiver.NOTIFY_ACTION_SHUTDOWN_APP")){
            // 通知的取消操作事件
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloader);

        infoProvider = TorrentInfoProvider.getInstance(getApplicationContext());
        //init viewModel
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(MainViewModel.class);
        msgViewModel = provider.get(MsgMainViewModel.class);
        dialogViewModel = provider.get(BaseAlertDialog.SharedViewModel.class);

        //check the storage permission
        FragmentManager fm = getSupportFragmentManager();
        // The denied dialog is added only when the user denied and no dialog with that tag exists
        // yet, so repeated results don't stack dialogs. commitAllowingStateLoss avoids an
        // exception if the result arrives after state was saved.
        permissionManager = new StoragePermissionManager(this, new StoragePermissionManager.Callback() {
            @Override
            public void onResult(boolean allPermissionsGranted, boolean permissionDenied) {
                if (!allPermissionsGranted) {
                    if (permissionDenied && fm.findFragmentByTag(TAG_PERM_DENIED_DIALOG) == null) {
                        permDeniedDialog = PermissionDeniedDialog.newInstance();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(permDeniedDialog, TAG_PERM_DENIED_DIALOG);
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        });

        // A request is made only when permissions are missing and this instance hasn't yet created
        // the denied dialog.
        if (!permissionManager.checkPermissions()) {
            if (permDeniedDialog == null) {
                permissionManager.requestPermissions();
            }
        }
        Utils.showManageAllFilesWarningDialog(getApplicationContext(), getSupportFragmentManager());
        initViewPager();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (torrentFragment != null) {
            // getUri may return null, and the null is passed on unchanged.
            torrentFragment.showAddDialog(getUri(intent));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        subscribeMsgViewModel();
        subscribeNeedStartEngine();
        subscribeAlertDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            // Runs on every destroy of an instance that got past the early finish, including
            // configuration changes.
            viewModel.requestStopEngine();
        }
        super.onDestroy();
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        // Only the first page receives the URI from the launching intent.
        fragments.add(torrentFragment = TorrentFragment.newInstance(getUri(getIntent())));
        fragments.add(FinishedFragment.newInstance());
        fragments.add(MoreFragment.newInstance());
        /** 取消底部menu图标着色以正常显示图标原来的样子 */
        binding.navView.setItemIconTintList(null);
        mMainPagerAdapter = new MainPagerAdapter(this, fragments);
        // Swiping is disabled, so pages change only through the navigation bar.
        binding.viewpager.setUserInputEnabled(false);
        binding.viewpager.setAdapter(mMainPagerAdapter);

        binding.navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true for every item marks it selected; an id outside the three leaves
                // the page unchanged.
                if (item.getItemId() == R.id.navigation_item1) {
                    binding.viewpager.setCurrentItem(0);
                } else if (item.getItemId() == R.id.navigation_item2) {
                    binding.viewpager.setCurrentItem(1);
                } else if (item.getItemId() == R.id.navigation_item3) {
                    binding.viewpager.setCurrentItem(2);
                }
                return true;
            }
        });
    }


    private void subscribeMsgViewModel() {
        disposables.add(msgViewModel.observeTorrentDetailsOpened()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetailTorrent));
        disposables.add(msgViewModel.observeTorrentDetailsClosed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> showBlankFragment()));
        // Deletions are watched so the side pane is reset only when it shows the deleted torrent;
        // in single-pane mode getCurrentDetailFragment is null and nothing happens.
        disposables.add(viewModel.observeTorrentsDeleted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    DetailTorrentFragment f = getCurrentDetailFragment();
                    if (f != null && s.equals(f.getTorrentId())) {
                        showBlankFragment();
                    }
                }));
    }

    /**
     * Only true values pass. With no observeOn, startEngine runs on the thread that delivers the
     * event, which subscribeOn sets to the io scheduler.
     */
    private void subscribeNeedStartEngine() {
        disposables.add(viewModel.observeNeedStartEngine()
                .subscribeOn(Schedulers.io())
                .filter(b -> b)
                .subscribe(b -> viewModel.startEngine()));
    }

    private void subscribeAlertDialog() {
        // Yes in the permission-denied dialog asks for the permissions again.
        disposables.add(dialogViewModel.observeEvents()
                .filter(e -> TAG_PERM_DENIED_DIALOG.equals(e.dialogTag)
                        && e.type == BaseAlertDialog.EventType.POSITIVE_BUTTON_CLICKED)
                .subscribe(e -> permissionManager.requestPermissions()));
    }


    private void showDetailTorrent(String id) {
        if (Utils.isTwoPane(this)) {
            //show details in detailFragmentContainer
            FragmentManager fm = getSupportFragmentManager();
            DetailTorrentFragment detailFragment = DetailTorrentFragment.newInstance(id);
            Fragment oldFragment = fm.findFragmentById(R.id.detail_torrent_fragmentContainer);

            // Opening the torrent already shown returns early, avoiding a needless replace and
            // transition.
            if (oldFragment instanceof DetailTorrentFragment &&
                    id.equals(((DetailTorrentFragment) oldFragment).getTorrentId())) {
                return;
            }
            fm.beginTransaction()
                    .replace(R.id.detail_torrent_fragmentContainer, detailFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();

        } else {
            Intent intent = new Intent(this, DetailTorrentActivity.class);
            // The detail activity receives the id under the "torrent_id" extra.
            intent.putExtra("torrent_id", id);
            startActivity(intent);
        }
    }


    private void showBlankFragment() {
        // Only two-pane layouts have a side container to reset; in single pane, details live in
        // their own activity.
        if (Utils.isTwoPane(this)) {
            FragmentManager fm = getSupportFragmentManager();
            BlankFragment blankFragment =
                    BlankFragment.newInstance(getString(R.string.select_or_add_torrent));
            fm.beginTransaction()
                    .replace(R.id.detail_torrent_fragmentContainer, blankFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .commitAllowingStateLoss();
        }
    }


    @Nullable
    public DetailTorrentFragment getCurrentDetailFragment() {
        DetailTorrentFragment f = null;
        if (!Utils.isTwoPane(this))
            return f;
        FragmentManager fm = getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentById(R.id.detail_torrent_fragmentContainer);
        if (oldFragment instanceof DetailTorrentFragment) {
            f = (DetailTorrentFragment) oldFragment;
        }
        return f;
    }


    @Nullable
    private Uri getUri(Intent intent) {
        if (intent.getData() != null) {
            return intent.getData();
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT))) {
            return Uri.parse(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        return intent.getParcelableExtra(TAG_URI);
    }


    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so onDestroy and its
        // engine-stop request are not triggered by Back.
        moveTaskToBack(true);
    }
}
