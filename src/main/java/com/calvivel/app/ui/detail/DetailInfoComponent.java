/*
 * Stateless detail component with view type 206; the constructor sets no id.
 */
package com.calvivel.app.ui.detail;

public final class DetailInfoComponent extends DetailComponent {
    public DetailInfoComponent() {
        super(206);
    }
}
