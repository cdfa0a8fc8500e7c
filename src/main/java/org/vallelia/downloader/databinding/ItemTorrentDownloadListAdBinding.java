/*
 * Wraps the ad row of the torrent download list, whose only handle is the TemplateView named
 * template. It supplies inflate and bind for item_torrent_download_list_ad. Every inflate path
 * ends in ViewDataBinding.inflateInternal with that layout id, and every bind path ends in
 * ViewDataBinding.bind. DataBindingUtil's default component is used when none is given.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.nativetemplates.TemplateView;

public abstract class ItemTorrentDownloadListAdBinding extends ViewDataBinding {
  /**
   * template is also the row's root: the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final TemplateView template;

  protected ItemTorrentDownloadListAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TemplateView template) {
    // _localFieldCount is the number of observable fields the base class tracks. The subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.template = template;
  }

  @NonNull
  public static ItemTorrentDownloadListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This fills in DataBindingUtil's default component and keeps the caller's root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated ad row is added to root immediately or only given
    // its layout params.
    return ViewDataBinding.<ItemTorrentDownloadListAdBinding>inflateInternal(inflater, R.layout.item_torrent_download_list_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTorrentDownloadListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the row detached.
    return ViewDataBinding.<ItemTorrentDownloadListAdBinding>inflateInternal(inflater, R.layout.item_torrent_download_list_ad, null, false, component);
  }

  @NonNull
  public static ItemTorrentDownloadListAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTorrentDownloadListAdBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from item_torrent_download_list_ad.
    return (ItemTorrentDownloadListAdBinding)bind(component, view, R.layout.item_torrent_download_list_ad);
  }
}
