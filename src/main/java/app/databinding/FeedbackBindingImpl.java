/*
 * Binds a feedback screen whose LinearLayoutCompat at slot 1 embeds the layout_feedback_result
 * layout as a nested binding at slot 2. The screen has no variables of its own. The outer binding
 * observes one field, the nested binding: a change there reaches onFieldChange with local id 0 and
 * sets dirty bit 1. invalidateAll sets bit 2 and also invalidates the nested binding.
 * executeBindings clears the outer flags and then runs the nested binding's pending work, and
 * hasPendingBindings reports work at either level.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class FeedbackBindingImpl extends LoadingListBinding3 {

    /**
     * Describes the include: inside the view at slot 1, layout_feedback_result is inflated and its
     * binding is stored at slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final LinearLayoutCompat linearLayout;
    private long dirtyFlags;

    public FeedbackBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // Twelve slots: the root at 0, the LinearLayoutCompat at 1, the nested binding at 2 and
        // the nine views with ids at 3 to 11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_feedback_result"}, new int[]{2}, new int[]{R.layout.layout_feedback_result});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rv_problem, 5);
        sViewsWithIds.put(R.id.group_add, 6);
        sViewsWithIds.put(R.id.bottom_space, 7);
        sViewsWithIds.put(R.id.bottom_line, 8);
        sViewsWithIds.put(R.id.tv_add_submit, 9);
        sViewsWithIds.put(R.id.loading_layout, 10);
        sViewsWithIds.put(R.id.loading, 11);
    }

    private FeedbackBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The count 1 reserves one observed field, local id 0, for the nested binding. Slots 10,
        // 2, 5, 6, 3 and 9 are each passed twice.
        super(component, root, 1, (View) bindings[8], (Space) bindings[7], (CouponItemBinding3) bindings[2], (Group) bindings[6], (ImageView) bindings[3], (AVDLoadingView) bindings[11], (FrameLayout) bindings[10], (RecyclerView) bindings[5], (TextView) bindings[9], (TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (app.databinding.CouponItemBinding3) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]);
        this.dirtyFlags = -1L;
        // Registers the nested binding as contained by this one, so its rebinds are driven through
        // this binding.
        setContainedBinding(this.includedLayout);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) bindings[1];
        this.linearLayout = linearLayoutCompat;
        linearLayoutCompat.setTag(null);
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
        // The outer flags are clear, so pending work can only come from the nested binding.
        return this.includedLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Invalidating the nested binding as well makes the next pass rebuild both levels, not
        // just the outer flags.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0:
                return onFeedbackResultChanged((CouponItemBinding3) variable, variableId);
            default:
                return false;
        }
    }

    private boolean onFeedbackResultChanged(CouponItemBinding3 CouponItemBinding3, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and leaves the
        // flags alone.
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
        // Runs the nested binding's pending bindings in this same pass, after the outer flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
