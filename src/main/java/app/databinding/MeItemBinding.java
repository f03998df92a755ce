/*
 * Binds a list row from a profile component: an image loaded from the item's icon, a tips text
 * hidden when the tips count is zero, and a text with the item name. setProfile, also reached
 * through setVariable, stores the component, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings then reads every value from the component in one
 * pass and pushes the four view updates together when either bit is set. All three child views are
 * found through layout tags rather than ids.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MeItemBinding extends ProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because every mapped child is located by its binding tag, not by its id.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1;

  public MeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the image and two text views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
    );
    // Each tagged view has its binding tag cleared after mapping.
    this.avatar.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    this.infoText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The snapshot is taken and cleared under the lock, so a setProfile call during the pass
      // sets a bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvivel.app.ui.me.ConfigItemComponent profile = this.mProfile;
    java.lang.String profileTipsText = null;
    // Stays 0 when profile is null. A null profile therefore hides the name text and also blanks
    // both texts.
    int profileTipsCount = 0;
    int nameTextVisibility = 0;
    boolean profileTipsCountEquals0 = false;
    com.calvivel.app.repository.vo.Backend.MeConfigItem profileItem = null;
    java.lang.String profileItemIcon = null;
    java.lang.String profileItemName = null;

    // 0x3 covers the setter bit 0x1 and the invalidateAll bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {

      if (profile != null) {
        // read profile.tipsText
        profileTipsText = profile.getTipsText();
        // read profile.tipsCount
        profileTipsCount = profile.getTipsCount();
        // read profile.item
        profileItem = profile.getItem();
      }

    // read profile.tipsCount == 0
    profileTipsCountEquals0 = (profileTipsCount) == (0);
      if((dirtyFlags & 0x3L) != 0) {
        // Only the local copy gets 0x8 or 0x4; mDirtyFlags is unchanged.
        if(profileTipsCountEquals0) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

    // A profile with a null item leaves both icon and name null, so the info text is set to null.
    if (profileItem != null) {
      // read profile.item.icon
      profileItemIcon = profileItem.getIcon();
      // read profile.item.name
      profileItemName = profileItem.getName();
    }

    // read profile.tipsCount == 0 ? View.GONE : View.VISIBLE
    nameTextVisibility = ((profileTipsCountEquals0) ? (8) : (0));
    }
    // For example, tipsCount 3 gives visibility 0 and the tips text shows, while tipsCount 0 gives
    // 8 and hides it.
    if ((dirtyFlags & 0x3L) != 0) {
      com.calvivel.app.common.util.ImageLoader.loadScene(this.avatar, profileItemIcon, 0, 0);
      // nameText receives the tips text, and its visibility is driven by the same count.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, profileTipsText);
      this.nameText.setVisibility(nameTextVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, profileItemName);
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
  public void setProfile(@Nullable com.calvivel.app.ui.me.ConfigItemComponent Profile) {
    // The field is assigned before the bit is set, so the pass triggered by the rebind request
    // reads the new component.
    this.mProfile = Profile;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding learn that the profile property changed.
    notifyPropertyChanged(BR.profile);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Only the profile id is accepted. Passing a non-null object of another type under that id
    // throws a ClassCastException.
    if (BR.profile == variableId) {
      setProfile((com.calvivel.app.ui.me.ConfigItemComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
