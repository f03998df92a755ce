/*
 * Binds a profile-editing form of forty-four views, one of them an included loading layout.
 * Nothing in the layout is bound to variables. The binding's own work is to locate the views, hand
 * them to the base, and keep the included binding in step: hasPendingBindings and invalidateAll
 * pass through to it, and executeBindings only runs its bindings. Changes inside the included
 * binding set bit 0x1 through onFieldChange, which schedules a rebind of this binding and, through
 * it, of the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ProfileEditBinding extends ProductDetailBinding2 {

  /**
   * Describes the one included layout: inside slot 0, the root, the layout refresh_status_item
   * fills slot 1. The 44 sizes the table to the slot count.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Ids fill slots 2 to 43; slot 0 is the root and slot 1 is the included layout.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(44);
    sIncludes.setIncludes(0
        , new String[] {"refresh_status_item"}
        , new int[] {1}
        , new int[] {com.calvivel.app.R.layout.refresh_status_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 2);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 3);
    sViewsWithIds.put(com.calvivel.app.R.id.view_line1, 4);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_email, 5);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_email_info, 6);
    sViewsWithIds.put(com.calvivel.app.R.id.view_line2, 7);
    sViewsWithIds.put(com.calvivel.app.R.id.guide_line, 8);
    sViewsWithIds.put(com.calvivel.app.R.id.et_first_name, 9);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_first_name, 10);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_first_name_nessary, 11);
    sViewsWithIds.put(com.calvivel.app.R.id.et_last_name, 12);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_last_name, 13);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_last_name_nessary, 14);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_birthday, 15);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_birthday_nessary, 16);
    sViewsWithIds.put(com.calvivel.app.R.id.et_birthday, 17);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_birthday_arrow, 18);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_birthday_tip, 19);
    sViewsWithIds.put(com.calvivel.app.R.id.group_body_parameter, 20);
    sViewsWithIds.put(com.calvivel.app.R.id.view_line5, 21);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_size_more, 22);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_size, 23);
    sViewsWithIds.put(com.calvivel.app.R.id.view_line6, 24);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_height_label, 25);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_height, 26);
    sViewsWithIds.put(com.calvivel.app.R.id.guideline_h_center, 27);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_weight_label, 28);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_weight, 29);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_shoulder_label, 30);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_shoulder, 31);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_waist_label, 32);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_waist, 33);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_bust_label, 34);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_bust, 35);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_hips_label, 36);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_hips, 37);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_desc_info, 38);
    sViewsWithIds.put(com.calvivel.app.R.id.view_bottom_space, 39);
    sViewsWithIds.put(com.calvivel.app.R.id.view_line_bottom_bg, 40);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_next, 41);
    sViewsWithIds.put(com.calvivel.app.R.id.loading_layout, 42);
    sViewsWithIds.put(com.calvivel.app.R.id.loading, 43);
  }

  private final ConstraintLayout mRootView;

  /**
   * Bit 0x1 marks a change in the included binding and 0x2 a full rebind. The initial -1 keeps
   * hasPendingBindings true before the first invalidateAll.
   */
  private long mDirtyFlags = -1;

  /**
   * The 1 passed to super is the single observable slot, which onFieldChange assigns to the
   * included binding. The views in slots 17, 18, 1, 20 and 16 are passed twice, once among the
   * others and again in the last five arguments.
   */
  private ProfileEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // each field of the base gets the view that MyProfileFragment uses it as (the title, email, name labels,
    // body sizes, Save and the size link), not the view next in the order of the ids
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[27]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[43]
        , (android.widget.FrameLayout) bindings[42]
        , (LoadingItemBinding) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
        , (TextView) bindings[34]
        , (TextView) bindings[31]
        , (TextView) bindings[41]
        , (TextView) bindings[26]
        , (TextView) bindings[36]
        , (TextView) bindings[35]
        , (TextView) bindings[19]
        , (TextView) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[33]
        , (TextView) bindings[32]
        , (TextView) bindings[37]
        , (TextView) bindings[28]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (TextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        , (android.widget.ImageButton) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.view.View) bindings[39]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (app.databinding.LoadingItemBinding) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
    );
    // Slot 0 is the ConstraintLayout root; its binding tag is cleared once mapping is done.
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Makes this binding the parent of the included one, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.progressBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The included binding can have pending work while this one has none, so both are checked.
    if (this.progressBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well means the next pass rebinds it fully.
    this.progressBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0, the only slot, belongs to the included loading binding.
        return onChangeRefreshStatus((LoadingItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRefreshStatus(LoadingItemBinding RefreshStatus, int fieldId) {
    switch (fieldId) {
      // field id 0 reports a change of the whole included binding
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the child runs, so a change raised while it runs sets a fresh
      // bit and gets its own pass.
      mDirtyFlags = 0;
    }

    // Runs the included binding's pending work as part of this pass.
    ViewDataBinding.executeBindingsOn(this.progressBar);
  }

  public ProfileEditBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 44 slots: the root, the included layout and the 42 ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
  }

  /**
   * The layout declares no variables, so every id is reported as not set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
