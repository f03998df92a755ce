/*
 * Wraps one nullable access token string in a read-only property.
 */
package com.calvivel.app.repository.vo

class AccessTokenReqVar constructor(val accessToken: String?)
