package com.calvivel.app.repository.cart

import com.calvivel.app.repository.vo.ProductVariantBean

/** The ProductVariant table (Room DAO, implemented by ProductVariantDaoImpl). */
interface ProductVariantDao {

    suspend fun insertVariants(vararg variants: ProductVariantBean)

    /** The ids among [ids] that the table holds. */
    suspend fun deleteVariantsByIds(vararg ids: String): List<String>
}
