/*
 * Plain record that pairs an int id with a token string.
 */
package com.zalvinix.slble.model;

public class VerCode {
    public int id;
    public String token;
}
