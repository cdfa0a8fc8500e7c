/*
 * Binds a settings-style layout to a MoreViewModel, keeping three text views (downloadSpeed,
 * tvDownPath, uploadSpeed) in two-way sync with the model's downloadSpeed, downloadPath and
 * uploadSpeed ObservableField<String> values. Setting the model or changing a field sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then reads only the dirty fields,
 * re-registers observers on them and pushes their text into the views. In the other direction,
 * edits in a view fire the matching InverseBindingListener, which writes the new text back into
 * the field. mDirtyFlags and mViewModel are shared between these paths, and every flag update is
 * guarded by synchronized(this).
 */
package org.vallelia.downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.vallelia.downloader.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding  {

    /**
     * No other layouts are included, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 21 of the bindings array. Slots 0 to 3 are absent here: they
        // are the root and the three views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.textView4, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.view1, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.layout_spinner, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.textView, 13);
        sViewsWithIds.put(R.id.layout_upload_spinner, 14);
        sViewsWithIds.put(R.id.textView7, 15);
        sViewsWithIds.put(R.id.view2, 16);
        sViewsWithIds.put(R.id.tv_no_upload, 17);
        sViewsWithIds.put(R.id.tv_upload, 18);
        sViewsWithIds.put(R.id.tv_privacy, 19);
        sViewsWithIds.put(R.id.tv_agreement, 20);
        sViewsWithIds.put(R.id.feedback, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Copies the current text of the downloadSpeed view into viewModel.downloadSpeed. It does
     * nothing when either the model or the field is null. The set call notifies the observer
     * registered under local id 2, which raises dirty bit 0x4 and schedules a rebind that writes
     * the same text back.
     */
    private InverseBindingListener downloadSpeedandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.downloadSpeed.get()
            //         is viewModel.downloadSpeed.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(downloadSpeed);
            // localize variables for thread safety
            // viewModel.downloadSpeed != null
            boolean viewModelDownloadSpeedJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.downloadSpeed
            androidx.databinding.ObservableField<java.lang.String> viewModelDownloadSpeed = null;
            // viewModel
            org.vallelia.downloader.ui.main.viewmodel.MoreViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDownloadSpeed = viewModel.downloadSpeed;

                viewModelDownloadSpeedJavaLangObjectNull = (viewModelDownloadSpeed) != (null);
                if (viewModelDownloadSpeedJavaLangObjectNull) {




                    viewModelDownloadSpeed.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the downloadSpeed listener, but it copies tvDownPath's text into
     * viewModel.downloadPath. That change comes back through local id 0 and dirty bit 0x1.
     */
    private InverseBindingListener tvDownPathandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.downloadPath.get()
            //         is viewModel.downloadPath.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvDownPath);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.downloadPath != null
            boolean viewModelDownloadPathJavaLangObjectNull = false;
            // viewModel
            org.vallelia.downloader.ui.main.viewmodel.MoreViewModel viewModel = mViewModel;
            // viewModel.downloadPath
            androidx.databinding.ObservableField<java.lang.String> viewModelDownloadPath = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDownloadPath = viewModel.downloadPath;

                viewModelDownloadPathJavaLangObjectNull = (viewModelDownloadPath) != (null);
                if (viewModelDownloadPathJavaLangObjectNull) {




                    viewModelDownloadPath.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the uploadSpeed view and viewModel.uploadSpeed, which comes back through
     * local id 1 and dirty bit 0x2.
     */
    private InverseBindingListener uploadSpeedandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.uploadSpeed.get()
            //         is viewModel.uploadSpeed.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(uploadSpeed);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.uploadSpeed != null
            boolean viewModelUploadSpeedJavaLangObjectNull = false;
            // viewModel
            org.vallelia.downloader.ui.main.viewmodel.MoreViewModel viewModel = mViewModel;
            // viewModel.uploadSpeed
            androidx.databinding.ObservableField<java.lang.String> viewModelUploadSpeed = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUploadSpeed = viewModel.uploadSpeed;

                viewModelUploadSpeedJavaLangObjectNull = (viewModelUploadSpeed) != (null);
                if (viewModelUploadSpeedJavaLangObjectNull) {




                    viewModelUploadSpeed.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };



    /**
     * Each bit follows the flag mapping at the end of the class. The all-ones start value is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a 22-element array, enough for slots 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields tracked, matching local ids 0 to 2 in
        // onFieldChange. The casts must follow the superclass constructor's parameter order
        // exactly.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[16]
            );
        // Clears the tags that let mapBindings locate the bound views and the root layout.
        this.downloadSpeed.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDownPath.setTag(null);
        this.uploadSpeed.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is enough because 0x10 falls inside every mask
                // that executeBindings tests, so all three texts are refreshed and the watchers
                // are attached.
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
        // The id 36 is the one setViewModel reports through notifyPropertyChanged. Any other id
        // leaves state unchanged and returns false.
        if (36 == variableId) {
            setViewModel((org.vallelia.downloader.ui.main.viewmodel.MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.vallelia.downloader.ui.main.viewmodel.MoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c, so all three fields are re-read from
            // the new model, or from null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration in executeBindings. A true
        // result makes the base class request a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadPath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUploadSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadPath(androidx.databinding.ObservableField<java.lang.String> ViewModelDownloadPath, int fieldId) {
        // ObservableField.set reports its change with field id 0. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadSpeed(androidx.databinding.ObservableField<java.lang.String> ViewModelUploadSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadSpeed(androidx.databinding.ObservableField<java.lang.String> ViewModelDownloadSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during the bind sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDownloadPathGet = null;
        java.lang.String viewModelUploadSpeedGet = null;
        java.lang.String viewModelDownloadSpeedGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDownloadPath = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUploadSpeed = null;
        org.vallelia.downloader.ui.main.viewmodel.MoreViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDownloadSpeed = null;

        // 0x1f is the union of all five flags, so with no bit set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1: the initial bind, a new model, or a downloadPath change.
            // For example, flags 0x2 skip this block.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadPath
                        viewModelDownloadPath = viewModel.downloadPath;
                    }
                    // Moves the observer for local id 0 onto the current field, or drops it when
                    // the field is null. This way a later set() reaches
                    // onChangeViewModelDownloadPath.
                    updateRegistration(0, viewModelDownloadPath);


                    if (viewModelDownloadPath != null) {
                        // read viewModel.downloadPath.get()
                        viewModelDownloadPathGet = viewModelDownloadPath.get();
                    }
            }
            // 0x1a is 0x10 | 0x8 | 0x2. The uploadSpeed field is re-read on the initial bind, on a
            // new model, or when that field changes.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadSpeed
                        viewModelUploadSpeed = viewModel.uploadSpeed;
                    }
                    updateRegistration(1, viewModelUploadSpeed);


                    if (viewModelUploadSpeed != null) {
                        // read viewModel.uploadSpeed.get()
                        viewModelUploadSpeedGet = viewModelUploadSpeed.get();
                    }
            }
            // 0x1c is 0x10 | 0x8 | 0x4. The downloadSpeed field is re-read on the initial bind, on
            // a new model, or when that field changes.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadSpeed
                        viewModelDownloadSpeed = viewModel.downloadSpeed;
                    }
                    updateRegistration(2, viewModelDownloadSpeed);


                    if (viewModelDownloadSpeed != null) {
                        // read viewModel.downloadSpeed.get()
                        viewModelDownloadSpeedGet = viewModelDownloadSpeed.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the model or field is null, the text passed here is null. setText skips views
            // whose text already matches, so the echo from an inverse listener does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadSpeed, viewModelDownloadSpeedGet);
        }
        // The watchers are attached only when bit 0x10 is set, that is, on the first bind or after
        // invalidateAll, not on every value change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.downloadSpeed, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, downloadSpeedandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDownPath, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvDownPathandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.uploadSpeed, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, uploadSpeedandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With flags 0x1 alone, only tvDownPath is rewritten; the two speed views stay
            // untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownPath, viewModelDownloadPathGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadSpeed, viewModelUploadSpeedGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadPath
        flag 1 (0x2L): viewModel.uploadSpeed
        flag 2 (0x4L): viewModel.downloadSpeed
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
