/*
 * Keeps the link text field and the clipboard button in step with AddLinkViewModel. Changes arrive
 * through setViewModel or, from the two observed fields, through onFieldChange. Each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the values the bits cover and pushes them into the views. Text the user
 * types flows back through linkandroidTextAttrChanged into viewModel.link, so the field is
 * two-way.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

public class DialogAddLinkBindingImpl extends DialogAddLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout_link to slot 3 of the bindings array; the other slots are filled without an id
     * entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_link, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogAddLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the link field, 2 the clipboard button and 3 the text input
        // layout, as the casts in the next constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogAddLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches viewModel.link and slot 1 watches
        // viewModel.showClipboardButton.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.clipboardButton.setTag(null);
        this.link.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings fill every view and install the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means everything: it is part of each mask in executeBindings, and it is
                // the only bit that installs the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 36 is accepted, and it is routed to setViewModel; any other id returns
        // false so the caller knows nothing was set.
        if (36 == variableId) {
            setViewModel((org.vallelia.downloader.ui.addlink.AddLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.vallelia.downloader.ui.addlink.AddLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 forces both the text and the button visibility to be re-read from the new
            // model, and it moves the field registrations to that model's observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLink((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowClipboardButton((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLink(androidx.databinding.ObservableField<java.lang.String> ViewModelLink, int fieldId) {
        // Only field id 0 marks the link dirty; any other id is ignored and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowClipboardButton(androidx.databinding.ObservableBoolean ViewModelShowClipboardButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a change that lands while bindings run sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowClipboardButtonGet = false;
        int viewModelShowClipboardButtonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowClipboardButton = null;
        java.lang.String viewModelLinkGet = null;
        org.vallelia.downloader.ui.addlink.AddLinkViewModel viewModelObj = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelLink = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers bits 0x1, 0x4 and 0x8. For example, a link change alone (0x1)
            // updates the text but skips the visibility block, since 0x1 & 0xe is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModelObj != null) {
                        // read viewModel.link
                        viewModelLink = viewModelObj.link;
                    }
                    // Registering on every pass moves the listener to whichever observable the
                    // current model holds, or drops it when the model or the field is null.
                    updateRegistration(0, viewModelLink);


                    if (viewModelLink != null) {
                        // read viewModel.link.get()
                        viewModelLinkGet = viewModelLink.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModelObj != null) {
                        // read viewModel.showClipboardButton
                        viewModelShowClipboardButton = viewModelObj.showClipboardButton;
                    }
                    updateRegistration(1, viewModelShowClipboardButton);


                    if (viewModelShowClipboardButton != null) {
                        // read viewModel.showClipboardButton.get()
                        viewModelShowClipboardButtonGet = viewModelShowClipboardButton.get();
                    }
                // Bits 0x20 and 0x10 only record which branch was taken; no later check reads
                // them.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowClipboardButtonGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showClipboardButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowClipboardButtonViewVISIBLEViewGONE = ((viewModelShowClipboardButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // With no model or a null field the button goes GONE, because the boolean stays false.
        if ((dirtyFlags & 0xeL) != 0) {
            this.clipboardButton.setVisibility(viewModelShowClipboardButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, viewModelLinkGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on full invalidation; later passes keep the same listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.link, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, linkandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Runs when the user edits the link field. The current text is copied into viewModel.link only
     * when both the model and that field are non-null; otherwise the edit stays in the view alone.
     * Setting the field comes back through onFieldChange as bit 0x1.
     */
    private androidx.databinding.InverseBindingListener linkandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.link.get()
            //         is viewModel.link.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(link);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelLinkJavaLangObjectNull = false;
            // viewModel
            org.vallelia.downloader.ui.addlink.AddLinkViewModel viewModelObj = mViewModel;
            // viewModel.link != null
            boolean viewModelLinkJavaLangObjectNull1 = false;



            viewModelLinkJavaLangObjectNull = (viewModelObj) != (null);
            if (viewModelLinkJavaLangObjectNull) {




                viewModelLinkJavaLangObjectNull1 = (((viewModelObj) != (null)) ? ((viewModelObj.link) != (null)) : (false));
                if (viewModelLinkJavaLangObjectNull1) {


                    viewModelObj.link.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
