/*
 * Holds one label TextView plus a CategoryTextComponent that subclasses receive through the
 * abstract setCategory; the protected category field stays null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryTextComponent;

public abstract class CategoryLabelBinding extends ViewDataBinding {
  public final TextView labelText;

  protected CategoryTextComponent category;

  protected CategoryLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
  }

  public abstract void setCategory(CategoryTextComponent category);

}
