/*
 * Binds a screen layout of an image, two text views, a swipe-refresh layout, a list, a group, a
 * spacer and a divider view, and evaluates no expressions. The public constructor has mapBindings
 * walk the inflated tree into a nine-slot array, with slot 0 the root and slots 1 to 8 taken from
 * the id table. The private constructor then casts each slot into the parent's fields. The dirty
 * flags only track whether a pass is pending, and executeBindings simply clears them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class AddressListBinding extends SwipeListBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each entry maps a view id to its slot in the bindings array, so mapBindings stores the view
    // with id iv_back at index 1, and so on up to index 8.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.refresh_layout, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.group_add, 5);
    sViewsWithIds.put(R.id.bottom_space, 6);
    sViewsWithIds.put(R.id.bottom_line, 7);
    sViewsWithIds.put(R.id.tv_add_address, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true from the start; the
   * constructor's invalidateAll then narrows it to 0x1.
   */
  private long mDirtyFlags = -1;

  public AddressListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine is the array size: the root plus the eight ids above. sIncludes is null because no
    // included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private AddressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the parent there are no observable fields to register. Each cast must match the
    // view class found at that slot, or construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[7]
        , (android.widget.Space) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout used to mark the root for binding. setRootTag then attaches this
    // binding object to the inflated root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after inflation.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions exist, so a pass only resets the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True only between invalidateAll and the next executeBindings, because no variable or field
      // here can set a bit.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is ever handled.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables are declared, so every id is rejected with false.
    return false;
  }
}
