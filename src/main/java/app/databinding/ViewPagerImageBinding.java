/*
 * Wraps a FrameLayout that holds an image pager, a close icon and a page text view, found by id
 * into slots 1 to 3, with the root in slot 0. No view has an expression, so setVariable accepts no
 * id and executeBindings only takes and clears the dirty mask under a lock. invalidateAll sets bit
 * 0x1, which keeps hasPendingBindings true until that pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.calvivel.app.R;

public class ViewPagerImageBinding extends ViewPagerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager_image, 1);
        sViewsWithIds.put(R.id.iv_closed, 2);
        sViewsWithIds.put(R.id.viewpager_image_page, 3);
    }


    public ViewPagerImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewPagerImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by index: the close icon from 2, the pager from 1 and the page text
        // from 3.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ViewPager2) bindings[1], (TextView) bindings[3]);
        mRoot = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once lookup is done.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    private final FrameLayout mRoot;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
