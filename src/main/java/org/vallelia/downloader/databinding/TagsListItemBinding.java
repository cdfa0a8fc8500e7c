/*
 * Gives typed access to the color swatch and name views of the tag list item, together with
 * factories that create the binding. TagsListItemBindingImpl supplies both views from its bindings
 * array. Every inflate or bind call uses R.layout.tags_list_item, with
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
import org.vallelia.downloader.ui.customviews.ColorView;

/**
 * The class is abstract and has no field for the root; the subclass keeps the root itself.
 */
public abstract class TagsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorView color;

  @NonNull
  public final TextView name;

  /**
   * Both views are assigned once, here, and the subclass passes color before name.
   */
  protected TagsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorView color, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.name = name;
  }

  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, whose layout parameters it
    // uses.
    return ViewDataBinding.<TagsListItemBinding>inflateInternal(inflater, R.layout.tags_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's XML layout parameters are not applied and the view stays
    // detached.
    return ViewDataBinding.<TagsListItemBinding>inflateInternal(inflater, R.layout.tags_list_item, null, false, component);
  }

  public static TagsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes it came from tags_list_item.
    return (TagsListItemBinding)bind(component, view, R.layout.tags_list_item);
  }
}
