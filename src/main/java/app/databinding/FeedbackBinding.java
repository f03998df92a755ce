/*
 * Binds a ProblemComponent to a feedback form made of two EditTexts, a RecyclerView and four
 * TextViews. The component sits in mFeedback, which getFeedback returns, while a subclass
 * implements setFeedback and supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.me.feedback.ProblemComponent;

public abstract class FeedbackBinding extends ViewDataBinding {
  protected ProblemComponent mFeedback;

  public final EditText contentInput;

  public final RecyclerView list;

  public final TextView titleView;

  public final TextView countView;

  public final TextView hintView;

  public final android.widget.EditText etRemark;

  public final android.widget.TextView tvInputLen;

  /**
   * The order of the assignments below has no effect. What matters is that callers pass the two
   * EditTexts and the four TextViews in parameter order, since same-typed arguments can be swapped
   * without any compile error.
   */
  protected FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contentInput, RecyclerView list, TextView titleView, TextView countView,
      TextView hintView, android.widget.EditText etRemark, android.widget.TextView tvInputLen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInputLen = tvInputLen;
    this.etRemark = etRemark;
    this.contentInput = contentInput;
    this.list = list;
    this.titleView = titleView;
    this.countView = countView;
    this.hintView = hintView;
  }

  public abstract void setFeedback(ProblemComponent component);

  public ProblemComponent getFeedback() {
    return mFeedback;
  }
}
