package com.zalvinix.slble.model.ble;

/**
 * Reordering these constants changes their ordinal() values, which would shift any ordinal-based
 * mapping.
 */
public enum EnumCommandStatus {
    QS_SUCCESS,//指令执行成功
    QS_INTERNAL_ERROR,//内部错误
    QS_TIMEOUT,//超时
    QS_NO_RESOURCE, //无资源
}
