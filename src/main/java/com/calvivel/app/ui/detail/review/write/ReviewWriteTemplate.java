/*
 * An abstract class with no members; subclasses must supply all state and behaviour.
 */
package com.calvivel.app.ui.detail.review.write;

public abstract class ReviewWriteTemplate {
}
