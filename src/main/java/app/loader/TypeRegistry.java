/*
 * Keeps a list of c_2 entries that each pair two classes. Under the instance lock, it answers
 * which target classes a source class can reach through them.
 */
package app.loader;

import app.loader.c_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypeRegistry {
    public final ArrayList entries;

    // Lists the registered target classes reachable from the source class.
    public synchronized ArrayList findTypes(Class source, Class target) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // A direct match skips the scan: findTypes(Integer.class, Number.class) returns only
        // Number.
        if (target.isAssignableFrom(source)) {
            arrayList.add(target);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                c_2 entry = (c_2) it.next();
                // Keeps each entry whose a accepts the source and whose b is a subtype of target.
                // Results stay in list order, and a repeated b is added only once.
                if (entry.a.isAssignableFrom(source) && target.isAssignableFrom(entry.b) && !arrayList.contains(entry.b)) {
                    arrayList.add(entry.b);
                }
            }
        }
        return arrayList;
    }

    public TypeRegistry(int i) {
        // Both branches create an empty list, so the argument has no effect.
        switch (i) {
            case 1:
                entries = new ArrayList<>();
                return;
            default:
                entries = new ArrayList<>();
                return;
        }
    }
}
