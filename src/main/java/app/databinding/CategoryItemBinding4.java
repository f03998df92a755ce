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

  protected CategoryVertComponent category;

  protected CategoryItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AspectRatioCornersImageView image, TextView name,
      TextView count) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.name = name;
    this.count = count;
  }

  public abstract void setCategory(CategoryVertComponent category);

  public CategoryVertComponent getCategory() {
    return category;
  }
}
