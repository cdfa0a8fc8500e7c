/*
 * Activity that drives a FileManagerViewModel from the config in its intent and the last folder
 * saved in preferences. Taps in the list, the storage spinner and pull-to-refresh call the view
 * model, which publishes the listing through childNodes and the folder through curDir. While the
 * activity is started, each curDir change saves the path and moves the spinner to the matching
 * storage. Folder errors open an ErrorReportDialog; its positive-button event arrives through the
 * shared dialog view model and sends the report with the user's comment. The result is a Uri set
 * with RESULT_OK just before finishing.
 */
package org.vallelia.downloader.ui.filemanager;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.model.filetree.FileNode;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ActivityFilemanagerDialogBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;

/**
 * Browses folders, started with a FileManagerConfig under "config". In FILE_CHOOSER_MODE a tap on
 * a file returns the file's Uri; in DIR_CHOOSER_MODE the button returns the Uri of the folder
 * shown. The folder shown is kept under pref_key_filemanager_last_dir.
 */
public class FileManagerDialog extends AppCompatActivity implements SubtitleManagerAdapter.ViewHolder.ClickListener {

    private static final String TAG = FileManagerDialog.class.getSimpleName();

    public static final String TAG_CONFIG = "config";
    private static final String TAG_ERROR_REPORT_DIALOG = "error_report_dialog";

    private ActivityFilemanagerDialogBinding binding;
    private FileManagerViewModel viewModel;
    private SubtitleManagerAdapter adapter;
    private FileManagerSpinnerAdapter storageAdapter;
    private SharedPreferences pref;
    /**
     * The channel through which button events from BaseAlertDialog dialogs reach this activity.
     */
    private BaseAlertDialog.SharedViewModel dialogViewModel;
    /**
     * Points at the error dialog shown now, also after recreation, so its comment field can be
     * read.
     */
    private ErrorReportDialog errorReportDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /* The storage the spinner shows; a selection of it again is not a jump. */
    private int spinnerPos;

    /**
     * Runs on every curDir change, and only between onStart and onStop.
     */
    private final Observable.OnPropertyChangedCallback currentDirCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            saveCurDirectoryPath();
            selectStorage();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileManagerConfig config = getIntent().getParcelableExtra(TAG_CONFIG);
        // There is nothing to browse without a config; viewModel stays null, which onStart and
        // onStop check.
        if (config == null) {
            finish();
            return;
        }
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when no folder has been saved yet.
        String lastDir = pref.getString(getString(R.string.pref_key_filemanager_last_dir), null);
        FileManagerViewModelFactory factory = new FileManagerViewModelFactory(getApplication(), config, lastDir);
        viewModel = new ViewModelProvider(this, factory).get(FileManagerViewModel.class);
        dialogViewModel = new ViewModelProvider(this).get(BaseAlertDialog.SharedViewModel.class);
        // A dialog shown before recreation is restored by the fragment manager, so the reference
        // is taken back here.
        errorReportDialog = (ErrorReportDialog) getSupportFragmentManager().findFragmentByTag(TAG_ERROR_REPORT_DIALOG);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_filemanager_dialog);
        binding.setViewModel(viewModel);

        // A title in the config wins over the mode's default title.
        if (config.title != null)
            binding.toolbar.setTitle(config.title);
        else
            binding.toolbar.setTitle(config.showMode == FileManagerConfig.DIR_CHOOSER_MODE ?
                    R.string.dir_chooser_title : R.string.file_chooser_title);
        binding.toolbar.setNavigationOnClickListener((v) -> finish());

        adapter = new SubtitleManagerAdapter(config.highlightFileTypes, this);
        binding.fileList.setLayoutManager(new LinearLayoutManager(this));
        binding.fileList.setAdapter(adapter);
        // The spinner stops when the next listing arrives through childNodes.
        binding.swipeContainer.setOnRefreshListener(() -> viewModel.refreshCurDirectory());

        // Only DIR_CHOOSER_MODE has a button that returns the folder shown.
        binding.addFab.setVisibility(config.showMode == FileManagerConfig.DIR_CHOOSER_MODE ?
                View.VISIBLE : View.GONE);
        binding.addFab.setOnClickListener((v) -> returnUri(viewModel.getCurDirUri()));

        // The spinner's context carries the app bar's dark theme.
        storageAdapter = new FileManagerSpinnerAdapter(binding.storageSpinner.getContext());
        storageAdapter.addAll(viewModel.getStorageList());
        binding.storageSpinner.setAdapter(storageAdapter);
        // This sets spinnerPos first, so the selection event the spinner sends later matches it
        // and does not jump.
        selectStorage();
        binding.storageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the storage shown is skipped, so the current subfolder is not left
                // for the storage root.
                if (position == spinnerPos)
                    return;
                spinnerPos = position;
                try {
                    // The jump can fail for lack of permission or on an I/O error; each gets its
                    // own feedback.
                    viewModel.jumpToDirectory(storageAdapter.getItem(position).getStoragePath());
                } catch (SecurityException e) {
                    permissionDeniedToast();
                } catch (IOException e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    showSendErrorDialog(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewModel == null)
            return;
        // The listing is copied into a new list before it is submitted, so the adapter's sorting
        // does not change the list it was given.
        disposables.add(viewModel.childNodes.subscribe((nodes) -> {
            binding.swipeContainer.setRefreshing(false);
            // The adapter sorts the list it is given.
            adapter.submitList(new ArrayList<>(nodes));
        }));
        disposables.add(dialogViewModel.observeEvents().subscribe(this::handleAlertDialogEvent));
        // Listens only while started, matching the subscriptions cleared in onStop.
        viewModel.curDir.addOnPropertyChangedCallback(currentDirCallback);
        // The callback fires only on later changes, so the folder shown now is saved here once.
        saveCurDirectoryPath();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops both subscriptions so nothing updates the views while stopped.
        disposables.clear();
        if (viewModel != null)
            viewModel.curDir.removeOnPropertyChangedCallback(currentDirCallback);
    }

    @Override
    public void onItemClicked(FileManagerNode file) {
        // The parent entry is matched by name before the type check, so it goes up instead of
        // opening a folder.
        if (file.getName().equals(FileManagerNode.PARENT_DIR)) {
            try {
                viewModel.upToParentDirectory();
            } catch (SecurityException e) {
                permissionDeniedToast();
            }
            return;
        }

        if (file.getType() == FileNode.Type.DIR) {
            try {
                viewModel.openDirectory(file.getName());
            } catch (SecurityException e) {
                permissionDeniedToast();
            } catch (IOException e) {
                Log.e(TAG, Log.getStackTraceString(e));
                showSendErrorDialog(e);
            }
        } else if (file.isEnabled() && viewModel.config.showMode == FileManagerConfig.FILE_CHOOSER_MODE) {
            try {
                returnUri(viewModel.getFileUri(file.getName()));
            } catch (SecurityException e) {
                permissionDeniedToast();
            }
        }
    }

    private void returnUri(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        // The caller receives the Uri as the result data with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows the storage that holds the current folder; outside every storage it keeps the one
     * shown.
     */
    private void selectStorage() {
        String curDir = viewModel.curDir.get();
        int pos = binding.storageSpinner.getSelectedItemPosition();
        // The first storage whose path begins curDir wins; for example, "/s/a/b" matches a storage
        // at "/s/a".
        for (int i = 0; i < storageAdapter.getCount(); i++) {
            if (curDir != null && curDir.startsWith(storageAdapter.getItem(i).getStoragePath())) {
                pos = i;
                break;
            }
        }
        // Set before setSelection, so the selection event that follows is ignored by the listener.
        spinnerPos = pos;
        binding.storageSpinner.setSelection(pos);
    }

    private void saveCurDirectoryPath() {
        String curDir = viewModel.curDir.get();
        String key = getString(R.string.pref_key_filemanager_last_dir);
        // Written only when the path differs from the stored one; a null folder is never saved.
        if (curDir != null && !curDir.equals(pref.getString(key, null)))
            pref.edit().putString(key, curDir).apply();
    }

    private void permissionDeniedToast() {
        Snackbar.make(binding.coordinatorLayout, R.string.permission_denied, Snackbar.LENGTH_SHORT).show();
    }

    private void showSendErrorDialog(Exception e) {
        // Kept in the view model, which survives recreation, so the report can still be sent after
        // rotation.
        viewModel.errorReport = e;
        // At most one error dialog at a time; a second error replaces only the exception that will
        // be sent.
        if (getSupportFragmentManager().findFragmentByTag(TAG_ERROR_REPORT_DIALOG) == null) {
            errorReportDialog = ErrorReportDialog.newInstance(getString(R.string.error),
                    getString(R.string.error_open_dir), Log.getStackTraceString(e));
            errorReportDialog.show(getSupportFragmentManager(), TAG_ERROR_REPORT_DIALOG);
        }
    }

    private void handleAlertDialogEvent(BaseAlertDialog.Event event) {
        // Events from other dialogs, or from a dialog this activity no longer holds, are ignored.
        if (!TAG_ERROR_REPORT_DIALOG.equals(event.dialogTag) || errorReportDialog == null)
            return;
        if (event.type == BaseAlertDialog.EventType.POSITIVE_BUTTON_CLICKED) {
            Dialog dialog = errorReportDialog.getDialog();
            if (dialog != null && viewModel.errorReport != null) {
                // The comment field comes from the dialog's inflated layout; an empty field is
                // sent as null.
                Editable comment = ((TextInputEditText) dialog.findViewById(R.id.comment)).getText();
                Utils.reportError(viewModel.errorReport, comment == null ? null : comment.toString());
            }
        }
    }
}
