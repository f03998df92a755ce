/*
 * Holds the four views of a review's helpful row and the comment it shows. Subclasses pass in the
 * views from their mapped array and implement setComment, and getComment returns whatever was last
 * stored in comment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.calvivel.app.repository.vo.Backend;

/** The views of {@code comment_helpful_item}: the helpful count of a review. */
public abstract class CommentItemBinding6 extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final ConstraintLayout clRoot;
    public final ImageView iconView;
    public final TextView titleView;
    protected Backend.CommentItem comment;

    /**
     * The local field count goes to ViewDataBinding unchanged, and the views are stored as given,
     * with no null check.
     */
    protected CommentItemBinding6(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, ConstraintLayout clRoot, ImageView iconView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.clRoot = clRoot;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setComment(Backend.CommentItem comment);

    public Backend.CommentItem getComment() {
        return comment;
    }
}
