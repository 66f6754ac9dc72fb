/*
 * Creation extras that start from a copy of another extras' map entries; the int constructor
 * ignores its argument and copies from the empty instance.
 */
package app.viewmodel;

import runtime.NullChecks;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(int i) {
        this(EmptyCreationExtras.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        NullChecks.checkParameter("initialExtras", initialExtras);
        this.map.putAll(initialExtras.map);
    }
}
