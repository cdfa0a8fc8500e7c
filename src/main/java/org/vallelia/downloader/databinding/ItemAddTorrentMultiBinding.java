/*
 * Typed view holder for the item_add_torrent_multi layout, with a selection image and two text
 * views for a name and a link. The static helpers inflate the layout or attach to an existing view
 * through ViewDataBinding, which builds the concrete subclass and passes the views to the
 * protected constructor.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public abstract class ItemAddTorrentMultiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvName;

  /**
   * Stores views that the subclass has already located and cast, in parameter order.
   */
  protected ItemAddTorrentMultiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivSelect, TextView tvLink, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.tvLink = tvLink;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_add_torrent_multi. The view is attached to root only if attachToRoot
    // is true.
    return ViewDataBinding.<ItemAddTorrentMultiBinding>inflateInternal(inflater, R.layout.item_add_torrent_multi, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddTorrentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach.
    return ViewDataBinding.<ItemAddTorrentMultiBinding>inflateInternal(inflater, R.layout.item_add_torrent_multi, null, false, component);
  }

  public static ItemAddTorrentMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddTorrentMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from item_add_torrent_multi, cast to this type.
    return (ItemAddTorrentMultiBinding)bind(component, view, R.layout.item_add_torrent_multi);
  }
}
