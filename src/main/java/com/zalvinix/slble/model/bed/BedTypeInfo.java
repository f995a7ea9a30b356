/*
 * Fuller bed type record than BedType, adding app_id, tv_duration, connection_mode, create_date
 * and two command strings.
 */
package com.zalvinix.slble.model.bed;

public class BedTypeInfo {
    public int id;
    public int app_id;
    public String bed_type;
    public int lift_time;
    public int hold_duration;
    public int down_speed;
    public int up_speed;
    public int tv_duration;
    public int connection_mode;
    public String create_date;
    public String up_command;
    public String lift_command;

    /**
     * The command strings start empty rather than null; connection_mode is set to zero, which it
     * would already be by default.
     */
    public BedTypeInfo() {
        this.up_command = "";
        this.lift_command = "";
        this.connection_mode = 0;
    }
}
