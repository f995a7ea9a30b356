/*
 * Plain holder for remote state: a light flag and four int levels.
 */
package com.zalvinix.slble.model.blef;

public class RemoteBackMessage {

    public boolean lightFlag = false;
    public int footLevel = 0;
    public int headLevel = 0;
    public int massageMode = 0;
    public int massageTimerMin = 0;
}
