/*
 * Wraps a product as a view-type-3 list component whose id is the product id.
 */
package com.calvivel.app.common.viewholder

import android.util.ArrayMap
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductWrapper

data class ProductComponent(val product: Product) : Component2(3), ProductWrapper {
    init {
        id = product.id
    }

    /**
     * Returns a map holding the new product under "activity" when the card activity configs
     * differ. Otherwise it returns null, because that is the only field compared.
     */
    override fun changePreload(newComp: Component2): Any? {
        val newProduct = (newComp as ProductComponent).product
        val diff = ArrayMap<String, Any>()
        if (product.getCardActivityConfig() != newProduct.getCardActivityConfig()) {
            diff["activity"] = newProduct
        }
        return if (diff.isNotEmpty()) diff else null
    }

    override fun product(): Product {
        return product
    }
}
