/* Stand-in for OkSocket's connection manager (library not served): a real TCP client. connect() opens the
 * socket on its own thread, a reader thread cuts the stream into messages with the options' reader
 * protocol, send() writes on a writer thread; the receivers' callbacks run on the main looper. */
package com.xuhao.didi.socket.client.impl.client;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * There is no reconnection manager, so a failed or dropped link stays down until connect() is
 * called again, whereas OkSocket by default retries through its reconnection manager.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private interface Event {
        void fire(SocketActionAdapter a);
    }

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PulseManager pulse = new PulseManager(this);
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private Socket socket;
    private ExecutorService writer;
    private boolean connecting;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public void registerReceiver(SocketActionAdapter adapter) {
        if (!receivers.contains(adapter)) receivers.add(adapter);
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
    }

    @Override
    public PulseManager getPulseManager() {
        return pulse;
    }

    @Override
    public synchronized boolean isConnect() {
        return socket != null;
    }

    @Override
    public synchronized void connect() {
        if (socket != null || connecting) return;
        connecting = true;
        Thread t = new Thread(this::run, "oksocket-" + info.getIp());
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void disconnect() {
        synchronized (this) {
            connecting = false;
        }
        drop(null);
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        final Socket s;
        final ExecutorService w;
        synchronized (this) {
            s = socket;
            w = writer;
        }
        if (s == null) return this;
        try {
            w.execute(() -> {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                    if (sendable instanceof IPulseSendable) {
                        dispatch(a -> a.onPulseSend(info, (IPulseSendable) sendable));
                    } else {
                        dispatch(a -> a.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable));
                    }
                } catch (IOException e) {
                    drop(e);
                }
            });
        } catch (RejectedExecutionException ignored) {
            // dropped meanwhile
        }
        return this;
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            close(s);
            synchronized (this) {
                connecting = false;
            }
            dispatch(a -> a.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
            return;
        }
        synchronized (this) {
            if (!connecting) { // disconnect() came first
                close(s);
                return;
            }
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor();
        }
        dispatch(a -> a.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // A negative body length becomes an empty body and no size cap applies, while
                // OkSocket's reader ends the connection on a negative length and rejects bodies
                // over the options' maximum read size.
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(head, options.getReadByteOrder()))];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(a -> a.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data));
            }
        } catch (IOException e) {
            drop(e);
        }
    }

    /** Closes the link once; the receivers hear onSocketDisconnection (e is null when asked for). */
    void drop(final Exception e) {
        synchronized (this) {
            if (socket == null) return;
            close(socket);
            socket = null;
            writer.shutdown();
        }
        pulse.dead();
        dispatch(a -> a.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, e));
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void dispatch(final Event event) {
        main.post(() -> {
            for (SocketActionAdapter a : receivers) event.fire(a);
        });
    }
}
