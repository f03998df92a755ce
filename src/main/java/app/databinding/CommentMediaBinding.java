/*
 * Base binding for a comment media screen: final fields reference a zoomable PhotoView, a scroll
 * area with time, content and option texts, a constraint group and a nested MediaCommentBinding.
 * Two variables drive it, a CommentMediaBean and an ObservableBoolean loading flag. Subclasses
 * implement both setters and decide how each value affects the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.review.CommentMediaBean;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class CommentMediaBinding extends ViewDataBinding {

    protected CommentMediaBean mMedia;
    /**
     * No getter is declared for this flag, unlike mMedia, so only subclasses read it.
     */
    protected ObservableBoolean mLoading;
    
    /**
     * This is a nested binding, so the views inside it are reached through its own fields.
     */
    public final MediaCommentBinding mediaInclude;
    /**
     * A constraint Group changes the visibility of all the views it references together.
     */
    public final Group group;
    public final ConstraintLayout container;
    public final PhotoView photoView;
    public final View divider;
    public final ScrollView scrollView;
    public final LinearLayout layout;
    public final TextView tvBuyOption;
    public final TextView timeView;
    public final TextView contentView;
    
    protected CommentMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MediaCommentBinding mediaInclude, Group group, ConstraintLayout container, PhotoView photoView, View divider, ScrollView scrollView, LinearLayout layout, TextView tvBuyOption, TextView timeView, TextView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaInclude = mediaInclude;
        this.group = group;
        this.container = container;
        this.photoView = photoView;
        this.divider = divider;
        this.scrollView = scrollView;
        this.layout = layout;
        this.tvBuyOption = tvBuyOption;
        this.timeView = timeView;
        this.contentView = contentView;
    }
    public abstract void setMedia(CommentMediaBean Media);

    public CommentMediaBean getMedia() {
        return mMedia;
    }

    public abstract void setLoading(ObservableBoolean Loading);

}
