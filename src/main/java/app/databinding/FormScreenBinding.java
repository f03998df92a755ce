/*
 * Collects the identified views of one form screen into final fields, so screen code works with
 * typed references instead of id lookups. These are four dividers, four titles, three text inputs,
 * four ConstraintLayout groups, seven icons, two labels, two frames, a list, a scroll view and
 * sixteen text views. It binds no data variables, and a subclass passes every located view through
 * the single constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormScreenBinding extends ViewDataBinding {
  /**
   * The dividers are typed only as View, so only generic View methods such as visibility and
   * layout params are available on them.
   */
  public final View divider1;

  public final View divider2;

  public final ConstraintLayout rootLayout;

  public final View divider3;

  public final View divider4;

  public final LinearLayout content;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  public final TextView title4;

  public final EditText input1;

  public final EditText input2;

  public final EditText input3;

  public final FrameLayout frame1;

  /**
   * These are ConstraintLayout Group helpers: setting a group's visibility applies it to each view
   * the group references, so one call shows or hides a whole block of the form.
   */
  public final Group group1;

  public final Group group2;

  public final Group group3;

  public final Group group4;

  public final TextView label;

  public final ImageView icon1;

  public final TextView label2;

  public final ImageView icon2;

  public final ImageView icon3;

  public final ImageView icon4;

  public final ImageView icon5;

  public final ImageView icon6;

  public final ImageView icon7;

  public final TextView text1;

  /**
   * Neither an adapter nor a layout manager is set on this list here, so it shows nothing until
   * other code attaches them.
   */
  public final RecyclerView list;

  public final ScrollView scroll;

  public final TextView text2;

  public final FrameLayout frame2;

  public final TextView text3;

  public final TextView text4;

  public final TextView text5;

  public final TextView text6;

  public final TextView text7;

  public final TextView text8;

  public final TextView text9;

  public final TextView text10;

  public final TextView text11;

  public final TextView text12;

  public final TextView text13;

  public final TextView text14;

  public final TextView text15;

  public final TextView text16;

  /**
   * Parameters follow the same order as the field declarations. Many share a type, such as
   * TextView, EditText or ImageView, so swapping two of them still compiles but binds the wrong
   * view to a field; the order must be kept exactly.
   */
  protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, View divider2, ConstraintLayout rootLayout, View divider3, View divider4,
      LinearLayout content, TextView title1, TextView title2, TextView title3, TextView title4,
      EditText input1, EditText input2, EditText input3, FrameLayout frame1, Group group1,
      Group group2, Group group3, Group group4, TextView label, ImageView icon1, TextView label2,
      ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6,
      ImageView icon7, TextView text1, RecyclerView list, ScrollView scroll, TextView text2,
      FrameLayout frame2, TextView text3, TextView text4, TextView text5, TextView text6,
      TextView text7, TextView text8, TextView text9, TextView text10, TextView text11,
      TextView text12, TextView text13, TextView text14, TextView text15, TextView text16) {
    // The base constructor runs first, and each field is then assigned once and cannot change
    // afterwards because all of them are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.rootLayout = rootLayout;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.content = content;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.frame1 = frame1;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.label = label;
    this.icon1 = icon1;
    this.label2 = label2;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.text1 = text1;
    this.list = list;
    this.scroll = scroll;
    this.text2 = text2;
    this.frame2 = frame2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.text15 = text15;
    this.text16 = text16;
  }
}
