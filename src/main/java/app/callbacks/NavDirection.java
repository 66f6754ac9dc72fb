/*
 * Enum with two constants, BACK and CLOSE, and no fields or methods.
 */
package app.callbacks;

public enum NavDirection {
    BACK,
    CLOSE
}
