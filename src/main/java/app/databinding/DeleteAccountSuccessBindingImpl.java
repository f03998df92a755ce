/*
 * Drives a delete-account result screen built on LoadingStateBinding from a single boolean,
 * hasContent. The mapped views are a back icon, a title, a divider, a description, a success icon
 * with its title and description, two action texts, and a loading layout. Only two constraint
 * Groups are written during a binding pass. setHasContent stores the value, sets bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2. executeBindings shows exactly one of the two
 * groups: loadingGroup when the value is true, emptyGroup when it is false. There are no
 * observable fields, so nothing else triggers a rebind.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DeleteAccountSuccessBindingImpl extends LoadingStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids are resolved by id lookup into slots 3 to 13. The two Groups at slots 1 and 2
        // are not listed here, so they must carry binding tags to be found.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_divider0, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_delete_account_desc, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_success_icon, 7);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_success_title, 8);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_success_desc, 9);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_delete_confirm, 10);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_delete, 11);
        sViewsWithIds.put(com.calvivel.app.R.id.loading_layout, 12);
        sViewsWithIds.put(com.calvivel.app.R.id.loading, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DeleteAccountSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover the root at 0, the two tagged Groups and the eleven id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DeleteAccountSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observer slots. The views after it are passed
        // positionally, so slot numbers and parameter order must stay in step with the superclass
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Only the tagged views (the two Groups and the root) need their tags cleared. Id-mapped
        // views were never tagged.
        this.emptyGroup.setTag(null);
        this.loadingGroup.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the init bit is enough, because every branch in executeBindings
                // tests mask 0x3, which includes it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public void setHasContent(boolean aLoading) {
        // The value is auto-unboxed by callers of setVariable. A null Boolean passed there throws
        // NullPointerException before reaching this method.
        this.mHasContent = aLoading;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasContent);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read outside the lock. The latest completed write is what the pass uses.
        boolean aLoading = mHasContent;
        int emptyEmptyGroupViewVISIBLEEmptyGroupViewGONE = 0;
        int loadingLoadingGroupViewVISIBLELoadingGroupViewGONE = 0;

        // The bits set here are written only to the local copy and have no effect on later passes.
        if ((dirtyFlags & 0x3L) != 0) {
                if(aLoading) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                // read aLoading ? View.GONE : View.VISIBLE
                emptyEmptyGroupViewVISIBLEEmptyGroupViewGONE = ((aLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if((dirtyFlags & 0x3L) != 0) {
                // read aLoading ? View.VISIBLE : View.GONE
                loadingLoadingGroupViewVISIBLELoadingGroupViewGONE = ((aLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Both Groups are written in the same pass, so they always change together and are
            // never visible or hidden at the same time.
            if ((dirtyFlags & 0x3L) != 0) {
                this.emptyGroup.setVisibility(emptyEmptyGroupViewVISIBLEEmptyGroupViewGONE);
                this.loadingGroup.setVisibility(loadingLoadingGroupViewVISIBLELoadingGroupViewGONE);
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
        flag 2 (0x4L): loading? View.GONE : View.VISIBLE
        flag 3 (0x8L): loading? View.GONE : View.VISIBLE
        flag 4 (0x10L): loading? View.VISIBLE : View.GONE
        flag 5 (0x20L): loading? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only hasContent is accepted. Any other variable id leaves the state untouched and
        // returns false.
        if (BR.hasContent == variableId) {
            setHasContent((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
