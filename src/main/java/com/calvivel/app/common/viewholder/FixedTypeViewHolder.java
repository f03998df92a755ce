/*
 * Component2 always constructed with Component.TYPE_LP_FILTER_LAYOUT; it adds nothing else.
 */
package com.calvivel.app.common.viewholder;

import com.calvivel.app.repository.vo.Component;

public final class FixedTypeViewHolder extends Component2 {

    public FixedTypeViewHolder() {
        super(Component.TYPE_LP_FILTER_LAYOUT);
    }
}
