/*
 * Connects activity_filemanager_dialog to a FileManagerViewModel. setViewModel stores the model
 * and sets one dirty bit, and a change to the model's curDir field sets another. Each requested
 * rebind runs executeBindings, which reads the bits, moves its listener to the current curDir
 * field and writes that field's value into the toolbar subtitle. The dirty flags are the state
 * shared by the setter, the field listener and the binding pass, and every access to them holds
 * the binding's lock. The views are found once, in the constructor, and handed to
 * ActivityFilemanagerDialogBinding.
 */
package org.vallelia.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.vallelia.downloader.R;

/**
 * Binds activity_filemanager_dialog. Its one expression shows viewModel.curDir as the toolbar's
 * subtitle.
 */
public class ActivityFilemanagerDialogBindingImpl extends ActivityFilemanagerDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the toolbar, found by its binding_1 tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.storage_spinner, 3);
        sViewsWithIds.put(R.id.swipe_container, 4);
        sViewsWithIds.put(R.id.file_list, 5);
        sViewsWithIds.put(R.id.bottom_bar, 6);
        sViewsWithIds.put(R.id.layout_file_name, 7);
        sViewsWithIds.put(R.id.file_name, 8);
        sViewsWithIds.put(R.id.add_fab, 9);
    }

    public ActivityFilemanagerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the toolbar and the eight ids numbered 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFilemanagerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is watched: slot 0 is viewModel.curDir.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.Spinner) bindings[3]
            , (org.vallelia.downloader.ui.customviews.ThemedSwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The tags on the root and the toolbar were needed only to find those views, so they are
        // cleared once the views are stored in fields.
        this.coordinatorLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass reads curDir even before any view model is given; in that
        // case the subtitle is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 curDir changed, 0x2 view model replaced, 0x4 everything.
                mDirtyFlags = 0x4L;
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
        // 36 is the variable id for viewModel.
        if (36 == variableId) {
            setViewModel((org.vallelia.downloader.ui.filemanager.FileManagerViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.vallelia.downloader.ui.filemanager.FileManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The old curDir registration is replaced on the next pass, because executeBindings
            // reads curDir again from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the binding itself that viewModel changed.
        notifyPropertyChanged(36);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row lead to a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, so any other id is ignored.
                return onChangeViewModelCurDir((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurDir(androidx.databinding.ObservableField<java.lang.String> ViewModelCurDir, int fieldId) {
        // Id 0 is the whole-value notification that the field sends when its value is set. Any
        // other property id leaves the binding clean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A change that arrives
            // during the pass therefore sets new bits and triggers a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurDirGet = null;
        org.vallelia.downloader.ui.filemanager.FileManagerViewModel viewModelObj = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurDir = null;

        // 0x7 covers all three bits, so a curDir change, a replaced model or a full invalidation
        // each cause the value to be read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModelObj != null) {
                    // read viewModel.curDir
                    viewModelCurDir = viewModelObj.curDir;
                }
                // Called even when viewModelCurDir is null. So with no model, or a model without
                // curDir, the listener on the old field is dropped.
                updateRegistration(0, viewModelCurDir);


                if (viewModelCurDir != null) {
                    // read viewModel.curDir.get()
                    viewModelCurDirGet = viewModelCurDir.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value, from a missing model or an unset field, clears the subtitle.
            this.toolbar.setSubtitle(viewModelCurDirGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
