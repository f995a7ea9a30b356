/*
 * Keeps one shared OkSocket TCP connection to a device on port 20000 and sends command packages
 * and reads device frames through static state. disposeconnect decides whether to drop and reopen
 * the link, connect builds the manager with a 4-byte-header reader protocol and a callback
 * adapter, and disconnect tears it down. The send methods check the live connection before
 * writing. Incoming frames are routed by header byte 2 to getReceive, which answers the heartbeat
 * and reads the light strip state, or to getRes, which decodes controller status by body length
 * and posts the values as EventBus events. The manager, currentIP, newIP and sendSubscription are
 * static and shared by all of these calls.
 */
package com.zalvinix.slble.util.socket2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.fragment.main.tool.RemoteWifiMessage;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SocketUtil {
    /**
     * socket连接统一使用这个类
     * 统一发射与接收
     */
    static ConnectionInfo info;
    /**
     * Callback adapter that connect builds and registers on each new manager, and that disconnect
     * unregisters from the current one.
     */
    static SocketActionAdapter adapter;
    /**
     * Set only by the adapter's success and failure callbacks. isConnect() does not read it and
     * asks the manager instead.
     */
    static boolean isConnected = false;//是否已连接

    /**
     * Replaced on every connect and never set back to null by disconnect, so the null checks only
     * matter before the first connect.
     */
    private static IConnectionManager manager;


    /**
     * Address of the last successful connection. disconnect empties it, and disposeconnect
     * compares it with the requested address.
     */
    private static String currentIP = "";
    /**
     * Latest requested address. The delayed connect reads it when it fires.
     */
    private static String newIP = "";

    /**
     * The one repeating send started by circularlySend, or null when none is running.
     */
    private static Disposable sendSubscription;

    /**
     * Main-looper handler used only for the 800 ms delayed connects, so connect runs on the main
     * thread.
     */
    private static final Handler connectHandler = new Handler(Looper.getMainLooper());

    /**
     * 先判断,断开连接
     */
    public static void disposeconnect(String deviceIP) {
        newIP = deviceIP;
        LogUtil.e("=======before conenct"+newIP+","+"curent");
        // If the address differs, any earlier connection, live or not, is dropped before
        // reconnecting. With the same address nothing happens while connected, and otherwise it
        // reconnects. An empty address only disconnects.
        if(!CommonUtils.isEquals(newIP, currentIP)) {
            // Disconnect failures are only printed, so a new connect is still scheduled after
            // them.
            try {
                if(manager != null) {
                    SocketUtil.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(newIP)) {
                // Event 123 is posted before each scheduled connect in both branches.
                EventBusUtils.sendEvent(new BaseEvent<>(123, ""));
                // The lambda reads the static newIP when it fires, not when it is posted. A later
                // call within the 800 ms replaces this delayed connect.
                connectHandler.removeCallbacksAndMessages(null);
                connectHandler.postDelayed(() -> SocketUtil.connect(newIP),800);
            }
        }else {
            // Same address and still connected: nothing is posted and nothing is rescheduled.
            if(manager != null && manager.isConnect()) {
                LogUtil.e("+++socket已连接");
            }else {
                if(!TextUtils.isEmpty(newIP)) {
                    EventBusUtils.sendEvent(new BaseEvent<>(123, ""));
                    // Closing first also unregisters the old adapter, so the stale manager's
                    // callbacks are detached before the new one is opened.
                    SocketUtil.disconnect();
                    LogUtil.e("+++socket连接new800"+newIP);
                    connectHandler.removeCallbacksAndMessages(null);
                    connectHandler.postDelayed(() -> SocketUtil.connect(newIP), 800);
                }
            }
        }
    }

    /**
     * 连接
     */
    static public void connect(final String device_ip) {
        try {
            // A new ConnectionInfo and manager are created on every call, with port 20000.
            info = new ConnectionInfo(device_ip, 20000);
            manager = OkSocket.open(info);
            // The manager's current options are copied into a builder so that only the reader
            // protocol changes.
            OkSocketOptions okOptions = manager.getOption();
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder(okOptions);

            builder.setReaderProtocol(new IReaderProtocol() {
                @Override
                public int getHeaderLength() {
                    // Every frame starts with a 4-byte header.
                    return 4;
                }

                @Override
                public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                    // The body length is header byte 3 read as unsigned (0..255). For example, a
                    // header byte of 0x1A gives a 26-byte body, the longer layout getReceive
                    // decodes.
                    return header[3] & 0xff;
                }
            });
            // Options are applied before the receiver is registered and the connection is opened.
            manager.option(builder.build());

            // The callbacks' info parameter shadows the static field of the same name.
            adapter = new SocketActionAdapter() {
                @Override
                public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                    super.onSocketConnectionSuccess(info, action);
                    try {
                        if(manager!= null) {
                            // The heartbeat starts with PingPackage only after a successful
                            // connect. Its replies are fed back in getReceive.
                            manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                            LogUtil.e("连接成功onSocketConnectionSuccess");
                            isConnected = true;
                            // Event 115 carries true here and false in the failure callback.
                            EventBusUtils.sendEvent(new BaseEvent<>(115, true));
                            try {
                                currentIP = device_ip;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // currentIP ends up as the IP from the callback's ConnectionInfo,
                            // replacing the device_ip assigned just above.
                            currentIP = info.getIp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                    super.onSocketConnectionFailed(info, action, e);
                    LogUtil.e("连接失败onSocketConnectionFailed"+newIP);
                    // Failure clears the flag and posts 115 with false. currentIP keeps whatever
                    // value it had.
                    isConnected = false;
                    EventBusUtils.sendEvent(new BaseEvent<>(115, false));
                }

                @Override
                public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                    super.onSocketReadResponse(info, action, data);
                    if(manager==null){
                        LogUtil.e("连接出问题了");
                        return;
                    }

                    // Header byte 2 chooses the handler: 0x01 goes to getReceive (data and
                    // heartbeat replies) and 0x03 goes to getRes (controller status). Other values
                    // are only logged.
                    byte[] headBytes = data.getHeadBytes();
                    byte[] bodyBytes = data.getBodyBytes();

                    LogUtil.e("++wifi盒返回 head "+ HexUtils.byteToHex(headBytes) +",");
                    LogUtil.e("++wifi盒返回 body "+ HexUtils.byteToHex(bodyBytes)+",");

                    if(headBytes[2] == 0x01){
                        LogUtil.d("wifi盒返回,发送数据和心跳");
                        getReceive(data.getBodyBytes());
                    }

                    if ( headBytes[2] == 0x03) {
                        LogUtil.d("主控盒状态返回");
                        getRes(data.getBodyBytes());
                    }
                }

                @Override
                public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                    super.onSocketWriteResponse(info, action, data);
                }

                @Override
                public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
                    super.onPulseSend(info, data);
                }
            };

            // The adapter is registered before connect() so that no callback from this connection
            // attempt is missed.
            manager.registerReceiver(adapter);
            manager.connect();

        }catch (Exception e){
            // Setup failures are only printed, and manager may already point to the new instance.
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    static public void disconnect(){
        LogUtil.e("++disconnect断开连接");
        // Emptying currentIP makes a later disposeconnect treat any non-empty address as new,
        // which sends it down the first branch.
        currentIP = "";
        try {
            // Any repeating send is cancelled before the socket closes.
            stopSend();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The manager reference is kept after disconnecting, so later callers rely on
            // manager.isConnect() returning false.
            if(manager != null){
                manager.disconnect();
                manager.unRegisterReceiver(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送指令包
     * @param data 命令
     */
    static public void singleSend(final int data){
        try {
            LogUtil.d("++++singleSend"+ (manager!=null&& manager.isConnect()));
            // When not connected nothing is sent and no reconnect is tried. When connected the
            // same package is written twice in a row.
            if(manager!=null&& manager.isConnect()){
                manager.send(new SendPackage(data));
                manager.send(new SendPackage(data));
                LogUtil.d("++++Pre i am single here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送指令包
     * @param data 命令
     */
    static public void sendSingleFixed(final String data){
        try {
            LogUtil.d("++++sendSingleFixed"+(manager!=null&& manager.isConnect()));
            if(manager!=null&& manager.isConnect()){
                // The hex string is converted to raw bytes and sent once, and only while
                // connected.
                manager.send(new SendPackage(HexUtils.hexToByteArray(data)));
                LogUtil.d("++++Pre i am single fixed here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    static public void circularlySend(final int data){
        LogUtil.e("++circularlySend" + data);
        try {
            // Cancelling first ensures at most one repeating send runs at a time.
            stopSend();
            if(manager!=null&& manager.isConnect()){
                // The first tick fires immediately and then one every 200 ms. take bounds the
                // stream at 50 s, but the tick-150 check below ends it sooner, at 150 × 200 ms =
                // 30 s.
                sendSubscription =
                        Observable.interval(0, 200, TimeUnit.MILLISECONDS) // 每200毫秒触发一次
                        .take(50 , TimeUnit.SECONDS)
                        .doOnNext(aLong -> {
                            // The connection is checked on every tick, so a dropped link skips
                            // sends without ending the timer.
                            if (manager != null && manager.isConnect()) {
                                // With data 0 the timer still runs to the end but sends nothing.
                                if (data != 0) {
                                    try {
                                        manager.send(new SendPackage(data));
                                        LogUtil.d("123456789", "++++Pre i am circual here发送 " + data);

                                    }catch (Exception e){
                                        // A failed send is only logged, so later ticks keep going.
                                        LogUtil.e("123456789", "发送消息异常");
                                    }

                                }
                            }

                            if(aLong== 150) {
                                stopSend();
                            }
                        })
                        .subscribe(
                                aLong -> {
                                },
                                throwable -> LogUtil.e("123456789","RxJava 定时任务错误")
                        );
            }else{
                // When not connected and an address is remembered, disposeconnect(currentIP) takes
                // the same-address branch and reconnects after 800 ms. This command is not sent or
                // queued. After an explicit disconnect currentIP is empty, so nothing happens.
                if (!TextUtils.isEmpty(currentIP)) {
                    SocketUtil.disposeconnect(currentIP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 是否连接
     * @return
     */
    static public boolean isConnect(){
        // Reflects the manager's live state, not the isConnected flag.
        return (manager!=null&& manager.isConnect());
    }

    /***
     * 停止发送
     */
    static public void stopSend(){
        if(sendSubscription!=null && !sendSubscription.isDisposed()){
            sendSubscription.dispose();
            // Clearing the reference makes repeated calls do nothing.
            sendSubscription = null;
            LogUtil.d("123456789", "++++ 已停止 RxJava 定时任务");
        }
    }



    /**
     * TimerTask that sends its key on each run while a manager exists and cancels itself once
     * manager is null. A key of 0 sends nothing.
     */
    public static class MyTimerTask2 extends TimerTask {
        private int key = 0;

        MyTimerTask2(int key) {
            this.key = key;
        }

        @Override
        public void run() {
            if(manager==null){
                cancel();
                return;
            }
            if(key!= 0) {
                manager.send(new SendPackage(key));
                LogUtil.d("++++Pre i am circual here" + key);
            }
        }
    }

    /**
     * 延时归零
     * @param light_code
     */
    public static void zeroSend(int light_code){
        // Runs on a new thread so the sleeps do not block the caller. light_code is sent about 200
        // ms and again about 1200 ms after the call, each time only if connected at that moment.
        new Thread(() -> {
            try {
                Thread.sleep(200);
                if(manager != null && manager.isConnect()){
                    manager.send(new SendPackage(light_code));
                }
                LogUtil.d("++++Pre i have to stop");
                Thread.sleep(1000);
                if(manager != null && manager.isConnect()){
                    manager.send(new SendPackage(light_code));
                }
                LogUtil.d("++++Pre i have to stop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Last light-strip state reported by the device: set true for flag 1 and false for flag 0 by
     * getRes and getReceive.
     */
    public static boolean light;
    /**
     * 床灯长按事件
     *
     * @param view
     * @param event
     */
    public static void light(View view, MotionEvent event) {
        //判断当前事件的值(按下或松开)
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Pressing sends 0x020000 through singleSend, which writes it twice. Release or cancel
            // sends the zero package after a delay, and other actions such as ACTION_MOVE do
            // nothing.
            SocketUtil.singleSend(0x020000);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }

    }

    /**
     * Returns true and shows a toast when there is no selected device or it has no bed_info.
     * Returns false otherwise.
     */
    private static boolean hasNoDevice() {
        if (UserDataCache.getInstance().getSelectInfo() == null||UserDataCache.getInstance().getSelectInfo().bed_info==null)//有可能有一台但是无床板
        {
            CommonUtils.showToast("没有使用中的床");
            return true;
        }
        return false;
    }

    /***
     * 发送归零包
     */
    private static void sendZero() {
        //发送消息

        zeroSend(0);
    }


    private boolean isFirstToast = true;


    /**
     * Decodes the body as UTF-8 JSON after removing CR and LF characters. Any parse or key error
     * lands in the catch block and is only logged.
     */
    private void getRealTimes(byte[] bytes) {
        try {

            LogUtil.e("real_message" + HexUtils.bytes2HexString(bytes));
            String realMessage = new String(bytes, Charset.forName("utf-8"));
            realMessage = realMessage.replaceAll("\r|\n", "");
            LogUtil.e("+++" + realMessage);
            JSONObject jsonObject = new JSONObject(realMessage);

            // 缺少任一必需字段时按解析失败处理
            int type = jsonObject.getInt("type");
            int sensor_num = jsonObject.getInt("sensor_num");
            int mStrHeartRate = jsonObject.getInt("hr");
            int mStrBreathRate = jsonObject.getInt("br");
            int bm = jsonObject.getInt("bm");
            int sn = jsonObject.getInt("sn");
            String rr_interval = jsonObject.getString("rr_interval");
            String wifi_rssi = jsonObject.getString("wifi_rssi");
            String unix_time = jsonObject.getString("unix_time");
            // device_id is optional. Of the level keys, lb is read when present and lc only when
            // lb is absent.
            if (jsonObject.has("device_id")) {
                String device_id = jsonObject.getString("device_id");
            }

            if (jsonObject.has("lb")) {
                int deviceLevel = jsonObject.getInt("lb");
            } else if (jsonObject.has("lc")) {
                int deviceLevel = jsonObject.getInt("lc");
            }

            String log = "解析后:" + mStrHeartRate + mStrBreathRate;
            LogUtil.e("++" + log);

        } catch (Exception e) {
            LogUtil.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 主控盒状态返回
     * @param bytes
     */
    public static void getRes(byte[] bytes){
        // An empty body returns before anything is posted, including event 1130.
        if(bytes.length==0){
            LogUtil.e("结果空的");
            return;
        }
        LogUtil.e("getRes:" + HexUtils.bytes2HexString(bytes) );


        String res = HexUtils.bytes2HexString(bytes);
        String lightString="";
        String ledString="";
        String ctrlMode="";
        String MassageMode="";
        // A fresh message object is built on every call and posted at the end, with default fields
        // when the length matches no layout.
        RemoteWifiMessage remoteWifiMessage=new RemoteWifiMessage();


        // Three status layouts are recognised by body length (18, 15 and 22 bytes), each with its
        // own field offsets.
        if(18 == bytes.length) {
            int Mode = HexUtils.byteToInt(bytes[2], bytes[3]);
            int Uptime = HexUtils.byteToInt(bytes[4], bytes[5]);
            int headLevel = HexUtils.byteToInt(bytes[6]);
            int footLevel = HexUtils.byteToInt(bytes[7]);
            int soundLevel = HexUtils.byteToInt(bytes[8]);
            long SuccessTotal = HexUtils.unintbyte2long(bytes[8], bytes[9], bytes[10], bytes[11]);
            // The signed shift keeps the top two bits. For example, 0x40 gives 64 >> 6 = 1 (on)
            // and 0x00–0x3F give 0 (off). A byte with its top bit set is negative, so 0xC0 gives
            // -64 >> 6 = -1, which matches neither branch and leaves light unchanged with no
            // event.
            int flag = bytes[13] >> 6;
            if(1== flag){
                SocketUtil.light=true;
                remoteWifiMessage.lightFlag = true;

                lightString=  "灯带亮";
                // Event 9997 reports the light on and 9998 reports it off.
                EventBusUtils.sendEvent(new BaseEvent<>(9997,""));
            }
            if(flag == 0){

                SocketUtil.light = false;

                remoteWifiMessage.lightFlag = false;
                lightString =  "灯带灭";
                EventBusUtils.sendEvent(new BaseEvent<>(9998,""));
            }
           // The byte is signed, so 0xFF reads as -1 and maps to led 0 ("all off"). Values 1 to 3
           // keep their value and post 9999 with it. Any other value, including 0, leaves led
           // unchanged and posts nothing.
           int LedLevel = bytes[14];
            switch (LedLevel) {
                case -1:
                    remoteWifiMessage.led = 0;
                    ledString=  "全灭";
                    EventBus.getDefault().post(new BaseEvent<>(9999,0));
                    break;
                case 1:
                    remoteWifiMessage.led = 1;
                    ledString=  "10min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,1));
                    break;
                case 2:
                    remoteWifiMessage.led = 2;
                    ledString=  "20min 亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,2));
                    break;
                case 3:
                    remoteWifiMessage.led = 3;

                    ledString=  "30min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,3));
                    break;
                default:
                    ledString="";
                    break;
            }
            int rccmd = HexUtils.byteToInt(bytes[15]);
// ctrlMode and MassageMode are only used in the summary log at the end.
ctrlMode=  rccmd+"";
            int MassageModes = HexUtils.byteToInt(bytes[16]);
MassageMode = MassageModes+"";




            remoteWifiMessage.footLevel = footLevel;
            remoteWifiMessage.headLevel = headLevel;
            remoteWifiMessage.massageMode = MassageModes;
            // Event 9994 carries the massage mode, 9996 the foot level and 9995 the head level.
            EventBus.getDefault().post(new BaseEvent<>(9994,MassageModes));
            EventBus.getDefault().post(new BaseEvent<>(9996,footLevel));
            EventBus.getDefault().post(new BaseEvent<>(9995,headLevel));

        } else if( 15 == bytes.length) {
            int Mode = HexUtils.byteToInt(bytes[2], bytes[3]);
            int Uptime = HexUtils.byteToInt(bytes[4], bytes[5]);
            int headLevel = HexUtils.byteToInt(bytes[6]);
            int footLevel = HexUtils.byteToInt(bytes[7]);
            int soundLevel = HexUtils.byteToInt(bytes[8]);
            long SuccessTotal = HexUtils.unintbyte2long(bytes[8], bytes[9], bytes[10], bytes[11]);
            int flag = bytes[12] >> 6;



            if(1== flag){
                SocketUtil.light=true;
                remoteWifiMessage.lightFlag = true;

                lightString=  "灯带亮";
                EventBusUtils.sendEvent(new BaseEvent<>(9997,""));
            }
            if(flag == 0){

                SocketUtil.light = false;

                remoteWifiMessage.lightFlag = false;
                lightString =  "灯带灭";
                EventBusUtils.sendEvent(new BaseEvent<>(9998,""));
            }
            int LedLevel = bytes[13];
            switch (LedLevel) {
                case -1:
                    remoteWifiMessage.led = 0;
                    ledString=  "全灭";
                    EventBus.getDefault().post(new BaseEvent<>(9999,0));
                    break;
                case 1:
                    remoteWifiMessage.led = 1;
                    ledString=  "10min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,1));
                    break;
                case 2:
                    remoteWifiMessage.led = 2;
                    ledString=  "20min 亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,2));
                    break;
                case 3:
                    remoteWifiMessage.led = 3;

                    ledString=  "30min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,3));
                    break;
                default:
                    ledString="";
                    break;
            }


            remoteWifiMessage.footLevel = footLevel;
            remoteWifiMessage.headLevel = headLevel;

            EventBus.getDefault().post(new BaseEvent<>(9996,footLevel));
            EventBus.getDefault().post(new BaseEvent<>(9995,headLevel));
        } else if (22 == bytes.length ){
            int headLevel = HexUtils.byteToInt(bytes[10]);
            int footLevel = HexUtils.byteToInt(bytes[11]);


            int flag = bytes[17] >> 6;
            if(1== flag){
                SocketUtil.light=true;
                remoteWifiMessage.lightFlag = true;

               lightString = "灯带亮";
                EventBusUtils.sendEvent(new BaseEvent<>(9997,""));
            }
            if(flag == 0){

                SocketUtil.light = false;

                remoteWifiMessage.lightFlag = false;
                lightString =  "灯带灭";
                EventBusUtils.sendEvent(new BaseEvent<>(9998,""));
            }

            int LedLevel = bytes[18];
            switch (LedLevel) {
                case -1:
                    remoteWifiMessage.led = 0;
                    ledString=  "全灭";
                    EventBus.getDefault().post(new BaseEvent<>(9999,0));
                    break;
                case 1:
                    remoteWifiMessage.led = 1;
                    ledString=  "10min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,1));
                    break;
                case 2:
                    remoteWifiMessage.led = 2;
                    ledString=  "20min 亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,2));
                    break;
                case 3:
                    remoteWifiMessage.led = 3;

                    ledString=  "30min亮";
                    EventBus.getDefault().post(new BaseEvent<>(9999,3));
                    break;
                default:
                    ledString="";
                    break;
            }




            remoteWifiMessage.footLevel = footLevel;
            remoteWifiMessage.headLevel = headLevel;
            remoteWifiMessage.massageMode = HexUtils.byteToInt(bytes[20]);
            EventBus.getDefault().post(new BaseEvent<>(9996,footLevel));
            EventBus.getDefault().post(new BaseEvent<>(9995,headLevel));
            EventBus.getDefault().post(new BaseEvent<>(9994,HexUtils.byteToInt(bytes[20])));

            LogUtil.e("主控盒状态返回震动强度：" + headLevel+"，"+footLevel);

        }
        // Posted for every non-empty body, whether or not a layout matched.
        EventBusUtils.sendEvent(new BaseEvent<>(1130,remoteWifiMessage));

        LogUtil.e ("主控盒状态返回"+res + "  ," + lightString + "   ," + ledString+ "   ," +"结果body长度"+bytes.length+"ctrlMode"+ctrlMode+"    MassageMode"+MassageMode);
    }

    /**
     * 处理wifi盒返回的数据与心跳
     * @param data
     */
    public static void getReceive(byte[] data){
        LogUtil.e("++wifi盒返回"+ HexUtils.byteToHex(data)+","+data.length);

        try {
            // An empty body is only logged.
            if(data.length == 0){
                LogUtil.e("send_back结果空的");
            }else {
                // A first byte of 0xAB marks a heartbeat reply, and feeding the pulse manager
                // marks the pulse as answered. Other bodies are logged. The length checks below
                // run in both cases.
                if(manager!=null && data[0] == (byte) 0xAB){
                    manager.getPulseManager().feed();
                    LogUtil.e("send_back喂狗");
                }else {
                    LogUtil.e("send_back" + HexUtils.bytes2HexString(data));
                }

                // The 26-byte body carries the light flag in byte 14, decoded by the same signed
                // top-two-bit shift as in getRes.
                if (data.length == 26) {

                    int flag = data[14] >> 6;
//灯带开关1开0关
                    if(flag == 1){
                        SocketUtil.light=true;
                        EventBusUtils.sendEvent(new BaseEvent<>(9997,""));
                    }
                    if(flag == 0){

                        SocketUtil.light = false;
                        EventBusUtils.sendEvent(new BaseEvent<>(9998,""));
                    }
                    // When bytes 7 and 8 are both zero, 9998 is posted with 0. Otherwise byte 12
                    // values 0, 1 and 2 post 9998 with 1, 2 and 3, and other values post nothing.
                    // These 9998 events carry an int, while the light-off event carries an empty
                    // string.
                    if( 0 == data[7]&&0 == data[8]) {
                        EventBusUtils.sendEvent(new BaseEvent<>(9998,0));
                    }else        switch (data[12]) {
                        case 0x00:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,1));
                            break;
                        case 0x01:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,2));
                            break;
                        case 0x02:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,3));
                            break;
                    }

                }else if(data.length == 23) {
                    int flag = data[13] >> 6;
//灯带开关1开0关
                    if(flag == 1){
                        SocketUtil.light=true;
                        EventBusUtils.sendEvent(new BaseEvent<>(9997,""));
                    }
                    if(flag == 0){

                        SocketUtil.light = false;
                        EventBusUtils.sendEvent(new BaseEvent<>(9998,""));
                    }
                    if( 0 == data[7]&&0 == data[8]) {
                        EventBusUtils.sendEvent(new BaseEvent<>(9998,0));
                    }else     switch (data[11]) {
                        case 0x00:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,1));
                            break;
                        case 0x01:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,2));
                            break;
                        case 0x02:
                            EventBusUtils.sendEvent(new BaseEvent<>(9998,3));
                            break;
                    }
                }




            }
        } catch (Exception e) {
            // Any failure while decoding, such as a short index, is only printed.
            e.printStackTrace();
        }
    }

}
