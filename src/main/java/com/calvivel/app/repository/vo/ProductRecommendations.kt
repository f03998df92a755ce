/*
 * Holds the nullable list of products under productRecommendations.
 */
package com.calvivel.app.repository.vo

data class ProductRecommendations(val productRecommendations: List<Product>?) : VoTag
