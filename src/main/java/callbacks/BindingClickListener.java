package callbacks;

import android.view.View;

/** A click listener that a binding hands to its views; it reports the click with the id of its source. */
public final class BindingClickListener implements View.OnClickListener {
    private final ClickHandler mHandler;
    private final int mSourceId;

    public BindingClickListener(ClickHandler handler, int sourceId) {
        mHandler = handler;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mHandler.onClick(mSourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
