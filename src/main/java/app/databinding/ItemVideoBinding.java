/*
 * Binds a video item made of a cover image, a video image and a CustomControlPlayerView inside a
 * FrameLayout root, with one variable, an ImageVideoUrlBean. Setting that variable sets bit 0x1
 * and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings reads and clears the
 * flags under the lock. If either bit is set, it loads the bean's image URL into the cover through
 * ImageLoader.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public class ItemVideoBinding extends VideoItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.calvivel.app.R.id.iv_video, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.player_view, 3);
    }

    /**
     * This is the root FrameLayout, taken from slot 0 of the mapped array.
     */
    private final FrameLayout container;

    private long mDirtyFlags = -1;
    public ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots. Slot 0 is the root, slot 1 is a bound view not listed in
        // sViewsWithIds, and slots 2 and 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (CustomControlPlayerView) bindings[3]
            );
        this.imageCover.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // The flags are copied and cleared inside the lock. A setter that runs during binding then
        // sets its bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String videoUrlImageUrl = null;
        com.calvivel.app.repository.vo.ImageVideoUrlBean videoUrl = this.mVideoUrl;

        // For example, after only setVideoUrl the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // URL is read. A null bean leaves videoUrlImageUrl null, and that null is passed to the
        // loader.
        if ((dirtyFlags & 0x3L) != 0) {

                if (videoUrl != null) {
                    // read videoUrl.imageUrl
                    videoUrlImageUrl = videoUrl.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadScene(this.imageCover, videoUrlImageUrl, 6, 2);
        }
    }

    /**
     * The bean is stored before the flag is raised, so the scheduled executeBindings sees the new
     * value.
     */
    @Override
    public void setVideoUrl(com.calvivel.app.repository.vo.ImageVideoUrlBean VideoUrl) {
        this.mVideoUrl = VideoUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoUrl);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false.
        if (BR.videoUrl == variableId) {
            setVideoUrl((com.calvivel.app.repository.vo.ImageVideoUrlBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
