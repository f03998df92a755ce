/*
 * Holds the views of a products section: a root layout, a loading view, a RecyclerView and
 * empty-state text. It also holds the bindable ProductsComponent that drives them. Subclasses
 * implement setProductsComponent to store the component and trigger a rebind. The getter returns
 * whatever was last stored, or null before the first call.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.repository.vo.ProductsComponent;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ProductsComponentBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AVDLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * This is written only by the subclass's setProductsComponent. The public getter exposes it to
   * code that needs the currently bound component.
   */
  @Bindable
  protected ProductsComponent productsComponent;

  protected ProductsComponentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, AVDLoadingView loadingView, RecyclerView recyclerView,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * Implementations store the component and schedule a rebind. A null component is accepted.
   */
  public abstract void setProductsComponent(@Nullable ProductsComponent productsComponent);

  @Nullable
  public ProductsComponent getProductsComponent() {
    return productsComponent;
  }
}
