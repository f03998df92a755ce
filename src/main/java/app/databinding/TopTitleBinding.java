/*
 * Holds a title FrameLayout and TextView plus one TopTitleBlock variable, set through the abstract
 * setTopTitleBlock that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.TopTitleBlock;

public abstract class TopTitleBinding extends ViewDataBinding {
    // views
    public final FrameLayout titleFrame;
    public final TextView titleText;
    // variables
    protected TopTitleBlock mTopTitleBlock;

    protected TopTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout titleFrame, TextView titleText) {
        super( _bindingComponent, _root, _localFieldCount);
        this.titleFrame = titleFrame;
        this.titleText = titleText;
    }
    // getters and setters
    public abstract void setTopTitleBlock(TopTitleBlock TopTitleBlock);
    /**
     * Returns the protected mTopTitleBlock field, which stays null until something assigns it.
     */
    public TopTitleBlock getTopTitleBlock() {
        return mTopTitleBlock;
    }

}
