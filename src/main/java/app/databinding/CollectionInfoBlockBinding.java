/*
 * Gives typed access to the six views of a collection info block layout and to the block model
 * bound to it. The constructor hands the root and observable slot count to the data binding base
 * class and keeps each view already resolved by a subclass. The abstract setter leaves applying
 * the model to a concrete subclass, and the getter only reads the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.CollectionInfoBlock;

public abstract class CollectionInfoBlockBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView imageView;

  public final CardView cardView;

  public final TextView priceView;

  public final TextView subtitleView;

  public final View dividerView;

  /**
   * Null until a subclass assigns it; getCollectionInfoBlock returns whatever is stored here.
   */
  protected CollectionInfoBlock collectionInfoBlock;

  protected CollectionInfoBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView imageView, CardView cardView, TextView priceView,
      TextView subtitleView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
  }

  public abstract void setCollectionInfoBlock(CollectionInfoBlock collectionInfoBlock);

  public CollectionInfoBlock getCollectionInfoBlock() {
    return collectionInfoBlock;
  }
}
