/*
 * Holds a detail screen's RecyclerView and three labels, and keeps a DetailViewModel that
 * subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.DetailViewModel;

public abstract class DetailRecyclerBinding extends ViewDataBinding {

    /**
     * No getter is declared here, so only subclasses read this value.
     */
    protected DetailViewModel mViewModel;

    public final RecyclerView recyclerView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView tvLabelInfo;
    
    protected DetailRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TextView firstText, TextView secondText, TextView tvLabelInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.tvLabelInfo = tvLabelInfo;
    }
    /**
     * This method is abstract, so each subclass decides how the model reaches the list and the
     * labels.
     */
    public abstract void setViewModel(DetailViewModel ViewModel);

}
