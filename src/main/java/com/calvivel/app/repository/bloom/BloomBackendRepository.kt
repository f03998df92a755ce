package com.calvivel.app.repository.bloom

import com.calvivel.app.repository.vo.Backend
import com.google.gson.reflect.TypeToken

class BloomBackendRepository {
    class CategoryListType internal constructor() : TypeToken<Backend.BloomResult<List<Backend.CategoryData>>>()
    class PushConfigType internal constructor() : TypeToken<Backend.BloomResult<Backend.PushConfigResp>>()
}
