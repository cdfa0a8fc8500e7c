/*
 * Binding base for the file manager dialog layout. It holds ten view references, from the add
 * button and the storage spinner to the swipe-to-refresh container and the toolbar, along with a
 * bindable FileManagerViewModel. setViewModel is left to subclasses, while getViewModel returns
 * the mViewModel field, which is null until it is assigned. The static factories inflate
 * activity_filemanager_dialog or bind an existing view, and each shorter overload supplies the
 * default binding component before delegating.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.ThemedSwipeRefreshLayout;
import org.vallelia.downloader.ui.filemanager.FileManagerViewModel;

public abstract class ActivityFilemanagerDialogBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextInputEditText fileName;

  @NonNull
  public final TextInputLayout layoutFileName;

  @NonNull
  public final Spinner storageSpinner;

  @NonNull
  public final ThemedSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected FileManagerViewModel mViewModel;

  /**
   * Every view is passed in and stored in a final field; the view model is not a parameter and
   * starts as null.
   */
  protected ActivityFilemanagerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addFab, AppBarLayout appBar, FrameLayout bottomBar,
      CoordinatorLayout coordinatorLayout, RecyclerView fileList, TextInputEditText fileName,
      TextInputLayout layoutFileName, Spinner storageSpinner,
      ThemedSwipeRefreshLayout swipeContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFab = addFab;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.fileList = fileList;
    this.fileName = fileName;
    this.layoutFileName = layoutFileName;
    this.storageSpinner = storageSpinner;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null; the subclass defines how the new model is stored and applied to the layout.
   */
  public abstract void setViewModel(@Nullable FileManagerViewModel viewModel);

  @Nullable
  public FileManagerViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as passing DataBindingUtil.getDefaultComponent() explicitly to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic inflateInternal needs the cast. When attachToRoot is true and root is non-null,
    // the inflated hierarchy is added to root.
    return (ActivityFilemanagerDialogBinding)ViewDataBinding.<ActivityFilemanagerDialogBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_filemanager_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned hierarchy stands on its own.
    return (ActivityFilemanagerDialogBinding)ViewDataBinding.<ActivityFilemanagerDialogBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_filemanager_dialog, null, false, component);
  }

  public static ActivityFilemanagerDialogBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from activity_filemanager_dialog.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFilemanagerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the mapper which binding to create for the view, and the cast narrows
    // the result to this type.
    return (ActivityFilemanagerDialogBinding)bind(component, view, org.vallelia.downloader.R.layout.activity_filemanager_dialog);
  }
}
