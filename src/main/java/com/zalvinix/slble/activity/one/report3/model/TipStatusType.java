package com.zalvinix.slble.activity.one.report3.model;

/**
 * Wording of a status code: DEFAULT 0 正常 / else 异常; PRESSURE -1 偏低, 0 正常, 1 偏高;
 * AHI 0 正常, 1 轻度, 2 中度, 3 重度.
 */
public enum TipStatusType {
    DEFAULT, PRESSURE, AHI
}
