/*
 * Binding base for the downloader layout, exposing its bottom navigation view and its view pager.
 * The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_downloader. The shorter overloads add the default binding component, and
 * the deprecated forms take the component explicitly.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.vallelia.downloader.R;

public abstract class ActivityDownloaderBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only subclasses can call this. Both view fields are final and are assigned after the base
   * class has been set up with the root view.
   */
  protected ActivityDownloaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView navView, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navView = navView;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless the app has
    // installed a default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDownloaderBinding)ViewDataBinding.<ActivityDownloaderBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_downloader, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached hierarchy, and the root's layout
    // parameters are not resolved against any container.
    return (ActivityDownloaderBinding)ViewDataBinding.<ActivityDownloaderBinding>inflateInternal(inflater, org.vallelia.downloader.R.layout.activity_downloader, null, false, component);
  }

  public static ActivityDownloaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityDownloaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view inflated from activity_downloader; the cast assumes the mapper returns this
    // binding type for that layout id.
    return (ActivityDownloaderBinding)bind(component, view, org.vallelia.downloader.R.layout.activity_downloader);
  }
}
