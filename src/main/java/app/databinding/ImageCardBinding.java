package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageBlock;

public class ImageCardBinding extends HomeSwiperImageItemBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_filter, 1);
    }
    private long mDirtyFlags = -1L;

    private ImageCardBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.card.setTag(null);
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
    public void S(ImageBlock block) {
        this.block = block;
    }

    @Override
    protected void j() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public ImageCardBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
}
