/*
 * Carries a nullable access token, a nullable cursor and a page size first that defaults to 20.
 */
package com.calvivel.app.repository.vo

class OrdersReqVar(val accessToken: String?, val cursor: String?, val first: Int = 20)
