/*
 * Unchecked AppException that carries a numeric response code and its message.
 */
package com.calvivel.app.repository

import exception.AppException

class ResponseException(val code: Int, val msg: String) : RuntimeException(msg), AppException
