/*
 * Groups one BindInfo with two BedType values, bed_type and real_bed_type.
 */
package com.zalvinix.slble.model.bed;

import com.zalvinix.slble.model.BindInfo;

public class SelectInfo {
    public BindInfo bed_info;
    public BedType bed_type;
    public BedType real_bed_type;
}
