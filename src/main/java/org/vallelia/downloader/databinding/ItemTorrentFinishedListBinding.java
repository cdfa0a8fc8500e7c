/*
 * Holds final references to the eleven views of the finished-torrent list item, along with the
 * static factories that produce the binding. ItemTorrentFinishedListBindingImpl supplies every
 * view from its bindings array, including the root. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind, all keyed
 * to R.layout.item_torrent_finished_list. DataBindingUtil.getDefaultComponent() fills in whenever
 * no component is passed.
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

/**
 * The class is abstract, so callers only receive instances through inflate or bind.
 */
public abstract class ItemTorrentFinishedListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView downloadCounter;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final FrameLayout layoutShare;

  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the item's root. ItemTorrentFinishedListBindingImpl fills it from bindings slot 0,
   * while every other field comes from a slot found by view ID.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * The view parameters follow the alphabetical order of the field names, and the subclass must
   * pass its slots in that same order. Swapping two views of the same type, such as ivDelete and
   * ivShare, would still compile but would attach the wrong views.
   */
  protected ItemTorrentFinishedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout deleteLayout, TextView downloadCounter, AppCompatImageView imageView,
      AppCompatImageView ivDelete, AppCompatImageView ivShare, FrameLayout layoutDelete, FrameLayout layoutShare,
      ConstraintLayout linear, TextView name, ProgressBar progress, SwipeRevealLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.downloadCounter = downloadCounter;
    this.imageView = imageView;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.layoutDelete = layoutDelete;
    this.layoutShare = layoutShare;
    this.linear = linear;
    this.name = name;
    this.progress = progress;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static ItemTorrentFinishedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentFinishedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<ItemTorrentFinishedListBinding>inflateInternal(inflater, R.layout.item_torrent_finished_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentFinishedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentFinishedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the XML layout parameters of the root are ignored and the view is
    // returned unattached.
    return ViewDataBinding.<ItemTorrentFinishedListBinding>inflateInternal(inflater, R.layout.item_torrent_finished_list, null, false, component);
  }

  public static ItemTorrentFinishedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTorrentFinishedListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view; the cast assumes the view was inflated from
    // item_torrent_finished_list.
    return (ItemTorrentFinishedListBinding)bind(component, view, R.layout.item_torrent_finished_list);
  }
}
