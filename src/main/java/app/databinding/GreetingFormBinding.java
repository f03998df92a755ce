/*
 * Looks up forty-five views of a form screen by id, plus its root ConstraintLayout, and passes all
 * of them to FormScreenBinding. The layout declares no variables, so a bind pass only clears the
 * dirty flag. The constructor maps the views, clears the root's tag, attaches this binding to the
 * root and calls invalidateAll. hasPendingBindings then stays true until the first
 * executeBindings. mDirtyFlags is shared by these methods under the binding's own monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code make_gift_card_fragment}: it looks up the views of FormScreenBinding and keeps its variables. */
public class GreetingFormBinding extends FormScreenBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the slot it fills in the mapped array; the ids take slots 1 to 45 in the
     * order listed, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider1, 1);
        sViewsWithIds.put(R.id.divider2, 2);
        sViewsWithIds.put(R.id.divider3, 3);
        sViewsWithIds.put(R.id.divider4, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.title1, 6);
        sViewsWithIds.put(R.id.title2, 7);
        sViewsWithIds.put(R.id.title3, 8);
        sViewsWithIds.put(R.id.title4, 9);
        sViewsWithIds.put(R.id.input1, 10);
        sViewsWithIds.put(R.id.input2, 11);
        sViewsWithIds.put(R.id.input3, 12);
        sViewsWithIds.put(R.id.frame1, 13);
        sViewsWithIds.put(R.id.group1, 14);
        sViewsWithIds.put(R.id.group2, 15);
        sViewsWithIds.put(R.id.group3, 16);
        sViewsWithIds.put(R.id.group4, 17);
        sViewsWithIds.put(R.id.label, 18);
        sViewsWithIds.put(R.id.icon1, 19);
        sViewsWithIds.put(R.id.label2, 20);
        sViewsWithIds.put(R.id.icon2, 21);
        sViewsWithIds.put(R.id.icon3, 22);
        sViewsWithIds.put(R.id.icon4, 23);
        sViewsWithIds.put(R.id.icon5, 24);
        sViewsWithIds.put(R.id.icon6, 25);
        sViewsWithIds.put(R.id.icon7, 26);
        sViewsWithIds.put(R.id.text1, 27);
        sViewsWithIds.put(R.id.list, 28);
        sViewsWithIds.put(R.id.scroll, 29);
        sViewsWithIds.put(R.id.text2, 30);
        sViewsWithIds.put(R.id.frame2, 31);
        sViewsWithIds.put(R.id.text3, 32);
        sViewsWithIds.put(R.id.text4, 33);
        sViewsWithIds.put(R.id.text5, 34);
        sViewsWithIds.put(R.id.text6, 35);
        sViewsWithIds.put(R.id.text7, 36);
        sViewsWithIds.put(R.id.text8, 37);
        sViewsWithIds.put(R.id.text9, 38);
        sViewsWithIds.put(R.id.text10, 39);
        sViewsWithIds.put(R.id.text11, 40);
        sViewsWithIds.put(R.id.text12, 41);
        sViewsWithIds.put(R.id.text13, 42);
        sViewsWithIds.put(R.id.text14, 43);
        sViewsWithIds.put(R.id.text15, 44);
        sViewsWithIds.put(R.id.text16, 45);
    }

    /**
     * Bit 1 marks a full rebind; the -1 start is overwritten by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public GreetingFormBinding(DataBindingComponent bindingComponent, View root) {
        // Forty-six slots: forty-five mapped ids plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private GreetingFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FormScreenBinding's parameter order, not slot order: slot 0, the root,
        // goes third, after slots 1 and 2. If an id's slot number changes in the table above, the
        // cast that reads that slot here must change with it, or a view of the wrong type is cast
        // and construction throws.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (ConstraintLayout) bindings[0], (View) bindings[3], (View) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (EditText) bindings[10], (EditText) bindings[11], (EditText) bindings[12], (FrameLayout) bindings[13], (Group) bindings[14], (Group) bindings[15], (Group) bindings[16], (Group) bindings[17], (TextView) bindings[18], (ImageView) bindings[19], (TextView) bindings[20], (ImageView) bindings[21], (ImageView) bindings[22], (ImageView) bindings[23], (ImageView) bindings[24], (ImageView) bindings[25], (ImageView) bindings[26], (TextView) bindings[27], (RecyclerView) bindings[28], (ScrollView) bindings[29], (TextView) bindings[30], (FrameLayout) bindings[31], (TextView) bindings[32], (TextView) bindings[33], (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[38], (TextView) bindings[39], (TextView) bindings[40], (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[44], (TextView) bindings[45]);
        // rootLayout holds slot 0, the root; its tag is cleared after mapping, and setRootTag then
        // attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the monitor that hasPendingBindings and executeBindings also take.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings, and again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
