/*
 * Abstract PageBlocksComponent whose only constructor passes null and 0 to the parent.
 */
package com.calvivel.app.common.viewholder;

public abstract class AbstractHolder extends PageBlocksComponent {

    protected AbstractHolder() {
        super(null, 0);
    }
}
