/*
 * Binds a scrolling review form layout to the parent's typed fields, with no data variables. The
 * layout holds a rating bar, two recycler lists, a text input with hint and word count, and a next
 * button. The id map puts fifteen views into slots 1 to 15, and mapBindings fills a sixteen-slot
 * array with the root in slot 0. The private constructor casts each slot in the order the parent's
 * constructor expects, and rebinds only reset the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CommentFormBinding extends ReviewFormBinding3 {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        // Slot numbers follow the id listing order below, not the parent's parameter order.
        SECTION_VIEWS = new SparseIntArray();
        SECTION_VIEWS.put(com.calvivel.app.R.id.scrollView, 1);
        SECTION_VIEWS.put(com.calvivel.app.R.id.top_line, 2);
        SECTION_VIEWS.put(com.calvivel.app.R.id.iv_pro, 3);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_pro_title, 4);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_rating, 5);
        SECTION_VIEWS.put(com.calvivel.app.R.id.rating, 6);
        SECTION_VIEWS.put(com.calvivel.app.R.id.rv_module, 7);
        SECTION_VIEWS.put(com.calvivel.app.R.id.line, 8);
        SECTION_VIEWS.put(com.calvivel.app.R.id.et_body, 9);
        SECTION_VIEWS.put(com.calvivel.app.R.id.iv_hint, 10);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_hint, 11);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_words, 12);
        SECTION_VIEWS.put(com.calvivel.app.R.id.rv_file, 13);
        SECTION_VIEWS.put(com.calvivel.app.R.id.bottom_space, 14);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_next, 15);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    private CommentFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the indices jump around: bottom_space
        // (slot 14) comes first, then et_body (9), iv_hint (10) and so on. The two RecyclerView
        // casts, slots 13 (rv_file) and 7 (rv_module), have the same type. Swapping them would
        // raise no cast error and would bind the lists to the wrong fields.
        super(component, root, 0,
                (Space) bindings[14], (EditText) bindings[9], (ImageView) bindings[10],
                (ImageView) bindings[3], (View) bindings[8], (AppCompatRatingBar) bindings[6],
                (RecyclerView) bindings[13], (RecyclerView) bindings[7], (NestedScrollView) bindings[1],
                (View) bindings[2], (TextView) bindings[11], (TextView) bindings[15],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[12]);
        // Slot 0 is the root ConstraintLayout, kept here rather than in the parent.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public CommentFormBinding(DataBindingComponent component, View root) {
        // 16 is the root plus the fifteen ids in SECTION_VIEWS, so it has to grow whenever an id
        // is added.
        this(component, root, ViewDataBinding.mapBindings(component, root, 16, SECTION_INCLUDES, SECTION_VIEWS));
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
    protected boolean onFieldChange(int localIndex, Object obj, int fieldId) {
        // The super call registers zero observed fields, and any reported change returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the state hasPendingBindings checks for.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
