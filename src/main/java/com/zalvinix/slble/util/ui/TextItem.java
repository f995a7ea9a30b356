package com.zalvinix.slble.util.ui;

/**
 * A text of up to four value/unit pairs, read in the order value, unit, value2, unit2, ... The
 * lengths give the span bounds of each part in the joined text (e.g. to colour the units).
 */
public class TextItem {
    private final String value, unit, value2, unit2, value3, unit3, value4, unit4;

    public TextItem(String value, String unit, String value2, String unit2, String value3, String unit3, String value4, String unit4) {
        this.value = value;
        this.unit = unit;
        this.value2 = value2;
        this.unit2 = unit2;
        this.value3 = value3;
        this.unit3 = unit3;
        this.value4 = value4;
        this.unit4 = unit4;
    }

    public String getValue() { return value; }

    public String getUnit() { return unit; }

    public String getValue2() { return value2; }

    public String getUnit2() { return unit2; }

    public String getValue3() { return value3; }

    public String getUnit3() { return unit3; }

    public String getValue4() { return value4; }

    public String getUnit4() { return unit4; }

    public int getValueLength() { return value.length(); }

    public int getValue2Length() { return value2.length(); }

    public int getValue3Length() { return value3.length(); }

    public int getValue4Length() { return value4.length(); }

    /** Length of value + unit. */
    public int getFirstLength() { return value.length() + unit.length(); }

    /** Length up to the end of unit2. */
    public int getFirstAndSecondLength() { return getFirstLength() + value2.length() + unit2.length(); }

    /** Length up to the end of unit3. */
    public int getFrontThreeLength() { return getFirstAndSecondLength() + value3.length() + unit3.length(); }

    /** Length of the whole text. */
    public int getAllLength() { return getFrontThreeLength() + value4.length() + unit4.length(); }
}
