/*
 * Concrete binding for a constraint layout that holds one RecyclerView, located by its id. The
 * layout has no variables and no observed fields, so the dirty flag only records whether a pass is
 * pending, and executeBindings just clears it. The list itself is filled by calling code through
 * the recycler reference passed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class TagListBindingImpl extends RecyclerListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // rv_tag has an id but no binding expression, so it is listed here to be found by id and
        // placed in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_tag, 1);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * All bits stay set until invalidateAll in the constructor narrows them to 1.
     */
    private long mDirtyFlags = -1L;

    public TagListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TagListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the RecyclerView from slot 1 goes to the base class.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // Only the root carries a binding marker tag to clear; the RecyclerView was found by id,
        // so its tag is left untouched.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to apply, clearing the flag is what makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
}
