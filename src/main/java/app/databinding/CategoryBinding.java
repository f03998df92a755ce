/*
 * Binds a CategoryTitleItem to a layout with three text views: categoryCount, categoryText and
 * ivRight. The item itself is stored by the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryTitleItem;

public abstract class CategoryBinding extends ViewDataBinding {
  public final TextView categoryCount;

  public final TextView categoryText;

  public final TextView ivRight;

  protected CategoryTitleItem mCategory;

  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryCount, TextView categoryText, TextView ivRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryCount = categoryCount;
    this.categoryText = categoryText;
    this.ivRight = ivRight;
  }

  /**
   * Implemented by the concrete binding. getCategory only reads mCategory, so it returns null
   * until that implementation stores a value.
   */
  public abstract void setCategory(CategoryTitleItem category);

  public CategoryTitleItem getCategory() {
    return mCategory;
  }
}
