/*
 * Shows a Material alert dialog built from its argument Bundle and reports what the user does as
 * Event values rather than callbacks. newInstance stores the texts, the layout and the cancel flag
 * under the TAG_ keys, and onCreateDialog reads them back, so a recreated dialog is rebuilt from
 * the same arguments. buildDialog wires each present button to sendEvent. sendEvent publishes to
 * the SharedViewModel of the activity and, if there is one, of the parent fragment, so hosts
 * subscribe to observeEvents and match on the dialog tag.
 */
package org.vallelia.downloader.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * An alert dialog whose button clicks and showing go out as events, tagged with the dialog's
 * fragment tag, to the SharedViewModel of the activity and, when a fragment showed the dialog, to
 * that fragment's as well.
 */
public class BaseAlertDialog extends DialogFragment {
    /**
     * Argument keys, kept protected so that subclasses reading or writing the same Bundle use the
     * same names.
     */
    protected static final String TAG_TITLE = "title";
    protected static final String TAG_MESSAGE = "message";
    protected static final String TAG_POS_TEXT = "positive_text";
    protected static final String TAG_NEG_TEXT = "negative_text";
    protected static final String TAG_NEUTRAL_TEXT = "neutral_button";
    protected static final String TAG_RES_ID_VIEW = "res_id_view";
    protected static final String TAG_CANCELABLE = "cancelable";

    public enum EventType {
        POSITIVE_BUTTON_CLICKED,
        NEGATIVE_BUTTON_CLICKED,
        NEUTRAL_BUTTON_CLICKED,
        DIALOG_SHOWN
    }

    public static class Event {
        public final String dialogTag;
        public final EventType type;

        public Event(String dialogTag, EventType type) {
            this.dialogTag = dialogTag;
            this.type = type;
        }
    }

    public static class SharedViewModel extends ViewModel {
        /**
         * A PublishSubject keeps no past events: a subscriber sees only events sent after it
         * subscribed, so an event sent while no host is subscribed reaches nobody.
         */
        private final PublishSubject<Event> events = PublishSubject.create();

        public Observable<Event> observeEvents() {
            return events;
        }

        /**
         * Reached from the dialog's listeners on the main thread; onNext delivers the event
         * synchronously to the current subscribers.
         */
        public void sendEvent(Event event) {
            events.onNext(event);
        }
    }

    /**
     * @param layoutResId a layout shown under the message, or 0 for none. A dialog with a layout
     *                    stays open on the positive button: the host reads the layout and
     *                    dismisses it.
     */
    public static BaseAlertDialog newInstance(String title, String message, int layoutResId,
                                              String positiveText, String negativeText,
                                              String neutralText, boolean cancelable) {
        BaseAlertDialog dialog = new BaseAlertDialog();
        Bundle args = new Bundle();
        args.putString(TAG_TITLE, title);
        args.putString(TAG_MESSAGE, message);
        args.putInt(TAG_RES_ID_VIEW, layoutResId);
        args.putString(TAG_POS_TEXT, positiveText);
        args.putString(TAG_NEG_TEXT, negativeText);
        args.putString(TAG_NEUTRAL_TEXT, neutralText);
        args.putBoolean(TAG_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int layoutResId = args.getInt(TAG_RES_ID_VIEW);
        // Inflated without a parent, because the builder places it in the dialog later.
        View view = layoutResId == 0 ? null
                : LayoutInflater.from(requireActivity()).inflate(layoutResId, null);
        // A missing cancelable entry counts as true.
        AlertDialog dialog = buildDialog(args.getString(TAG_TITLE), args.getString(TAG_MESSAGE), view,
                args.getString(TAG_POS_TEXT), args.getString(TAG_NEG_TEXT),
                args.getString(TAG_NEUTRAL_TEXT), args.getBoolean(TAG_CANCELABLE, true));
        // A layout dialog gets a second show listener, which replaces the one buildDialog set, so
        // DIALOG_SHOWN is sent from here instead. The positive button only exists once the dialog
        // is showing, which is why it is looked up inside the listener.
        if (layoutResId != 0) {
            // Replaces the button's own listener, which would dismiss the dialog.
            dialog.setOnShowListener((d) -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener((v) -> sendEvent(EventType.POSITIVE_BUTTON_CLICKED));
                sendEvent(EventType.DIALOG_SHOWN);
            });
        }
        return dialog;
    }

    /**
     * Null texts leave out the title, message or button.
     */
    protected AlertDialog buildDialog(String title, String message, View view, String positiveText,
                                      String negativeText, String neutralText, boolean cancelable) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        // Title and message are dropped only when null; buttons are also dropped for an empty
        // string, through TextUtils.isEmpty.
        if (title != null)
            builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        if (view != null)
            builder.setView(view);
        if (!TextUtils.isEmpty(positiveText))
            builder.setPositiveButton(positiveText, (d, which) -> sendEvent(EventType.POSITIVE_BUTTON_CLICKED));
        if (!TextUtils.isEmpty(negativeText))
            builder.setNegativeButton(negativeText, (d, which) -> sendEvent(EventType.NEGATIVE_BUTTON_CLICKED));
        if (!TextUtils.isEmpty(neutralText))
            builder.setNeutralButton(neutralText, (d, which) -> sendEvent(EventType.NEUTRAL_BUTTON_CLICKED));
        // Set on the fragment rather than on the dialog, because a DialogFragment applies its own
        // flag to the dialog it shows.
        setCancelable(cancelable);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((d) -> sendEvent(EventType.DIALOG_SHOWN));
        return dialog;
    }

    private void sendEvent(EventType type) {
        // getTag is the tag passed to show, and hosts tell dialogs apart by it; it is null if the
        // dialog was added without a tag.
        Event event = new Event(getTag(), type);
        new ViewModelProvider(requireActivity()).get(SharedViewModel.class).sendEvent(event);
        // When there is a parent fragment, the same Event object goes to both view models, so a
        // host listening on both receives it twice.
        Fragment parent = getParentFragment();
        if (parent != null)
            new ViewModelProvider(parent).get(SharedViewModel.class).sendEvent(event);
    }
}
