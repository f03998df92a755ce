/*
 * Binds a GoodsImagesComponent to a layout holding one RecyclerView. setDetailItem is left to the
 * concrete binding, and this class offers no getter for mDetailItem.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.GoodsImagesComponent;

public abstract class DetailListBinding extends ViewDataBinding {
  public final RecyclerView rvImage;

  protected GoodsImagesComponent mDetailItem;

  protected DetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvImage = rvImage;
  }

  public abstract void setDetailItem(GoodsImagesComponent detailItem);
}
