/*
 * Holds a swiper RecyclerView and its FrameLayout, together with one
 * CollectionInfosSwiperComponent variable that a subclass receives through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.repository.vo.CollectionInfosSwiperComponent;

public abstract class CollectionSwiperBinding extends ViewDataBinding {
    // views
    public final RecyclerView swiperList;
    public final FrameLayout swiperFrame;
    // variables
    protected CollectionInfosSwiperComponent mSwiperComponent;

    /**
     * Both views are passed by position, the list before the frame, and stay fixed once stored
     * because the fields are final.
     */
    protected CollectionSwiperBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView swiperList, FrameLayout swiperFrame) {
        super( _bindingComponent, _root, _localFieldCount);
        this.swiperList = swiperList;
        this.swiperFrame = swiperFrame;
    }
    // getters and setters
    public abstract void setSwiperComponent(CollectionInfosSwiperComponent SwiperComponent);
    /**
     * Returns the protected mSwiperComponent field, which is null until something assigns it.
     */
    public CollectionInfosSwiperComponent getSwiperComponent() {
        return mSwiperComponent;
    }

}
