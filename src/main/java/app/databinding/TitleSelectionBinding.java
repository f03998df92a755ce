/*
 * Holds one icon view plus a title string and a selected flag that subclasses receive through the
 * abstract setters; selected is a boxed Boolean, so it can be null as well as true or false.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSelectionBinding extends ViewDataBinding {
  public final ImageView iconImage;

  protected Boolean selected;

  protected String title;

  protected TitleSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }

  public abstract void setTitle(String title);

  public abstract void setSelected(Boolean selected);

}
