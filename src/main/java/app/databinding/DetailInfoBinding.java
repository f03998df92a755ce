/*
 * Holds the views of a detail info layout: a label, a name, a tips text and a recycler view, all
 * found by id. It binds no expressions, since setViewModel only stores the model and
 * executeBindings only clears the dirty bits, so the views keep whatever the layout or calling
 * code sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.DetailViewModel;

public class DetailInfoBinding extends DetailRecyclerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_label_info, 1);
    sViewsWithIds.put(R.id.tv_info_name, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.tv_info_tips, 4);
  }

  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public DetailInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DetailInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is why onFieldChange always returns false.
    super(
        bindingComponent,
        root,
        0,
        (RecyclerView) bindings[3],
        (TextView) bindings[2],
        (TextView) bindings[4],
        (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(DetailViewModel ViewModel) {
    // Marks nothing and requests no rebind; the model is only kept on the binding for code that
    // reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x4 is the only bit used here; it keeps hasPendingBindings true until the next
        // executeBindings clears it.
        dirtyFlags = 0x4L;
    }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((DetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
