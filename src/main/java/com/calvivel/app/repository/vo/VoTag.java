package com.calvivel.app.repository.vo;

/**
 * Declares an empty interface with no methods; implementing it only adds the type.
 */
public interface VoTag {
}
