/*
 * Unchecked AppException whose message is the string resource msgId, looked up through
 * BloomApp.instance.
 */
package com.calvivel.app.repository

import com.calvivel.app.BloomApp
import exception.AppException

class SimpleAppException(val msgId: Int) : RuntimeException(BloomApp.instance.getString(msgId)), AppException
