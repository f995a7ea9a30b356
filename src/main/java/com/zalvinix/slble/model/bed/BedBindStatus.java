/*
 * Binding status record; device_id starts empty and bind_flag starts at zero, so neither field is
 * null.
 */
package com.zalvinix.slble.model.bed;

public class BedBindStatus {
    public String device_id = "";
    public int bind_flag;

    public BedBindStatus() {
        bind_flag = 0;
    }
}
