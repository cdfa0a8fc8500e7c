/*
 * Typed handle on the add-tag dialog layout. It exposes six views as final fields: the name input
 * and its wrapping layout, the colour row with its icon and title, and a ColorView preview. It
 * also holds the bound AddTagViewModel. The static inflate and bind methods all resolve to
 * R.layout.dialog_add_tag, and the concrete subclass implements setViewModel.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.addtag.AddTagViewModel;
import org.vallelia.downloader.ui.customviews.ColorView;

public abstract class DialogAddTagBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout color;

  @NonNull
  public final ImageButton colorIcon;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ColorView colorView;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * Held here so getViewModel can return it; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected AddTagViewModel mViewModel;

  /**
   * The views arrive already located, and the base constructor receives _localFieldCount to size
   * its observed-field slots.
   */
  protected DialogAddTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout color, ImageButton colorIcon, TextView colorTitle, ColorView colorView,
      TextInputEditText name, TextInputLayout nameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.colorIcon = colorIcon;
    this.colorTitle = colorTitle;
    this.colorView = colorView;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  public abstract void setViewModel(@Nullable AddTagViewModel viewModel);

  @Nullable
  public AddTagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAddTagBinding>inflateInternal(inflater, R.layout.dialog_add_tag, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up inflating with a null parent and attachToRoot false, so the root view is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddTagBinding>inflateInternal(inflater, R.layout.dialog_add_tag, null, false, component);
  }

  public static DialogAddTagBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddTagBinding)bind(component, view, R.layout.dialog_add_tag);
  }
}
