/*
 * Binds the collection search screen: a root ConstraintLayout, six views looked up by id, and an
 * included search_top_layout held as a CartNumBinding. It declares no variables, so its own work
 * is bookkeeping. Invalidation, pending-binding checks, the lifecycle owner and execution are all
 * forwarded to the included binding, next to a local dirty mask that a change on local field 0
 * marks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.R;
import com.calvivel.app.ui.filter.widget.SearchFilterLayout;

public class CollectionSearchBinding extends SearchFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots. Index 0 is the root, and index 1 is the include from
        // search_top_layout, placed inside view 0. Indexes 2 to 7 are the views listed in
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"search_top_layout"},
            new int[] {1},
            new int[] {R.layout.search_top_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_layout, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.rv_result, 4);
        sViewsWithIds.put(R.id.rv_no_data, 5);
        sViewsWithIds.put(R.id.iv_pendant_activity_view, 6);
        sViewsWithIds.put(R.id.filter_container, 7);
    }
    // views
    private final ConstraintLayout mboundView0;

    public CollectionSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CollectionSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0, the one onFieldChange handles. The casts must
        // follow the superclass parameter order, so bindings[7] is the container FrameLayout and
        // bindings[1] the included binding.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (SearchFilterLayout) bindings[2]
            , (ImageView) bindings[6]
            , (SwipeRefreshLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[4]
            , (CartNumBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the include, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        // Java runs the mDirtyFlags initializer, which sets every bit, before this constructor
        // body. This call then narrows the mask to 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchTop((CartNumBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change. Any other id is ignored and reported as not handled.
     */
    private boolean onChangeSearchTop(CartNumBinding SearchTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass. This binding sets nothing on
        // its own views.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
