/*
 * Concrete binding with no variables for a ConstraintLayout root holding a Toolbar, a WebView and
 * an AVDLoadingView. Each is found by id and passed to the WebPageBinding constructor in the order
 * loading view, toolbar, webview. Since nothing is bound from data, executeBindings only clears
 * the dirty flag and setVariable refuses every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class WebViewBinding extends WebPageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The ids take slots 1 to 3 and the root takes 0, matching the four slots requested from
    // mapBindings.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.webview, 2);
    sViewsWithIds.put(R.id.loading, 3);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private WebViewBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Each cast fails with ClassCastException if its id resolves to a different view type in the
    // layout.
    super(bindingComponent, root, 0, (AVDLoadingView) bindings[3], (Toolbar) bindings[1], (WebView) bindings[2]);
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
      // Any nonzero value works as the pending marker; hasPendingBindings reports true until
      // executeBindings zeroes it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  
  public WebViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }
}
