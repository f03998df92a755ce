package com.calvivel.app.common.viewholder;

public final class FixedTypeViewHolder extends Component2 {

    public FixedTypeViewHolder() {
        super(1305);
    }
}
