/*
 * Exposes the four views of the dialog_delete layout as public fields and provides the ways to
 * create such a binding. A caller can inflate a new view tree, optionally under a parent, or bind
 * a tree that was already inflated. Every route ends in ViewDataBinding with this layout's id,
 * which creates the concrete binding and fills these fields through the protected constructor.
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

/**
 * View references for the dialog_delete layout.
 */
public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCacel;

  @NonNull
  public final TextView tvDeleteFile;

  @NonNull
  public final TextView tvDeleteTask;

  protected DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, TextView tvCacel, TextView tvDeleteFile, TextView tvDeleteTask) {
    // The local field count is the number of observables the concrete binding watches;
    // DialogDeleteBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.tvCacel = tvCacel;
    this.tvDeleteFile = tvDeleteFile;
    this.tvDeleteTask = tvDeleteTask;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, null, false, component);
  }

  public static DialogDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static DialogDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells ViewDataBinding which binding class to create for the view.
    return (DialogDeleteBinding)bind(component, view, R.layout.dialog_delete);
  }
}
