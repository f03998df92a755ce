/*
 * Binds the feedback dialog layout, which declares no variables and no expressions. The
 * constructor maps twenty view slots, passes the nineteen child views to the superclass in the
 * order it expects, and marks the binding dirty. executeBindings only clears the dirty flag, so
 * every view keeps whatever the layout or callers give it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class FeedbackDialogBinding extends ReviewEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 19 in the array returned by mapBindings. The casts in the
        // constructor must use these slots, and each cast type must match the view in the layout,
        // or construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.top_img_space, 3);
        sViewsWithIds.put(R.id.img_logo, 4);
        sViewsWithIds.put(R.id.tv_eomj, 5);
        sViewsWithIds.put(R.id.rating_show, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_sub_title, 8);
        sViewsWithIds.put(R.id.rating_select, 9);
        sViewsWithIds.put(R.id.tv_not_now, 10);
        sViewsWithIds.put(R.id.tv_right_space, 11);
        sViewsWithIds.put(R.id.img_arrow, 12);
        sViewsWithIds.put(R.id.et_feedback, 13);
        sViewsWithIds.put(R.id.tv_words_num, 14);
        sViewsWithIds.put(R.id.tv_input_num, 15);
        sViewsWithIds.put(R.id.tv_not_now_line, 16);
        sViewsWithIds.put(R.id.tv_okay, 17);
        sViewsWithIds.put(R.id.tv_okay_info, 18);
        sViewsWithIds.put(R.id.tv_close, 19);
    }

    private final ConstraintLayout mboundView0;

    public FeedbackDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root in slot 0 plus the nineteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FeedbackDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices are not in ascending order because they follow the superclass
        // constructor's parameter order, not the id map.
        super(bindingComponent, root, 0
            , (EditText) bindings[13]
            , (TextView) bindings[12]
            , (ImageView) bindings[4]
            , (AspectRatioCornersImageView) bindings[2]
            , (AppCompatRatingBar) bindings[9]
            , (AppCompatRatingBar) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that was used to find the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so running the bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit ever set; it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
