/*
 * Gives typed access to the message, status and url text views of the tracker list item and
 * supplies the factories that create the binding. The inflate overloads go to
 * ViewDataBinding.inflateInternal and the bind overloads to ViewDataBinding.bind, all with
 * R.layout.item_trackers_list. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent().
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public abstract class ItemTrackersListBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView url;

  /**
   * All three views are TextViews and are assigned by position, so the caller's argument order
   * alone decides which view each field holds.
   */
  protected ItemTrackersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView status, TextView url) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.status = status;
    this.url = url;
  }

  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and when attachToRoot is true the view is added to it.
    return ViewDataBinding.<ItemTrackersListBinding>inflateInternal(inflater, R.layout.item_trackers_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent, so its XML layout parameters are ignored and it is not
    // attached.
    return ViewDataBinding.<ItemTrackersListBinding>inflateInternal(inflater, R.layout.item_trackers_list, null, false, component);
  }

  public static ItemTrackersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrackersListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast assumes it was inflated from item_trackers_list.
    return (ItemTrackersListBinding)bind(component, view, R.layout.item_trackers_list);
  }
}
