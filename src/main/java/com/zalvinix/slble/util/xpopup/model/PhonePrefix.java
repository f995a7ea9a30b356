/*
 * Holds one dialling-prefix choice: the prefix text, its region label and whether it is currently
 * selected.
 */
package com.zalvinix.slble.util.xpopup.model;

// 手机号前缀地区

public class PhonePrefix {

    public String prefix;
    public String name;

    public boolean checked;

    public PhonePrefix(String prefix, String name, boolean checked) {
        this.prefix = prefix;
        this.name = name;
        this.checked = checked;
    }
}
