/*
 * Gives typed access to the row views for one file in a torrent's content list: icon, name, the
 * priority CheckBox, the progress bar and status. It also provides the inflate and bind factories
 * for item_torrent_content_file. Overloads lacking a component use DataBindingUtil's default one
 * and forward to the component-taking overloads, which call ViewDataBinding with the layout id.
 * The fields are final and filled only through the constructor, whose argument order a subclass
 * must follow.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public abstract class ItemTorrentContentFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * priority is a CheckBox, so its visible state is only checked or unchecked.
   */
  @NonNull
  public final CheckBox priority;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  /**
   * The view arguments follow _localFieldCount in alphabetical order of field name. name and
   * status share the TextView type, so swapping them would still compile.
   */
  protected ItemTorrentContentFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView name, CheckBox priority, ProgressBar progress,
      TextView status) {
    // _localFieldCount sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.priority = priority;
    this.progress = progress;
    this.status = status;
  }

  @NonNull
  public static ItemTorrentContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This supplies DataBindingUtil's default component and keeps the caller's root and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here decides which layout is inflated and which binding class is returned.
    return ViewDataBinding.<ItemTorrentContentFileBinding>inflateInternal(inflater, R.layout.item_torrent_content_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentContentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is returned detached and its root has no parent layout params.
    return ViewDataBinding.<ItemTorrentContentFileBinding>inflateInternal(inflater, R.layout.item_torrent_content_file, null, false, component);
  }

  @NonNull
  public static ItemTorrentContentFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentContentFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from item_torrent_content_file.
    return (ItemTorrentContentFileBinding)bind(component, view, R.layout.item_torrent_content_file);
  }
}
