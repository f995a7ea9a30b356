/*
 * Bed type record of an id, a name string and four int settings.
 */
package com.zalvinix.slble.model.bed;

public class BedType {
    public int id;
    public String bed_type;
    public int lift_time;
    public int hold_duration;
    public int down_speed;
    public int up_speed;
}
