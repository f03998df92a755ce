/*
 * Holds one processedAt Date, which is nullable, so callers must handle null.
 */
package com.calvivel.app.repository.vo

import java.util.Date

data class OrderTime(val processedAt: Date?)
