/*
 * Base binding for a star-rating feedback row with a StarOptionsView, a label and a hint, plus the
 * EmojiComponent bound to them. Only the setter is declared, left to the concrete subclass, and
 * the value is kept in mFeedback.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.me.feedback.EmojiComponent;
import com.calvivel.app.ui.me.feedback.StarOptionsView;

public abstract class StarFeedbackBinding extends ViewDataBinding {

    public final StarOptionsView starOptions;
    public final TextView tvLabel;
    public final TextView tvHint;
    protected EmojiComponent mFeedback;

    protected StarFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  StarOptionsView starOptions, TextView tvLabel, TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.starOptions = starOptions;
        this.tvLabel = tvLabel;
        this.tvHint = tvHint;
    }

    public abstract void setFeedback(@Nullable EmojiComponent feedback);
}
