/*
 * Response bundling bed info with two BedType objects: bed_type and real_bed_type.
 */
package com.zalvinix.slble.model.http.response;

import com.zalvinix.slble.model.BedInfo;
import com.zalvinix.slble.model.bed.BedType;

public class SelectBedResponse {
    public BedInfo bed_info;
    public BedType bed_type;
    public BedType real_bed_type;
}
