package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ItemToolbarBinding extends ViewDataBinding {
  public final View backgroundView;

  public final ImageButton btnBack;

  public final ImageButton btnMenu;

  public final TextView digit;

  public final TextView discountTv;

  public final ImageButton etActionClear;

  public final EditText etName;

  public final EditText etName3;

  public final Group groupAction;

  public final ImageView imagePlan;

  public final ImageView iv3;

  public final ImageView ivActionNext;

  public final AVDLoadingView loading;

  public final ImageView newTag;

  public final TextView originPriceTv;

  public final TextView skuIdTv;

  public final TextView textDetail;

  public final TextView textTitle;

  public final TextView toolbarActionTv;

  public final TextView toolbarMoneyTextView;

  public final TextView tvActionCancel;

  public final TextView tvActionSearch;

  public final View viewSearchBottom;

  public final TextView tvDetail;

  protected ItemToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageButton btnBack, ImageButton btnMenu, TextView digit,
      TextView discountTv, ImageButton etActionClear, EditText etName, EditText etName3,
      Group groupAction, ImageView imagePlan, ImageView iv3, ImageView ivActionNext,
      AVDLoadingView loading, ImageView newTag, TextView originPriceTv, TextView skuIdTv,
      TextView textDetail, TextView textTitle, TextView toolbarActionTv,
      TextView toolbarMoneyTextView, TextView tvActionCancel, TextView tvActionSearch,
      View viewSearchBottom, TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.digit = digit;
    this.discountTv = discountTv;
    this.etActionClear = etActionClear;
    this.etName = etName;
    this.etName3 = etName3;
    this.groupAction = groupAction;
    this.imagePlan = imagePlan;
    this.iv3 = iv3;
    this.ivActionNext = ivActionNext;
    this.loading = loading;
    this.newTag = newTag;
    this.originPriceTv = originPriceTv;
    this.skuIdTv = skuIdTv;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
    this.toolbarActionTv = toolbarActionTv;
    this.toolbarMoneyTextView = toolbarMoneyTextView;
    this.tvActionCancel = tvActionCancel;
    this.tvActionSearch = tvActionSearch;
    this.viewSearchBottom = viewSearchBottom;
    this.tvDetail = tvDetail;
  }
}
