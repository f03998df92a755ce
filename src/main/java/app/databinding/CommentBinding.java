/*
 * Exposes the views of a rating summary, made up of two rating bars, three progress bars, score
 * and count texts and six star-level texts, together with one bindable CommentResp. A subclass
 * passes the views to the constructor and implements setCommentResp. That method stores the
 * response in mCommentResp, and getCommentResp reads it back. Views are filled only from the data
 * a caller sets; the class holds no other state.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentBinding extends ViewDataBinding {
  /**
   * AppCompatRatingBar keeps AppCompat tinting on older platform versions; it is used through the
   * standard RatingBar API such as setRating.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final AppCompatRatingBar ratingBarSecond;

  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  /**
   * A Guideline is a ConstraintLayout anchor that is never drawn; other views position against it,
   * so moving it shifts everything constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSecond;

  @NonNull
  public final ProgressBar progressBarThird;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textStarOne;

  @NonNull
  public final TextView textStarTwo;

  @NonNull
  public final TextView textStarThree;

  @NonNull
  public final TextView textStarFour;

  @NonNull
  public final TextView textStarFive;

  @NonNull
  public final TextView textStarSix;

  /**
   * Typed only as View, so callers reach its children through findViewById or a cast.
   */
  @NonNull
  public final View optionalLayout;

  @Bindable
  protected Backend.CommentResp mCommentResp;

  protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRatingBar ratingBar, AppCompatRatingBar ratingBarSecond, View divider, Group group,
      Guideline guideline, ProgressBar progressBar, ProgressBar progressBarSecond,
      ProgressBar progressBarThird, TextView textScore, TextView textCount, TextView textStarOne,
      TextView textStarTwo, TextView textStarThree, TextView textStarFour, TextView textStarFive,
      TextView textStarSix, View optionalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.ratingBarSecond = ratingBarSecond;
    this.divider = divider;
    this.group = group;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.progressBarSecond = progressBarSecond;
    this.progressBarThird = progressBarThird;
    this.textScore = textScore;
    this.textCount = textCount;
    this.textStarOne = textStarOne;
    this.textStarTwo = textStarTwo;
    this.textStarThree = textStarThree;
    this.textStarFour = textStarFour;
    this.textStarFive = textStarFive;
    this.textStarSix = textStarSix;
    this.optionalLayout = optionalLayout;
  }

  /**
   * Returns whatever the subclass stored, including null if no response has been set or null was
   * passed.
   */
  @Nullable
  public Backend.CommentResp getCommentResp() {
    return mCommentResp;
  }

  /**
   * Null is allowed; the implementing subclass decides what the views show without data.
   */
  public abstract void setCommentResp(@Nullable Backend.CommentResp commentResp);
}
