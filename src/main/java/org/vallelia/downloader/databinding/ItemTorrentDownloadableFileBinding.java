/*
 * Exposes the icon, name, selected check box and size views of the downloadable-file item layout
 * as final fields, and offers static factories that create the binding. Each inflate overload
 * resolves to ViewDataBinding.inflateInternal and each bind overload to ViewDataBinding.bind,
 * always with R.layout.item_torrent_downloadable_file. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

/**
 * The class is abstract, so any instance is a subclass returned by inflate or bind.
 */
public abstract class ItemTorrentDownloadableFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final CheckBox selected;

  @NonNull
  public final TextView size;

  /**
   * Each view field is assigned exactly once, here. _localFieldCount goes to ViewDataBinding,
   * which uses it to size its table of observed fields.
   */
  protected ItemTorrentDownloadableFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView name, CheckBox selected, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.selected = selected;
    this.size = size;
  }

  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters for the inflated view, and when attachToRoot is true the
    // view is also added to root.
    return ViewDataBinding.<ItemTorrentDownloadableFileBinding>inflateInternal(inflater, R.layout.item_torrent_downloadable_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadableFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not applied and the view is left
    // detached.
    return ViewDataBinding.<ItemTorrentDownloadableFileBinding>inflateInternal(inflater, R.layout.item_torrent_downloadable_file, null, false, component);
  }

  public static ItemTorrentDownloadableFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTorrentDownloadableFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated instead of creating a new one; the cast assumes the
    // view came from this layout.
    return (ItemTorrentDownloadableFileBinding)bind(component, view, R.layout.item_torrent_downloadable_file);
  }
}
