/*
 * Runs one accept loop on a daemon thread over a loopback ServerSocket. Each connection is handled
 * on that same thread, one at a time: it reads the request line, decodes the path, and writes the
 * headers and then the file body. start() and stopStream() are synchronized and share
 * serverSocket; closing it makes accept() throw, which ends the loop.
 */
package com.galdarix.ubot.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A small HTTP server on this device (127.0.0.1, a free port) that streams local files to the players:
 * GET /&lt;absolute path&gt; answers the file's bytes, or 404. start() is called by StreamService when it is created
 * and stopStream() when it ends; getPort() is 0 while stopped.
 */
public class NanoStreamer {

    private static NanoStreamer instance;
    private ServerSocket serverSocket;

    public static synchronized NanoStreamer getInstance() {
        if (instance == null) {
            instance = new NanoStreamer();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start() while running returns here, so repeated calls never open a second
        // socket.
        if (serverSocket != null) {
            return;
        }
        try {
            final ServerSocket socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            serverSocket = socket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop watches its own local socket, not the field, so after a stop and a
                    // new start the old thread still ends on its closed socket.
                    while (!socket.isClosed()) {
                        try {
                            serve(socket.accept());
                        } catch (IOException e) {
                            break;
                        }
                    }
                }
            }, "NanoStreamer");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            LogUtil.e("NanoStreamer", "start: " + e);
        }
    }

    public synchronized void stopStream() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    private static void serve(Socket client) {
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            StringBuilder line = new StringBuilder();
            int c;
            // Reads byte by byte only up to the first newline; later headers are ignored, and
            // trim() removes the trailing \r.
            while ((c = in.read()) != -1 && c != '\n') {
                line.append((char) c);
            }
            String[] parts = line.toString().trim().split(" ");
            File file = parts.length >= 2 && "GET".equals(parts[0])
                    ? new File(URLDecoder.decode(parts[1], "UTF-8")) : null;
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // There is no Range handling, so every request gets the whole file from its start.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length()
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            try (FileInputStream data = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = data.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            LogUtil.e("NanoStreamer", "serve: " + e);
        }
    }
}
