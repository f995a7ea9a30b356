/* Stand-in for MPAndroidChart's Legend (library not served): kept as settings only; the stand-in
   charts draw no legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
