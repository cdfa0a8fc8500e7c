/*
 * Typed view holder for the item_feed_items_list layout, with a menu ImageButton and pubDate and
 * title text views. The static helpers inflate the layout or attach to an existing view through
 * ViewDataBinding, which builds the concrete subclass and passes the views to the protected
 * constructor.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public abstract class ItemFeedItemsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView pubDate;

  @NonNull
  public final TextView title;

  /**
   * Stores the views supplied by the subclass, matched by parameter position.
   */
  protected ItemFeedItemsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton menu, TextView pubDate, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.pubDate = pubDate;
    this.title = title;
  }

  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_feed_items_list under root. The view is attached only if attachToRoot
    // is true.
    return ViewDataBinding.<ItemFeedItemsListBinding>inflateInternal(inflater, R.layout.item_feed_items_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach.
    return ViewDataBinding.<ItemFeedItemsListBinding>inflateInternal(inflater, R.layout.item_feed_items_list, null, false, component);
  }

  public static ItemFeedItemsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedItemsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an item_feed_items_list view, cast to this type.
    return (ItemFeedItemsListBinding)bind(component, view, R.layout.item_feed_items_list);
  }
}
