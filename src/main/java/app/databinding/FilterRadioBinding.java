/*
 * Binds a two-option radio row, made of a label, a RadioGroup and two RadioButtons. It adds one
 * BaseFilterViewModel.FilterData variable, set through the abstract setFilterChoice.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.BaseFilterViewModel;

public abstract class FilterRadioBinding extends ViewDataBinding {
    // views
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    /**
     * A RadioGroup keeps at most one of its child RadioButtons checked. That applies to optionOne
     * and optionTwo when the layout places them inside it.
     */
    public final RadioGroup optionGroup;
    public final TextView optionLabel;
    // variables
    protected BaseFilterViewModel.FilterData mFilterChoice;

    protected FilterRadioBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RadioButton optionOne, RadioButton optionTwo, RadioGroup optionGroup,
            TextView optionLabel) {
        super( _bindingComponent, _root, _localFieldCount);
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionGroup = optionGroup;
        this.optionLabel = optionLabel;
    }
    // getters and setters
    public abstract void setFilterChoice(BaseFilterViewModel.FilterData FilterChoice);

    public BaseFilterViewModel.FilterData getFilterChoice() {
        return mFilterChoice;
    }

}
