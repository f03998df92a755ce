/*
 * Binds the single TextView of a feedback item to a ProblemComponent held in mViewModel, and
 * subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.me.feedback.ProblemComponent;

public abstract class FeedbackItemBinding extends ViewDataBinding {

    protected ProblemComponent mViewModel;

    public final TextView textView;
    
    protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public abstract void setViewModel(ProblemComponent ViewModel);

    /**
     * Returns the last component stored, or null before any subclass stores one.
     */
    public ProblemComponent getViewModel() {
        return mViewModel;
    }

}
