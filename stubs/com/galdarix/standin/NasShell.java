/*
 * Stand-in for a NAS's shell on the LAN: a telnet login (user, password, then a "$ " prompt) on a free localhost port,
 * which it sets as the ubot.nasTelnetPort setting. Of the commands it is sent it runs "busybox httpd -h DIR -p PORT":
 * from then on it serves the files under DIR of its file system (a folder of this machine) over HTTP on that port, as
 * the NAS's httpd does; other commands print nothing. Each command is echoed before its output, as a shell does.
 */
package com.galdarix.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NasShell {

    private static final Pattern HTTPD = Pattern.compile("busybox httpd -h (\\S+) -p (\\d+)");

    private final File root;
    private final String user;
    private final String password;
    private final ServerSocket telnet;
    /** The httpd serving on each port (a second start on a port finds it taken). */
    private final Map<Integer, HttpServer> httpds = new HashMap<>();

    /** root stands for the NAS's "/"; the shell takes this user and password. */
    public NasShell(File root, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        telnet = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("ubot.nasTelnetPort", String.valueOf(telnet.getLocalPort()));
        Thread accept = new Thread(() -> {
            while (!telnet.isClosed()) {
                try {
                    Socket s = telnet.accept();
                    Thread session = new Thread(() -> session(s), "nas-shell");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "nas-telnet");
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void close() throws IOException {
        telnet.close();
        for (HttpServer h : httpds.values()) h.stop(0);
    }

    private void session(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            write(out, "NAS login: ");
            String name = readLine(in);
            write(out, "Password: ");
            String pass = readLine(in);
            if (!user.equals(name) || !password.equals(pass)) {
                write(out, "\r\nLogin incorrect\r\n");
                return;
            }
            write(out, "\r\n$ ");
            for (String line; (line = readLine(in)) != null; ) {
                Matcher m = HTTPD.matcher(line);
                if (m.find()) httpd(new File(root, m.group(1)), Integer.parseInt(m.group(2)));
                write(out, line + "\r\n$ ");
            }
        } catch (IOException e) {
            // the app hung up
        }
    }

    private synchronized void httpd(File dir, int port) throws IOException {
        if (httpds.containsKey(port)) return;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            File f = new File(dir, ex.getRequestURI().getPath());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
        httpds.put(port, http);
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** A line the client typed, less its end and any telnet negotiation (IAC and its two bytes); null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            if (c == 255) {
                in.read();
                in.read();
            } else if (c == '\n') {
                return new String(line.toByteArray(), StandardCharsets.UTF_8).replace("\r", "");
            } else {
                line.write(c);
            }
        }
        return null;
    }
}
