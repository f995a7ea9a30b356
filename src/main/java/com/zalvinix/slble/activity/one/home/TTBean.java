package com.zalvinix.slble.activity.one.home;

/**
 * One slot of the health-diary banner: the diary type (1 blood sugar, 2 weight, 3 blood oxygen,
 * 4 blood pressure, 5 body temperature) and its latest value as the server writes it.
 */
public class TTBean {
    public static final String[] NAMES = {"血糖", "体重", "血氧", "血压", "体温"};
    public static final String[] UNITS = {"mmol/L", "kg", "%", "mmHg", "℃"};

    public int type;
    public String value;

    public TTBean(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
