/*
 * Binds a search title bar: a back icon, a LinearLayout container and two text views. A
 * SearchTitleComponent is stored in mViewModel, and subclasses apply it in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.search.SearchTitleComponent;

public abstract class SearchItemBinding extends ViewDataBinding {

    protected SearchTitleComponent mViewModel;

    public final AppCompatImageView backIcon;
    public final LinearLayout container;
    public final TextView firstText;
    public final TextView secondText;
    
    /**
     * The views are stored as passed, and which of them reacts to the component is left to
     * subclasses.
     */
    protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backIcon, LinearLayout container, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    public abstract void setViewModel(SearchTitleComponent ViewModel);

    /**
     * Returns the last component a subclass stored, or null before that.
     */
    public SearchTitleComponent getViewModel() {
        return mViewModel;
    }

}
