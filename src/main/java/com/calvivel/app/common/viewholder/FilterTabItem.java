/*
 * An abstract FilterGroup kind that adds no members of its own.
 */
package com.calvivel.app.common.viewholder;

public abstract class FilterTabItem extends FilterGroup {
}
