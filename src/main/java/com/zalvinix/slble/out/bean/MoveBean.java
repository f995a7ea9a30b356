package com.zalvinix.slble.out.bean;

/** One per-minute sample of a report curve: its value and its "HH:mm" label. */
public class MoveBean {
    private float moveNum;
    private String time;

    public float getMoveNum() {
        return moveNum;
    }

    public void setMoveNum(float moveNum) {
        this.moveNum = moveNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
