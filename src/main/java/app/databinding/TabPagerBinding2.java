/*
 * Binds a tabbed page: a toolbar with a search area and hint, a title pager, a tab strip, a main
 * pager, divider lines and a pendant image view. It also includes a status layout whose binding is
 * nested as toolbarLayout. mapBindings fills eleven slots: the root at 0, the include at 1, and
 * nine ids at 2 to 10. The private constructor casts them into the parent's fields. The nested
 * binding is the single observed field, and invalidation, the lifecycle owner, pending checks and
 * execution are all forwarded to it. The outer binding has no variables of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class TabPagerBinding2 extends TabPagerBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        // Eleven slots in total. Slot 0 holds the refresh_status_item include, and that include's
        // binding fills slot 1.
        SECTION_INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        SECTION_INCLUDES.setIncludes(0, new String[]{"refresh_status_item"}, new int[]{1}, new int[]{com.calvivel.app.R.layout.refresh_status_item});
        SECTION_VIEWS = new SparseIntArray();
        SECTION_VIEWS.put(com.calvivel.app.R.id.toolbar, 2);
        SECTION_VIEWS.put(com.calvivel.app.R.id.ll_search, 3);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_hint, 4);
        SECTION_VIEWS.put(com.calvivel.app.R.id.vp_top_title, 5);
        SECTION_VIEWS.put(com.calvivel.app.R.id.top_line, 6);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tab_layout, 7);
        SECTION_VIEWS.put(com.calvivel.app.R.id.bg_line, 8);
        SECTION_VIEWS.put(com.calvivel.app.R.id.view_pager, 9);
        SECTION_VIEWS.put(com.calvivel.app.R.id.iv_pendant_activity_view, 10);
    }

    // Bit 0: included refresh status layout changed; bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    private TabPagerBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The root ConstraintLayout in slot 0 goes to the parent. The two ViewPager2 slots, 9 and
        // 5, share a type, so swapping them would compile and bind the pagers to the wrong fields.
        super(component, root, 1,
                (View) bindings[8], (ImageView) bindings[10], (LinearLayout) bindings[3],
                (LoadingItemBinding) bindings[1], (ConstraintLayout) bindings[0], (TabLayout) bindings[7],
                (Toolbar) bindings[2], (View) bindings[6], (TextView) bindings[4], (ViewPager2) bindings[9],
                (ViewPager2) bindings[5]);
        // Makes this binding the container of the nested status binding, so its rebind requests go
        // through this one.
        setContainedBinding(toolbarLayout);
        // this.root refers to a field, not the constructor parameter of the same name; its marker
        // tag is cleared after mapping.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public TabPagerBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, SECTION_INCLUDES, SECTION_VIEWS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind; bit 0 is left for changes from the nested binding.
            mDirtyFlags = 2L;
        }
        // Also invalidates the nested binding so its views rebind in the same pass.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // With the outer flags clear, pending state depends on the nested binding.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localIndex, Object obj, int fieldId) {
        // Slot 0 is the only observed field, the nested status binding.
        switch (localIndex) {
            case 0: {
                return onChangeRefreshStatus((LoadingItemBinding) obj, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeRefreshStatus(LoadingItemBinding vb, int fieldId) {
        // fieldId 0 is BR._all, sent when the nested binding changes as a whole. Bit 0 is recorded
        // and true requests a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The nested binding needs the same owner to observe lifecycle-aware data.
        toolbarLayout.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work in this pass, after the outer flags are reset.
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
