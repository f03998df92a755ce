/*
 * Base binding for a comment media item with an animation view, a container group, an image and a
 * title, plus the CommentMediaBean it shows. The concrete subclass implements setMedia. No getter
 * is declared here, so the stored value is reachable only through the protected mMedia field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvivel.app.ui.detail.review.CommentMediaBean;

public abstract class MediaCommentBinding extends ViewDataBinding {

    public final LottieAnimationView animationView;
    public final ConstraintLayout group;
    public final ImageView container;
    public final TextView mediaTitle;
    protected CommentMediaBean mMedia;

    protected MediaCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LottieAnimationView animationView, ConstraintLayout group,
                                  ImageView container, TextView mediaTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.group = group;
        this.container = container;
        this.mediaTitle = mediaTitle;
    }

    public abstract void setMedia(@Nullable CommentMediaBean media);
}
