/*
 * Declares the typed view holder for the fragment_torrent layout. It exposes eight non-null view
 * references and static helpers that inflate the layout or attach to an already-inflated view.
 * Both routes go through ViewDataBinding, which builds the concrete subclass and hands the views
 * to the protected constructor.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.EmptyRecyclerView;

public abstract class FragmentTorrentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyViewTorrentList;

  @NonNull
  public final AppCompatImageView fabButton;

  @NonNull
  public final ContentLoadingProgressBar initProgress;

  @NonNull
  public final ConstraintLayout mainCoordinatorLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmptyRecyclerView torrentList;

  /**
   * The subclass passes each view already cast to its type. _localFieldCount is the number of
   * observable fields that the subclass tracks.
   */
  protected FragmentTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView emptyViewTorrentList, AppCompatImageView fabButton,
      ContentLoadingProgressBar initProgress, ConstraintLayout mainCoordinatorLayout,
      SearchView searchView, Toolbar toolbar, EmptyRecyclerView torrentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.emptyViewTorrentList = emptyViewTorrentList;
    this.fabButton = fabButton;
    this.initProgress = initProgress;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.torrentList = torrentList;
  }

  @NonNull
  public static FragmentTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_torrent under root. The result is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentTorrentBinding>inflateInternal(inflater, R.layout.fragment_torrent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the result.
    return ViewDataBinding.<FragmentTorrentBinding>inflateInternal(inflater, R.layout.fragment_torrent, null, false, component);
  }

  public static FragmentTorrentBinding bind(@NonNull View view) {
    // Binds to an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTorrentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from fragment_torrent and casts the
    // result to this type.
    return (FragmentTorrentBinding)bind(component, view, R.layout.fragment_torrent);
  }
}
