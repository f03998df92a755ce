/*
 * Shows two strings of a feedback item in two text views. setFeedback stores the item, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings later snapshots and clears the mask under a lock
 * and reads the title and subtitle from the item. It writes them to the views when the item bit or
 * the full-refresh bit 0x2 is set. The root fills slot 0, the two text views fill slots 1 and 2
 * through their tags, and the star options view fills slot 3 through its id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.me.feedback.EmojiComponent;
import com.calvivel.app.ui.me.feedback.StarOptionsView;

public class FeedbackOptionBinding extends StarFeedbackBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emoji_view, 3);
    }


    public FeedbackOptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedbackOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (StarOptionsView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        mRoot = (LinearLayoutCompat) bindings[0];
        mRoot.setTag(null);
        tvLabel.setTag(null);
        // Both text view tags served only mapBindings, so they are cleared after lookup.
        tvHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    private final LinearLayoutCompat mRoot;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    public void setFeedback(EmojiComponent Feedback) {
        this.mFeedback = Feedback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        EmojiComponent feedback = this.mFeedback;
        java.lang.String dataTitle = null;
        java.lang.String dataSubTitle = null;


        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A null feedback leaves both strings null, so the rebind clears both text views instead
        // of skipping them.
        if ((dirtyFlags & 0x3L) != 0) {

                if (feedback != null) {
                    // read feedback.title
                    dataTitle = feedback.getTitle();
                    // read feedback.subTitle
                    dataSubTitle = feedback.getSubTitle();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The label receives the subtitle and the hint receives the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, dataSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, dataTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.feedback == variableId) {
            // A non-null object that is not an EmojiComponent fails this cast with
            // ClassCastException.
            setFeedback((EmojiComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
