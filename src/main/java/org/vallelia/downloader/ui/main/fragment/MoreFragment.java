/*
 * Runs the "more" settings screen: the download directory, upload on or off, download and upload
 * speed limits, and links to policy pages and feedback mail. onCreateView binds the layout to the
 * activity-scoped MoreViewModel, loads the settings stores, fills the view from saved values and
 * attaches click handlers. Both speed edits share one BaseAlertDialog tagged TAG_INPUT_DIALOG, and
 * dialogType records which limit it is editing. Events from the shared dialog view model are
 * subscribed in onStart and cleared in onStop; they fill the input, save the value or dismiss the
 * dialog. Each limit is written twice: as an int to SettingsRepository and as a long to the
 * default SharedPreferences, which is where the shown figure is read from.
 */
package org.vallelia.downloader.ui.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.exception.UnknownUriException;
import org.vallelia.downloader.core.settings.SettingsRepository;
import org.vallelia.downloader.core.system.FileSystemFacade;
import org.vallelia.downloader.core.system.SystemFacadeHelper;
import org.vallelia.downloader.core.utils.FireBasePostUtils;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.FragmentMoreBinding;
import org.vallelia.downloader.ui.BaseAlertDialog;
import org.vallelia.downloader.ui.WebActivity;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.viewmodel.MoreViewModel;

public class MoreFragment extends Fragment {
    private static final String TAG_INPUT_DIALOG = "input_dialog";
    private static final String TAG_INPUT_DIALOG_DOWNLOAD = "input_dialog_download";
    private static final String TAG_INPUT_DIALOG_UPLOAD = "input_dialog_upload";
    private static final String TAG_DIALOG_TYPE = "dialog_type";
    private final static String TAG = "MoreFragment";
    private FragmentMoreBinding binding;
    private FileSystemFacade fs;
    private MoreViewModel viewModel;

    /**
     * Directory URI last taken from settings or from the directory picker; null if none was ever
     * saved.
     */
    private Uri saveUri;

    private int defaultDownloadIndex = 0;
    private int defaultUploadIndex = 0;

    private SettingsRepository pref;

    private List<String> speedTitleLists = new ArrayList<>();

    /**
     * Which limit the open speed dialog edits, TAG_INPUT_DIALOG_DOWNLOAD or
     * TAG_INPUT_DIALOG_UPLOAD; it is kept across recreation through onSaveInstanceState.
     */
    private String dialogType;

    private SharedPreferences sharedPreferences;

    /**
     * Stays null until a speed dialog is created or found again after restore, and dialog events
     * are ignored until then.
     */
    private BaseAlertDialog inputDialog;

    private BaseAlertDialog.SharedViewModel dialogViewModel;
    /**
     * Holds the dialog event subscription so that onStop can end it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

      int[] speeds;

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();

        // The arguments bundle is empty, but setting it means getArguments returns a bundle rather
        // than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        // Both view models are fetched from the activity, so they outlive this fragment's view and
        // are shared with anything else in the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MoreViewModel.class);
        dialogViewModel = new ViewModelProvider(requireActivity()).get(BaseAlertDialog.SharedViewModel.class);
        binding.setViewModel(viewModel);
        // A speed dialog restored with this fragment keeps working: its type and the dialog itself
        // are taken back.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getString(TAG_DIALOG_TYPE);
            inputDialog = (BaseAlertDialog) getChildFragmentManager().findFragmentByTag(TAG_INPUT_DIALOG);
        }

        fs = SystemFacadeHelper.getFileSystemFacade(requireContext());

        pref = RepositoryHelper.getSettingsRepository(requireContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        speedTitleLists = new ArrayList<>();
        speedTitleLists.add(getString(R.string.max));
        speedTitleLists.add(getString(R.string.med));
        speedTitleLists.add(getString(R.string.min));

        speeds = new int[]{0, 2000, 1};

        initView();
        initClicks();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        subscribeAlertDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAG_DIALOG_TYPE, dialogType);
    }

    @Override
    public void onStop() {
        super.onStop();

        disposables.clear();
    }

    private void initView() {
        binding.toolbar.setTitle(R.string.more);

        // With no saved directory, saveUri stays null and the shown path is left unchanged.
        String torrentsDir = pref.saveTorrentsIn();
        if (torrentsDir != null) {
            saveUri = Uri.parse(torrentsDir);

            try {
                viewModel.downloadPath.set(fs.getDirPath(saveUri));

            } catch (UnknownUriException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        boolean isUpload = pref.isUpload();
        if (isUpload) {
            binding.tvUpload.setSelected(true);
        } else {
            binding.tvNoUpload.setSelected(true);
        }


        // Saved values are the typed number times 1024, so dividing by 1024 gives back the typed
        // whole number. For example, a stored 1536 shows as 1, and a missing key reads as 0.
        long downloadLimitSave = getMaxDownloadSpeedLimit();
        long downloadLimit = downloadLimitSave / 1024;
        viewModel.downloadSpeed.set(String.valueOf(downloadLimit));

        long uploadLimitSave = getMaxUploadSpeedLimit();
        long uploadLimit = uploadLimitSave / 1024;
        viewModel.uploadSpeed.set(String.valueOf(uploadLimit));
    }

    private void initClicks() {
        binding.tvDownPath.setOnClickListener(view -> {
            dirChooseDialog();
        });

        binding.tvPrivacy.setOnClickListener(view -> {
            startWeb(getString(R.string.privacy_permission));
        });

        binding.tvAgreement.setOnClickListener(view -> {
            startWeb(getString(R.string.user_agreement));
        });

        binding.feedback.setOnClickListener(view -> {
            Utils.sendEmail(requireContext(), "feedback@mail.example", getString(R.string.feedback));
        });

        // tvUpload and tvNoUpload act as a pair: after either click exactly one of them is
        // selected, and the upload setting matches tvUpload.
        binding.tvUpload.setOnClickListener(view -> {
            FireBasePostUtils.onEvent(requireContext(), "download_and_upload_30_min");
            binding.tvUpload.setSelected(!binding.tvUpload.isSelected());
            if (binding.tvUpload.isSelected()) {
                binding.tvNoUpload.setSelected(false);
                pref.setIsUpload(true);
            } else {
                binding.tvNoUpload.setSelected(true);
                pref.setIsUpload(false);
            }
        });

        /*不上传*/
        binding.tvNoUpload.setOnClickListener(view -> {
            FireBasePostUtils.onEvent(requireContext(), "download_and_not_upload");
            binding.tvNoUpload.setSelected(!binding.tvNoUpload.isSelected());
            if (binding.tvNoUpload.isSelected()) {
                binding.tvUpload.setSelected(false);
                pref.setIsUpload(false);
            } else {
                binding.tvUpload.setSelected(true);
                pref.setIsUpload(true);
            }
        });

        binding.downloadSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogType is set before the dialog opens because the dialog title, the prefill
                // and the save step all branch on it.
                dialogType = TAG_INPUT_DIALOG_DOWNLOAD;
                showSpeedDialog();

            }
        });

        binding.uploadSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogType = TAG_INPUT_DIALOG_UPLOAD;
                showSpeedDialog();
            }
        });
    }

    private void dirChooseDialog() {
        String current = null;

        if (saveUri != null && Utils.isFileSystemPath(saveUri)) {
            current = saveUri.getPath();
        }

        current = viewModel.downloadPath.get();

        // The picker opens in directory-choosing mode at the current path, and its answer arrives
        // in downloadDirChoose.
        Intent intent = new Intent(getActivity(), FileManagerDialog.class);
        FileManagerConfig config = new FileManagerConfig(current, null, FileManagerConfig.DIR_CHOOSER_MODE);
        intent.putExtra("config", config);
        downloadDirChoose.launch(intent);
    }

    /**
     * The launcher is a field initializer, so it is registered when the fragment is constructed,
     * before it is created, as registerForActivityResult requires.
     */
    final ActivityResultLauncher<Intent> downloadDirChoose = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                switch (result.getResultCode()) {
                    // Any other result, or a result without a URI, leaves the saved directory
                    // unchanged.
                    case Activity.RESULT_OK:
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            try {
                                // The new URI is stored before getDirPath runs, so if that call
                                // throws, the setting still changes while the shown path keeps its
                                // old text.
                                saveUri = uri;
                                pref.saveTorrentsIn(uri.toString());
                                viewModel.downloadPath.set(fs.getDirPath(uri));
                            } catch (UnknownUriException e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                        break;
                }
            });

    /*隐私协议、用户协议*/
    private void startWeb(String title) {
        // Only the title differs between callers; both pages load the same URL.
        Intent intent = new Intent(requireContext(), WebActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_url", "http://policy.example/privacy-policy");
        startActivity(intent);
    }

    private int getArrayIndex(int val) {
        int index = 0;
        // The last matching entry wins, and a value found nowhere gives index 0.
        for (int i = 0; i < speeds.length; i++) {
            if (val == speeds[i]) {
                index = i;
            }
        }
        return index;
    }

    private void subscribeAlertDialog() {
        // Every event from the shared dialog view model is passed to handleAlertDialogEvent while
        // the fragment is started.
        Disposable disposable = dialogViewModel
                .observeEvents()
                .subscribe(this::handleAlertDialogEvent);

        disposables.add(disposable);
    }

    private void handleAlertDialogEvent(BaseAlertDialog.Event event) {
            // The shared view model is activity-scoped and carries events from every
            // BaseAlertDialog, so only events tagged TAG_INPUT_DIALOG are handled. Events arriving
            // before any dialog was created or restored here are ignored.
            if (event.dialogTag != null && event.dialogTag.equals(TAG_INPUT_DIALOG)
                    && inputDialog != null) {

                switch (event.type) {
                    case DIALOG_SHOWN: {
                        initInputDialog();
                        break;
                    }

                    case POSITIVE_BUTTON_CLICKED: {
                        // The input is read from the live Dialog. If the dialog is already gone,
                        // the click does nothing and the dialog stays as it was.
                        final Dialog dialog = inputDialog.getDialog();


                        if (dialog != null) {
                            TextInputEditText inputView = dialog.findViewById(R.id.text_input_dialog);
                            String inputLimit = inputView.getText() == null ? null : inputView.getText().toString();

                            // Empty input, or a lone "." that is no number, keeps the dialog open
                            // with a hint and stores nothing.
                            if (TextUtils.isEmpty(inputLimit) || inputLimit.equals(".")) {
                                Toast.makeText(requireContext(), getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The typed text is parsed as a decimal. newValue is its whole part,
                            // used for display. newLimitValueSave is the text times 1024,
                            // truncated, and goes to SharedPreferences. newLimitValue is the same
                            // product, but only when it fits in an int; otherwise it stays 0.
                            // Trace "1.5": display 1, both stored values 1536. Trace "3000000":
                            // 3072000000 exceeds Integer.MAX_VALUE, so the repository gets 0 while
                            // SharedPreferences keeps 3072000000.
                            int newLimitValue = 0;
                            long newValue = 0;
                            long newLimitValueSave = 0;
                            if (!TextUtils.isEmpty(inputLimit)) {
                                newValue = new BigDecimal(inputLimit).longValue();
                                if (new BigDecimal(inputLimit).multiply(new BigDecimal("1024")).longValue() <= Integer.MAX_VALUE) {
                                    newLimitValue = Math.toIntExact(new BigDecimal(inputLimit).multiply(new BigDecimal("1024")).longValue());
                                }

                                newLimitValueSave =  new BigDecimal(inputLimit).multiply(new BigDecimal("1024")).longValue();
                            } else {
                                newLimitValueSave = 0;
                            }

                            // Any dialogType other than the download tag updates the upload limit.
                            if (dialogType.equals(TAG_INPUT_DIALOG_DOWNLOAD)) {
                                pref.maxDownloadSpeedLimit(newLimitValue);

                                viewModel.downloadSpeed.set(newValue + "");

                                setMaxDownloadSpeedLimit(newLimitValueSave);
                            } else {
                                pref.maxUploadSpeedLimit(newLimitValue);

                                viewModel.uploadSpeed.set(newValue + "");

                                setMaxUploadSpeedLimit(newLimitValueSave);
                            }

                            // dismissAllowingStateLoss also works after the fragment's state has
                            // been saved, where a plain dismiss would throw.
                            inputDialog.dismissAllowingStateLoss();
                        }
                        break;
                    }
                    case NEGATIVE_BUTTON_CLICKED: {
                        inputDialog.dismissAllowingStateLoss();
                        break;
                    }
                }
            }
        }

    private void showSpeedDialog() {
        String title = "";
        if (dialogType.equals(TAG_INPUT_DIALOG_DOWNLOAD)) {
            title = getString(R.string.download_speed_title);
        } else {
            title = getString(R.string.upload_speed_title);
        }

        inputDialog = BaseAlertDialog.newInstance(title, getString(
                R.string.speed_limit_dialog), R.layout.dialog_text_input_number, getString(R.string.ok), getString(R.string.cancel),
                null, true);
        inputDialog.show(getChildFragmentManager(), TAG_INPUT_DIALOG);

        // show only commits a fragment transaction, so the Dialog usually does not exist yet. In
        // that case the DIALOG_SHOWN event fills the input later through initInputDialog.
        final Dialog dialog = inputDialog.getDialog();
        if (dialog != null) {
            TextInputEditText inputView = dialog.findViewById(R.id.text_input_dialog);
            if (dialogType.equals(TAG_INPUT_DIALOG_DOWNLOAD)) {
                inputView.setText(binding.downloadSpeed.getText());
            } else {
                inputView.setText(binding.uploadSpeed.getText());
            }
        }
    }

    /**
     * Copies the current speed text for the edited limit into the dialog's input field. It returns
     * early while the dialog has no Dialog object.
     */
    private void initInputDialog() {
        final Dialog dialog = inputDialog.getDialog();
        if (dialog == null) {
            return;
        }

        TextInputEditText inputView = dialog.findViewById(R.id.text_input_dialog);
        if (dialogType.equals(TAG_INPUT_DIALOG_DOWNLOAD)) {
            inputView.setText(binding.downloadSpeed.getText());
        } else {
            inputView.setText(binding.uploadSpeed.getText());
        }
    }

    public long getMaxUploadSpeedLimit() {
        // Reads the upload limit in the stored form, the typed number times 1024; it is 0 when the
        // key has never been written.
        return sharedPreferences.getLong(getString(R.string.pref_key_max_upload_speed_show), 0);
    }

    public void setMaxUploadSpeedLimit(long val) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        sharedPreferences.edit().putLong(getString(R.string.pref_key_max_upload_speed_show), val).apply();
    }

    public long getMaxDownloadSpeedLimit() {
        return sharedPreferences.getLong(getString(R.string.pref_key_max_download_speed_show), 0);
    }

    public void setMaxDownloadSpeedLimit(long val) {
        sharedPreferences.edit().putLong(getString(R.string.pref_key_max_download_speed_show), val).apply();
    }
}
