/*
 * Holds a swiper layout made of a FrameLayout root and an image recycler list, with one variable,
 * a HomeSwiperImagesComponent, that no expression here reads. setComponent only stores the value,
 * and executeBindings only clears the dirty flags, so setting a component leaves every view
 * unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.HomeSwiperImagesComponent;

public class HomeSwiperBinding2 extends HomeSwiperBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // rv_images has an id but no expression, so it takes slot 1; the root takes slot 0 of the
        // two-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_images, 1);
    }

    private long mDirtyFlags = -1L;

    public HomeSwiperBinding2(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HomeSwiperBinding2(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    public void setComponent(HomeSwiperImagesComponent Component) {
        // No dirty bit is set and no rebind is requested, so this call by itself never makes
        // hasPendingBindings return true.
        mComponent = Component;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.component == variableId) {
            setComponent((HomeSwiperImagesComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
