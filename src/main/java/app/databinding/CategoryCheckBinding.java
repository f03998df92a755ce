/*
 * Binds a single CheckedTextView to a LevelSecondInfoBean category variable, which is held in
 * mCategory and returned by getCategory.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.LevelSecondInfoBean;

public abstract class CategoryCheckBinding extends ViewDataBinding {
  /**
   * This class only reads the field; it is null until something such as a subclass's setCategory
   * assigns it.
   */
  protected LevelSecondInfoBean mCategory;

  public final CheckedTextView checkbox;

  protected CategoryCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  public abstract void setCategory(LevelSecondInfoBean category);

  public LevelSecondInfoBean getCategory() {
    return mCategory;
  }
}
