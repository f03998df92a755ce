/*
 * Holds the views of a filter entry row: a CheckedTextView, an EditText, a container, a label and
 * an extra etEmail input. It has no bindable data, so callers read and write these views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class FilterEditBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkedTextView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView label;

  public final android.widget.EditText etEmail;

  protected FilterEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkedTextView, EditText editText, LinearLayoutCompat container,
      TextView label, android.widget.EditText etEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEmail = etEmail;
    this.checkedTextView = checkedTextView;
    this.editText = editText;
    this.container = container;
    this.label = label;
  }
}
