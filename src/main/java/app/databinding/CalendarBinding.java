package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.calvivel.app.R;

public class CalendarBinding extends CalendarToolbarBinding  {

    private static final i_2 sIncludes = null;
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
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private CalendarBinding(f_2 bindingComponent, View root, Object[] bindings) {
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
        K(root);
        v();
    }
    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void v() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public CalendarBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
}
