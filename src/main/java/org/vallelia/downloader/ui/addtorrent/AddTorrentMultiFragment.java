/*
 * Shows a dialog listing several torrents taken from the string array given to newInstance, lets
 * the user pick some, and passes the picked ones to the view model for adding. onCreateDialog
 * inflates the binding, builds the AlertDialog and the adapter, then after a 500 ms wait
 * subscribes to the view model's list, which loads on an IO thread and arrives on the main thread
 * into the adapter. The select-all toggle and row clicks flip each item's select flag. The confirm
 * button sends the adapter's selection to startDecodeNew, whose callback shows a loading overlay,
 * then hides it and closes the dialog.
 */
package org.vallelia.downloader.ui.addtorrent;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.DialogAddTorrentMultiBinding;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;

public class AddTorrentMultiFragment extends DialogFragment {
    private static final String TAG = "AddTorrentMultiFragment";
    /**
     * Tag under which the error report dialog is added to the child fragment manager.
     */
    private static final String TAG_ERR_REPORT_DIALOG = "io_err_report_dialog";
    /**
     * Argument key for the string array that newInstance stores and initLayoutView reads back.
     */
    public static final String TAG_URI = "uri";

    private AppCompatActivity activity;
    private AddTorrentViewModel viewModel;
    /**
     * Starts empty so the adapter built in initRv has a list; each successful load replaces it
     * with a new list.
     */
    private List<MultiTaskBean> multiTaskBeanList = new ArrayList<>();
    private DialogAddTorrentMultiBinding binding;
    private MultiTaskAdapter mMultiTaskAdapter;
    private int index = 0;
    /**
     * Built in initAlertDialog and returned by onCreateDialog as this fragment's dialog.
     */
    private AlertDialog alert;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the delayed load runs
     * there.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null until the delayed load runs, which is why onDestroy checks it before disposing.
     */
    private Disposable disposable;

    public static AddTorrentMultiFragment newInstance(String[] arrays) {
        AddTorrentMultiFragment fragment = new AddTorrentMultiFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(TAG_URI, arrays);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is the builder's context in initAlertDialog; onAttach runs before
        // onCreateDialog, so it is set by then when the host is an AppCompatActivity.
        if (context instanceof AppCompatActivity) activity = (AppCompatActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Done in onStart because the window exists only once the dialog is shown; width is
            // 90% of the screen, e.g. 1080 px gives 972 px, height fits the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load not yet started is dropped, and a running one no longer updates the list.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back dismisses only on ACTION_DOWN; the matching key-up is still consumed so the
        // dialog's own back handling never runs, and other keys return false.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                dismissAllowingStateLoss();
                return true;
            }
            return false;
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the root view is handed to the AlertDialog through
        // setView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_add_torrent_multi, null, false);
        viewModel = new ViewModelProvider(this).get(AddTorrentViewModel.class);
        // Must run before alert is returned, since this call is what creates it.
        initLayoutView();
        return alert;
    }

    /**
     * 初始化视图
     */
    private void initLayoutView() {
        initAlertDialog(binding.getRoot());
        initRv();
        if (getArguments() != null) {
            String[] urls = getArguments().getStringArray(TAG_URI);
            // Loading starts 500 ms after the dialog is built, on the thread that created this
            // fragment (the main one); onDestroy cancels both the wait and the subscription.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disposable = observeTorrents(urls);
                }
            }, 500);
        }
        binding.tvSelectAll.setOnClickListener(view -> {
            // The toggle's selected state decides the action, and its text reads cancel while
            // everything is selected.
            binding.tvSelectAll.setSelected(!binding.tvSelectAll.isSelected());
            if (mMultiTaskAdapter != null) {
                if (binding.tvSelectAll.isSelected()) {
                    mMultiTaskAdapter.selectAll();
                    binding.tvSelectAll.setText(R.string.cancel);
                } else {
                    mMultiTaskAdapter.cancelSelectAll();
                    binding.tvSelectAll.setText(R.string.select_all);
                }
            }
        });
        binding.cancelButton.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.confirmButton.setOnClickListener(view -> {
            // startDecodeNew gets only the items the adapter reports as selected; start shows the
            // overlay, end hides it and closes the dialog.
            viewModel.startDecodeNew(mMultiTaskAdapter.getAllSelect(), new OnAddTorrentCallback() {
                @Override
                public void end() {
                    onStopDecode();
                    dismissAllowingStateLoss();
                }

                @Override
                public void start() {
                    onStartDecode();
                }
            });
        });
    }

    /**
     * 创建对话框
     */
    private void initAlertDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(view);
        alert = builder.create();
        // Taps outside do not close it, leaving the buttons and the back key as the ways out.
        alert.setCanceledOnTouchOutside(false);
    }

    /**
     * 观察种子文件
     */
    private Disposable observeTorrents(String[] urls) {
        return viewModel.getMultiTorrentLists(urls).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiTaskBean>>() {
                    @Override
                    public void accept(List<MultiTaskBean> multiTaskBeans) throws Exception {
                        // A fresh list each time, then the first item is preselected: three
                        // torrents give only the first selected, and an empty result gives the
                        // adapter an empty list with nothing selected.
                        multiTaskBeanList = new ArrayList<>();
                        multiTaskBeanList.addAll(multiTaskBeans);
                        if (multiTaskBeanList.size() > 0) {
                            multiTaskBeanList.get(0).setSelect(true);
                        }
                        mMultiTaskAdapter.setDatas(multiTaskBeanList);
                    }
                }, new Consumer<Throwable>() {
                    // A load error is shown with its stack trace, and the list keeps its previous
                    // content, which is empty at first.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getChildFragmentManager().beginTransaction().add(ErrorReportDialog.newInstance(getString(R.string.error),
                                getString(R.string.error_add_torrent), Log.getStackTraceString(throwable)), TAG_ERR_REPORT_DIALOG).commitAllowingStateLoss();
                    }
                });
    }

    /**
     * 初始化Recyclerview
     */
    private void initRv() {
        mMultiTaskAdapter = new MultiTaskAdapter(multiTaskBeanList, requireContext());
        mMultiTaskAdapter.setClickListener(new MultiTaskAdapter.ClickListener() {
            @Override
            public void onItemCheckedChanged(MultiTaskBean item, int position) {
                // A row click flips that item's flag, and passing the item as payload to
                // notifyItemChanged redraws only that row.
                item.setSelect(!item.isSelect());
                mMultiTaskAdapter.notifyItemChanged(position, item);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(mMultiTaskAdapter);
    }

    /**
     * 观察解码状态
     */
    private void observeDecodeState(Uri uri) {
        // The observer follows this fragment's lifecycle; each decode-state emission starts
        // decoding the given uri again, and a null uri does nothing.
        viewModel.getDecodeState().observe(this, state -> {
            if (uri != null) viewModel.startDecode(uri);
        });
    }

    private void onStartDecode() {
        // Posted to the UI thread because the add callback may arrive on another thread, and views
        // may only change on the main one.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.loadingBg.setVisibility(View.VISIBLE);
                binding.initProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onStopDecode() {
        // Also posted to the UI thread; end then dismisses the dialog right after this is queued.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.loadingBg.setVisibility(View.GONE);
                binding.initProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lets startDecodeNew report when adding begins and ends, so the fragment can show and hide
     * its overlay.
     */
    public interface OnAddTorrentCallback {
        void end();

        void start();
    }


}
