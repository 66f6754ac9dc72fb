/*
 * Five fixed arrays of resource ids, kept as public static fields of an abstract class with no
 * other members; progressBarIds and imageViewIds start with the same id.
 */
package app.styleable;

public abstract class StyleableIds {

    public static final int[] progressBarIds = {16843173, 16843551, 16844359, 2130903089, 2130903667};
    public static final int[] checkboxIds = {2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570};
    public static final int[] switchIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903562, 2130903571, 2130903572, 2130903573, 2130904285};
    public static final int[] textAppearanceIds = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] imageViewIds = {16843173, 16844052};

}
