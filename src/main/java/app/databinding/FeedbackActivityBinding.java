/*
 * Holds the feedback form's views for its superclass fields without binding any data. The
 * constructor maps twelve views: the root in slot 0 and eleven found through the id table. It then
 * requests one rebind, and that pass only clears the dirty flag. After it, hasPendingBindings
 * reports false until invalidateAll runs again, and setVariable accepts no variable.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class FeedbackActivityBinding extends FormBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the array of 12 that mapBindings fills. Slot 0 is the
        // root ConstraintLayout, so the ids use slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_pro, 1);
        sViewsWithIds.put(R.id.tv_pro_title, 2);
        sViewsWithIds.put(R.id.tv_rating, 3);
        sViewsWithIds.put(R.id.rating, 4);
        sViewsWithIds.put(R.id.rv_module, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.et_body, 7);
        sViewsWithIds.put(R.id.iv_hint, 8);
        sViewsWithIds.put(R.id.tv_hint, 9);
        sViewsWithIds.put(R.id.tv_words, 10);
        sViewsWithIds.put(R.id.rv_file, 11);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FeedbackActivityBinding(DataBindingComponent bindingComp, View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 12, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBinding(DataBindingComponent bindingComp, View root, Object[] bindings) {
        // No fields are observed. Each cast must match the view type in the layout for that slot,
        // or the constructor throws ClassCastException.
        super(bindingComp, root, 0
                , (EditText) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[1]
                , (View) bindings[6]
                , (AppCompatRatingBar) bindings[4]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the single bit 0x1 stands for a full rebind.
            mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        // The pass only clears the flag, because no view depends on bound data.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
