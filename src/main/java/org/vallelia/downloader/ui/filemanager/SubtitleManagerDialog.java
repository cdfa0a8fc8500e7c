/*
 * Shows a folder browser in an alert dialog for picking a subtitle file, and hands the chosen
 * file's path to an OnItemSelectedListener. onCreateDialog builds the binding, a view model from
 * the config argument, the adapter and a storage mount receiver, then wraps the root view in the
 * AlertDialog it returns. onStart sizes the window and subscribes to the view model's child nodes,
 * filtered to directories and SUB files, and to alert-dialog events; onStop clears those
 * subscriptions. A row tap moves up, opens a folder or, in file chooser mode, returns the file.
 * Failing to open a folder raises an error report dialog.
 */
package org.vallelia.downloader.ui.filemanager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.exception.UnknownUriException;
import org.vallelia.downloader.core.model.filetree.FileNode;
import org.vallelia.downloader.core.system.FileSystemFacade;
import org.vallelia.downloader.core.system.SystemFacadeHelper;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.DialogSelectSubtitleBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;
import org.vallelia.downloader.ui.media.FileTypeUtils;

/**
 * Acts as its own row click listener, so every tapped node comes back to onItemClicked.
 */
public class SubtitleManagerDialog extends DialogFragment implements SubtitleManagerAdapter.ViewHolder.ClickListener {

    private static final String TAG = SubtitleManagerDialog.class.getSimpleName();

    /* Constants shared between activities. */
    public static final String TAG_CONFIG = "config";

    /* Bundle tags for saving states. */
    private static final String TAG_ERROR_REPORT_DIALOG = "error_report_dialog";
    private static final String TAG_LIST_FILES_STATE = "list_files_state";
    private static final String TAG_SPINNER_POS = "spinner_pos";

    private FileManagerViewModel viewModel;
    private DialogSelectSubtitleBinding binding;
    private SubtitleManagerAdapter adapter;
    private AppCompatActivity activity;
    private SharedPreferences pref;

    private BaseAlertDialog.SharedViewModel dialogViewModel;
    private ErrorReportDialog errorReportDialog;

    private LinearLayoutManager layoutManager;
    /**
     * Holds the child-node and alert-event subscriptions. They are added in onStart and cleared in
     * onStop, so they exist only while the dialog is started.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Created with the fragment, so it already exists when onCreateDialog registers it and when
     * onDestroy unregisters it.
     */
    private MediaReceiver mediaReceiver = new MediaReceiver(this);
    private AlertDialog alert;

    /* Interfaces for client callbacks. */
    public interface OnItemSelectedListener {
        void onItemSelected(String result);
    }
    /**
     * Set by the client through setOnItemSelectedListener. While it is null, tapping a file
     * reports nothing and leaves the dialog open.
     */
    private OnItemSelectedListener onItemSelectedListener;

    private final Observable.OnPropertyChangedCallback currentDirCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
        }
    };
    private int getSpinnerPos(List<FileManagerSpinnerAdapter.StorageSpinnerItem> value) {
        for (int i = 0; i < value.size(); ++i) {
            String curDir = viewModel.curDir.get();
            if (curDir != null && curDir.startsWith(value.get(i).getStoragePath()))
                return i;
        }
        return -1;
    }

    /**
     * Only events carrying the error report tag act; events with no tag are dropped. A positive
     * click sends the stored exception together with the text typed into the report's comment
     * field, then closes the report. A negative click only closes it.
     */
    private void handleAlertDialogEvent(BaseAlertDialog.Event evt) {
        if (evt.dialogTag == null)
            return;
        switch (evt.type) {
            case POSITIVE_BUTTON_CLICKED:
                /* The user confirms the error report. */
                if (evt.dialogTag.equals(TAG_ERROR_REPORT_DIALOG)) {
                    if (errorReportDialog == null)  // Assure it's not null.
                        break;
                    // The comment field lives in the report's window, and when that window does
                    // not exist nothing is sent.
                    Dialog dialog = errorReportDialog.getDialog();
                    if (dialog == null)
                        break;
                    Editable userComment = ((TextInputEditText) dialog.findViewById(R.id.comment)).getText();
                    Utils.reportError(viewModel.errorReport,
                            userComment == null ? null : userComment.toString());
                    errorReportDialog.dismiss();
                }
                break;
            case NEGATIVE_BUTTON_CLICKED:
                /* Cancel the error report. */
                if (evt.dialogTag.equals(TAG_ERROR_REPORT_DIALOG)) {
                    if (errorReportDialog != null)
                        errorReportDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void initAlertDialog(View view) {
        // This dialog, around the binding's view that onCreateView also returns, is what the
        // fragment shows. Touching outside cancels it.
        alert = new AlertDialog.Builder(activity).setView(view).create();
        alert.setCanceledOnTouchOutside(true);
        alert.setOnShowListener(dialog -> {
        });
    }
    /**
     * Each emission of child nodes first stops the refresh animation started by refreshDir. It is
     * then filtered to directories and to files that FileTypeUtils classifies as SUB; a file of
     * any other type is dropped. The result is submitted to the adapter, which sorts it
     * directories first.
     */
    private void subscribeAdapter() {
        Disposable adapterList = viewModel.childNodes
                .doOnNext(v -> {
                    if (binding.swipeContainer.isRefreshing()) // Refresh completed, clear refresh animation.
                        binding.swipeContainer.setRefreshing(false);
                })
                .subscribe(v -> {
                    // Keep directories and subtitle files only.
                    List<FileManagerNode> list = new ArrayList<FileManagerNode>();
                    for (int i = 0; i < v.size(); i++) {
                        if (v.get(i).isDirectory()) {
                            list.add(v.get(i));
                        } else {
                            String fileName = v.get(i).getName();
                            if (FileTypeUtils.getFileType(activity, fileName).equals("SUB")) {
                                list.add(v.get(i));
                            }
                        }
                    }
                    adapter.submitList(list);
        });
        // Disposed by disposable.clear() in onStop; onStart subscribes anew.
        disposable.add(adapterList);
    }

    /**
     * Routes events from the shared alert-dialog view model into handleAlertDialogEvent for as
     * long as the dialog is started.
     */
    private void subscribeAlertDialog() {
        Disposable d_eventSignal = dialogViewModel.observeEvents()
                .subscribe(this::handleAlertDialogEvent);

        disposable.add(d_eventSignal);
    }

    /**
     * The config is kept in the fragment arguments so it is still there when the fragment is
     * recreated. onCreateDialog passes it to the view model factory.
     */
    public static SubtitleManagerDialog newInstance(Parcelable config) {
        SubtitleManagerDialog dialog = new SubtitleManagerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_CONFIG, config);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void permissionDeniedToast() {
        Snackbar.make(binding.coordinatorLayout, R.string.permission_denied, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * Turns the spinner on before asking for a reload; subscribeAdapter turns it off when the next
     * list arrives.
     */
    private void refreshDir() {
        binding.swipeContainer.setRefreshing(true);
        viewModel.refreshCurDirectory();
    }
    /**
     * Mount and unmount broadcasts carry a file-scheme data Uri, and a filter without a matching
     * data scheme would not receive them.
     */
    private void registerMediaReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addDataScheme("file");
        requireActivity().registerReceiver(mediaReceiver, intentFilter);
    }
    /**
     * The view model resolves the name to a Uri and only its path is passed on. The dialog then
     * closes even if its state was already saved. A SecurityException there shows the permission
     * snackbar and keeps the dialog open.
     */
    private void returnFileUri(String fileName) {
        try {
            if (this.onItemSelectedListener != null) {
                Uri uri = viewModel.getFileUri(fileName);
                onItemSelectedListener.onItemSelected(uri.getPath());
                this.dismissAllowingStateLoss();
            }
        } catch (SecurityException e) {
            permissionDeniedToast();
        }
    }

    private void saveCurDirectoryPath() {
        String curDir = viewModel.curDir.get();
        if (curDir == null)
            return;
        String prefCurrentPathKey = getString(R.string.pref_key_filemanager_last_dir);
        if (!pref.getString(prefCurrentPathKey, "").equals(curDir))
            pref.edit().putString(prefCurrentPathKey, curDir).apply();
    }
    /**
     * The exception is kept in the view model so that a later positive click can send it. No
     * second report is shown while one with the same tag is already attached.
     */
    private void showSendErrorDialog(Exception e) {
        viewModel.errorReport = e;
        if (getChildFragmentManager().findFragmentByTag(TAG_ERROR_REPORT_DIALOG) == null) {
            errorReportDialog = ErrorReportDialog.newInstance(getString(R.string.error),
                    getString(R.string.error_open_dir), Log.getStackTraceString(e));
            errorReportDialog.show(getChildFragmentManager(), TAG_ERROR_REPORT_DIALOG);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. That
     * case is ignored, so an unmatched call does nothing.
     */
    private void unregisterMediaReceiver() {
        try {
            requireActivity().unregisterReceiver(mediaReceiver);
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds everything the dialog needs: the binding, the view model created from the config
     * argument, the list adapter and layout, and the media receiver. It ends by wrapping the
     * binding's root view in the AlertDialog it returns.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The activity is looked up only once; later calls keep the first value.
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_select_subtitle, null, false);
        FileSystemFacade fs = SystemFacadeHelper.getFileSystemFacade(requireActivity().getApplicationContext());
        pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String defaultPath = RepositoryHelper.getSettingsRepository(requireContext()).saveTorrentsIn();
        try {
            fs.getDirPath(Uri.parse(defaultPath));
        } catch (UnknownUriException e) {
            e.printStackTrace();
        }
        FileManagerViewModelFactory factory;
        factory = new FileManagerViewModelFactory(requireActivity().getApplication(),
                getArguments().getParcelable(TAG_CONFIG),
                null);
        // Scoped to this fragment, so the view model, with its current directory and stored error,
        // outlives configuration changes of the dialog.
        viewModel = new ViewModelProvider(this, factory).get(FileManagerViewModel.class);

        binding.setViewModel(viewModel);

        // After recreation an error report may already be attached. Taking it back lets the button
        // handler read its comment and dismiss it.
        errorReportDialog = (ErrorReportDialog) getChildFragmentManager().findFragmentByTag(TAG_ERROR_REPORT_DIALOG);
        dialogViewModel = new ViewModelProvider(this).get(BaseAlertDialog.SharedViewModel.class);
        layoutManager = new LinearLayoutManager(activity);
        binding.fileList.setLayoutManager(layoutManager);
        binding.fileList.setItemAnimator(new DefaultItemAnimator());
        // Files whose extension is in the config's highlight list are tinted in the list.
        adapter = new SubtitleManagerAdapter(viewModel.config.highlightFileTypes, this);
        binding.fileList.setAdapter(adapter);
        binding.swipeContainer.setEnabled(false);   // Disable refresh
        binding.swipeContainer.setOnRefreshListener(this::refreshDir);
        registerMediaReceiver();
        initAlertDialog(binding.getRoot());
        return alert;
    }

    /**
     * Returns the same view that initAlertDialog placed in the alert, so the fragment and the
     * dialog share one view hierarchy.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return binding.getRoot();
    }

    /**
     * Unregisters the receiver that onCreateDialog registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterMediaReceiver();
    }

    @Override
    public void onItemClicked(FileManagerNode file) {
        // The .. entry is checked before the type test, so it always leads to the parent folder.
        if (file.getName().equals("..")) {
            try {
                viewModel.upToParentDirectory();
            } catch (SecurityException e) {
                permissionDeniedToast();
            }
            return;
        }

        // Directories open by name. A SecurityException shows the permission snackbar, and an
        // IOException is logged and offered as an error report.
        if (file.getType() == FileNode.Type.DIR) {
            try {
                viewModel.openDirectory(file.getName());
            } catch (SecurityException e) {
                permissionDeniedToast();
            } catch (IOException e) {
                Log.e(TAG, Log.getStackTraceString(e));
                showSendErrorDialog(e);
            }
        } else if (file.getType() == FileNode.Type.FILE) {
            // File clicks only return a result in the file chooser mode. In any other mode they do
            // nothing.
            if (viewModel.config.showMode == FileManagerConfig.FILE_CHOOSER_MODE)
                //Return the selected file to the client activity.
                returnFileUri(file.getName());

        }
    }

    /**
     * Back is consumed on both down and up, but only the down event dismisses, so one press closes
     * the dialog once and its release is swallowed. Other keys return false and get default
     * handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                this.dismissAllowingStateLoss();
                return true;
            }
            return false;
        });
    }

    /**
     * Sizes the window on every start: no dimming, a rounded background and a width of 300 dp. The
     * height wraps its content unless the activity requested landscape, where it is 80% of the
     * screen, so a 1080 px tall screen gives 864 px. Subscriptions are made here because onStop
     * clears them.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setDimAmount(.0f);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_tra_rounded);
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int dialogHeight;
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                dialogHeight = (int)(dm.heightPixels * .8);
            dialog.getWindow().setLayout(Utils.dp2px(requireContext(), 300), dialogHeight);
        }
        subscribeAlertDialog();
        subscribeAdapter();
        viewModel.curDir.addOnPropertyChangedCallback(currentDirCallback);
    }
    @Override
    public void onStop() {
        super.onStop();
        disposable.clear();
    }

    /**
     * Called from MediaReceiver when storage is mounted or unmounted. It reloads the current
     * directory, whose new nodes reach the list through subscribeAdapter.
     */
    final synchronized void reloadSpinner() {
        viewModel.refreshCurDirectory();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.onItemSelectedListener = itemSelectedListener;
    }

    /**
     * Holds the dialog weakly, so the registered receiver does not keep a destroyed fragment in
     * memory. Once the fragment is collected, broadcasts are ignored.
     */
    private static class MediaReceiver extends BroadcastReceiver {

        WeakReference<SubtitleManagerDialog> dialog;

        MediaReceiver(SubtitleManagerDialog s) {
            this.dialog = new WeakReference<>(s);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (dialog.get() != null)
                dialog.get().reloadSpinner();
        }
    }

}
