/*
 * Binds a home collection card: a cover image, a card view and two texts are mapped into slots 1
 * to 4. setCollection, and setVariable for BR.collection, store the collection, set dirty bit 1
 * and notify observers of BR.collection, while invalidateAll sets bit 2. executeBindings only
 * clears the flags, so the stored collection reaches no view here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code home_collection_info_item}: it looks up the views of CollectionCardBinding and keeps its variables. */
public class CollectionCardBinding2 extends CollectionCardBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.count_text, 4);
    }

    private long mDirtyFlags = -1L;

    public CollectionCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CollectionCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.cardview.widget.CardView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2, which drops any pending bit 1.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setCollection(com.calvivel.app.repository.vo.CollectionInfoBlock collection) {
        this.mCollection = collection;
        synchronized (this) {
            // The bit is set under the lock while the field write above is not; executeBindings
            // clears every bit without reading the collection.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.collection);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, and a value that is not a CollectionInfoBlock fails the cast.
        if (BR.collection == variableId) {
            setCollection((com.calvivel.app.repository.vo.CollectionInfoBlock) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
