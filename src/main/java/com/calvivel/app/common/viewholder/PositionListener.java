/*
 * Callback with a single method that receives an int position.
 */
package com.calvivel.app.common.viewholder;

public interface PositionListener {
    void onPosition(int position);
}
