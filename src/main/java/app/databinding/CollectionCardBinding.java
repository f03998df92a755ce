/*
 * Binds a collection card layout made of a CardView, a cover image, a title and a count text to a
 * CollectionInfoBlock. The subclass implements setCollection, stores the block in mCollection and
 * applies it to the views, and getCollection returns that stored block.
 */
package app.databinding;

import android.view.View;

public abstract class CollectionCardBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.ImageView coverImage;
    /**
     * Filled only through the subclass's setCollection, and null until that setter is called.
     */
    protected com.calvivel.app.repository.vo.CollectionInfoBlock mCollection;
    public final android.widget.TextView countText;
    public final android.widget.TextView titleText;

    protected CollectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView coverImage
            , androidx.cardview.widget.CardView cardView
            , android.widget.TextView titleText
            , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.countText = countText;
        this.titleText = titleText;
    }

    /**
     * Implementations are expected to store the argument in mCollection so that getCollection
     * reads it back.
     */
    public abstract void setCollection(com.calvivel.app.repository.vo.CollectionInfoBlock collection);

    public com.calvivel.app.repository.vo.CollectionInfoBlock getCollection() {
        return mCollection;
    }
}
