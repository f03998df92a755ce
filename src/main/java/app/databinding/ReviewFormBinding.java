/*
 * Exposes the views of a review form: a rating bar, a text input with a counter and a hint, two
 * checkboxes, recycler views for photos and tags, a cover image, an icon, and a loading view
 * inside a frame. It declares no bound variables, so callers read the rating, the text and the
 * checkbox state through these fields. Each field is set once from the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.widget.AVDLoadingView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ReviewFormBinding extends ViewDataBinding {

    public final View divider;
    public final CheckBox checkAgree;
    public final CheckBox checkSubscribe;
    public final ConstraintLayout root;
    public final EditText inputReview;
    public final ImageView imageIcon;
    public final AspectRatioCornersImageView imageCover;
    public final FrameLayout frameContainer;
    public final View divider2;
    public final AVDLoadingView loadingView;
    /**
     * AppCompatRatingBar keeps the chosen star value, which is read with getRating.
     */
    public final AppCompatRatingBar ratingBar;
    /**
     * Two separate lists; a RecyclerView shows nothing until it is given an adapter and a layout
     * manager.
     */
    public final RecyclerView recyclerPhotos;
    public final RecyclerView recyclerTags;
    public final TextView tvHint;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvNote;
    public final TextView tvCount;

    /**
     * Arguments are matched by position, so swapping same-typed ones, such as the two
     * RecyclerViews, the two CheckBoxes or the two dividers, compiles but binds the wrong views.
     */
    protected ReviewFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                View divider, CheckBox checkAgree, CheckBox checkSubscribe,
                                ConstraintLayout root, EditText inputReview, ImageView imageIcon,
                                AspectRatioCornersImageView imageCover, FrameLayout frameContainer,
                                View divider2, AVDLoadingView loadingView, AppCompatRatingBar ratingBar,
                                RecyclerView recyclerPhotos, RecyclerView recyclerTags, TextView tvHint,
                                TextView tvTitle, TextView tvSubtitle, TextView tvNote, TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.checkAgree = checkAgree;
        this.checkSubscribe = checkSubscribe;
        this.root = root;
        this.inputReview = inputReview;
        this.imageIcon = imageIcon;
        this.imageCover = imageCover;
        this.frameContainer = frameContainer;
        this.divider2 = divider2;
        this.loadingView = loadingView;
        this.ratingBar = ratingBar;
        this.recyclerPhotos = recyclerPhotos;
        this.recyclerTags = recyclerTags;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvNote = tvNote;
        this.tvCount = tvCount;
    }
}
