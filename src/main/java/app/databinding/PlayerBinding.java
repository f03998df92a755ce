/*
 * Concrete binding for a ConstraintLayout root holding a media3 PlayerView and the tv_skip
 * TextView, both found by id and handed to the VideoBinding constructor. It has no variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flag; its work is the
 * one-time view lookup through mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.calvivel.app.R;

public class PlayerBinding extends VideoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 and 2 are found by id and slot 0 is the root, giving the three-slot array requested
    // from mapBindings.
    sViewsWithIds.put(R.id.player_view, 1);
    sViewsWithIds.put(R.id.tv_skip, 2);
  }

  /**
   * Starts at -1 and becomes 2 in the constructor's invalidateAll; either value makes
   * hasPendingBindings report true.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private PlayerBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (PlayerView) bindings[1], (TextView) bindings[2]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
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
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pass as pending until executeBindings resets it to 0.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  
  public PlayerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist in this layout, so every id returns false.
    return false;
  }
}
