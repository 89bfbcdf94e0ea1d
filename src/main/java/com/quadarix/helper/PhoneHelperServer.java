/*
 * start runs once and does four things in order: it opens the socket, publishes the port to
 * ServerMonitor, starts the accept loop on its own thread, and starts the pairing task on another
 * thread. The accept loop serves connections one at a time with an identical reply. The first I/O
 * error ends the loop for good and marks the monitor not ready. The pairing task reports back
 * through onResult, and this hands the PIN to whichever listener is set at that moment.
 */
package com.quadarix.helper;

import android.content.Context;

import com.belravex.api.AuthCallback;
import com.belravex.api.PeerApi;
import com.belravex.api.h.WebAuthTask;
import com.belravex.api.n.DeviceProperties;
import com.belravex.h.ServerMonitor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The local server a phone helper app finds this device by: it listens on a free port, answers
 * each connection with the device name, and once it listens the pairing task registers the port
 * and stores the PIN that the settings page shows.
 */
public class PhoneHelperServer implements AuthCallback, Runnable {
    private static PhoneHelperServer instance = null;
    private ServerSocket serverSocket = null;
    private PhoneHelperListener listener = null;

    public static synchronized PhoneHelperServer getInstance() {
        if (instance == null) {
            instance = new PhoneHelperServer();
        }
        return instance;
    }

    public void setListener(PhoneHelperListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context) {
        // A second call is ignored while the socket exists. Nothing here ever clears serverSocket,
        // so start stays a no-op even after the accept loop has ended.
        if (serverSocket != null) {
            return;
        }
        try {
            // Port 0 lets the system choose a free port, which getLocalPort then reports.
            serverSocket = new ServerSocket(0);
        } catch (IOException e) {
            StatsReporter.logError("PhoneHelperServer", "cannot listen: " + e);
            return;
        }
        // The port is published before either thread starts, so it is already known when the
        // pairing task runs.
        ServerMonitor.getInstance().setReady(true, serverSocket.getLocalPort());
        new Thread(this, "phoneHelperServer").start();
        new Thread(new WebAuthTask(context, this), "webAuth").start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                // The incoming request is never read. Every client gets the same reply, whatever
                // it sent.
                byte[] body = ("{\"name\":\"" + DeviceProperties.getDeviceName() + "\"}").getBytes("UTF-8");
                OutputStream out = socket.getOutputStream();
                // HTTP/1.0 with a Content-Length header, followed by a close, so the client reads
                // exactly the JSON body and then sees end of stream.
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                socket.close();
            } catch (IOException e) {
                ServerMonitor.getInstance().setReady(false, 0);
                return;
            }
        }
    }

    @Override
    public void onResult(int code) {
        // The field is read once into a local, so the null check and the call see the same
        // listener even if setListener runs on another thread.
        PhoneHelperListener l = listener;
        // Any other code is ignored, and without a listener the PIN is not passed on.
        if (code == 100 && l != null) {
            l.onPinChanged(PeerApi.getPin());
        }
    }
}
