/*
 * Typed handle on the add-link dialog layout. It exposes the clipboard button, the link input and
 * the layout wrapping that input as final fields, and holds the bound AddLinkViewModel. Static
 * inflate and bind methods all resolve to R.layout.dialog_add_link. The subclass supplies
 * setViewModel, which stores the model and schedules a rebind, while getViewModel only reads back
 * what was last stored.
 */
package org.vallelia.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.addlink.AddLinkViewModel;

public abstract class DialogAddLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clipboardButton;

  @NonNull
  public final TextInputLayout layoutLink;

  @NonNull
  public final TextInputEditText link;

  /**
   * Marked bindable so a change can be announced to observers of this binding. Only setViewModel
   * writes it, and getViewModel reads it back.
   */
  @Bindable
  protected AddLinkViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, and _localFieldCount sizes the slots the
   * base class keeps for observed fields.
   */
  protected DialogAddLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clipboardButton, TextInputLayout layoutLink, TextInputEditText link) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipboardButton = clipboardButton;
    this.layoutLink = layoutLink;
    this.link = link;
  }

  public abstract void setViewModel(@Nullable AddLinkViewModel viewModel);

  @Nullable
  public AddLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAddLinkBinding>inflateInternal(inflater, R.layout.dialog_add_link, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which leaves the caller to place the root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddLinkBinding>inflateInternal(inflater, R.layout.dialog_add_link, null, false, component);
  }

  public static DialogAddLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddLinkBinding)bind(component, view, R.layout.dialog_add_link);
  }
}
