/*
 * Binds a title block made of a FrameLayout root and a title TextView found by id. A topTitleBlock
 * variable can be set directly or through setVariable. executeBindings reads nothing and only
 * resets the dirty flags, so a rebind leaves the views unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.TopTitleBlock;

public class TopTitleBlockBinding extends TopTitleBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_title lands in slot 1 and the root frame in slot 0; these are the two slots mapBindings
    // is asked for.
    sViewsWithIds.put(R.id.tv_title, 1);
  }

  private long dirtyFlags = -1L;

  private TopTitleBlockBinding(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (FrameLayout) bindings[0], (TextView) bindings[1]);
    this.titleFrame.setTag(null);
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
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  @Override
  public void setTopTitleBlock(@Nullable TopTitleBlock topTitleBlock) {
    // Only keeps the block in the inherited field; it sets no dirty bit and requests no rebind.
    this.mTopTitleBlock = topTitleBlock;
  }
  public TopTitleBlockBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for BR.topTitleBlock. Any other id is reported as false and left to the
    // caller.
    boolean variableSet = true;
    if (BR.topTitleBlock == variableId) {
      setTopTitleBlock((TopTitleBlock) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
