/*
 * Gson type token that captures HashMap<String, Int> so the generic map type is kept when
 * deserializing.
 */
package com.calvivel.app.ui.detail.review.write

import com.google.gson.reflect.TypeToken

class IntegerMapTypeToken internal constructor() : TypeToken<java.util.HashMap<String, Int>>()
