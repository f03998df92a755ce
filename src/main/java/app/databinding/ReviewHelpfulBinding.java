/*
 * Binds a review media bean's helpful state to views. A count string is shown as text, and a
 * boolean chooses both the container's background drawable and the title's text color. The count
 * and the boolean are ObservableFields registered as local fields 0 and 1. Changing either one
 * marks its own dirty bit through onFieldChange and schedules a rebind, while setMedia marks the
 * bean bit so both are re-read. executeBindings snapshots and clears the mask under a lock,
 * re-registers each observable it re-reads and updates only the attributes whose bits are set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.review.CommentMediaBean;

public class ReviewHelpfulBinding extends MediaCommentBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animation_view, 3);
    }


    public ReviewHelpfulBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReviewHelpfulBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two local observable slots used by updateRegistration. The Lottie
        // view comes from the id mapped to slot 3, and the other views come from tags.
        super(bindingComponent, root, 2, (LottieAnimationView) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        group.setTag(null);
        container.setTag(null);
        mediaTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the count field, 0x2 the helpful field, 0x4 the media bean and 0x8 a full
     * refresh. The value -1 holds all bits until invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        switch (localFieldId) {
            case 0:
                return onChangeBeanHelpfulCount((ObservableField) object, fieldId);
            case 1:
                return onChangeHelpfulObservable((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBeanHelpfulCount(ObservableField BeanHelpfulCount, int fieldId) {
        // Only field id 0, which an ObservableField sends when set replaces its value, marks the
        // count bit. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHelpfulObservable(ObservableField HelpfulObservable, int fieldId) {
        // Field id 0 from the helpful field marks bit 0x2, which drives the background and color
        // branch.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMedia(CommentMediaBean Bean) {
        this.mMedia = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String beanHelpfulCountGet = null;
        int rViewRsrtextColorColor2 = 0;
        Drawable drawableResolveJavaLangObjectIntRsrIconHasHelpfulIdIconNoHelpful = null;
        Boolean helpfulObservableGet = null;
        boolean dataHelpfulObservableBooleanFalse = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentMediaBean bean = this.mMedia;
        ObservableField<String> beanHelpfulCount = null;
        ObservableField<Boolean> helpfulObservable = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd joins the count, bean and full-refresh bits, and mask 0xe swaps the count
            // bit for the helpful bit. Example: a change to the helpful field alone leaves 0x2, so
            // the background and color refresh but the count text does not.
            if ((dirtyFlags & 0xdL) != 0) {

                if (bean != null) {
                    // read bean.helpfulCountObservable
                    beanHelpfulCount = bean.getHelpfulCountObservable();
                }
                // Subscribes to the count field as local id 0. A null field drops any earlier
                // subscription.
                updateRegistration(0, beanHelpfulCount);


                if (beanHelpfulCount != null) {
                    // read bean.helpfulCountObservable.get()
                    beanHelpfulCountGet = beanHelpfulCount.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (bean != null) {
                    // read bean.helpfulObservable
                    helpfulObservable = bean.isHelpfulObservable();
                }
                updateRegistration(1, helpfulObservable);


                if (helpfulObservable != null) {
                    // read bean.helpfulObservable.get()
                    helpfulObservableGet = helpfulObservable.get();
                }

                // A null field or a null value counts as not helpful.
                dataHelpfulObservableBooleanFalse = ViewDataBinding.safeUnbox(helpfulObservableGet);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (dataHelpfulObservableBooleanFalse) {
                        // These bits only tag the chosen branch in the local copy of the mask. No
                        // later check reads them, since 0xa0 and 0x50 share no bit with 0xd or
                        // 0xe.
                        dirtyFlags |= 0xa0L;
                    } else {
                        dirtyFlags |= 0x50L;
                    }
                }


                // read bean.helpfulObservable ? @color/text_band_skin_color : @color/text_color_2
                rViewRsrtextColorColor2 = getColorFromResource(mediaTitle, dataHelpfulObservableBooleanFalse ? R.color.text_band_skin_color : R.color.text_color_2);
                // read bean.helpfulObservable ? @drawable/icon_has_helpful : @drawable/icon_no_helpful
                drawableResolveJavaLangObjectIntRsrIconHasHelpfulIdIconNoHelpful = dataHelpfulObservableBooleanFalse ? androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.icon_has_helpful) : androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.icon_no_helpful);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The background goes on the container, while the color and the count text go to the
            // media title view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, drawableResolveJavaLangObjectIntRsrIconHasHelpfulIdIconNoHelpful);
            this.mediaTitle.setTextColor(rViewRsrtextColorColor2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mediaTitle, beanHelpfulCountGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.media == variableId) {
            // An argument that is not a CommentMediaBean fails the cast. A null bean is accepted,
            // and the next rebind drops both field subscriptions.
            setMedia((CommentMediaBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
