/*
 * Process-wide flag for the local server. setReady writes the port first and the ready flag
 * second, and zeroes the port whenever the server is not ready.
 */
package com.belravex.h;

/**
 * Tells the pairing task whether the local phone-helper server listens, and on which port.
 */
public class ServerMonitor {
    public static volatile int port = 0;
    private static final ServerMonitor instance = new ServerMonitor();
    private volatile boolean ready = false;

    public static ServerMonitor getInstance() {
        return instance;
    }

    public void setReady(boolean ready, int port) {
        ServerMonitor.port = ready ? port : 0;
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
