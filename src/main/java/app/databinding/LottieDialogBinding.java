/*
 * Binds a dialog layout made of an animation view, a TextView, an ImageView and a plain View, none
 * of them driven by expressions. The constructor collects them by id, clears the root's tag and
 * flags the binding. executeBindings only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvivel.app.R;

public class LottieDialogBinding extends LottieLoadingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_space, 1);
    sViewsWithIds.put(R.id.animation_view, 2);
    sViewsWithIds.put(R.id.tv_close_bg, 3);
    // Slots 1 to 4 come from these ids and slot 0 is the ConstraintLayout root, which matches the
    // five slots passed to mapBindings.
    sViewsWithIds.put(R.id.tv_close, 4);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout ;

  private LottieDialogBinding(DataBindingComponent component, View root,
      Object[] bindings) {
    // The superclass takes the views in an order that differs from their slots: animation view 2,
    // TextView 1, ImageView 4, plain View 3.
    super(component, root, 0, (LottieAnimationView) bindings[2], (TextView) bindings[1], (ImageView) bindings[4], (View) bindings[3]);
    rootLayout = (ConstraintLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  public LottieDialogBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
