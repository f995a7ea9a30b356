/*
 * Holds breath and heart values plus a status byte array; the constructor keeps the caller's array
 * reference.
 */
package com.zalvinix.slble.model.blef;

public class Sensor5secMessage {
    public int breath;
    public int heart;
    public byte[] status;

    public Sensor5secMessage() {
    }

    public Sensor5secMessage(int breath, int heart, byte[] status) {
        this.breath = breath;
        this.heart = heart;
        this.status = status;
    }
}
