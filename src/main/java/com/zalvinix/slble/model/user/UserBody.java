/*
 * Pairs an int type code with its value held as text; no logic.
 */
package com.zalvinix.slble.model.user;

public class UserBody {
    public int type; //1..5
    public String value;
}
