/*
 * Binds a list page whose FrameLayout at slot 1 embeds layout_notif_guide as a nested binding. A
 * RecyclerView and two image views sit beside it, and the page declares no variables. A change in
 * the nested binding comes back through onFieldChange as local field 0 and sets bit 1.
 * invalidateAll sets bit 2 and cascades to the nested binding. The lifecycle owner is forwarded to
 * the nested binding, and each rebind clears the outer flags and then runs the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class RecyclerPageBindingImpl extends ListLayoutBinding2 {

    /**
     * Inside slot 1, layout_notif_guide is inflated and its binding is stored at slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public RecyclerPageBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // Six slots: the root at 0, the frame at 1, the nested binding at 2, and the RecyclerView
        // and two images at 3 to 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_notif_guide"}, new int[]{2}, new int[]{R.layout.layout_notif_guide});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.iv_pendant_activity_view, 4);
        sViewsWithIds.put(R.id.iv_bottom_scroll_top, 5);
    }

    private RecyclerPageBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 1 before the views is the count of observed fields, used for the nested binding as
        // local id 0. Slots 5 and 1 are each passed twice.
        super(component, root, 1, (ImageView) bindings[5], (ImageView) bindings[4], (FrameLayout) bindings[1], (FourTextBinding) bindings[2], (RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.frameContainer.setTag(null);
        // Ties the nested binding to this one, so that its changes arrive through onFieldChange
        // and its rebinds run from this binding.
        setContainedBinding(this.innerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // With the outer flags clear, the pending state comes only from the nested binding.
        return this.innerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.innerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0:
                return onNotifGuideChanged((FourTextBinding) variable, variableId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the same owner to the nested binding, so both observe under one lifecycle.
        this.innerBinding.setLifecycleOwner(owner);
    }

    private boolean onNotifGuideChanged(FourTextBinding FourTextBinding, int fieldId) {
        // Field id 0 sets bit 1. No outer view reads bit 1, so it only keeps hasPendingBindings
        // true until the next pass.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.innerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
