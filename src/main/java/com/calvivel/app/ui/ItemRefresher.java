/*
 * A one-method contract; each implementer decides what refresh() does, with no arguments.
 */
package com.calvivel.app.ui;

public interface ItemRefresher {
    public void refresh();
}
