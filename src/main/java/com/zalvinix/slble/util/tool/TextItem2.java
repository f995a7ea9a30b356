package com.zalvinix.slble.util.tool;

/**
 * A text of three value/unit pairs, read in the order value, unit, value2, unit2, value3, unit3. The
 * lengths give the span bounds of each part in the joined text.
 */
public class TextItem2 {
    private final String value, unit, value2, unit2, value3, unit3;

    public TextItem2(String value, String unit, String value2, String unit2, String value3, String unit3) {
        this.value = value;
        this.unit = unit;
        this.value2 = value2;
        this.unit2 = unit2;
        this.value3 = value3;
        this.unit3 = unit3;
    }

    public String getValue() { return value; }

    public String getUnit() { return unit; }

    public String getValue2() { return value2; }

    public String getUnit2() { return unit2; }

    public String getValue3() { return value3; }

    public String getUnit3() { return unit3; }

    public int getValue2Length() { return value2.length(); }

    public int getValue3Length() { return value3.length(); }

    /** Length of value + unit. */
    public int getFirstLength() { return value.length() + unit.length(); }

    /** Length up to the end of unit2. */
    public int getFirstAndSecondLength() { return getFirstLength() + value2.length() + unit2.length(); }
}
