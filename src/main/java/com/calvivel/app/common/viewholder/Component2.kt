/*
 * Base list item whose componentId packs the type into the high 16 bits and the low 16 bits of the
 * id's hash below.
 */
package com.calvivel.app.common.viewholder

abstract class Component2(val type: Int) {
    var id: String = ""

    open fun changePreload(newComp: Component2): Any? = null

    fun componentId(): Int {
        return (type shl 16) or (id.hashCode() and 0xFFFF)
    }
}
