/*
 * Holds the views of the app-score dialog, including the feedback box, the cover image, two rating
 * bars and the dialog's buttons and labels. A subclass's constructor hands every view in once, and
 * the fields stay fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.ViewDataBinding;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

/** The views of {@code dialog_layout_app_score}: the app-score dialog. */
public abstract class ReviewEditBinding extends ViewDataBinding {
    public final EditText etFeedback;
    public final TextView imgArrow;
    public final ImageView imgLogo;
    public final AspectRatioCornersImageView ivCover;
    /**
     * An AppCompatRatingBar, which draws a row of stars. Whether the user can set it depends on
     * its isIndicator setting.
     */
    public final AppCompatRatingBar ratingSelect;
    /**
     * A second AppCompatRatingBar, held separately from ratingSelect so the two can be shown or
     * hidden on their own.
     */
    public final AppCompatRatingBar ratingShow;
    public final TextView space;
    public final TextView topImgSpace;
    public final ImageView tvClose;
    public final TextView tvEomj;
    public final TextView tvInputNum;
    public final TextView tvNotNow;
    public final TextView tvNotNowLine;
    public final TextView tvOkay;
    public final TextView tvOkayInfo;
    public final TextView tvRightSpace;
    public final TextView tvSubTitle;
    public final TextView tvTitle;
    public final TextView tvWordsNum;

    /**
     * The parameters follow the fields' alphabetical order. Most of them are TextViews, so a
     * subclass that passes two of them in swapped order still compiles but binds text to the wrong
     * widget. Check the order whenever a view is added.
     */
    protected ReviewEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etFeedback, TextView imgArrow, ImageView imgLogo, AspectRatioCornersImageView ivCover, AppCompatRatingBar ratingSelect, AppCompatRatingBar ratingShow, TextView space, TextView topImgSpace, ImageView tvClose, TextView tvEomj, TextView tvInputNum, TextView tvNotNow, TextView tvNotNowLine, TextView tvOkay, TextView tvOkayInfo, TextView tvRightSpace, TextView tvSubTitle, TextView tvTitle, TextView tvWordsNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etFeedback = etFeedback;
        this.imgArrow = imgArrow;
        this.imgLogo = imgLogo;
        this.ivCover = ivCover;
        this.ratingSelect = ratingSelect;
        this.ratingShow = ratingShow;
        this.space = space;
        this.topImgSpace = topImgSpace;
        this.tvClose = tvClose;
        this.tvEomj = tvEomj;
        this.tvInputNum = tvInputNum;
        this.tvNotNow = tvNotNow;
        this.tvNotNowLine = tvNotNowLine;
        this.tvOkay = tvOkay;
        this.tvOkayInfo = tvOkayInfo;
        this.tvRightSpace = tvRightSpace;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvWordsNum = tvWordsNum;
    }
}
