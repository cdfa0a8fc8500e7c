/*
 * Declares the fragment_more binding that fragments use. The static inflate overloads inflate
 * R.layout.fragment_more through the library and return the subclass instance it creates. bind
 * wraps a view that was already inflated from that layout. The constructor receives every view
 * that has an id and keeps it in a final public field, so callers reach views without
 * findViewById. The bound MoreViewModel is held in mViewModel, which only a subclass's
 * setViewModel writes.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.main.viewmodel.MoreViewModel;

/**
 * Binding for the fragment_more layout: its views as final fields and the MoreViewModel whose
 * three texts are bound to tvDownPath, downloadSpeed and uploadSpeed.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final FrameLayout layoutSpinner;

  @NonNull
  public final FrameLayout layoutUploadSpinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvDownPath;

  @NonNull
  public final TextView tvNoUpload;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView uploadSpeed;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected MoreViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * watches. The views must come in parameter order: many of them share the type TextView, so a
   * swapped argument still compiles and binds the wrong view.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView downloadSpeed, TextView feedback, FrameLayout layoutSpinner,
      FrameLayout layoutUploadSpinner, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      Toolbar toolbar, TextView tvAgreement, AppCompatTextView tvDownPath, TextView tvNoUpload,
      TextView tvPrivacy, TextView tvUpload, TextView uploadSpeed, View view, View view1,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadSpeed = downloadSpeed;
    this.feedback = feedback;
    this.layoutSpinner = layoutSpinner;
    this.layoutUploadSpinner = layoutUploadSpinner;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvDownPath = tvDownPath;
    this.tvNoUpload = tvNoUpload;
    this.tvPrivacy = tvPrivacy;
    this.tvUpload = tvUpload;
    this.uploadSpeed = uploadSpeed;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  public abstract void setViewModel(@Nullable MoreViewModel viewModel);

  @Nullable
  public MoreViewModel getViewModel() {
    // Returns whatever was last set, which may be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which makes this the overload to call unless a specific
    // component has to be passed in. With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; the type
    // argument fixes the result type to FragmentMoreBinding.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, as a fragment's onCreateView may do before it
    // returns the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_more layout.
   */
  public static FragmentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library call is typed as ViewDataBinding.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
