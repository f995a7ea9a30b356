package com.zalvinix.slble.util.ble.fast;

/**
 * Stage codes for the network configuration flow. The numbers are spaced apart, so match them
 * exactly and never treat them as a range.
 */
public interface ConfigState {
    int BEFORE_SCAN = 3;//wifi配网中
    int SCAN_SUCCESS = 5;//扫描到设备
    int CONNECT_SUCCESS = 10;//连接上了设备
    int MTU_FAIL = 11;//MTU设置失败
    int MTU_SUCCESS = 12;//MTU设置成功
    int NOTIFY_FAIL = 14;//启用通知失败
    int NOTIFY_SUCCESS = 15;//启用通知成功
    int WRITE_FAIL = 19;//发送数据失败
    int WRITE_SUCCESS = 20;//发送数据成功
    int CONFIG_FAIL = 40;//配网失败
    int CONFIG_SUCCESS = 100;//配网成功

    /**
     * These three cover the time after data is written, while waiting for the device's result.
     */
    int WAIT_CONFIG_RESULT = 30;//等待配网结果
    int WIFI_OK = 31;//wifi连上
    int MQTT_OK = 32;//MQTT连上
}
