/*
 * Base binding for a single filter option drawn as a checked text view. It exposes that view and
 * keeps a tag-data field for subclasses, with no setter or getter declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.BaseFilterViewModel;

public abstract class FilterOptionBinding extends ViewDataBinding {

    public final CheckedTextView checkedView;
    protected BaseFilterViewModel.TagData mOption;

    protected FilterOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  CheckedTextView checkedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedView = checkedView;
    }
}
