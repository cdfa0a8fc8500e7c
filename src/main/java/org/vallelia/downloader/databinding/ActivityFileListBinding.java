/*
 * Binding base for the file list layout. It holds a ConstraintLayout, an empty-state text view,
 * the EmptyRecyclerView list and a toolbar. The factory methods inflate the layout or bind an
 * existing view, and they fill in the default binding component whenever the caller gives none.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.EmptyRecyclerView;

public abstract class ActivityFileListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as the app's EmptyRecyclerView rather than a plain RecyclerView, so its own methods can
   * be reached without a cast.
   */
  @NonNull
  public final EmptyRecyclerView fileList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the order in which subclasses pass the views; each reference is
   * fixed at construction.
   */
  protected ActivityFileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout coordinatorLayout, TextView emptyView, EmptyRecyclerView fileList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.fileList = fileList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a generic binding, hence the cast. The layout id ties this factory
    // to activity_file_list.
    return (ActivityFileListBinding)ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_file_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the hierarchy unattached.
    return (ActivityFileListBinding)ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_file_list, null, false, component);
  }

  public static ActivityFileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFileListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the mapper which binding to create for the view.
    return (ActivityFileListBinding)bind(component, view, org.vallelia.downloader.R.layout.activity_file_list);
  }
}
