/*
 * Binds a banner layout that holds a player view under a constraint root, and no expression reads
 * the banner variable. setBanner, also reached through setVariable, only stores the block.
 * invalidateAll sets the one dirty bit in use, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class VideoBannerBinding extends BannerVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The player view is the only id-mapped child, placed in slot 1.
    sViewsWithIds.put(R.id.player_view, 1);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1;

  public VideoBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the player view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VideoBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast requires the view at slot 1 to be this player class.
    super(bindingComponent, root, 0
        , (com.calvivel.app.ui.video.SimplePlayerView) bindings[1]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the initial pass, which only clears the flags.
    invalidateAll();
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
  public void setBanner(@Nullable com.calvivel.app.repository.vo.BannerBlock Banner) {
    // Only stores the banner. It sets no dirty bit and requests no rebind, since executeBindings
    // never reads it.
    this.mBanner = Banner;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidateAll bit; no code here sets 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the banner id is handled; any other id returns false.
    if (BR.banner == variableId) {
      setBanner((com.calvivel.app.repository.vo.BannerBlock) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
