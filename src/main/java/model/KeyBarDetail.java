/*
 * A plain holder with public mutable fields and value-based equality over all nine fields. Two
 * cards with the same values are equal and hash alike, and a copy that differs only in marked is
 * not equal to the original.
 */
package model;

import java.util.Objects;

/**
 * One key bar (K-line pattern), as the list card and the detail screen show it. marked is the
 * calling user's mark.
 */
public final class KeyBarDetail {
    public String id;
    public String symbolName;
    public String typeName;
    public String periodName;
    public String direction;
    public String fromTime;
    public String priceRange;
    public String pipText;
    public boolean marked;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyBarDetail)) {
            return false;
        }
        KeyBarDetail that = (KeyBarDetail) other;
        // Every field takes part, and Objects.equals treats two nulls as equal. The id alone does
        // not decide equality, so the same id with a different mark compares unequal.
        return marked == that.marked && Objects.equals(id, that.id) && Objects.equals(symbolName, that.symbolName)
                && Objects.equals(typeName, that.typeName) && Objects.equals(periodName, that.periodName)
                && Objects.equals(direction, that.direction) && Objects.equals(fromTime, that.fromTime)
                && Objects.equals(priceRange, that.priceRange) && Objects.equals(pipText, that.pipText);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, so equal objects get equal hashes. Because the
        // fields are mutable, changing one after the object is used as a hash key leaves it stored
        // under its old hash.
        return Objects.hash(id, symbolName, typeName, periodName, direction, fromTime, priceRange, pipText, marked);
    }
}
