/*
 * Lets the user add a torrent either from a typed link or from a picked .torrent file. The chosen
 * source is decoded through AddTorrentViewModel, and the torrent is then added with options seeded
 * from preferences. onCreateDialog inflates the binding, takes the fragment-scoped view model,
 * fills its mutable params, wires the views and returns an AlertDialog. Confirm calls
 * observeDecodeState, where getUri records decodeType and starts the decode. The decode state
 * LiveData shows or hides the loading overlay. A finished file decode adds the torrent from
 * onStopDecode; a link decode adds it when viewModel.info changes, a callback registered only
 * between onStart and onStop. Failures end up as inline messages, snackbars, toasts or child
 * dialogs.
 */
package org.vallelia.downloader.ui.addtorrent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.exception.FreeSpaceException;
import org.vallelia.downloader.core.exception.NoFilesSelectedException;
import org.vallelia.downloader.core.exception.TorrentAlreadyExistsException;
import org.vallelia.downloader.core.system.FileSystemFacade;
import org.vallelia.downloader.core.system.SystemFacadeHelper;
import org.vallelia.downloader.core.utils.FireBasePostUtils;
import org.vallelia.downloader.core.utils.KeyboardUtils;
import org.vallelia.downloader.databinding.DialogAddTorrentBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.errorreport.ErrorReportDialog;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;

/**
 * onCreateDialog returns the AlertDialog built in initAlertDialog, so the bound layout is shown
 * inside that dialog rather than as a fragment view.
 */
public class AddTorrentDialog extends DialogFragment {

    /**
     * Argument key for an optional Uri; initLayoutView reads it to prefill either the link field
     * or the file path field.
     */
    public static final String TAG_URI = "uri";
    private static final String TAG = "AddTorrentDialog";
    private static final String TAG_ERR_REPORT_DIALOG = "io_err_report_dialog";
    private static final String TAG_ADD_ERROR_DIALOG = "add_error_dialog";
    private static final String TAG_OPEN_FILE_ERROR_DIALOG = "open_file_error_dialog";

    /**
     * One of these two values is written into decodeType by getUri. They decide whether addTorrent
     * runs from the info callback or from onStopDecode, and which message a decode error shows.
     */
    private static final String TYPE_DECODE_MAGNET = "type_decode_magnet";
    private static final String TYPE_DECODE_TORRENT = "type_decode_torrent";

    /**
     * Created in initAlertDialog and handed back from onCreateDialog.
     */
    private AlertDialog alert;

    private AppCompatActivity activity;
    private DialogAddTorrentBinding binding;
    private AddTorrentViewModel viewModel;
    private ErrorReportDialog errReportDialog;
    /**
     * Stays null until getUri has run for the first time.
     */
    private String decodeType;
    /**
     * A URI to read the torrent file from. getUri uses it instead of building a file URI from the
     * shown path text.
     */
    private Uri otherUri;

    /**
     * A null uri leaves the argument bundle empty, so initLayoutView prefills nothing.
     */
    public static AddTorrentDialog newInstance(Uri uri) {
        AddTorrentDialog dialog = new AddTorrentDialog();
        Bundle args = new Bundle();
        if (Objects.nonNull(uri)) args.putParcelable(TAG_URI, uri);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null if the host is not an AppCompatActivity; initAlertDialog and the
        // empty-input toast both rely on it.
        if (context instanceof AppCompatActivity) this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes both the down and the up event of Back but dismisses only on ACTION_DOWN, so
        // one press dismisses once and the default cancel handling never runs.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
            dismissAllowingStateLoss();
            return true;
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog, not the fragment, hosts this view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_add_torrent,null,false);
        // Scoped to this fragment, so decode state and params survive recreation of the dialog;
        // observeDecodeState relies on that.
        viewModel = new ViewModelProvider(this).get(AddTorrentViewModel.class);
        fillMutableParams();
        // After recreation the error report dialog is restored by the child FragmentManager, so
        // the field is re-read from it by tag.
        errReportDialog = (ErrorReportDialog) getChildFragmentManager().findFragmentByTag(TAG_ERR_REPORT_DIALOG);
        initLayoutView();
        return alert;
    }


    private void initLayoutView() {
        if (getArguments() != null) {
            Uri uri = getArguments().getParcelable(TAG_URI);
            if (uri != null) {
                if (!"content".equalsIgnoreCase(uri.getScheme()) && !uri.toString().endsWith(".torrent")) {
                    binding.link.setText(uri.toString());
                    binding.link.setSelection(binding.link.getText().length());
                } else {
                    // Only a URI passed in here or granted by the R+ picker is kept (a pick below
                    // R clears it). getUri() prefers it over the displayed path text.
                    otherUri = uri;
                    binding.fileOrDirPath.setText(uri.getPath());
                }
            }
        }

        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());

        binding.open.setOnClickListener(v -> {
            // With a link already typed the warning is only shown; the picker still opens.
            if (!TextUtils.isEmpty(binding.link.getText().toString())) {
                showMessage(getString(R.string.already_input_please_download_directly));
            }
            openTorrentFileDialog();
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(requireActivity(), binding.link);
                String link = binding.link.getText().toString();
                String filePath = binding.fileOrDirPath.getText().toString();
                // With both fields empty, a toast is shown and no decode starts.
                if (link.equals("") && filePath.equals("")) {
                    Toast.makeText(activity, getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                    return;
                }
                observeDecodeState();
            }
        });

        binding.link.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(binding.fileOrDirPath.getText().toString())) {
                        showMessage(getString(R.string.already_input_please_download_directly));
                    }
                }
            }
        });

        binding.link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 7) {
                    String prefix = s.toString().substring(0, 7);
                    setConfirmButtonEnable("magnet:".equals(prefix), binding.link);
                }
            }
        });

        binding.fileOrDirPath.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "a.torrent" (9 chars) ends in ".torrent" and enables confirm;
                // "a.txt.zip" turns the path red and disables it. A string of exactly ".torrent"
                // is never checked.
                if (s.length() > 8) {
                    String suffix = s.toString().substring(s.length() - 8, s.length());
                    setConfirmButtonEnable(".torrent".equals(suffix), binding.fileOrDirPath);
                }
            }
        });

        // Swallow clicks on the loading overlay
        binding.loadingBg.setOnClickListener(v -> {
        });

        // Builds the dialog last, once every listener on the inflated view is attached.
        initAlertDialog(binding.getRoot());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window is set to 90% of the screen width; on a 1080 px wide display that is 972
            // px, with wrap-content height.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Paired with onStop, so info changes that arrive while the dialog is stopped cannot
        // trigger addTorrent.
        subscribeInfoChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        unsubscribeInfoChanged();
    }

    /**
     * Fires on any change of viewModel.info but adds only when info is non-null and the last
     * decode came from the link field. File decodes are added from onStopDecode instead.
     */
    private final Observable.OnPropertyChangedCallback onInfoChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (viewModel.info.get() != null && Objects.equals(decodeType, TYPE_DECODE_MAGNET)) {
                addTorrent();
            }
        }
    };

    private void subscribeInfoChanged() {
        viewModel.info.addOnPropertyChangedCallback(onInfoChanged);
    }

    private void unsubscribeInfoChanged() {
        viewModel.info.removeOnPropertyChangedCallback(onInfoChanged);
    }

    private void initAlertDialog(View view) {
        // Needs activity from onAttach to be non-null.
        alert = new AlertDialog.Builder(activity).setView(view).create();
        // Touching outside does not close the form; only the cancel button and Back dismiss it.
        alert.setCanceledOnTouchOutside(false);
    }

    private void openTorrentFileDialog() {
        // On R and above the system document picker opens at the Download folder. Below R the
        // app's FileManagerDialog activity is launched in file-chooser mode. Either result reaches
        // torrentFileChoose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(0);
            intent.setType("*/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(getDownloadPath()));
            torrentFileChoose.launch(intent);
        } else {
            Intent intent = new Intent(activity, FileManagerDialog.class);
            FileSystemFacade fileSystemFacade = SystemFacadeHelper.getFileSystemFacade(requireActivity().getApplicationContext());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // Starts in the last directory saved under this key, or the facade's default download
            // path when none is stored.
            String lastDir = prefs.getString(getString(R.string.pref_key_filemanager_last_dir), fileSystemFacade.getDefaultDownloadPath());
            FileManagerConfig config = new FileManagerConfig(lastDir, getString(R.string.torrent_file_chooser_title), FileManagerConfig.FILE_CHOOSER_MODE);
            // Marks .torrent entries in the chooser.
            config.highlightFileTypes = Collections.singletonList("torrent");
            intent.putExtra("config", config);
            torrentFileChoose.launch(intent);
        }
    }

    // 选择打开文件的处理
    final ActivityResultLauncher<Intent> torrentFileChoose = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled pick returns here without touching otherUri or the path field.
                Intent intent = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                // Below R, otherUri is cleared here (it may hold the URI passed in), so getUri()
                // builds a file URI from the shown path.
                if (intent != null && intent.getData() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Keeps only the read and write grant bits of the returned flags.
                        // Persisting the grant lets otherUri still be opened later, including
                        // after a restart.
                        int takeFlags = (intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        requireActivity().getContentResolver().takePersistableUriPermission(intent.getData(), takeFlags);
                        otherUri = intent.getData();
                    } else {
                        otherUri = null;
                    }
                    // The shown text passes through the path watcher, so a path not ending in
                    // ".torrent" disables confirm.
                    binding.fileOrDirPath.setText(Uri.decode(intent.getData().getPath()));
                } else {
                    // RESULT_OK with no data URI is shown as an error rather than ignored.
                    openFileErrorDialog();
                }
            });

    private void openFileErrorDialog() {
        // getChildFragmentManager throws when the fragment is not attached, so a late result after
        // detachment is dropped here.
        if (!isAdded()) return;
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_OPEN_FILE_ERROR_DIALOG);
        // The tag lookup keeps repeated failures from stacking several error dialogs.
        if (fragment == null) {
            BaseAlertDialog.newInstance(getString(R.string.error), getString(R.string.error_open_torrent_file), 0, getString(R.string.ok), null, null, true)
                    .show(fm, TAG_OPEN_FILE_ERROR_DIALOG);
        }
    }

    private void observeDecodeState() {
        // A later confirm (a retry, or the first after this dialog was recreated) decodes the
        // fields anew: the earlier observer goes, and the state an earlier decode left is not
        // replayed to the new one.
        viewModel.getDecodeState().removeObservers(this);
        // If the status is UNKNOWN the decode is not started here; the observer below starts it
        // when LiveData delivers the current value on registration. That way each confirm triggers
        // one startDecode.
        if (viewModel.getDecodeState().getValue().status != AddTorrentViewModel.Status.UNKNOWN) {
            Uri uri = getUri();
            if (uri != null) viewModel.startDecode(uri);
        }
        viewModel.getDecodeState().observe(this, state -> {
            switch (state.status) {
                case UNKNOWN:
                    Uri uri = getUri();
                    if (uri != null) viewModel.startDecode(uri);
                    break;
                case DECODE_TORRENT_FILE:
                case FETCHING_MAGNET:
                case FETCHING_HTTP:
                    // All three in-progress statuses show the same overlay and spinner.
                    onStartDecode(state.status == AddTorrentViewModel.Status.DECODE_TORRENT_FILE);
                    break;
                case DECODE_TORRENT_COMPLETED:
                case FETCHING_MAGNET_COMPLETED:
                case FETCHING_HTTP_COMPLETED:
                case ERROR:
                    // Completion and ERROR share this path; a null error means success.
                    onStopDecode(state.error);
                    break;
            }
        });
    }

    private void onStartDecode(boolean isTorrent) {
        binding.loadingBg.setVisibility(View.VISIBLE);
        binding.initProgress.setVisibility(View.VISIBLE);
    }

    private void onStopDecode(@Nullable Throwable error) {
        binding.loadingBg.setVisibility(View.GONE);
        binding.initProgress.setVisibility(View.GONE);
        if (error != null) {
            handleDecodeException(error);
        } else {
            // The file tree is built before adding. Only file decodes add here; link decodes add
            // from the info callback.
            viewModel.makeFileTree();
            if (Objects.equals(decodeType, TYPE_DECODE_TORRENT)) addTorrent();
        }
    }

    /**
     * The message follows decodeType: link input gets the link message, and a file gets the file
     * message.
     */
    public void handleDecodeException(Throwable error) {
        if (error == null) return;
        Log.e(TAG, Log.getStackTraceString(error));

        if (decodeType.equals(TYPE_DECODE_MAGNET)) {
            showMessage(getString(R.string.please_enter_the_current_url));
        } else if (decodeType.equals(TYPE_DECODE_TORRENT)) {
            showMessage(getString(R.string.please_select_the_current_seed_file));
        }

    }

    /**
     * The link field takes precedence. With "magnet:?xt=…" typed and "/x/a.torrent" shown,
     * decodeType becomes the link type and the path is ignored. Both empty returns null and sets
     * nothing.
     */
    private Uri getUri() {
        String link = binding.link.getText().toString();
        String filePath = binding.fileOrDirPath.getText().toString();
        if (!link.equals("")) {
            decodeType = TYPE_DECODE_MAGNET;  // 磁力链接
            FireBasePostUtils.onEvent(requireActivity(),"download_url_number");
            return Uri.parse(link);
        } else if (!filePath.equals("")) {
            decodeType = TYPE_DECODE_TORRENT;  // 种子文件
            FireBasePostUtils.onEvent(requireActivity(),"download_torrents_flies_number");
            return otherUri == null ? Uri.fromFile(new File(filePath)) : otherUri;
        } else {
            return null;
        }
    }

    private void addTorrent() {
        // An empty name stops the add with a toast and leaves the dialog open.
        if (TextUtils.isEmpty(viewModel.mutableParams.getName())) {
            // This can run on whichever thread updated viewModel.info, whose Looper (if prepared
            // here) never loops, so the toast is posted to the main thread as below.
            if (Looper.myLooper() == null) Looper.prepare();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(requireContext(), R.string.error_empty_name, Toast.LENGTH_SHORT).show());
            return;
        }
        try {
            // A false return keeps the dialog open and shows nothing.
            if (viewModel.addTorrent()) dismissAllowingStateLoss();
        } catch (Exception err) {
            // A duplicate torrent is reported with a toast and closes the dialog, just as a
            // successful add does.
            if (err instanceof TorrentAlreadyExistsException) {
                if (Looper.myLooper() == null) Looper.prepare();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(requireActivity(), R.string.torrent_exist, Toast.LENGTH_SHORT).show();
                    }
                });
                dismissAllowingStateLoss();
            } else {
                handleAddException(err);
            }
        }
    }

    private void handleAddException(Throwable error) {
        // These two outcomes only show a snackbar and are not logged; the form stays open so the
        // user can change the selection or options.
        if (error instanceof NoFilesSelectedException) {
            Snackbar.make(binding.constraint, R.string.error_no_files_selected, Snackbar.LENGTH_LONG).show();
            return;
        } else if (error instanceof FreeSpaceException) {
            Snackbar.make(binding.constraint, R.string.error_free_space, Snackbar.LENGTH_LONG).show();
            return;
        }

        Log.e(TAG, Log.getStackTraceString(error));
        // FileNotFoundException is tested before IOException because it is a subclass and would
        // otherwise get the generic I/O message.
        if (error instanceof FileNotFoundException) {
            showAddErrorDialog(getString(R.string.error_file_not_found_add_torrent), null);
        } else if (error instanceof IOException) {
            showAddErrorDialog(getString(R.string.error_io_add_torrent), null);
        } else {
            showAddErrorDialog(getString(R.string.error_add_torrent), error);
        }
    }


    /**
     * With no reportError, a plain alert with headMsg is shown. Otherwise the error is stored in
     * viewModel.errorReport and an ErrorReportDialog carries its stack trace. Both use
     * commitAllowingStateLoss, so they can be added even after the state has been saved.
     */
    private void showAddErrorDialog(String headMsg, Throwable reportError) {
        FragmentManager fm = getChildFragmentManager();
        if (reportError == null) {
            Fragment fragment = fm.findFragmentByTag(TAG_ADD_ERROR_DIALOG);
            if (fragment == null) {
                BaseAlertDialog dialog = BaseAlertDialog.newInstance(getString(R.string.error), headMsg, 0, getString(R.string.ok), null, null, false);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(dialog, TAG_ADD_ERROR_DIALOG);
                transaction.commitAllowingStateLoss();
            }
        } else {
            viewModel.errorReport = reportError;
            Fragment fragment = fm.findFragmentByTag(TAG_ERR_REPORT_DIALOG);
            if (fragment == null) {
                errReportDialog = ErrorReportDialog.newInstance(getString(R.string.error), headMsg, Log.getStackTraceString(reportError));
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(errReportDialog, TAG_ERR_REPORT_DIALOG);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Defaults when a preference is unset: sequential false, start after add true, ignore free
     * space false, first/last piece priority false.
     */
    private void fillMutableParams() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        viewModel.mutableParams.setSequentialDownload(prefs.getBoolean(getString(R.string.add_torrent_sequential_download), false));
        viewModel.mutableParams.setStartAfterAdd(prefs.getBoolean(getString(R.string.add_torrent_start_after_add), true));
        viewModel.mutableParams.setIgnoreFreeSpace(prefs.getBoolean(getString(R.string.add_torrent_ignore_free_space), false));
        viewModel.mutableParams.setFirstLastPiecePriority(prefs.getBoolean(getString(R.string.add_torrent_download_first_last_pieces), false));
    }

    /**
     * The message hides itself after 3000 ms. Each call schedules its own hide, so an earlier
     * timer can clear a newer message sooner.
     */
    private void showMessage(String msg) {
        binding.tvMsg.setText(msg);
        binding.tvMsg.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the calling thread's Looper, here the main thread of
        // the UI listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tvMsg.setVisibility(View.GONE);
                binding.tvMsg.setText("");
            }
        }, 3000);
    }

    /**
     * Invalid input turns the button gray and disabled and shows the field's text in the error
     * color; valid input restores the primary button and black text.
     */
    private void setConfirmButtonEnable(boolean isValid, TextInputEditText editText) {
        binding.confirmButton.setEnabled(isValid);
        if (!isValid) {
            binding.confirmButton.setBackgroundColor(requireActivity().getColor(R.color.gray));
            binding.confirmButton.setStrokeColorResource(R.color.gray);
            editText.setTextColor(requireActivity().getColor(R.color.error));
        } else {
            binding.confirmButton.setBackgroundColor(requireActivity().getColor(R.color.primary));
            binding.confirmButton.setStrokeColorResource(R.color.primary);
            editText.setTextColor(requireActivity().getColor(R.color.black));
        }
    }

    /**
     * A fixed document URI for the Download folder on primary external storage, used only as the
     * R+ picker's starting location.
     */
    private String getDownloadPath() {
        return "content://com.android.externalstorage.documents/document/primary:Download";
    }
}
