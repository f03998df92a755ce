/*
 * Splits a comma-separated string of handles into up to twelve numbered fields. For example, "a,b"
 * sets handle1 to "a" and handle2 to "b" and leaves the rest null. Entries after the twelfth are
 * dropped.
 */
package com.calvivel.app.repository.vo

class ProductHandlesVariables {
    var handle1: String? = null
    var handle2: String? = null
    var handle3: String? = null
    var handle4: String? = null
    var handle5: String? = null
    var handle6: String? = null
    var handle7: String? = null
    var handle8: String? = null
    var handle9: String? = null
    var handle10: String? = null
    var handle11: String? = null
    var handle12: String? = null

    constructor(handles: String) {
        // Entries are not trimmed, so "a, b" gives " b".
        handles.split(",").run {
            handle1 = getOrNull(0)
            handle2 = getOrNull(1)
            handle3 = getOrNull(2)
            handle4 = getOrNull(3)
            handle5 = getOrNull(4)
            handle6 = getOrNull(5)
            handle7 = getOrNull(6)
            handle8 = getOrNull(7)
            handle9 = getOrNull(8)
            handle10 = getOrNull(9)
            handle11 = getOrNull(10)
            handle12 = getOrNull(11)
        }
    }

    /**
     * Leaves every handle null.
     */
    constructor()
}
