/*
 * Holds the three TextViews of the log-list row, msg, tag and timeStamp, and offers the standard
 * ways to get them for the item_log_list layout. The inflate overloads create a new row, and the
 * bind overloads wrap a view already inflated from that layout. Both routes pass through
 * ViewDataBinding, with the default component filled in when the caller supplies none. The view
 * handles are set once by the constructor and never reassigned.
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

public abstract class ItemLogListBinding extends ViewDataBinding {
  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView timeStamp;

  /**
   * The three views follow _localFieldCount in alphabetical order. Because all three are
   * TextViews, a swapped argument would still compile but show text in the wrong place.
   */
  protected ItemLogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView msg, TextView tag, TextView timeStamp) {
    // The count is the number of observable fields the base class reserves listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.msg = msg;
    this.tag = tag;
    this.timeStamp = timeStamp;
  }

  @NonNull
  public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what makes the result an ItemLogListBinding.
    return ViewDataBinding.<ItemLogListBinding>inflateInternal(inflater, R.layout.item_log_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the row is returned detached and without parent
    // layout params.
    return ViewDataBinding.<ItemLogListBinding>inflateInternal(inflater, R.layout.item_log_list, null, false, component);
  }

  @NonNull
  public static ItemLogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by layout id. The cast holds only when view's layout
    // is item_log_list.
    return (ItemLogListBinding)bind(component, view, R.layout.item_log_list);
  }
}
