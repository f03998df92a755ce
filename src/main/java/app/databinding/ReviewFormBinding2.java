/*
 * Hands the 18 views of a form layout to ReviewFormBinding and does no data binding beyond that,
 * since the layout has no variables. The root view at index 0 goes to the superclass as a
 * ConstraintLayout field instead of being kept in a private field here. Rebinding only clears a
 * single dirty bit, and setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class ReviewFormBinding2 extends ReviewFormBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public ReviewFormBinding2(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: the root at 0 plus the 17 id-mapped views 1 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
    }

    private ReviewFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[11]
                , (CheckBox) bindings[14]
                , (CheckBox) bindings[12]
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[10]
                , (ImageView) bindings[2]
                , (AspectRatioCornersImageView) bindings[3]
                , (FrameLayout) bindings[16]
                , (View) bindings[8]
                , (AVDLoadingView) bindings[17]
                , (AppCompatRatingBar) bindings[6]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
        );
        // this.root is the superclass field filled from bindings[0]; the constructor parameter
        // root hides it here and is what setRootTag receives.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the array indices the constructor casts; adding a view needs an entry
        // here and a larger size in the public constructor.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.iv_closed, 2);
        sViewsWithIds.put(R.id.iv_pro, 3);
        sViewsWithIds.put(R.id.tv_pro_title, 4);
        sViewsWithIds.put(R.id.tv_rating, 5);
        sViewsWithIds.put(R.id.rating, 6);
        sViewsWithIds.put(R.id.rv_module, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.rv_file, 9);
        sViewsWithIds.put(R.id.et_body, 10);
        sViewsWithIds.put(R.id.bottom_bg, 11);
        sViewsWithIds.put(R.id.checkbox_show_my_size, 12);
        sViewsWithIds.put(R.id.tv_edit_my_size, 13);
        sViewsWithIds.put(R.id.checkbox_anonymous, 14);
        sViewsWithIds.put(R.id.tv_submit, 15);
        sViewsWithIds.put(R.id.layout_submit, 16);
        sViewsWithIds.put(R.id.loading, 17);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the field count passed to the superclass is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not set.
        return false;
    }
}
