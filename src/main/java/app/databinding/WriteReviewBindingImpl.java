/*
 * Maps a write-review screen into the parent's fields: under a ConstraintLayout root sit a back
 * image, a title, a NestedScrollView holding a FragmentContainerView, a bottom Space and a next
 * TextView. None of them depend on a variable, so the views are placed once at construction and
 * each binding pass only clears the pending bits. hasPendingBindings reports true from
 * construction until that first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.calvivel.app.R;

public class WriteReviewBindingImpl extends ScrollFragmentBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Six id-only views take slots 1–6 and the root slot 0, so mapBindings below uses size 7.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.scrollView, 3);
    sViewsWithIds.put(R.id.writeReviewContent, 4);
    sViewsWithIds.put(R.id.bottom_space, 5);
    sViewsWithIds.put(R.id.tv_next, 6);
  }

  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  private WriteReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slot 5 (bottom_space) comes
    // first and slot 4 (writeReviewContent) last.
    super(bindingComponent, root, 0, (Space) bindings[5], (ImageView) bindings[1], (NestedScrollView) bindings[3], (TextView) bindings[6], (TextView) bindings[2], (FragmentContainerView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public WriteReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bits is the whole pass, since no view here is tied to a variable.
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 marks pending work so hasPendingBindings reports true until the next pass.
      this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is rejected with false.
    return false;
  }
}
