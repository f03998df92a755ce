/*
 * Binds a round avatar layout: final fields hold the avatar image, a tag icon and their frame, and
 * an OptionItem view model is kept for subclasses to apply in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.OptionItem;
import com.calvivel.app.ui.widget.CircleImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {

    protected OptionItem mViewModel;

    public final CircleImageView avatar;
    public final ImageView ivTag;
    public final FrameLayout frame;
    
    protected CircleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, ImageView ivTag, FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.ivTag = ivTag;
        this.frame = frame;
    }
    public abstract void setViewModel(OptionItem ViewModel);

    /**
     * Returns whatever a subclass last stored in mViewModel, or null before that.
     */
    public OptionItem getViewModel() {
        return mViewModel;
    }

}
