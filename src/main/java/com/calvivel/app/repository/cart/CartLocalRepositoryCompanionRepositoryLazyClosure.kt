/*
 * Builds a CartLocalRepository over a CartDbSource that wraps the shared CartDatabase instance.
 */
package com.calvivel.app.repository.cart

internal object CartLocalRepositoryCompanionRepositoryLazyClosure :
    () -> CartLocalRepository {
    override fun invoke(): CartLocalRepository {
        val database = CartDatabase.getDatabase()
        val source = CartDbSource(database)
        return CartLocalRepository(source)
    }
}
