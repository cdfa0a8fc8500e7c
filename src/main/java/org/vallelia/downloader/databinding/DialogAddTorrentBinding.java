/*
 * Typed handle on the add-torrent dialog layout, exposing fifteen child views as final fields.
 * These include titles, two text inputs with their input layouts, open, cancel and confirm
 * buttons, message and separator text, a progress bar and a loading background view. It holds no
 * view model, so there is no setter or getter. Callers get an instance through inflate or bind,
 * all tied to R.layout.dialog_add_torrent, and then work with the views directly.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.vallelia.downloader.R;

public abstract class DialogAddTorrentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextInputEditText fileOrDirPath;

  @NonNull
  public final ContentLoadingProgressBar initProgress;

  @NonNull
  public final TextInputLayout layoutFileOrDirPath;

  @NonNull
  public final TextInputLayout layoutUrl;

  @NonNull
  public final TextInputEditText link;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final MaterialButton open;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMagnet;

  @NonNull
  public final TextView titleUrl;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOr;

  /**
   * Every argument is stored unchanged; _localFieldCount goes to the base class, and the subclass
   * passes 0.
   */
  protected DialogAddTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, MaterialButton confirmButton, ConstraintLayout constraint,
      TextInputEditText fileOrDirPath, ContentLoadingProgressBar initProgress,
      TextInputLayout layoutFileOrDirPath, TextInputLayout layoutUrl, TextInputEditText link,
      View loadingBg, MaterialButton open, TextView title, TextView titleMagnet, TextView titleUrl,
      TextView tvMsg, TextView tvOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.constraint = constraint;
    this.fileOrDirPath = fileOrDirPath;
    this.initProgress = initProgress;
    this.layoutFileOrDirPath = layoutFileOrDirPath;
    this.layoutUrl = layoutUrl;
    this.link = link;
    this.loadingBg = loadingBg;
    this.open = open;
    this.title = title;
    this.titleMagnet = titleMagnet;
    this.titleUrl = titleUrl;
    this.tvMsg = tvMsg;
    this.tvOr = tvOr;
  }

  @NonNull
  public static DialogAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_add_torrent against root, attaching only when attachToRoot is true.
    return ViewDataBinding.<DialogAddTorrentBinding>inflateInternal(inflater, R.layout.dialog_add_torrent, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root stays detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<DialogAddTorrentBinding>inflateInternal(inflater, R.layout.dialog_add_torrent, null, false, component);
  }

  public static DialogAddTorrentBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddTorrentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddTorrentBinding)bind(component, view, R.layout.dialog_add_torrent);
  }
}
