/*
 * Declares the handles for one row of the torrent download list: fourteen views covering the swipe
 * container, the delete and clear areas, and the row's name, status, speed, progress, counter and
 * pause image. The inflate overloads create item_torrent_download_list, and the bind overloads
 * wrap an existing view of it. Each component-free overload forwards DataBindingUtil's default
 * component to the overload that calls ViewDataBinding. All handles are final and assigned only in
 * the constructor, so a subclass must pass them in the declared order.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout;

public abstract class ItemTorrentDownloadListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView downloadCounter;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * ivClear and layoutClear have no counterpart in the finished-file row, which holds only the
   * delete pair.
   */
  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final FrameLayout layoutClear;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView pause;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  /**
   * swipeLayout is a SwipeRevealLayout, the same container type the finished-file row uses.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvSpeed;

  /**
   * The fourteen view arguments follow _localFieldCount in alphabetical order of field name.
   * Swapping two of the same type, such as ivClear and ivDelete or layoutClear and layoutDelete,
   * would still compile but wire the wrong views.
   */
  protected ItemTorrentDownloadListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout deleteLayout, TextView downloadCounter,
      AppCompatImageView imageView, AppCompatImageView ivClear, AppCompatImageView ivDelete,
      FrameLayout layoutClear, FrameLayout layoutDelete, ConstraintLayout linear, TextView name,
      AppCompatImageView pause, ProgressBar progress, TextView status,
      SwipeRevealLayout swipeLayout, TextView tvSpeed) {
    // _localFieldCount tells the base class how many observable fields to reserve listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.downloadCounter = downloadCounter;
    this.imageView = imageView;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.layoutClear = layoutClear;
    this.layoutDelete = layoutDelete;
    this.linear = linear;
    this.name = name;
    this.pause = pause;
    this.progress = progress;
    this.status = status;
    this.swipeLayout = swipeLayout;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public static ItemTorrentDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This adds DataBindingUtil's default component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding typed to this class.
    return ViewDataBinding.<ItemTorrentDownloadListBinding>inflateInternal(inflater, R.layout.item_torrent_download_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form ends with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is returned detached, and its root gets no layout params from a parent.
    return ViewDataBinding.<ItemTorrentDownloadListBinding>inflateInternal(inflater, R.layout.item_torrent_download_list, null, false, component);
  }

  @NonNull
  public static ItemTorrentDownloadListBinding bind(@NonNull View view) {
    // This wraps an already inflated row using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by layout id, so the cast holds only for a view of
    // item_torrent_download_list.
    return (ItemTorrentDownloadListBinding)bind(component, view, R.layout.item_torrent_download_list);
  }
}
