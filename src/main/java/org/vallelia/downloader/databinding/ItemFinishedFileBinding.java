/*
 * Declares the typed view handles for the finished-file row and the ways to obtain them. The
 * inflate overloads create the item_finished_file layout, and bind attaches to a view that already
 * holds it. The overloads without a component argument pass DataBindingUtil's default component to
 * the overloads that take one, and only those call into ViewDataBinding. The handles are final and
 * set once in the constructor from views the subclass has already located, so they cannot change
 * for the life of the binding.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.recyclerview.SwipeRevealLayout;

public abstract class ItemFinishedFileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView downloadCounter;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final TextView name;

  /**
   * This is the row's outermost view. The subclass fills it from slot 0 of its bindings array,
   * which holds the root.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Eight view arguments follow _localFieldCount, in alphabetical order of field name. Swapping
   * two of the same type, such as imageView and ivDelete, would still compile but wire the wrong
   * views.
   */
  protected ItemFinishedFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteLayout, TextView downloadCounter, AppCompatImageView imageView,
      AppCompatImageView ivDelete, FrameLayout layoutDelete, ConstraintLayout linear,
      TextView name, SwipeRevealLayout swipeLayout) {
    // _localFieldCount tells the base class how many observable fields to reserve listeners for.
    // The subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.downloadCounter = downloadCounter;
    this.imageView = imageView;
    this.ivDelete = ivDelete;
    this.layoutDelete = layoutDelete;
    this.linear = linear;
    this.name = name;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static ItemFinishedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes root's layout params but is not added to it. This
    // leaves attaching to the caller, such as a RecyclerView adapter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFinishedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through DataBindingUtil and returns the binding
    // created for it, typed to this class.
    return ViewDataBinding.<ItemFinishedFileBinding>inflateInternal(inflater, R.layout.item_finished_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFinishedFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFinishedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, matching the single-argument overload above.
    return ViewDataBinding.<ItemFinishedFileBinding>inflateInternal(inflater, R.layout.item_finished_file, null, false, component);
  }

  @NonNull
  public static ItemFinishedFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFinishedFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class by layout id and maps it onto view. The cast holds
    // only if view was inflated from item_finished_file.
    return (ItemFinishedFileBinding)bind(component, view, R.layout.item_finished_file);
  }
}
