/* Stand-in for OkSocket's PulseManager (library not served): sends the heartbeat package at once and then
 * every pulse period while connected; each feed() clears the count of unanswered beats, and once more
 * beats go unanswered than the options allow the connection is dropped. */
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PulseManager {
    private final ConnectionManagerImpl manager;
    private final AtomicInteger unfed = new AtomicInteger();
    private volatile IPulseSendable sendable;
    private ScheduledExecutorService timer;

    PulseManager(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        unfed.set(0);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "oksocket-pulse");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::beat, 0, manager.getOption().getPulseFrequency(), TimeUnit.MILLISECONDS);
    }

    public void feed() {
        unfed.set(0);
    }

    public synchronized void dead() {
        if (timer != null) timer.shutdownNow();
        timer = null;
    }

    private void beat() {
        IPulseSendable s = sendable;
        if (s == null || !manager.isConnect()) return;
        if (unfed.getAndIncrement() >= manager.getOption().getPulseFeedLoseTimes()) {
            manager.drop(new IOException("heartbeat not answered"));
        } else {
            manager.send(s);
        }
    }
}
