/*
 * Carries one stretch of overnight snoring data between a start and an end timestamp: a decibel
 * reading, int flags for snoring and intervention, a wav decibel value and three energy
 * statistics. Each field is private and reached through a matching getter and setter pair, and
 * toString renders all nine fields as a JSON object.
 */
package com.zalvinix.slble.model.gb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通宵打鼾数据
 */
public class NightVolume {
    private int start_date; //时间戳，绝对时间
    private int end_date; //时间戳，绝对时间
    private float decibel;
    private int is_snoring;
    private int is_intervention;
    private float wav_db;
    private float max_energy;//最大能量
    private float average_energy;//平均能量
    private float std_energy;//能量标准差

    public int getStart_date() {
        return start_date;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public int getEnd_date() {
        return end_date;
    }

    public void setEnd_date(int end_date) {
        this.end_date = end_date;
    }

    public float getDecibel() {
        return decibel;
    }

    public void setDecibel(float decibel) {
        this.decibel = decibel;
    }

    public int getIs_snoring() {
        return is_snoring;
    }

    public void setIs_snoring(int is_snoring) {
        this.is_snoring = is_snoring;
    }

    public int getIs_intervention() {
        return is_intervention;
    }

    public void setIs_intervention(int is_intervention) {
        this.is_intervention = is_intervention;
    }

    public float getWav_db() {
        return wav_db;
    }

    public void setWav_db(float wav_db) {
        this.wav_db = wav_db;
    }

    public float getMax_energy() {
        return max_energy;
    }

    public void setMax_energy(float max_energy) {
        this.max_energy = max_energy;
    }

    public float getAverage_energy() {
        return average_energy;
    }

    public void setAverage_energy(float average_energy) {
        this.average_energy = average_energy;
    }

    public float getStd_energy() {
        return std_energy;
    }

    public void setStd_energy(float std_energy) {
        this.std_energy = std_energy;
    }

    @Override
    public String toString() {
        // Starts as an empty object so that, if the parse below throws, toString still returns {}
        // instead of failing.
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds JSON text by concatenation and parses it, e.g. start_date 100 and decibel
            // 35.5 yield text containing "start_date":100 and "decibel":35.5.
            jsonObject = new JSONObject("{\"start_date\":" + start_date + ",\"end_date\":" + end_date + ",\"decibel\":" + decibel + ",\"is_snoring\":" + is_snoring + ",\"is_intervention\":" + is_intervention + ",\"wav_db\":" + wav_db + ",\"max_energy\":" + max_energy + ",\"average_energy\":" + average_energy + ",\"std_energy\":" + std_energy + "}");
        } catch (JSONException e) {
            // A parse error is only printed; the caller then gets the empty-object string.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
