/*
 * Gives Gson the CountryBean type for parsing the bundled region JSON.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.repository.vo.CountryBean
import com.google.gson.reflect.TypeToken

class CountryBeanTypeToken : TypeToken<CountryBean>()
