/*
 * Binds one media item on the review-writing screen to a ReviewMediaBean and shows or hides its
 * views according to the integer held in the bean's getStatus ObservableInt and whether the item
 * is a video. setMedia or a change of that ObservableInt sets a dirty bit and requests a rebind.
 * executeBindings then reads the bean, re-registers the observable in local field 0, works out
 * each visibility and applies all six. onFieldChange routes notifications from field 0 into
 * onChangeMediaCount, which sets bit 0x1 so the next pass runs again.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.review.write.ReviewMediaBean;
import com.calvivel.app.ui.detail.review.write.ReviewMediaComponent;

public class ReviewMediaItemBinding extends ReviewMediaBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    static {
        viewIds = new android.util.SparseIntArray();
        // Only these two ids need slots 7 and 8; slots 1 to 6 belong to views that carry binding
        // tags in the layout, and slot 0 is the root.
        viewIds.put(R.id.view_delete, 7);
        viewIds.put(R.id.iv_delete, 8);
    }

    public ReviewMediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Nine slots are needed, one for the root and one for each of slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ReviewMediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 gives the base class one slot for observables, which
        // updateRegistration(0, …) uses for the status ObservableInt.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[8]
                , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[2]
                , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[7]
        );
        // Each bound view's binding tag is cleared once mapBindings has found it, just as for the
        // root.
        this.playIcon.setTag(null);
        this.loading.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.thumbnail.setTag(null);
        this.removeButton.setTag(null);
        this.durationText.setTag(null);
        this.overlay.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, so the first pass evaluates every expression.
        invalidateAll();
    }

    /**
     * fieldId 0 is what an ObservableInt reports when its whole value changes. Marking bit 0x1 and
     * returning true makes the base class schedule another pass, and any other field id is
     * ignored.
     */
    private boolean onChangeMediaCount(androidx.databinding.ObservableInt mediaCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a change arriving during the pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReviewMediaBean media = this.mMedia;
        androidx.databinding.ObservableInt count = null;
        boolean mediaTypeIsVideo = false;
        int countValue = 0;
        boolean countGtOne = false;
        boolean countEqThree = false;
        boolean countEqTwo = false;
        int countGtOneViewVISIBLEViewGONE = 0;
        int countEqThreeViewVISIBLEViewGONE = 0;
        int countEqTwoViewVISIBLEViewGONE = 0;

        // The mask 0xd combines 0x1 (status changed), 0x4 (media set) and 0x8 (invalidate all), so
        // any of the three triggers a full re-evaluation.
        if ((dirtyFlags & 0xdL) != 0) {
            // With a null bean, the video flag stays false and the observable stays null, so every
            // view below ends up GONE.
            if (media != null) {
                mediaTypeIsVideo = media.isVideo();
                count = media.getStatus();
            }
            // Registering here moves the listener to the current bean's observable; passing null
            // drops the listener left from an earlier bean.
            updateRegistration(0, count);
            if ((dirtyFlags & 0xdL) != 0) {
                // The higher bits set in this pass, such as 0x200 and 0x800, only record which
                // branch was taken for later checks; they live in the local copy and are never
                // written back to mDirtyFlags.
                if (mediaTypeIsVideo) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if (count != null) {
                // A null observable leaves the value at 0, which makes every comparison below
                // false.
                countValue = count.get();
            }
            countGtOne = countValue > 1;
            countEqThree = countValue == 3;
            countEqTwo = countValue == 2;
            if ((dirtyFlags & 0xdL) != 0) {
                if (countGtOne) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (countEqThree) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (countEqTwo) {
                    dirtyFlags |= 0x2020L;
                } else {
                    dirtyFlags |= 0x1010L;
                }
            }
            // Worked example: a value of 2 shows thumbnail and loading and hides durationText, a
            // value of 3 shows thumbnail and durationText and hides loading, and a value of 0 or 1
            // hides all three.
            countGtOneViewVISIBLEViewGONE = ((countGtOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            countEqThreeViewVISIBLEViewGONE = ((countEqThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            countEqTwoViewVISIBLEViewGONE = ((countEqTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Starts from the equals-3 result and becomes true when the value equals 2, so
        // removeButton shows for 2 or 3; for example, 4 hides it.
        boolean countEqTwoOrThree = countEqThree;
        int countEqTwoOrThreeViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0xdL) != 0) {
            if (countEqTwo) {
                countEqTwoOrThree = true;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (countEqTwoOrThree) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            countEqTwoOrThreeViewVISIBLEViewGONE = ((countEqTwoOrThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // the play icon and its overlay show only for a video whose count is 4
        boolean mediaTypeIsVideoCountEqFour = (dirtyFlags & 0x200L) != 0 && countValue == 4;
        int mediaTypeIsVideoCountEqFourViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0xdL) != 0) {
            // When nothing was recomputed, mediaTypeIsVideo stays false, so this also resets the
            // result and keeps the play icon from turning on.
            if (!mediaTypeIsVideo) {
                mediaTypeIsVideoCountEqFour = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (mediaTypeIsVideoCountEqFour) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            mediaTypeIsVideoCountEqFourViewVISIBLEViewGONE = ((mediaTypeIsVideoCountEqFour) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Views are touched only when one of the three input bits was set, so a pass with no
        // changes leaves them as they are.
        if ((dirtyFlags & 0xdL) != 0) {
            this.playIcon.setVisibility(mediaTypeIsVideoCountEqFourViewVISIBLEViewGONE);
            this.loading.setVisibility(countEqTwoViewVISIBLEViewGONE);
            this.thumbnail.setVisibility(countGtOneViewVISIBLEViewGONE);
            this.removeButton.setVisibility(countEqTwoOrThreeViewVISIBLEViewGONE);
            this.durationText.setVisibility(countEqThreeViewVISIBLEViewGONE);
            this.overlay.setVisibility(mediaTypeIsVideoCountEqFourViewVISIBLEViewGONE);
        }
    }

    @Override
    public void setMedia(ReviewMediaBean media) {
        // The field is written before the dirty bit, so the pass triggered by requestRebind reads
        // the new bean.
        this.mMedia = media;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that the media property changed before the rebind is
        // requested.
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }

    @Override
    public void setMediaState(ReviewMediaComponent mediaState) {
        // Only stores the component; it sets no dirty bit and requests no rebind.
        this.mMediaState = mediaState;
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
            // Replaces every pending bit with 0x8, which still falls inside the 0xd mask, so the
            // next pass recomputes everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so notifications for any other field id are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeMediaCount((androidx.databinding.ObservableInt) object, fieldId);
    }
    // dirty flag: 0x1 media count, 0x4 media, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the two variables this layout declares, media and mediaState, and false
        // for any other id so the caller knows the id was not used.
        boolean variableSet = true;
        if (BR.media == variableId) {
            setMedia((ReviewMediaBean) variable);
        }
        else if (BR.mediaState == variableId) {
            setMediaState((ReviewMediaComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
