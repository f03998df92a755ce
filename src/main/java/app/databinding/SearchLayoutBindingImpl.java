/*
 * Binds a search screen made of two RecyclerViews and an included search_top_layout, whose binding
 * is held as a CartNumBinding. The included binding is registered as contained through
 * setContainedBinding. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass through to it, so the parent and the include refresh together. The
 * parent has no expressions of its own: executeBindings clears its mask and runs the included
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class SearchLayoutBindingImpl extends TwoRecyclerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 matches the number of slots given to mapBindings. The root (index 0) includes
        // search_top_layout, whose binding goes to slot 1 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"search_top_layout"},
            new int[] {1},
            new int[] {R.layout.search_top_layout});
        // rv_search maps to slot 2 and rv_suggest to slot 3, after the root at 0 and the include
        // at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_search, 2);
        sViewsWithIds.put(R.id.rv_suggest, 3);
    }
    @NonNull
    private final ConstraintLayout constraintLayout;
    private long mDirtyFlags = -1L;

    private SearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observed slot (0) used in onFieldChange. The casts
        // depend on the slot numbers set in the static block.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (CartNumBinding) bindings[1]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        // Marks footer as contained in this binding, so its rebind requests go through this parent
        // rather than being scheduled on their own.
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full refresh also reapplies everything
        // inside it.
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the include still has work, even when its own mask is
        // clear.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData bound inside the include observes the same lifecycle as the
        // parent.
        footer.setLifecycleOwner(lifecycleOwner);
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
     * fieldId 0 means the whole observed object changed. That sets bit 0x1 and asks for a rebind,
     * while other field ids are ignored.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The parent has nothing of its own to bind, so a pass consists of running the included
        // binding's pending work.
        executeBindingsOn(footer);
    }

    public SearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist on this layout, so every id returns false.
        return false;
    }
}
