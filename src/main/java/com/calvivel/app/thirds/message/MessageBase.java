/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.calvivel.app.thirds.message;

public abstract class MessageBase {
}
