/*
 * Declares an empty abstract class with no fields or methods, usable only as a supertype.
 */
package com.calvivel.app.repository.vo;

public abstract class VoBase {
}
