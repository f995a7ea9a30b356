/*
 * Keeps one Bluetooth LE link to a device picked by its advertised name, using the FastBle
 * BleManager singleton, and turns the device's notifications into app events. A connection runs in
 * a fixed order: connect, onConnectSuccess stores bleDevice, read asks for a larger MTU, and only
 * after the MTU changes does setNotify subscribe, 500 ms later. Each notification is parsed as
 * JSON and posted on EventBus as a sensor or remote-control message. Outgoing bytes go through a
 * queue that the main thread drains one write at a time. After a disconnect the code did not
 * start, a rescan loop runs until the device is found or reset bumps resetCount, which ends loops
 * begun earlier.
 */
package com.zalvinix.slble.out;

import android.bluetooth.BluetoothGatt;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.blef.RemoteBackMessage;
import com.zalvinix.slble.model.blef.Sensor1minMessage;
import com.zalvinix.slble.model.blef.Sensor5secMessage;
import com.zalvinix.slble.out.bean.BleDataEventBean;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.socket2.HexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BleUtil {
    /**
     * Service UUID used for both notify and write; the notify and write constants below name the
     * same characteristic.
     */
    public static final String uuid = "000000ee-0000-1000-8000-00805f9b34fb";
    public static final String uuid_notify = "0000ff02-0000-1000-8000-00805f9b34fb";
    public static final String uuid_write = "0000ff02-0000-1000-8000-00805f9b34fb";

    /**
     * Current link, set only in onConnectSuccess and cleared on disconnect and in reset;
     * sendMessage drops data and doScanBle stops rescanning while it is null or non-null
     * respectively.
     */
    public static BleDevice bleDevice;
    /**
     * Counts failed connects across recursive connect calls; only startBleSearch puts it back to
     * zero.
     */
    private static int reConnectTimes = 0;
    public static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * One executor is shared by every sendSafely call, so repeated calls stack several 400 ms
     * tasks on the same thread until stopSend.
     */
    static ScheduledExecutorService scheduledExecutor; //供重复定时发送某一条命令
    static boolean canNextWrite = true;
    private static final Queue<byte[]> writeQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while one write waits for its callback; read and written on the main thread by
     * processWriteQueue and finishWrite.
     */
    private static boolean isWriting = false;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Generation number: doScanBle captures it, and a rescan is only rescheduled if no reset
     * happened since.
     */
    private static volatile int resetCount = 0;

    /**
     * 重置的时候才需要关闭
     */
    public static void reset() {
        // Cleared first so code that checks bleDevice treats the link as gone. A held command's
        // repeat, queued writes and pending write-queue steps go too, so none reach the next link.
        bleDevice = null;
        // Bumping the generation makes any doScanBle scan already running skip its rescan in
        // onScanFinished.
        resetCount++;
        stopSend();
        writeQueue.clear();
        isWriting = false;
        BleManager.getInstance().disconnectAllDevice();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }

        // Only posts made through mainHandler are removed; the delayed runnables in startBleSearch
        // and read are posted on their own Handler objects.
        mainHandler.removeCallbacksAndMessages(null); // 清理所有回调
    }

    /**
     * Runs a broad 40 s scan after a 1 s delay. A device whose name equals contents is connected;
     * other names longer than six characters with one of two prefixes are posted as type-2
     * candidates for the UI.
     */
    public static void startBleSearch(String contents) {
        reConnectTimes = 0;
        // Any scan state other than the code -1 is treated as a running scan and cancelled before
        // the new one starts.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        //延时一下操作
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // No name filter here, so every nearby advertiser reaches onScanning.
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(40000)              // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    loge("蓝牙搜索开始");
                }

                //扫到的更新
                @Override
                public void onScanning(BleDevice bleDevice) {
                    // With empty contents nothing is connected and no candidates are posted
                    // either.
                    if (TextUtils.isEmpty(contents)) {
                        return;
                    }
                    String name = bleDevice.getName();
                    if (!TextUtils.isEmpty(name) && name.equals(contents)) {
                        connect(bleDevice);
                    } else if (!TextUtils.isEmpty(name) && name.length() > 6) {
                        if (name.startsWith("ibase") || name.startsWith("KSPSBED")) {
                            BleDataEventBean ble = new BleDataEventBean();
                            ble.setBleDevice(bleDevice);
                            ble.setType(2);
                            EventBus.getDefault().post(ble);
                        }
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    loge("蓝牙搜索完毕");
                }
            });
        }, 1000);
    }

    /**
     * Connects only if the library does not already report this device as connected.
     */
    public static void doBleConnectNet(BleDevice bleItem) {
        final boolean connected = BleManager.getInstance().isConnected(bleItem);
        if (connected) {
            loge(bleItem.getName() + "已经连接");
        } else {
            loge(bleItem.getName() + "未连接");
            connect(bleItem);
        }
    }

    /**
     * Cancels any scan and drops all links, then waits 100 ms on the calling thread before
     * scanning by name.
     */
    private static void checkScanBle(String deviceName) {
        try {
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
            BleManager.getInstance().disconnectAllDevice();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scanForConnect(deviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans up to 18 s for an exact advertised name (fuzzy matching is off) and connects to the
     * first match after cancelling the scan.
     */
    public static void scanForConnect(final String deviceName) {
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, deviceName)   // 只扫描指定广播名的设备，可选
                .setScanTimeOut(18000)              // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            //每扫描到一个符合规则的蓝牙设备，回调
            @Override
            public void onScanning(BleDevice bleDevice) {
                try {
                    if (deviceName.equals(bleDevice.getName())) {
                        BleManager.getInstance().cancelScan();
                        loge(bleDevice.getName() + "重新扫描到设备，开始连接");
                        connect(bleDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    /**
     * Only acts when the stored device has the given name; a disconnect asked for through the
     * library is reported as active, so onDisConnected does not start the rescan loop.
     */
    public static void disConnectBle(String deviceName) {
        if (bleDevice != null && bleDevice.getName().equals(deviceName)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * Checks the library's list of connected devices by name; a null deviceName throws on equals.
     */
    public static boolean isConnected(String deviceName) {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (null != allConnectedDevice) {
            for (BleDevice bleDevice : allConnectedDevice) {
                String name = bleDevice.getName();
                if (deviceName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as isConnected but returns the first device with that name, or null, and logs
     * the list as JSON.
     */
    public static BleDevice isConnected2(String deviceName) {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        LogUtil.e("==BleUtil==" + JsonHelp.toJson(allConnectedDevice));
        if (null != allConnectedDevice) {
            for (BleDevice bleDevice : allConnectedDevice) {
                String name = bleDevice.getName();
                if (deviceName.equals(name)) {
                    LogUtil.e("==BleUtil==" + bleDevice.getName());
                    LogUtil.e("==BleUtil==" + JsonHelp.toJson(bleDevice));
                    return bleDevice;
                }
            }
        }
        return null;
    }

    /**
     * Drops every existing link first, so only one device is ever connected through this class.
     */
    public static void connect(BleDevice ble) {
        BleManager.getInstance().disconnectAllDevice();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        loge("开始蓝牙连接11");
        // These settings are global on the BleManager: three library reconnect tries 10 s apart,
        // 10 s connect and operation timeouts, and a split size of Integer.MAX_VALUE.
        BleManager.getInstance().
                setReConnectCount(3, 10000)
                .setConnectOverTime(10000)
                .setSplitWriteNum(Integer.MAX_VALUE)
                .setOperateTimeout(10000);
        BleManager.getInstance().connect(ble, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                loge("开始蓝牙连接222");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                loge("蓝牙连接失败");
                // Each failure retries by calling connect again; failures 1 to 5 retry and the
                // sixth stops, so one search gets at most six attempts.
                reConnectTimes++;
                if (5 < reConnectTimes) {
                    return;
                }
                connect(ble);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                loge("蓝牙连接成功" + bleDevice.getName());
                // Stored before the event is posted, so subscribers that react by calling
                // sendMessage find a device.
                BleUtil.bleDevice = bleDevice;
                //连接蓝牙成功后，打开读取开关
                EventBus.getDefault().post(bleDevice);
                // Starts the MTU request; notifications are enabled from its success callback.
                read(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
                loge("设备断开连接");
                // Cleared before the event so queued sends are dropped and doScanBle is allowed to
                // run.
                bleDevice = null;
                EventBus.getDefault().post("disconnect_ble");
                // The cached device name is read when the runnable fires, 1 s later; an empty name
                // ends the reconnect.
                if (!isActiveDisconnect) {
                    //非手动断开的情况，继续连接
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loge("run: 重连开始");
                            String bledevice_name = UserDataCache.getInstance().getBleDeviceName();
                            if (TextUtils.isEmpty(bledevice_name)) {
                                return;
                            }
                            doScanBle(bledevice_name);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Rescan loop for reconnecting: a 10 s exact-name scan that connects on a hit, and if nothing
     * matched, starts again 500 ms after the scan ends. A device that stays off is scanned for 10
     * s, then after a 0.5 s pause the scan repeats, until it is found, connected elsewhere, or
     * reset runs.
     */
    public static void doScanBle(final String bledevice_name) {
        if (TextUtils.isEmpty(bledevice_name)) {
            return;
        }
        // An existing link ends the loop.
        if (null != bleDevice) {
            return;
        }
        final int gen = resetCount;
        try {
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
            BleManager.getInstance().disconnectAllDevice();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
                    .setDeviceName(false, bledevice_name)   // 只扫描指定广播名的设备，可选
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
            BleManager.getInstance().scan(new BleScanCallback() {
                // Starts true so a scan that sees no device at all still reschedules.
                private boolean needReScan = true;

                @Override
                public void onScanStarted(boolean success) {
                    loge("run: 重连开始扫描");
                }

                //扫到的更新
                @Override
                public void onScanning(BleDevice bleDevice) {
                    if (TextUtils.isEmpty(bledevice_name)) {
                        return;
                    }
                    // The qualified name is the stored link; the parameter shadows it.
                    if (null != BleUtil.bleDevice) {
                        return;
                    }
                    try {
                        needReScan = true;
                        if (bledevice_name.equals(bleDevice.getName())) {
                            BleManager.getInstance().cancelScan();
                            needReScan = false;
                            loge("run: 重连找到设备开始连接");
                            connect(bleDevice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    loge("run: 重连扫描结束");
                    // A reset since this loop began stops the rescheduling.
                    if (needReScan && gen == resetCount) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doScanBle(bledevice_name);
                            }
                        }, 500);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 100 ms on the calling thread, then asks for an MTU of 500. If the request fails only a
     * log line is written and notification is not enabled on this path.
     */
    private static void read(BleDevice bleDevice) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BleManager.getInstance()
                .setMtu(bleDevice, 500, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        loge("==onSetMTUFailure==");
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        loge("==onMtuChanged==" + mtu);
                        // The 500 ms gap lets the MTU exchange settle before the notify descriptor
                        // is written.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            setNotify();
                        }, 500);
                    }
                });
    }

    /**
     * Subscribes on the stored device; each notification payload goes straight to parseRealData,
     * so one notification must hold one whole JSON object.
     */
    private static void setNotify() {
        BleManager.getInstance().notify(
                bleDevice,
                uuid,
                uuid_notify,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        loge("onNotifySuccess");
                        EventBus.getDefault().post("onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        loge("onNotifyFailure" + JsonHelp.toJson(exception));
                    }

                    private String totalData = "";

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        parseRealData(data);
                    }

                }
        );
    }

    /**
     * Decodes the payload with the platform charset and requires a JSON object with both id and
     * type keys. A data key selects sensor messages (type 1 five-second, type 2 one-minute); a
     * data_hex key with type 12 selects remote-control state. Any other combination is ignored.
     */
    private static void parseRealData(byte[] data) {
        String realData = new String(data);
        loge("==BleUtils==parseRealData：" + realData);
        if (!JsonHelp.isGoodJson(realData)) {
            loge("==BleUtils====parseRealData==badjson:" + realData);
            return;
        }
        JSONObject jOb = JSONObject.parseObject(realData);
        if (!jOb.containsKey("id")) {
            return;
        }
        if (!jOb.containsKey("type")) {
            return;
        }

        if (jOb.containsKey("data")) {
            int type = jOb.getIntValue("type");
            if (1 == type) {
                //5秒数据
                loge("==BleUtils==data5:" + JsonHelp.toJson(jOb));
                Sensor5secMessage model = JsonHelp.json2Bean(jOb.getString("data"), Sensor5secMessage.class);
                EventBus.getDefault().post(model);
            } else if (2 == type) {
                //一分钟数据
                loge("==BleUtils==data60:" + JsonHelp.toJson(jOb));
                Sensor1minMessage model = JsonHelp.json2Bean(jOb.getString("data"), Sensor1minMessage.class);
                EventBus.getDefault().post(model);
            }
        } else if (jOb.containsKey("data_hex")) {
            int type = jOb.getIntValue("type");
            if (12 == type) {
                //遥控器回传遥控器数据
                loge("==BleUtils==data remote:" + JsonHelp.toJson(jOb));
                // A payload of exactly three zero bytes, written with its trailing space, carries
                // no state and is skipped.
                if ("00 00 00 ".equals(jOb.getString("data_hex"))) {
                    return;
                }
                LogUtil.e("==========data_hex:" + jOb.getString("data_hex").replace(" ", ""));
                byte[] fromHex = HexUtils.decodeHex(jOb.getString("data_hex").replace(" ", ""));
                // Byte 11 is read below, so fewer than 12 bytes cannot be parsed.
                if (fromHex == null || fromHex.length < 12) {
                    return;
                }
                // Bytes are signed, so a first byte of 0x80 or above is negative and fails this
                // test.
                if (fromHex[0] > 25) {
                    RemoteBackMessage message = new RemoteBackMessage();
                    // A first byte of 46 selects one layout with levels at bytes 12 and 13; any
                    // other value above 25 uses bytes 19 and 20.
                    if (fromHex[0] == 46) {
                        LogUtil.e("================绝了");
                        boolean lightFlag = fromHex[11] == 1 ? true : false;
                        try {
                            message.lightFlag = lightFlag;
                            message.headLevel = fromHex[12];
                            message.footLevel = fromHex[13];
                            // Integer division by 600 then 10 is a division by 6000: a value of
                            // 60000 gives 10, and 11999 gives 1. An index past the end lands in
                            // the catch and drops the message.
                            message.massageTimerMin = HexUtils.byteToInt(fromHex, 14, false) / 600 / 10;
                            // The mode is the third byte from the end, whatever the total length.
                            message.massageMode = fromHex[fromHex.length - 3];
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        LogUtil.e("===============男泵");
                        boolean lightFlag = fromHex[11] == 1 ? true : false;
                        try {
                            message.lightFlag = lightFlag;
                            message.headLevel = fromHex[19];
                            message.footLevel = fromHex[20];
                            // Also a division by 6000 in total, e.g. 60000 gives 10, while reading
                            // the counter from offset 21 instead of 14.
                            message.massageTimerMin = HexUtils.byteToInt(fromHex, 21, false) / 100 / 60;
                            message.massageMode = fromHex[fromHex.length - 3];
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    LogUtil.e("==RemoteBack==" + JsonHelp.toJson(message));
                    // Posted with event code 1133, which subscribers use to recognise
                    // remote-control state.
                    EventBusUtils.sendEvent(new BaseEvent<RemoteBackMessage>(1133, message));
                }
            }
        }
    }

    @Deprecated
    private static void parseOriginData(String realData) {
    }

    /**
     * Appends the text to a per-day file, named with the date as yyyyMMdd, under a sleepCare
     * folder in external storage; mkdir creates only that last folder, and failures are logged and
     * swallowed.
     */
    private static void writeLocal(String data) {
        String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sleepCare";
        String fileName = "real-time-data-" + yyyyMMdd.format(new Date()) + ".txt";
        File filePath = new File(dataDir);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        try {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(data.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            loge("saveUserInfo: " + e.getMessage());
        }
    }

    /**
     * Parses the text as hex and tests the bit with value 16; "01" returns false at once. For "10"
     * (16) the binary is "10000" and the chosen digit is "1", giving true; for "0F" (15) the
     * binary has only four digits, giving false. Text that is not hex throws.
     */
    private static boolean isSubData(String headFlag) {
        if ("01".equals(headFlag)) {
            return false;
        }
        String binary = Integer.toBinaryString(Integer.parseInt(headFlag, 16));
        if (binary.length() > 4) {
            if (!"0".equals(binary.substring(binary.length() - 5, binary.length() - 4))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Data sent while no device is linked is discarded rather than queued.
     */
    public static void sendMessage(byte[] data) {
        if (null == bleDevice) {
            return;
        }
        writeQueue.offer(data); // 将数据加入队列
        processWriteQueue(); // 尝试处理下一条写入操作
    }

    /**
     * Runs only on the main thread, so isWriting and the queue are drained by one thread; calls
     * from other threads are re-posted to it. With three sends in a row, the first is written and
     * the other two wait until its callback arrives.
     */
    private static void processWriteQueue() {
        // 确保在主线程执行后续操作
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(BleUtil::processWriteQueue);
            return;
        }

        if (isWriting || writeQueue.isEmpty()) {
            return; // 如果正在写入或队列为空，直接返回
        }

        byte[] nextData = writeQueue.poll(); // 取出下一条待写入的数据
        if (nextData == null) {
            return;
        }

        // Set before the write call so any processWriteQueue run before the callback returns
        // early.
        isWriting = true;
        loge("开始写入数据: " + HexUtil.formatHexString(nextData, true));

        BleManager.getInstance().write(
                bleDevice,
                uuid,
                BleUtil.uuid_write,
                nextData,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        loge("写入成功: " + HexUtil.formatHexString(justWrite, true));
                        finishWrite(); // 写入成功，处理下一条
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        loge("写入失败: " + exception.getDescription());
                        finishWrite(); // 写入失败，处理下一条
                    }

                    // Runs after success and after failure alike, so one failed packet does not
                    // stall the queue.
                    private void finishWrite() {
                        isWriting = false;
                        mainHandler.post(() -> processWriteQueue()); // 处理下一条
                    }
                }
        );
    }

    /**
     * Gates every loge call; logging is off until setResume(true).
     */
    public static boolean resumeLog = false;

    private static void loge(String msg) {
        if (resumeLog) {
            LogUtil.e("==BleUtil==", msg);
        }
    }

    public static void setResume(boolean resume) {
        BleUtil.resumeLog = resume;
    }

    /**
     * Calls sendMessage with the same bytes right away and then every 400 ms on a background
     * thread, until stopSend; each call adds one more repeating task.
     */
    public static void sendSafely(byte[] sendCode) {
        if (null == scheduledExecutor) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // 定期调用发送方法
        if (scheduledExecutor != null) {
            scheduledExecutor.scheduleWithFixedDelay(() -> {
                sendMessage(sendCode);
            }, 0, 400, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdownNow stops every repeating send; clearing the field lets the next sendSafely create a
     * fresh executor.
     */
    public static void stopSend() {
        if (null != scheduledExecutor) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    public static boolean isBlueEnable() {
        return BleManager.getInstance().isBlueEnable();
    }

    //将byte转换为int（0-255）
    private static int getUnsignedByte(byte data) {
        // Masking keeps the low eight bits as a positive int: the byte 0xF0, which Java holds as
        // -16, becomes 240.
        return data & 0xFF;
    }
}
