/*
 * Exposes the eight views of one peer-list row, seven TextViews and a ProgressBar, as final
 * fields. It also provides inflate and bind entry points for the item_peers_list layout. Each
 * convenience overload fills in DataBindingUtil's default component and forwards to the overload
 * that takes one, which calls ViewDataBinding's inflateInternal or bind with this layout id.
 * Callers set values on the views directly, since the class declares no bound variables.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public abstract class ItemPeersListBinding extends ViewDataBinding {
  @NonNull
  public final TextView client;

  @NonNull
  public final TextView connectionType;

  @NonNull
  public final TextView ip;

  @NonNull
  public final TextView port;

  /**
   * progress is the only non-text view in the row.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView relevance;

  @NonNull
  public final TextView totalDownloadUpload;

  @NonNull
  public final TextView upDownSpeed;

  /**
   * The views follow _localFieldCount in alphabetical order of field name. Seven of them are
   * TextViews, so a reordered call would compile and silently mislabel columns.
   */
  protected ItemPeersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView client, TextView connectionType, TextView ip, TextView port, ProgressBar progress,
      TextView relevance, TextView totalDownloadUpload, TextView upDownSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.client = client;
    this.connectionType = connectionType;
    this.ip = ip;
    this.port = port;
    this.progress = progress;
    this.relevance = relevance;
    this.totalDownloadUpload = totalDownloadUpload;
    this.upDownSpeed = upDownSpeed;
  }

  @NonNull
  public static ItemPeersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true would add the row to root at once. RecyclerView adapters pass false and
    // let the list attach it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPeersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_peers_list and returns its binding typed to this class.
    return ViewDataBinding.<ItemPeersListBinding>inflateInternal(inflater, R.layout.item_peers_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPeersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPeersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the row's root gets no parent layout
    // params.
    return ViewDataBinding.<ItemPeersListBinding>inflateInternal(inflater, R.layout.item_peers_list, null, false, component);
  }

  @NonNull
  public static ItemPeersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPeersListBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from another layout would yield a different binding class and fail this cast.
    return (ItemPeersListBinding)bind(component, view, R.layout.item_peers_list);
  }
}
