/*
 * Holds typed references to the views of the create-torrent dialog, plus a bindable
 * `CreateTorrentViewModel` reference. `inflate` and `bind` create a binding for
 * `dialog_create_torrent` the same way as the other dialog bindings: overloads without a component
 * pass `DataBindingUtil.getDefaultComponent()` to the deprecated overloads, which call into
 * `ViewDataBinding`. Setting the view model is left to a subclass, while reading it is done here
 * from the protected field.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.createtorrent.CreateTorrentViewModel;
import org.vallelia.downloader.ui.customviews.FixHintTextInputEditText;

public abstract class DialogCreateTorrentBinding extends ViewDataBinding {
  @NonNull
  public final FixHintTextInputEditText comments;

  @NonNull
  public final ProgressBar creatingProgress;

  @NonNull
  public final ImageButton fileChooserButton;

  /**
   * The path field is a plain `TextInputEditText`, while the comments, skip-files, tracker and
   * web-seed inputs use `FixHintTextInputEditText`.
   */
  @NonNull
  public final TextInputEditText fileOrDirPath;

  @NonNull
  public final ImageButton folderChooserButton;

  @NonNull
  public final TextInputLayout layoutComments;

  @NonNull
  public final TextInputLayout layoutFileOrDirPath;

  @NonNull
  public final TextInputLayout layoutSkipFiles;

  @NonNull
  public final TextInputLayout layoutTrackerUrls;

  @NonNull
  public final TextInputLayout layoutWebSeedUrls;

  /**
   * Piece size is chosen from a `Spinner` rather than typed into a text field.
   */
  @NonNull
  public final Spinner piecesSize;

  @NonNull
  public final CheckBox privateTorrent;

  @NonNull
  public final FixHintTextInputEditText skipFiles;

  @NonNull
  public final CheckBox startSeeding;

  @NonNull
  public final FixHintTextInputEditText trackerUrls;

  @NonNull
  public final FixHintTextInputEditText webSeedUrls;

  @Bindable
  protected CreateTorrentViewModel mViewModel;

  /**
   * Views arrive from the subclass in the same order as the fields and are assigned once to final
   * fields.
   */
  protected DialogCreateTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixHintTextInputEditText comments, ProgressBar creatingProgress,
      ImageButton fileChooserButton, TextInputEditText fileOrDirPath,
      ImageButton folderChooserButton, TextInputLayout layoutComments,
      TextInputLayout layoutFileOrDirPath, TextInputLayout layoutSkipFiles,
      TextInputLayout layoutTrackerUrls, TextInputLayout layoutWebSeedUrls, Spinner piecesSize,
      CheckBox privateTorrent, FixHintTextInputEditText skipFiles, CheckBox startSeeding,
      FixHintTextInputEditText trackerUrls, FixHintTextInputEditText webSeedUrls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comments = comments;
    this.creatingProgress = creatingProgress;
    this.fileChooserButton = fileChooserButton;
    this.fileOrDirPath = fileOrDirPath;
    this.folderChooserButton = folderChooserButton;
    this.layoutComments = layoutComments;
    this.layoutFileOrDirPath = layoutFileOrDirPath;
    this.layoutSkipFiles = layoutSkipFiles;
    this.layoutTrackerUrls = layoutTrackerUrls;
    this.layoutWebSeedUrls = layoutWebSeedUrls;
    this.piecesSize = piecesSize;
    this.privateTorrent = privateTorrent;
    this.skipFiles = skipFiles;
    this.startSeeding = startSeeding;
    this.trackerUrls = trackerUrls;
    this.webSeedUrls = webSeedUrls;
  }

  /**
   * Abstract, so the concrete binding decides how storing the view model refreshes the views.
   */
  public abstract void setViewModel(@Nullable CreateTorrentViewModel viewModel);

  @Nullable
  public CreateTorrentViewModel getViewModel() {
    // Null until `setViewModel` has stored a model.
    return mViewModel;
  }

  @NonNull
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // `attachToRoot` decides whether the inflated view is added to `root` or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.dialog_create_torrent` and returns the binding mapped
    // to that layout id.
    return ViewDataBinding.<DialogCreateTorrentBinding>inflateInternal(inflater, R.layout.dialog_create_torrent, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: there is no parent and no parent layout parameters.
    return ViewDataBinding.<DialogCreateTorrentBinding>inflateInternal(inflater, R.layout.dialog_create_torrent, null, false, component);
  }

  public static DialogCreateTorrentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateTorrentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by layout id and casts it to this type.
    return (DialogCreateTorrentBinding)bind(component, view, R.layout.dialog_create_torrent);
  }
}
