/*
 * A bottom sheet that lets the user cancel, delete files or delete the task, and sends each delete
 * choice to the ClickListener set by the host. The arguments bundle can hide the delete-task row.
 * Layout inflation uses the activity captured in onAttach, so the sheet must be attached before
 * its view is created. Only the cancel view and the back key dismiss the sheet here; the delete
 * taps just call the listener.
 */
package org.vallelia.downloader.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.DialogDeleteBinding;

public class DeleteDialog extends BottomSheetDialogFragment {

    /**
     * Arguments key for the boolean that hides the delete-task row; an absent key reads as false.
     */
    private static final String TAG_HIDE_DELETE_TASK_BUTTON = "hide_delete_task_button";

    /**
     * Set only when the host context is an AppCompatActivity; onCreateView inflates the layout
     * from it.
     */
    private AppCompatActivity activity;

    private DialogDeleteBinding binding;

    /**
     * A plain field, so it is not in the arguments and is null after the fragment is recreated
     * until the host sets it again; taps on the delete rows do nothing while it is null.
     */
    private ClickListener mClickListener;

    public interface ClickListener {

        void onItemDeleteClicked();

        void onItemClearClicked();
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }


    /**
     * No flag is stored, so getBoolean returns false and both delete rows stay visible.
     */
    public static DeleteDialog newInstance() {
        final DeleteDialog dialog = new DeleteDialog();

        final Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    public static DeleteDialog newInstance(boolean hideDeleteTaskButton) {
        final DeleteDialog dialog = new DeleteDialog();

        final Bundle args = new Bundle();
        args.putBoolean(TAG_HIDE_DELETE_TASK_BUTTON, hideDeleteTaskButton);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes both halves of a back press but dismisses only on ACTION_DOWN, so one press
        // dismisses once and its ACTION_UP does not reach default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                else {
                    dismissAllowingStateLoss();
                    return true;
                }
            }

            return false;
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment attaches the returned root
        // itself.
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_delete, null,
                        false);

        initLayoutView();

        return binding.getRoot();
    }

    private void initLayoutView() {
        if (getArguments() != null) {
            // The divider and the delete-task row are hidden together, so no stray separator is
            // left.
            if (getArguments().getBoolean(TAG_HIDE_DELETE_TASK_BUTTON)) {
                binding.line.setVisibility(View.GONE);
                binding.tvDeleteTask.setVisibility(View.GONE);
            }
        }

        binding.tvCacel.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.tvDeleteFile.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onItemDeleteClicked();
            }
        });
        binding.tvDeleteTask.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onItemClearClicked();
            }
        });
    }
}
