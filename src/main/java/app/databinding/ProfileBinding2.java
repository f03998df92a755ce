/*
 * Concrete binding with no variables for a ConstraintLayout root and twenty views found by id,
 * among them two ImageButtons, a LightingAnimationView, an AspectRatioCornersImageView and a
 * BannerViewPager, all handed to the HomeHeaderBinding constructor. Because nothing is bound from
 * data, executeBindings only clears the dirty flag and setVariable refuses every id; the class's
 * work is the one-time lookup through mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import com.calvivel.app.ui.widget.LightingAnimationView;
import com.zhpan.bannerview.BannerViewPager;

public class ProfileBinding2 extends HomeHeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id gets its own slot from 1 to 20, and slot 0 is the root, so mapBindings is asked for
    // 21 slots.
    sViewsWithIds.put(R.id.tv_birthday, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.iv_edit_profile, 3);
    sViewsWithIds.put(R.id.iv_settings, 4);
    sViewsWithIds.put(R.id.light_view, 5);
    sViewsWithIds.put(R.id.bg_corner, 6);
    sViewsWithIds.put(R.id.viewpager_bg, 7);
    sViewsWithIds.put(R.id.bg_picture, 8);
    sViewsWithIds.put(R.id.tv_level, 9);
    sViewsWithIds.put(R.id.tv_points_value, 10);
    sViewsWithIds.put(R.id.tv_points, 11);
    sViewsWithIds.put(R.id.bg_earn, 12);
    sViewsWithIds.put(R.id.bg_redeem, 13);
    sViewsWithIds.put(R.id.tv_earn, 14);
    sViewsWithIds.put(R.id.tv_redeem, 15);
    sViewsWithIds.put(R.id.tv_tips, 16);
    sViewsWithIds.put(R.id.tv_more, 17);
    sViewsWithIds.put(R.id.iv_more, 18);
    sViewsWithIds.put(R.id.tv_login, 19);
    sViewsWithIds.put(R.id.viewpager, 20);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private ProfileBinding2(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The casts follow the superclass parameter order rather than slot order, beginning with slot
    // 6, bg_corner, as a TextView. The last four arguments repeat slots 18, 1, 5 and 8, so the
    // superclass receives those same view objects a second time.
    super(bindingComponent, root, 0, (TextView) bindings[6], (View) bindings[12], (AspectRatioCornersImageView) bindings[8], (View) bindings[13], (ImageButton) bindings[3], (ImageView) bindings[18], (ImageButton) bindings[4], (LightingAnimationView) bindings[5], (ImageView) bindings[1], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[19], (TextView) bindings[17], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[16], (BannerViewPager) bindings[20], (View) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (com.calvivel.app.ui.widget.LightingAnimationView) bindings[5]
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[8]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then stores this binding on the root instead.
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
      // 1 is enough to mark a pass as pending; executeBindings sets it back to 0 without reading
      // it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  
  public ProfileBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }
}
