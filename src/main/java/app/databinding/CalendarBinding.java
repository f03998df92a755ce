/*
 * Binds a calendar screen layout that has no data expressions. mapBindings fills a nine-slot array
 * with the root at 0 and eight id-tagged views at 1 to 8, and the private constructor passes these
 * views to the superclass. Nothing is bound, so the dirty flag only records whether a pass is
 * pending, and setVariable accepts no variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

public class CalendarBinding extends CalendarToolbarBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * take 1 through 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.iv_closed, 3);
        sViewsWithIds.put(R.id.space_line, 4);
        sViewsWithIds.put(R.id.tvShowDate, 5);
        sViewsWithIds.put(R.id.img_prev, 6);
        sViewsWithIds.put(R.id.img_next, 7);
        sViewsWithIds.put(R.id.calendarView, 8);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 1, the only bit
     * this class uses.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private CalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 8 (calendarView)
        // goes first and slot 1 (toolbar) goes sixth.
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.calendarview.widget.CalendarView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public CalendarBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight ids registered above. sIncludes is null, so no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
