/*
 * Holds typed references to the views of the multi-torrent add dialog and offers static factories
 * that create a binding for the `dialog_add_torrent_multi` layout. Each `inflate` or `bind`
 * overload without a component passes `DataBindingUtil.getDefaultComponent()` to the deprecated
 * overload that takes one. That overload hands the layout id to `ViewDataBinding`, which builds
 * the concrete subclass. The view fields are filled once, through the protected constructor, by
 * that subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.vallelia.downloader.R;

public abstract class DialogAddTorrentMultiBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ContentLoadingProgressBar initProgress;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * `_localFieldCount` goes to the base class, and each view argument lands in a final field, so
   * the references never change after construction.
   */
  protected DialogAddTorrentMultiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, MaterialButton confirmButton, ConstraintLayout constraint,
      ContentLoadingProgressBar initProgress, View loadingBg, RecyclerView recyclerView,
      TextView title, TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.constraint = constraint;
    this.initProgress = initProgress;
    this.loadingBg = loadingBg;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static DialogAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With `attachToRoot` true the inflated view is added to `root`; with false, `root` only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.dialog_add_torrent_multi` and returns the binding that
    // data binding maps to that layout id.
    return ViewDataBinding.<DialogAddTorrentMultiBinding>inflateInternal(inflater, R.layout.dialog_add_torrent_multi, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the view is created detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<DialogAddTorrentMultiBinding>inflateInternal(inflater, R.layout.dialog_add_torrent_multi, null, false, component);
  }

  public static DialogAddTorrentMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddTorrentMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base `bind` looks the binding up by layout id for an already inflated view, and the
    // result is cast to this type.
    return (DialogAddTorrentMultiBinding)bind(component, view, R.layout.dialog_add_torrent_multi);
  }
}
