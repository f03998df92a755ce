/*
 * Binds a row that shows a review form's content text beside a rating bar. The rating bar is found
 * through the one-entry id table and the text view through its layout tag, which together fill a
 * three-slot array. setReviewForm sets bit 0x1 and invalidateAll sets bit 0x2; either one makes
 * executeBindings read the content and put it on the text. A null form produces null text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class ReviewWriteBinding2 extends ReviewRatingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the rating bar is mapped by id, to slot 2. Slot 1, the text view, is tagged in the
    // layout.
    sViewsWithIds.put(R.id.rating, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1;

  public ReviewWriteBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the tagged text view and the rating bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ReviewWriteBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the rating bar from slot 2 first, then the text view from slot 1.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatRatingBar) bindings[2]
        , (android.widget.TextView) bindings[1]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the binding tag on the tagged text view once it is mapped.
    this.ratingText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and reset happen under the lock, so a concurrent setReviewForm is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvivel.app.ui.detail.review.write.ReviewItemBase reviewForm = this.mReviewForm;
    java.lang.String reviewFormContent = null;

    // 0x3 covers both the setter bit and the invalidateAll bit.
    if ((dirtyFlags & 0x3L) != 0) {

      if (reviewForm != null) {
        // read reviewForm.content
        reviewFormContent = reviewForm.getContent();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The text is written only on a dirty pass, so unrelated rebinds leave it untouched.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, reviewFormContent);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setReviewForm(@Nullable com.calvivel.app.ui.detail.review.write.StarComponent ReviewForm) {
    // Assigned before the bit is set, so the requested pass sees the new form.
    this.mReviewForm = ReviewForm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding under the reviewForm property id.
    notifyPropertyChanged(BR.reviewForm);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only this id is handled; the cast fails with a ClassCastException for a non-null value of
    // another type.
    if (BR.reviewForm == variableId) {
      setReviewForm((com.calvivel.app.ui.detail.review.write.StarComponent) variable);
    }
    else {
      variableSet = false;
    }
    // Returns false for any other id.
    return variableSet;
  }
}
