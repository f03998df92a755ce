/*
 * Final FilterGroup subclass with no members of its own, so it behaves exactly as its parent.
 */
package com.calvivel.app.common.viewholder;

public final class PlaceholderViewHolder extends FilterGroup {
}
