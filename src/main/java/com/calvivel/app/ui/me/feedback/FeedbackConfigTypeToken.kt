/*
 * Captures the generic result type so Gson can parse the feedback config.
 */
package com.calvivel.app.ui.me.feedback

import com.calvivel.app.repository.vo.Backend
import com.google.gson.reflect.TypeToken

class FeedbackConfigTypeToken :
    TypeToken<Backend.BloomResult<Backend.FeedbackConfigBean>>()
