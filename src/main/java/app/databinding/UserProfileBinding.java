/*
 * Holds the avatar and name views of a user profile row, plus the config item component bound to
 * them. Binding is left to a subclass through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.me.ConfigItemComponent;

public abstract class UserProfileBinding extends ViewDataBinding {
  public final View avatarView;

  public final TextView nameView;

  /**
   * Null until a subclass assigns it, and getUserInfo returns it unchanged.
   */
  protected ConfigItemComponent userInfo;

  protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View avatarView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  public abstract void setUserInfo(ConfigItemComponent userInfo);

  public ConfigItemComponent getUserInfo() {
    return userInfo;
  }
}
