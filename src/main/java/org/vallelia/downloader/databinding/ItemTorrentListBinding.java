/*
 * Holds final references to the thirteen views of the torrent list item, along with the static
 * factories that build the binding. ItemTorrentListBindingImpl supplies the views, taking
 * swipeLayout from the root slot. The inflate overloads resolve to ViewDataBinding.inflateInternal
 * and the bind overloads to ViewDataBinding.bind, all with R.layout.item_torrent_list.
 * DataBindingUtil.getDefaultComponent() is used whenever no component is given.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout;

/**
 * The class is abstract, so instances come only from inflate or bind.
 */
public abstract class ItemTorrentListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView downloadCounter;

  @NonNull
  public final TextView downloadUploadSpeed;

  @NonNull
  public final TextView error;

  /**
   * This field is typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View indicatorCurOpenTorrent;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView name;

  /**
   * pause is an ImageButton here, unlike the AppCompatImageView the finished list uses.
   */
  @NonNull
  public final ImageButton pause;

  @NonNull
  public final TextView peers;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  /**
   * This is the item's root, filled from bindings slot 0 by ItemTorrentListBindingImpl.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * The view parameters run in alphabetical order of the field names. Several are TextViews, so
   * passing two of them in the wrong order still compiles but swaps which view each field holds.
   */
  protected ItemTorrentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteLayout, TextView downloadCounter, TextView downloadUploadSpeed, TextView error,
      View indicatorCurOpenTorrent, LinearLayout info, LinearLayout linear, TextView name,
      ImageButton pause, TextView peers, ProgressBar progress, TextView status,
      SwipeRevealLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.downloadCounter = downloadCounter;
    this.downloadUploadSpeed = downloadUploadSpeed;
    this.error = error;
    this.indicatorCurOpenTorrent = indicatorCurOpenTorrent;
    this.info = info;
    this.linear = linear;
    this.name = name;
    this.pause = pause;
    this.peers = peers;
    this.progress = progress;
    this.status = status;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the layout parameters, and attachToRoot decides whether the view is added to
    // root.
    return ViewDataBinding.<ItemTorrentListBinding>inflateInternal(inflater, R.layout.item_torrent_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout parameters are dropped and the view stays
    // detached.
    return ViewDataBinding.<ItemTorrentListBinding>inflateInternal(inflater, R.layout.item_torrent_list, null, false, component);
  }

  public static ItemTorrentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTorrentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes it came from item_torrent_list.
    return (ItemTorrentListBinding)bind(component, view, R.layout.item_torrent_list);
  }
}
