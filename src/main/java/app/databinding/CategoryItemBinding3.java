package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import adapters.TextBindingAdapter;

import com.calvivel.app.ui.multiplecategory.LevelSecondInfoBean;
import com.calvivel.app.common.util.ViewExtensions;

public class CategoryItemBinding3 extends CategoryCheckBinding  {

    private static final i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View mboundView1;

    private CategoryItemBinding3(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.view.View) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        K(root);
        v();
    }
    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void v() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0 :
            return onChangeCategoryChecked((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryChecked(ObservableField<java.lang.Boolean> CategoryChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void Q(LevelSecondInfoBean category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(35);
        super.E();
    }

    @Override
    protected void j() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean categoryChecked = false;
        java.lang.Boolean categoryCheckedGet = null;
        ObservableField<java.lang.Boolean> categoryChecked1 = null;
        boolean mboundView2AndroidCheckedCategoryChecked = false;
        java.lang.String categoryLevelSecondTitle = null;
        int mboundView1ViewVISIBLEViewGONE = 0;

        LevelSecondInfoBean category = this.category;

        if ((dirtyFlags & 7) != 0) {


            if ((dirtyFlags & 6) != 0) {

                    if (category != null) {
                        // read category.levelSecondTitle
                        categoryLevelSecondTitle = category.getLevelSecondTitle();
                    }
            }
                if (category != null) {
                    // read category.checked
                    categoryChecked1 = category.getChecked();
                }
                // observe category.checked for changes
                N(0, categoryChecked1);
                if (categoryChecked1 != null) {
                    // read category.checked.get()
                    categoryCheckedGet = categoryChecked1.get();
                }

                // read safeUnbox(category.checked.get())
                categoryChecked = ViewDataBinding.H(categoryCheckedGet);
                // read (safeUnbox(category.checked.get())) ? (true) : (false)
                mboundView2AndroidCheckedCategoryChecked = categoryChecked ? true : false;
            if((dirtyFlags & 7) != 0) {
                if(mboundView2AndroidCheckedCategoryChecked) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }
                // read safeUnbox(category.checked.get()) ? View.VISIBLE : View.GONE
                mboundView1ViewVISIBLEViewGONE = ((mboundView2AndroidCheckedCategoryChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 7) != 0) {

            this.mboundView1.setVisibility(mboundView1ViewVISIBLEViewGONE);
            this.mboundView2.setChecked(categoryChecked);
            ViewExtensions.setBoldText(this.mboundView2, mboundView2AndroidCheckedCategoryChecked);
        }
        if ((dirtyFlags & 6) != 0) {

            TextBindingAdapter.setText(this.mboundView2, categoryLevelSecondTitle);
        }
    }

    public CategoryItemBinding3(f_2 bindingComponent, View root) {
        this(bindingComponent, root, y(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
}
