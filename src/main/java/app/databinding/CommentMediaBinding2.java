/*
 * Declares the view references and two data variables for a media comment layout. The layout
 * combines an included comment binding, two images, a custom video player, a scrolling content
 * area and several text views. Subclasses fill the final view fields once through the constructor.
 * They also implement the two abstract setters, which supply the loading flag and the comment
 * media bean for their binding pass. Only the media bean has a getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.review.CommentMediaBean;
import com.calvivel.app.ui.video.CustomControlPlayerView;

abstract public class CommentMediaBinding2 extends ViewDataBinding {
    /**
     * Binding of an included sub-layout; it is a full binding of its own, with its own
     * pending-bindings state.
     */
    public final MediaCommentBinding includedLayout;

    public final Group group;

    public final ConstraintLayout rootLayout;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final View divider;

    public final CustomControlPlayerView playerView;

    public final ScrollView scrollView;

    public final LinearLayout linearLayoutContent;

    public final TextView tvBuyOption;

    public final TextView textSecond;

    public final TextView textThird;

    /**
     * Observable loading flag supplied through setIsLoading; protected so subclass bindings can
     * read it while evaluating expressions.
     */
    protected ObservableBoolean isLoading;

    protected CommentMediaBean commentMedia;

    /**
     * Every view arrives already cast. This base only keeps the references and hands
     * bindingComponent, root and localFieldCount to ViewDataBinding.
     */
    protected CommentMediaBinding2(Object bindingComponent, View root, int localFieldCount, MediaCommentBinding includedLayout, Group group, ConstraintLayout rootLayout, ImageView imageFirst, ImageView imageSecond, View divider, CustomControlPlayerView playerView, ScrollView scrollView, LinearLayout linearLayoutContent, TextView tvBuyOption, TextView textSecond, TextView textThird) {
        super(bindingComponent, root, localFieldCount);
        this.includedLayout = includedLayout;
        this.group = group;
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.divider = divider;
        this.playerView = playerView;
        this.scrollView = scrollView;
        this.linearLayoutContent = linearLayoutContent;
        this.tvBuyOption = tvBuyOption;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }


    public abstract void setIsLoading(ObservableBoolean isLoading);


    public abstract void setCommentMedia(CommentMediaBean commentMedia);

    /**
     * Returns the bean currently held in the protected field.
     */
    public  CommentMediaBean getCommentMedia() {
        return commentMedia;
    }
}
