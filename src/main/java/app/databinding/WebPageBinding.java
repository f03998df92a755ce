/*
 * Binds a web page screen made of a toolbar, a WebView and an animated loading view. It declares
 * no bindable data, so calling code loads pages into webView, wires up the toolbar, and shows or
 * hides loadingView as loading proceeds.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class WebPageBinding extends ViewDataBinding {

  @NonNull
  public final AVDLoadingView loadingView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVDLoadingView loadingView, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

}
