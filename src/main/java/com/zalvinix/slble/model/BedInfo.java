/*
 * Plain record that pairs an int id with a room_name string.
 */
package com.zalvinix.slble.model;

public class BedInfo {
    public int id;
    public String room_name;
}
