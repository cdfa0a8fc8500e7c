/*
 * Shows an AddTagState's name and colour in the add-tag dialog and writes typed names back into
 * it. The single observed field is viewModel.state. onFieldChange turns its notifications into
 * dirty bits, and setViewModel and invalidateAll add their own. executeBindings consumes those
 * bits to refresh the name text, the ColorView colour, or both. Edits return through
 * nameandroidTextAttrChanged, which calls setName on the current state.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.customviews.ColorView;

public class DialogAddTagBindingImpl extends DialogAddTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 6 are found by id; slot 0 is the root, 1 the name field and 2 the ColorView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_layout, 3);
        sViewsWithIds.put(R.id.color, 4);
        sViewsWithIds.put(R.id.color_icon, 5);
        sViewsWithIds.put(R.id.color_title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAddTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAddTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, tracking viewModel.state.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (ColorView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.colorView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It is in both view masks, and it is the only bit
                // that installs the name watcher.
                mDirtyFlags = 0x10L;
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
        // Id 36 selects the view model; other ids are refused with false.
        if (36 == variableId) {
            setViewModel((org.vallelia.downloader.ui.addtag.AddTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.vallelia.downloader.ui.addtag.AddTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read state from the new model and refresh both the name
            // and the colour.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((org.vallelia.downloader.ui.addtag.AddTagState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(org.vallelia.downloader.ui.addtag.AddTagState ViewModelState, int fieldId) {
        // Bits by field id: 0 is a change to the whole state (0x1), 19 touches the name (0x4) and
        // 3 the colour (0x8), as the masks in executeBindings show. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateColor = 0;
        org.vallelia.downloader.ui.addtag.AddTagViewModel viewModelObj = mViewModel;
        java.lang.String viewModelStateName = null;
        org.vallelia.downloader.ui.addtag.AddTagState viewModelState = null;

        // State is re-read and re-registered on any dirty bit, so the listener follows whatever
        // object the current model holds.
        if ((dirtyFlags & 0x1fL) != 0) {

                    if (viewModelObj != null) {
                        // read viewModel.state
                        viewModelState = viewModelObj.state;
                    }
                    updateRegistration(0, viewModelState);

            // 0x1b is 0x1|0x2|0x8|0x10, so a field id 3 change (bit 0x8) refreshes the colour
            // without touching the name, since 0x8 & 0x17 is 0.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModelState != null) {
                        // read viewModel.state.getColor()
                        viewModelStateColor = viewModelState.getColor();
                    }
            }
            // 0x17 is 0x1|0x2|0x4|0x10, so a field id 19 change (0x4) updates only the name.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (viewModelState != null) {
                        // read viewModel.state.getName()
                        viewModelStateName = viewModelState.getName();
                    }
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // A null model or state yields colour 0.
            this.colorView.setColor(viewModelStateColor);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelStateName);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Copies the typed text into the state via setName, but only when both the model and its state
     * are non-null; otherwise the edit is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state.getName()
            //         is viewModel.state.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // viewModel
            org.vallelia.downloader.ui.addtag.AddTagViewModel viewModelObj = mViewModel;
            // viewModel.state != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel.state
            org.vallelia.downloader.ui.addtag.AddTagState viewModelState = null;



            if (viewModelObj != null) {
                viewModelState = viewModelObj.state;
                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelState.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
