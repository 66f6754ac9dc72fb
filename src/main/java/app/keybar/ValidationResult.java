/*
 * Immutable outcome of a form check: a validity flag plus an optional message, with value-style
 * equals, hashCode and toString.
 */
package app.keybar;

import p5.g;

public final class ValidationResult {

    public final boolean isValid;

    public final String message;

    /**
     * The message comes first in the argument order, and a successful result uses a null message.
     */
    public ValidationResult(String message, boolean isValid) {
        this.isValid = isValid;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidationResult)) {
            return false;
        }
        ValidationResult validationResult = (ValidationResult) obj;
        if (this.isValid != validationResult.isValid) {
            return false;
        }
        return g.a(this.message, validationResult.message);
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as flag hash times 31 plus the message hash, with a null message
        // counting as 0. For example, valid with null gives 1231 * 31 = 38161.
        int hash = Boolean.hashCode(this.isValid) * 31;
        String message = this.message;
        return hash + (message == null ? 0 : message.hashCode());
    }

    @Override
    public final String toString() {
        return "ValidationResult(isValid=" + this.isValid + ", message=" + this.message + ")";
    }
}
