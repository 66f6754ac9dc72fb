/*
 * Pairs a string key with a count; equality and hashing look only at the key, so a list of these
 * acts as a set of keys whose counts can be read or updated.
 */
package app.push;

import android.text.TextUtils;

public final class KeyCounter {
    public int count = 0;
    public String key = "";

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof KeyCounter)) {
            return false;
        }
        KeyCounter keyCounter = (KeyCounter) object;
        // An argument whose key is null or empty is never equal, not even to itself.
        if (TextUtils.isEmpty(keyCounter.key) || !keyCounter.key.equals(this.key)) {
            return false;
        }
        return true;
    }

    /** Equal counters have equal keys, so the key alone gives the hash. */
    @Override
    public final int hashCode() {
        return this.key == null ? 0 : this.key.hashCode();
    }
}
