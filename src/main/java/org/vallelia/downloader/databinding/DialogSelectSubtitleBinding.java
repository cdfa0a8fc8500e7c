/*
 * Declares the binding for dialog_select_subtitle. It has public fields for the coordinator
 * layout, the file list and the swipe container, plus a FileManagerViewModel slot that the
 * layout's expressions read. DialogSelectSubtitleBindingImpl writes the model through setViewModel
 * and fills the fields through the protected constructor. Callers get an instance from the inflate
 * or bind factories, all of which end in ViewDataBinding with this layout's id.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.ThemedSwipeRefreshLayout;
import org.vallelia.downloader.ui.filemanager.FileManagerViewModel;

/**
 * View references for the dialog_select_subtitle layout, plus the FileManagerViewModel that the
 * layout's expressions read.
 */
public abstract class DialogSelectSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ThemedSwipeRefreshLayout swipeContainer;

  /**
   * Written by the subclass's setViewModel. The Bindable annotation lets notifyPropertyChanged
   * report changes to it under the viewModel id.
   */
  @Bindable
  protected FileManagerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches; the Impl passes 1, for
   * viewModel.curDir.
   */
  protected DialogSelectSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorLayout, RecyclerView fileList,
      ThemedSwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.fileList = fileList;
    this.swipeContainer = swipeContainer;
  }

  /**
   * Abstract so the subclass can also mark its dirty flags and request a rebind whenever the model
   * changes.
   */
  public abstract void setViewModel(@Nullable FileManagerViewModel viewModel);

  @Nullable
  public FileManagerViewModel getViewModel() {
    // Null until setViewModel is called, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static DialogSelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as passing the default component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static DialogSelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the new tree.
    return ViewDataBinding.<DialogSelectSubtitleBinding>inflateInternal(inflater, R.layout.dialog_select_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static DialogSelectSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is built without a container's layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<DialogSelectSubtitleBinding>inflateInternal(inflater, R.layout.dialog_select_subtitle, null, false, component);
  }

  public static DialogSelectSubtitleBinding bind(@NonNull View view) {
    // Wraps a tree inflated elsewhere; the tree must come from dialog_select_subtitle.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static DialogSelectSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view.
    return (DialogSelectSubtitleBinding)bind(component, view, R.layout.dialog_select_subtitle);
  }
}
