/*
 * Exposes the avatar, name and info views of a profile layout plus the bound ConfigItemComponent;
 * getProfile returns mProfile as last assigned by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ProfileBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.me.ConfigItemComponent mProfile;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView avatar, TextView infoText, TextView nameText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.infoText = infoText;
    this.nameText = nameText;
  }


  /**
   * Only declared here; getProfile returns null until a subclass has assigned mProfile.
   */
  public abstract void setProfile(@Nullable com.calvivel.app.ui.me.ConfigItemComponent Profile);

  @Nullable
  public com.calvivel.app.ui.me.ConfigItemComponent getProfile() {
    return mProfile;
  }

}
