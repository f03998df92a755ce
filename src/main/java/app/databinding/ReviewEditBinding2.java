/*
 * Binds a review-editing screen whose layout includes refresh_status_item as a nested
 * LoadingItemBinding. The outer binding has no variables of its own. It registers refreshStatus as
 * a contained binding, forwards invalidateAll and executeBindings to it, and counts it in
 * hasPendingBindings. Its single observed local field, id 0, is handled by onChangeViewModel,
 * which sets dirty bit 0 on a field-0 change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class ReviewEditBinding2 extends ListLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts includes ;
    private static final SparseIntArray viewsWithIds;
    static {
        // 22 is the size of the bindings array. setIncludes places the included layout inside the
        // view at slot 0, with its binding stored at slot 1.
        includes = new ViewDataBinding.IncludedLayouts(22);
        includes.setIncludes(0
            , new String[] {"refresh_status_item"}
            , new int[] {1}
            , new int[] {com.calvivel.app.R.layout.refresh_status_item});
        // Slots 2 to 21 come from view ids; slots 0 and 1 are filled by the root and the include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.divider0, 4);
        viewsWithIds.put(R.id.indicator_recycler_view, 5);
        viewsWithIds.put(R.id.divider1, 6);
        viewsWithIds.put(R.id.comment_recycler_view, 7);
        viewsWithIds.put(R.id.divider2, 8);
        viewsWithIds.put(R.id.checkbox_show_my_size, 9);
        viewsWithIds.put(R.id.tv_edit_my_size, 10);
        viewsWithIds.put(R.id.bg_share_my_size, 11);
        viewsWithIds.put(R.id.tv_share_my_size, 12);
        viewsWithIds.put(R.id.divider3, 13);
        viewsWithIds.put(R.id.checkbox_anonymous, 14);
        viewsWithIds.put(R.id.iv_anonymous_tips, 15);
        viewsWithIds.put(R.id.tv_anonymous_tips, 16);
        viewsWithIds.put(R.id.tv_anonymous_tips_arrow, 17);
        viewsWithIds.put(R.id.tv_submit, 18);
        viewsWithIds.put(R.id.group_content, 19);
        viewsWithIds.put(R.id.layout_submit, 20);
        viewsWithIds.put(R.id.loading, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public ReviewEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }
    private ReviewEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The leading 1 is the number of observed local fields, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[11]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[21]
            , (LoadingItemBinding) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the container of refreshStatus, so the nested binding rebinds through
        // this one.
        setContainedBinding(this.refreshStatus);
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
        if (this.refreshStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        this.refreshStatus.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LoadingItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0 and returns true, which asks the framework for a rebind. Other field
     * ids leave the flags unchanged.
     */
    private boolean onChangeViewModel(LoadingItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.refreshStatus);
    }
    // flag mapping
    //   bit 0 flag:loadingItem
    //   bit 1 flag:invalidate all

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
