/*
 * Captures the generic List<SearchHistoryBean> type, which a class literal would erase, for Gson.
 */
package com.calvivel.app.ui.search

import com.calvivel.app.repository.vo.SearchHistoryBean
import com.google.gson.reflect.TypeToken

class SearchHistoryListTypeToken internal constructor() : TypeToken<List<SearchHistoryBean>>()
