/* Bed stand-in (not part of the app): starts and holds the simulated beds the app talks to.
 * - KSPSBED0001: BLE bed (bed_type 1001), mac C8:47:8C:00:00:01, found by the FastBle stand-in's scan
 *   and reached in-process through it.
 * - KSWF08D0002: Wi-Fi bed (bed_type 1002), a TCP server at 127.0.0.1 on port 20000 (or the one given;
 *   system property bed.port); after the EasyLink stand-in hands it Wi-Fi credentials it is announced
 *   by the mDNS stand-in as a "_easylink._tcp.local." service.
 * Call start() inside the Robolectric sandbox that runs the app: the BLE link and EasyLink/mDNS reach
 * the beds through this class's static state, which each class loader holds apart. See Bed for the
 * protocols and the state kept. */
package bedstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BedStub {
    public static final String BLE_ID = "KSPSBED0001";
    public static final String WIFI_ID = "KSWF08D0002";
    public static final String WIFI_IP = "127.0.0.1";
    public static final String PRODUCT_KEY = "a1FzXdvmqP5";
    public static final String MDNS_SERVICE = "_easylink._tcp.local.";

    private static Bed ble, wifi;
    private static ServerSocket server;
    private static final List<Socket> clients = new ArrayList<>();

    private BedStub() {
    }

    public static void start() {
        start(Integer.getInteger("bed.port", 20000));
    }

    public static void start(int tcpPort) {
        start(tcpPort, BLE_ID, WIFI_ID);
    }

    /** Starts both beds once (later calls do nothing until stop()); tcpPort 0 picks a free port. */
    public static synchronized void start(int tcpPort, String bleId, String wifiId) {
        if (ble != null) return;
        ble = new Bed(bleId, "C8:47:8C:00:00:01", null, false);
        wifi = new Bed(wifiId, "C8:47:8C:00:00:02", WIFI_IP, true);
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(InetAddress.getByName(WIFI_IP), tcpPort));
            server = s;
            Thread t = new Thread(() -> accept(s, wifi), "bed-stub-tcp");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            System.err.println("BedStub: Wi-Fi bed not listening on port " + tcpPort + ": " + e);
        }
    }

    /** Stops the TCP server, drops every link (the app sees the BLE bed disappear) and forgets both beds. */
    public static void stop() {
        Bed b;
        synchronized (BedStub.class) {
            b = ble;
            ble = null;
            wifi = null;
            try {
                if (server != null) server.close();
                for (Socket c : clients) c.close();
            } catch (IOException ignored) {
            }
            server = null;
            clients.clear();
        }
        if (b != null) b.bleLose();
    }

    public static synchronized Bed ble() {
        return ble;
    }

    public static synchronized Bed wifi() {
        return wifi;
    }

    /** The port the Wi-Fi bed listens on, or -1. */
    public static synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** BLE beds in radio range (what a scan can see). */
    public static synchronized List<Bed> bleBeds() {
        return ble == null ? Collections.<Bed>emptyList() : Collections.singletonList(ble);
    }

    /** An EasyLink burst reached the air: the Wi-Fi bed takes the credentials and joins the network. */
    public static synchronized void hearEasyLink(String ssid, String password) {
        if (wifi != null) wifi.setWifi(ssid, password);
    }

    /** The mDNS records answering a query for serviceType: the Wi-Fi bed once it has joined a network. */
    public static synchronized JSONArray mdns(String serviceType) {
        JSONArray list = new JSONArray();
        if (wifi == null || wifi.getSsid() == null || !MDNS_SERVICE.startsWith(serviceType)) return list;
        try {
            list.put(new JSONObject().put("Name", wifi.deviceId).put("IP", wifi.ip).put("Port", getPort())
                    .put("MAC", wifi.mac).put("Productkey", PRODUCT_KEY).put("Devicename", wifi.deviceId));
        } catch (JSONException ignored) {
        }
        return list;
    }

    private static void accept(ServerSocket s, Bed bed) {
        while (!s.isClosed()) {
            try {
                Socket c = s.accept();
                synchronized (BedStub.class) {
                    clients.add(c);
                }
                Thread t = new Thread(() -> serve(c, bed), "bed-stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket c, Bed bed) {
        try {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            out.write(bed.wifiStatus());
            out.flush();
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] body = new byte[head[3] & 0xFF];
                in.readFully(body);
                out.write(bed.tcpFrame(head, body));
                out.flush();
            }
        } catch (IOException e) {
            synchronized (BedStub.class) {
                clients.remove(c);
            }
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
