/* Bed stand-in (not part of the app): one simulated smart bed. It keeps head/foot positions (0-100),
 * the zero-G/flat/asleep presets, the memory/TV/read slots, foot massage level and mode, a massage
 * timer and the under-bed light, and speaks the app's two link protocols:
 * - BLE: JSON writes {"type":12,"cmd":"<hex frame>","id":..,"ts":..}; frame AA 01 08 05 01 m0 m1 m2 m3 ..
 *   carries a key mask (little-endian), AA 04 .. likewise (stop massage), AA 02 0B 08 .. is the anti-snore
 *   demo, AA 00 03 00 02 .. is the status poll, answered by a notification
 *   {"id":..,"type":12,"data_hex":"2E .."} (24 bytes: light [11], head/foot massage [12]/[13], timer
 *   [14..17] in 10 ms, mode [21]). While notifications are on it pushes type 1 vitals every 5 s and
 *   type 2 every 60 s.
 * - Wi-Fi (TCP, see BedStub): frames AA 01 <type> <len> <body>; type 0x00 with a 4-byte big-endian
 *   body is a key mask and is answered with the status frame AA 01 03 16 <22 bytes> (foot massage [11],
 *   light [17]=0x40, LED [18], mode [20]); any other frame is a heartbeat, answered AA 01 01 01 AB.
 * Keys act like a real remote: motion keys move while their repeats keep arriving (10 units a second),
 * a zero mask, another key or 1 s without repeats is the release; one-shot keys act on the press only
 * (so the app's doubled Wi-Fi sends count once); memory/TV/read recall their slot on release, or save
 * the current position into it when held for 6 s. */
package bedstub;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bed {
    public static final String SERVICE = "000000ee-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC = "0000ff02-0000-1000-8000-00805f9b34fb";
    public static final int HEAD_UP = 0x1, HEAD_DOWN = 0x2, FOOT_UP = 0x4, FOOT_DOWN = 0x8, FOOT_MASSAGE = 0x400,
            ZERO_G = 0x1000, READ = 0x2000, TV = 0x4000, MEMORY = 0x10000, LIGHT = 0x20000,
            MASSAGE_STOP = 0x02000000, MASSAGE_MODE = 0x04000000, FLAT = 0x08000000, ASLEEP = 0x40000000;
    static final long RELEASE_GAP_MS = 1000, SAVE_HOLD_MS = 6000, MASSAGE_MS = 30 * 60 * 1000;
    private static final int[] FOOT_LEVELS = {0, 1, 3, 6};
    private static final Pattern CMD = Pattern.compile("\"cmd\"\\s*:\\s*\"([^\"]*)\"");

    /** Where a BLE link hands the bed's notifications, and how it learns the bed went away. */
    public interface Link {
        void notify(byte[] data);

        void lost();
    }

    public final String deviceId;
    public final String mac;
    public final String ip;
    public final boolean wifi;

    private int head, foot, footMassage, massageMode;
    private boolean light;
    private long massageEnd;
    /** Memory, TV and read slots: {head, foot}. */
    private final int[][] slots = {{30, 20}, {45, 15}, {60, 5}};
    private int lastKey;
    private long lastAt, holdStart;
    private boolean saved;
    private String ssid, password;

    private Link link;
    private boolean notifying;
    private Handler pushHandler;
    private int pushTicks;
    private final Random random = new Random(7);

    public Bed(String deviceId, String mac, String ip, boolean wifi) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.ip = ip;
        this.wifi = wifi;
    }

    // ---- state ----

    public synchronized int getHead() { tick(); return head; }

    public synchronized int getFoot() { tick(); return foot; }

    public synchronized boolean isLight() { return light; }

    public synchronized int getFootMassage() { tick(); return footMassage; }

    public synchronized int getMassageMode() { tick(); return massageMode; }

    /** {head, foot} kept in slot 0 memory, 1 TV, 2 read. */
    public synchronized int[] getSlot(int i) { return slots[i].clone(); }

    public synchronized String getSsid() { return ssid; }

    public synchronized String getPassword() { return password; }

    synchronized void setWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    /** One received key mask (0 = all keys released). */
    public synchronized void key(int v) {
        long now = System.currentTimeMillis();
        boolean held = v != 0 && v == lastKey && now - lastAt < RELEASE_GAP_MS;
        if (!held) release();
        if (v == 0) return;
        long dt = held ? Math.min(now - lastAt, 500) : 100;
        if (!held) holdStart = now;
        lastKey = v;
        lastAt = now;
        int step = (int) Math.max(1, dt / 100);
        switch (v) {
            case HEAD_UP: head = clamp(head + step); break;
            case HEAD_DOWN: head = clamp(head - step); break;
            case FOOT_UP: foot = clamp(foot + step); break;
            case FOOT_DOWN: foot = clamp(foot - step); break;
            case MEMORY: case TV: case READ:
                if (!saved && now - holdStart >= SAVE_HOLD_MS) {
                    slots[slot(v)] = new int[]{head, foot};
                    saved = true;
                }
                break;
            default:
                if (!held) press(v, now);
        }
    }

    private void press(int v, long now) {
        switch (v) {
            case ZERO_G: head = 10; foot = 35; break;
            case FLAT: head = 0; foot = 0; break;
            case ASLEEP: head = 15; foot = 10; break;
            case LIGHT: light = !light; break;
            case FOOT_MASSAGE:
                int i = 0;
                while (i < 3 && FOOT_LEVELS[i] != footMassage) i++;
                footMassage = FOOT_LEVELS[(i + 1) % 4];
                if (footMassage == 0 && massageMode == 0) massageEnd = 0;
                else massageEnd = now + MASSAGE_MS;
                break;
            case MASSAGE_MODE:
                massageMode = (massageMode + 1) % 4;
                if (massageMode == 0) {
                    footMassage = 0;
                    massageEnd = 0;
                } else {
                    if (footMassage == 0) footMassage = 1;
                    massageEnd = now + MASSAGE_MS;
                }
                break;
            case MASSAGE_STOP: footMassage = 0; massageMode = 0; massageEnd = 0; break;
            default: break; // keys this bed has no motor for
        }
    }

    /** Ends the held key: a memory/TV/read key that was not held long enough recalls its slot. */
    private void release() {
        if ((lastKey == MEMORY || lastKey == TV || lastKey == READ) && !saved) {
            head = slots[slot(lastKey)][0];
            foot = slots[slot(lastKey)][1];
        }
        lastKey = 0;
        saved = false;
    }

    /** Lazy clock: a key whose repeats stopped is released, a finished massage stops. */
    private void tick() {
        long now = System.currentTimeMillis();
        if (lastKey != 0 && now - lastAt >= RELEASE_GAP_MS) release();
        if (massageEnd != 0 && now >= massageEnd) {
            footMassage = 0;
            massageMode = 0;
            massageEnd = 0;
        }
    }

    private static int slot(int key) {
        return key == MEMORY ? 0 : key == TV ? 1 : 2;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    private int timerCentis() {
        return massageEnd == 0 ? 0 : (int) Math.max(0, (massageEnd - System.currentTimeMillis()) / 10);
    }

    /** The 24-byte BLE status (layout 0x2E). */
    synchronized byte[] bleStatus() {
        tick();
        byte[] b = new byte[24];
        b[0] = 0x2E;
        b[1] = 0x01;
        b[2] = (byte) head;
        b[3] = (byte) foot;
        b[11] = (byte) (light ? 1 : 0);
        b[13] = (byte) footMassage;
        int t = timerCentis();
        for (int i = 0; i < 4; i++) b[14 + i] = (byte) (t >>> (24 - 8 * i));
        b[21] = (byte) massageMode;
        return b;
    }

    /** The Wi-Fi status frame: header AA 01 03 16 and a 22-byte body. */
    synchronized byte[] wifiStatus() {
        tick();
        byte[] f = new byte[26];
        f[0] = (byte) 0xAA;
        f[1] = 0x01;
        f[2] = 0x03;
        f[3] = 22;
        f[4 + 6] = (byte) head;
        f[4 + 7] = (byte) foot;
        f[4 + 11] = (byte) footMassage;
        f[4 + 17] = (byte) (light ? 0x40 : 0x00);
        f[4 + 18] = (byte) (light ? 3 : 0xFF);
        f[4 + 20] = (byte) massageMode;
        return f;
    }

    /** One Wi-Fi frame from the app; returns the bed's answer. */
    byte[] tcpFrame(byte[] head, byte[] body) {
        if (head[2] == 0x00 && body.length == 4) {
            key(((body[0] & 0xFF) << 24) | ((body[1] & 0xFF) << 16) | ((body[2] & 0xFF) << 8) | (body[3] & 0xFF));
            return wifiStatus();
        }
        return new byte[]{(byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAB};
    }

    // ---- BLE peer ----

    public synchronized void bleAttach(Link l) {
        link = l;
    }

    /** The app enabled notifications on the characteristic: vitals start flowing. */
    public synchronized void bleSubscribe() {
        notifying = true;
        if (pushHandler == null) pushHandler = new Handler(Looper.getMainLooper());
        pushHandler.removeCallbacksAndMessages(null);
        pushTicks = 0;
        pushHandler.postDelayed(this::push, 5000);
    }

    public synchronized void bleDetach() {
        link = null;
        notifying = false;
        if (pushHandler != null) pushHandler.removeCallbacksAndMessages(null);
    }

    /** Drops the BLE link as if the bed lost power; the app sees a passive disconnect. */
    void bleLose() {
        Link l;
        synchronized (this) {
            l = link;
        }
        bleDetach();
        if (l != null) l.lost();
    }

    private void push() {
        Link l;
        String msg;
        synchronized (this) {
            if (!notifying || link == null) return;
            l = link;
            pushTicks++;
            int heart = 58 + random.nextInt(12), breath = 13 + random.nextInt(5);
            if (pushTicks % 12 == 0) {
                msg = "{\"id\":\"" + deviceId + "\",\"type\":2,\"data\":{\"bed\":1,\"heart\":" + heart + ",\"breath\":" + breath
                        + ",\"mMmean\":3,\"Mmin\":2,\"NSD\":1,\"NPD\":1,\"SBP\":" + (112 + random.nextInt(12))
                        + ",\"DBP\":" + (72 + random.nextInt(8)) + "}}";
            } else {
                StringBuilder st = new StringBuilder();
                for (int i = 0; i < 5; i++) st.append(i == 0 ? "" : ",").append(random.nextInt(6) == 0 ? 2 : 1);
                msg = "{\"id\":\"" + deviceId + "\",\"type\":1,\"data\":{\"breath\":" + breath + ",\"heart\":" + heart
                        + ",\"status\":[" + st + "]}}";
            }
            pushHandler.postDelayed(this::push, 5000);
        }
        l.notify(msg.getBytes(StandardCharsets.UTF_8));
    }

    /** One BLE write from the app. Non-JSON writes are ignored; a poll is answered with the status. */
    public void bleWrite(byte[] data) {
        Matcher m = CMD.matcher(new String(data, StandardCharsets.UTF_8));
        if (!m.find()) return;
        byte[] b = hex(m.group(1));
        if (b.length < 4 || (b[0] & 0xFF) != 0xAA) return;
        if (b[1] == 0x00 && b[2] == 0x03) {
            Link l;
            String msg;
            synchronized (this) {
                l = notifying ? link : null;
                msg = "{\"id\":\"" + deviceId + "\",\"type\":12,\"data_hex\":\"" + spaced(bleStatus()) + "\"}";
            }
            if (l != null) l.notify(msg.getBytes(StandardCharsets.UTF_8));
        } else if (b[3] == 0x05 && b.length >= 9) {
            key((b[5] & 0xFF) | (b[6] & 0xFF) << 8 | (b[7] & 0xFF) << 16 | (b[8] & 0xFF) << 24);
        } else if (b[3] == 0x08 && b.length >= 13) {
            synchronized (this) {
                head = clamp(b[12] & 0xFF); // anti-snore demo: raise the head to the level's angle
            }
        }
    }

    /** Decodes hex pairs up to the first non-hex pair (the app's frames end in "XX"/"xxxx"). */
    static byte[] hex(String s) {
        int n = 0;
        while (n * 2 + 1 < s.length() && Character.digit(s.charAt(n * 2), 16) >= 0
                && Character.digit(s.charAt(n * 2 + 1), 16) >= 0) n++;
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String spaced(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
