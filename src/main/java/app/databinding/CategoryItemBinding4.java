/*
 * Exposes a category row's views as final fields: a root ConstraintLayout, an
 * AspectRatioCornersImageView and four text views. It also holds the CategoryVertComponent bound
 * to them, which a subclass stores through setCategory and callers read back with getCategory.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryVertComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CategoryItemBinding4 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AspectRatioCornersImageView image;

  public final TextView name;

  public final TextView count;

  public final TextView tvTitle;

  public final TextView tvTag;

  /**
   * Stays null until a subclass assigns it.
   */
  protected CategoryVertComponent mCategory;

  protected CategoryItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AspectRatioCornersImageView image, TextView name,
      TextView count, TextView tvTitle, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.name = name;
    this.count = count;
    this.tvTitle = tvTitle;
    this.tvTag = tvTag;
  }

  /**
   * Implemented by the concrete subclass; getCategory only returns what that subclass put in
   * mCategory.
   */
  public abstract void setCategory(CategoryVertComponent category);

  public CategoryVertComponent getCategory() {
    return mCategory;
  }
}
