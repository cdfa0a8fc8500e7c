/*
 * Typed view holder for the item_feed_channel_list layout. It exposes error, lastUpdate, name and
 * url text views plus a plain View named indicatorCurOpenFeed. The static helpers inflate the
 * layout or attach to an inflated view through ViewDataBinding, which creates the subclass that
 * fills these fields.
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

public abstract class ItemFeedChannelListBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  /**
   * This is a plain View rather than a TextView, so it carries no text.
   */
  @NonNull
  public final View indicatorCurOpenFeed;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView url;

  /**
   * Receives the views already cast by the subclass and stores them unchanged, in order.
   */
  protected ItemFeedChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView error, View indicatorCurOpenFeed, TextView lastUpdate, TextView name, TextView url) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.indicatorCurOpenFeed = indicatorCurOpenFeed;
    this.lastUpdate = lastUpdate;
    this.name = name;
    this.url = url;
  }

  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_feed_channel_list. The view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemFeedChannelListBinding>inflateInternal(inflater, R.layout.item_feed_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemFeedChannelListBinding>inflateInternal(inflater, R.layout.item_feed_channel_list, null, false, component);
  }

  public static ItemFeedChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an item_feed_channel_list view and casts it to this type.
    return (ItemFeedChannelListBinding)bind(component, view, R.layout.item_feed_channel_list);
  }
}
