/*
 * Base binding for a review form. Final fields reference a text input, a rating bar, two images,
 * two RecyclerViews, a NestedScrollView, five text views and spacing views. It declares no
 * variables, so callers fill and read these views directly, and a subclass supplies them once
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewFormBinding3 extends ViewDataBinding {

    public final Space spacer;
    /**
     * No variable carries the typed text, so callers read it directly from this field.
     */
    public final EditText editText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final View divider;
    /**
     * The rating bar keeps the chosen star value, and reading that value is left to callers.
     */
    public final AppCompatRatingBar ratingBar;
    public final RecyclerView firstRecycler;
    public final RecyclerView secondRecycler;
    public final NestedScrollView scrollView;
    public final View line;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    
    /**
     * Each of the fifteen views is stored as passed, and the first three arguments go to
     * ViewDataBinding.
     */
    protected ReviewFormBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , Space spacer, EditText editText, ImageView firstImage, ImageView secondImage, View divider, AppCompatRatingBar ratingBar, RecyclerView firstRecycler, RecyclerView secondRecycler, NestedScrollView scrollView, View line, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
        this.ratingBar = ratingBar;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.scrollView = scrollView;
        this.line = line;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

}
