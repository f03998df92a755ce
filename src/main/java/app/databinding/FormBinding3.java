/*
 * Abstract holder for the views of a form-style layout: an EditText, left and right icons, a
 * divider, a rating bar, two recycler views and four text views. The protected constructor stores
 * each view it receives in the matching field, and nothing is bound to them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormBinding3 extends ViewDataBinding {
    public final EditText input;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    /**
     * Typed as plain View, so any view class can fill this slot.
     */
    public final View divider;

    public final AppCompatRatingBar ratingBar;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView countView;

    public final TextView footerView;

    /**
     * Subclasses must keep this argument order; the two RecyclerView and four TextView parameters
     * share types, so a swap would compile but wire the wrong views.
     */
    protected FormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            EditText input, ImageView leftIcon, ImageView rightIcon, View divider,
            AppCompatRatingBar ratingBar, RecyclerView firstList, RecyclerView secondList,
            TextView titleView, TextView subtitleView, TextView countView, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.ratingBar = ratingBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.footerView = footerView;
    }
}
