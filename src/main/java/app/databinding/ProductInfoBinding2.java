/*
 * Binds the product info layout, where the only expression is the icon swap driven by the detail
 * view model's hasSizeInfo. setSelected and setProduct just keep their values, setViewModel marks
 * bit 0x4 and requests a rebind, and invalidateAll sets 0x8. When either bit is present,
 * executeBindings asks the model for hasSizeInfo and shows exactly one of the two image views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Product;
import com.calvivel.app.ui.detail.DetailViewModel;

public class ProductInfoBinding2 extends ProductInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve id-only views take slots 3 to 14; slots 0 to 2 are the root and the two images that
    // the binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_top, 3);
    sViewsWithIds.put(R.id.tv_price, 4);
    sViewsWithIds.put(R.id.tv_price_compare, 5);
    sViewsWithIds.put(R.id.tv_price_tag, 6);
    sViewsWithIds.put(R.id.view_space, 7);
    sViewsWithIds.put(R.id.rating_action, 8);
    sViewsWithIds.put(R.id.rating_reviews, 9);
    sViewsWithIds.put(R.id.rating_num, 10);
    sViewsWithIds.put(R.id.reviews_num, 11);
    sViewsWithIds.put(R.id.reviews_arrow, 12);
    sViewsWithIds.put(R.id.tv_title, 13);
    sViewsWithIds.put(R.id.ll_right_space, 14);
  }

  private long dirtyFlags = -1L;

  public ProductInfoBinding2(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ProductInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable slots, so a later change in hasSizeInfo shows only after setViewModel or
    // invalidateAll.
    super(
        bindingComponent,
        root,
        0,
        (ConstraintLayout) bindings[0],
        (ImageView) bindings[1],
        (LinearLayoutCompat) bindings[14],
        (LinearLayoutCompat) bindings[3],
        (LinearLayoutCompat) bindings[8],
        (TextView) bindings[10],
        (AppCompatRatingBar) bindings[9],
        (ImageView) bindings[12],
        (TextView) bindings[11],
        (ImageView) bindings[2],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[13],
        (View) bindings[7]);
    this.rootLayout.setTag(null);
    this.imageIcon.setTag(null);
    this.badgeIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSelected(boolean Selected) {
    // Stored without a dirty bit or rebind request, since no expression in this layout reads it.
    this.mSelected = Selected;
  }

  @Override
  public void setProduct(Product Product) {
    // Stored the same way; binding never reads the product.
    this.mProduct = Product;
  }

  @Override
  public void setViewModel(DetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int viewModelHasSizeInfoViewVISIBLEViewVISIBLEViewGONE1 = 0;
    int viewModelHasSizeInfoViewGONEViewVISIBLE = 0;
    com.calvivel.app.ui.detail.DetailViewModel viewModel = this.mViewModel;
    boolean viewModelHasSizeInfo = false;

    if ((dirtyFlags & 0xcL) != 0) {



      // With no model, hasSizeInfo reads as false, which gives the no-size-info layout: image icon
      // shown, badge hidden.
      if (viewModel != null) {
        // read viewModel.hasSizeInfo
        viewModelHasSizeInfo = viewModel.hasSizeInfo();
      }
      if ((dirtyFlags & 0xcL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModelHasSizeInfo) {
                    dirtyFlags |= 0xa0L;
            }
            else {
                    dirtyFlags |= 0x50L;
            }
        }


        // read viewModel.hasSizeInfo ? View.VISIBLE : View.GONE
        viewModelHasSizeInfoViewVISIBLEViewVISIBLEViewGONE1 = ((viewModelHasSizeInfo) ? (View.VISIBLE) : (View.GONE));
        // read viewModel.hasSizeInfo ? View.GONE : View.VISIBLE
        viewModelHasSizeInfoViewGONEViewVISIBLE = ((viewModelHasSizeInfo) ? (View.GONE) : (View.VISIBLE));
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // Example: hasSizeInfo true gives imageIcon GONE and badgeIcon VISIBLE, and false swaps
      // them, so the two never show together.
      this.imageIcon.setVisibility(viewModelHasSizeInfoViewGONEViewVISIBLE);
      this.badgeIcon.setVisibility(viewModelHasSizeInfoViewVISIBLEViewVISIBLEViewGONE1);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x8L;
    }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // BR.selected needs a non-null Boolean, because the value is auto-unboxed into setSelected's
    // boolean and a null throws NullPointerException.
    if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.product == variableId) {
      setProduct((Product) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((DetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
