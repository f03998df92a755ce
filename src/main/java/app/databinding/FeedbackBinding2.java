/*
 * Binds a feedback problem section to a ProblemComponent. Its children list decides whether the
 * list is shown, its show-top-line flag decides whether the title view is shown, and its title
 * fills the hint view, which hides when the trimmed title is empty. setFeedback sets bit 1 and
 * requests a rebind, invalidateAll sets bit 2, and either bit makes executeBindings recompute all
 * four view updates. The edit text and the length counter are found by id but get no bound values
 * here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.me.feedback.ProblemComponent;

import java.util.List;

public class FeedbackBinding2 extends FeedbackBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two ids take slots 4 and 5. The root (0), title (1), hint (2) and list (3) come
        // from layout tags, six slots in all.
        sViewsWithIds.put(R.id.et_remark, 4);
        sViewsWithIds.put(R.id.tv_input_len, 5);
    }
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private FeedbackBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (the EditText) and slot 5 (the length TextView) each fill two superclass
        // parameters, so both pairs of fields refer to the same two views.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        this.titleView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFeedback(ProblemComponent feedback) {
        // The value is stored before the bit is set, so the pass this call schedules reads the new
        // value.
        this.mFeedback = feedback;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.feedback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int feedbackChildrenIsEmptyViewGONEViewVISIBLE = 0;
        boolean feedbackChildrenIsEmpty = false;
        java.lang.String feedbackTitle = null;
        java.lang.String feedbackTitleTrim = null;
        int mFeedbackShowTopLineViewVISIBLEViewGONE = 0;
        boolean feedbackShowTopLine = false;
        boolean feedbackTitleTrimIsEmpty = false;
        int feedbackTitleTrimIsEmptyViewGONEViewVISIBLE = 0;
        List<?> feedbackChildren = null;

        ProblemComponent feedback = this.mFeedback;


        // Mask 3 covers bit 1 (feedback set) and bit 2 (full invalidate).
        if ((dirtyFlags & 3) != 0) {


                // With a null feedback every value keeps its default: the list and the hint are
                // VISIBLE, the title is GONE and the hint text is null.
                if (feedback != null) {
                    // read feedbackChildren
                    feedbackChildren = feedback.getChildren();
                    // read feedbackShowTopLine
                    feedbackShowTopLine = feedback.getShowTopLine();
                    // read feedbackTitle
                    feedbackTitle = feedback.getTitle();
                }
            if((dirtyFlags & 3) != 0) {
                if(feedbackShowTopLine) {
                        dirtyFlags |= 32L;
                }
                else {
                        dirtyFlags |= 16L;
                }
            }


                // A null children list counts as not empty, so the list stays VISIBLE.
                if (feedbackChildren != null) {
                    // read feedbackChildren.isEmpty()
                    feedbackChildrenIsEmpty = feedbackChildren.isEmpty();
                }
            if((dirtyFlags & 3) != 0) {
                if(feedbackChildrenIsEmpty) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }


                // read feedback.showTopLine ? View.VISIBLE : View.GONE
                mFeedbackShowTopLineViewVISIBLEViewGONE = ((feedbackShowTopLine) ? (View.VISIBLE) : (View.GONE));


                // Trimming only decides visibility; the hint view gets the untrimmed title as its
                // text.
                if (feedbackTitle != null) {
                    // read feedbackTitle.trim()
                    feedbackTitleTrim = feedbackTitle.trim();
                }


                // read feedbackChildren.isEmpty() ? View.GONE : View.VISIBLE
                feedbackChildrenIsEmptyViewGONEViewVISIBLE = ((feedbackChildrenIsEmpty) ? (View.GONE) : (View.VISIBLE));


                // Example: the title "  " trims to "", so the hint is GONE even though its text is
                // "  "; a null title keeps the hint VISIBLE.
                if (feedbackTitleTrim != null) {
                    // read feedbackTitle.trim().isEmpty()
                    feedbackTitleTrimIsEmpty = feedbackTitleTrim.isEmpty();
                }
            if((dirtyFlags & 3) != 0) {
                if(feedbackTitleTrimIsEmpty) {
                        dirtyFlags |= 128L;
                }
                else {
                        dirtyFlags |= 64L;
                }
            }


                // read feedbackTitle.trim().isEmpty() ? View.GONE : View.VISIBLE
                feedbackTitleTrimIsEmptyViewGONEViewVISIBLE = ((feedbackTitleTrimIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 3) != 0) {

            // All four updates run together on any pass with bit 1 or bit 2 set; there is no finer
            // mask.
            this.list.setVisibility(feedbackChildrenIsEmptyViewGONEViewVISIBLE);
            this.titleView.setVisibility(mFeedbackShowTopLineViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, feedbackTitle);
            this.hintView.setVisibility(feedbackTitleTrimIsEmptyViewGONEViewVISIBLE);
        }
    }

    public FeedbackBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.feedback == variableId) {
            setFeedback((ProblemComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
