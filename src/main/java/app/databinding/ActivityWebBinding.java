/*
 * Holds typed references to the three views of a web-page screen: a Toolbar, a WebView and an
 * AVDLoadingView, each set once by the concrete binding's constructor and read through public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ActivityWebBinding extends ViewDataBinding {
  public final AVDLoadingView loading;

  public final Toolbar toolbar;

  public final WebView webview;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVDLoadingView loading, Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.toolbar = toolbar;
    this.webview = webview;
  }
}
