/*
 * Locates the sixteen views of a password-reset form, among them an EditText, a Button, a Group
 * and an AVDLoadingView inside a FrameLayout, and hands them to the base class. No variables or
 * observables are bound. setVariable rejects every id, onFieldChange reports nothing, and
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ResetPasswordBinding2 extends FormBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids fill slots 1 to 15 in the order listed; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 1);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 2);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_divider, 3);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_reset_password_title, 4);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_reset_password_tips, 5);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_response_tips_bg, 6);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_response, 7);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_response_tips, 8);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_email, 9);
    sViewsWithIds.put(com.calvivel.app.R.id.et_email, 10);
    sViewsWithIds.put(com.calvivel.app.R.id.group_status, 11);
    sViewsWithIds.put(com.calvivel.app.R.id.btn_sign_submit, 12);
    sViewsWithIds.put(com.calvivel.app.R.id.btn_cancel_reset, 13);
    sViewsWithIds.put(com.calvivel.app.R.id.loading_layout, 14);
    sViewsWithIds.put(com.calvivel.app.R.id.loading, 15);
  }

  private final ConstraintLayout mRootView;

  /**
   * -1 sets every bit; the constructor's invalidateAll reduces it to 0x1, and executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1;

  private ResetPasswordBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable slots. Arguments follow the base's field order, so slot 13 comes
    // first and slot 12, the Button, second. Each slot's view must be of its cast class, or
    // construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.Button) bindings[12]
        , (android.widget.EditText) bindings[10]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (View) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[15]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[2]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Returns true from construction until the first executeBindings, since only that pass clears
   * the flag.
   */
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
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later rather than running it now.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  public ResetPasswordBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 slots: the root and the fifteen ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
