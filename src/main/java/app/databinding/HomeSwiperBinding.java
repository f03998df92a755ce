/*
 * Gives typed access to a swiper layout's frame and list views and to the component shown in them.
 * The views are fixed at construction. The component is set through a subclass's setComponent and
 * read back through getComponent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.repository.vo.HomeSwiperImagesComponent;

public abstract class HomeSwiperBinding extends ViewDataBinding {

    // views
    public final FrameLayout frameLayout;
    public final RecyclerView recyclerView;
    // variables
    protected HomeSwiperImagesComponent mComponent;

    protected HomeSwiperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }
    public abstract void setComponent(HomeSwiperImagesComponent Component);
    /**
     * Returns null until a value has been stored in mComponent.
     */
    public HomeSwiperImagesComponent getComponent() {
        return mComponent;
    }
}
