package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.calvivel.app.ui.detail.DetailTextModel;

public class DetailTextBinding2 extends DetailTextBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    private DetailTextBinding2(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.titleView.setTag(null);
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
            mDirtyFlags = 2L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void P(DetailTextModel item) {
        this.item = item;
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public DetailTextBinding2(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
}
