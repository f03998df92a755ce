/*
 * Gives Gson the generic type CountryBean through an anonymous TypeToken subclass.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.repository.vo.CountryBean
import com.google.gson.reflect.TypeToken

class CountryListTypeToken internal constructor() : TypeToken<CountryBean>() {
}
