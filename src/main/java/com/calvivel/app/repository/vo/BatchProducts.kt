/*
 * Twelve optional product slots are read back as a list of the products that are set.
 */
package com.calvivel.app.repository.vo

class BatchProducts : VoTag {
    var p1: Product? = null
    var p2: Product? = null
    var p3 : Product? = null
    var p4: Product? = null
    var p5 : Product? = null
    var p6 : Product? = null
    var p7 : Product? = null
    var p8 : Product? = null
    var p9 : Product? = null
    var p10: Product? = null
    var p11 : Product? = null
    var p12 : Product? = null
    /**
     * Only non-null slots are kept, in order from p1 to p12, so the result is empty when all slots
     * are null.
     */
    fun list(): List<Product> = listOf(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8,
            p9,
            p10,
            p11,
            p12
    ).filterNotNull().toMutableList()
}
