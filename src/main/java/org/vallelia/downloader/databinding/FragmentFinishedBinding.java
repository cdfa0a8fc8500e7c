/*
 * Declares the binding for fragment_finished: four public view fields filled by the protected
 * constructor, plus static factories that inflate the layout or bind a tree that is already
 * inflated. Every factory ends in ViewDataBinding with the layout id, which creates the concrete
 * binding that calls the constructor. The overloads that take a component differ from the others
 * only in the component they pass.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.EmptyRecyclerView;

/**
 * Holds the views of the fragment_finished layout. The layout binds no variables, so these fields
 * are the whole interface.
 */
public abstract class FragmentFinishedBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyViewTorrentList;

  @NonNull
  public final ContentLoadingProgressBar initProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmptyRecyclerView torrentList;

  protected FragmentFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyViewTorrentList, ContentLoadingProgressBar initProgress, Toolbar toolbar,
      EmptyRecyclerView torrentList) {
    // The local field count tells the base class how many observable fields the concrete binding
    // watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewTorrentList = emptyViewTorrentList;
    this.initProgress = initProgress;
    this.toolbar = toolbar;
    this.torrentList = torrentList;
  }

  @NonNull
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentFinishedBinding>inflateInternal(inflater, R.layout.fragment_finished, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes cannot be resolved against a container here.
    // The caller supplies layout parameters when adding the view.
    return ViewDataBinding.<FragmentFinishedBinding>inflateInternal(inflater, R.layout.fragment_finished, null, false, component);
  }

  public static FragmentFinishedBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_finished.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFinishedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view.
    return (FragmentFinishedBinding)bind(component, view, R.layout.fragment_finished);
  }
}
