/*
 * Abstract base for detail-page components that passes its view type to Component2 and also keeps
 * its own private copy of it.
 */
package com.calvivel.app.ui.detail;

import com.calvivel.app.common.viewholder.Component2;

public abstract class DetailComponent extends Component2 {
    private final int viewType;

    public DetailComponent(int viewType) {
        super(viewType);
        this.viewType = viewType;
    }
}
