package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.calvivel.app.R;

public class CalendarGridBinding extends WrapGridBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wgvCalendar, 1);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout rootFrame;

    private CalendarGridBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.calendarview.widget.WrapGridView) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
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

    public CalendarGridBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
}
