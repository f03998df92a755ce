/*
 * Exposes a rating bar and its text view plus the StarComponent bound to them, which getReviewForm
 * reads back from mReviewForm.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

public abstract class ReviewRatingBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.detail.review.write.StarComponent mReviewForm;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView ratingText;

  protected ReviewRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AppCompatRatingBar ratingBar, TextView ratingText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
  }


  /**
   * Nullable; after null is passed, getReviewForm returns null until a subclass assigns a new
   * value.
   */
  public abstract void setReviewForm(@Nullable com.calvivel.app.ui.detail.review.write.StarComponent ReviewForm);

  @Nullable
  public com.calvivel.app.ui.detail.review.write.StarComponent getReviewForm() {
    return mReviewForm;
  }

}
