package com.galdarix.ubot.utils;

import org.apache.commons.net.telnet.TelnetClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A shell session on the NAS over telnet (port 23, or the ubot.nasTelnetPort setting): connect signs in with the NAS user and password, executeCommand
 * runs one command and returns what the NAS printed up to its next prompt (the echoed command line first, then the
 * output, lines ending "\r\n"); disconnect ends the session. Failures give "" rather than an exception.
 */
public class TelnetUtil {

    public static final int TELNET_PORT = 23;
    private static final int TIMEOUT_MS = 10000;

    private final TelnetClient telnet = new TelnetClient();
    private InputStream in;
    private OutputStream out;

    /**
     * Signs in to host as user with password. ftpPort is the NAS's FTP port, which the shell does not use.
     * Returns the text read up to the shell prompt, or "" when the NAS cannot be reached.
     */
    public String connect(String host, int ftpPort, String user, String password) {
        try {
            telnet.setConnectTimeout(TIMEOUT_MS);
            telnet.connect(host, Integer.getInteger("ubot.nasTelnetPort", TELNET_PORT));
            telnet.setSoTimeout(TIMEOUT_MS);
            in = telnet.getInputStream();
            out = telnet.getOutputStream();
            StringBuilder text = new StringBuilder(readUntil("login:"));
            write(user);
            text.append(readUntil("Password:"));
            write(password);
            text.append(readPrompt());
            return text.toString();
        } catch (IOException e) {
            LogUtil.e("TelnetUtil", "connect " + host + ": " + e);
            return "";
        }
    }

    /** Runs one command and returns the text up to the next prompt; "" when not connected or on failure. */
    public String executeCommand(String command) {
        if (out == null) {
            return "";
        }
        try {
            write(command);
            return readPrompt();
        } catch (IOException e) {
            LogUtil.e("TelnetUtil", "executeCommand: " + e);
            return "";
        }
    }

    public void disconnect() {
        try {
            if (telnet.isConnected()) {
                telnet.disconnect();
            }
        } catch (IOException e) {
            LogUtil.e("TelnetUtil", "disconnect: " + e);
        }
        in = null;
        out = null;
    }

    private void write(String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Reads to the shell prompt: a line ending in "$ " or "# ". */
    private String readPrompt() throws IOException {
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            text.append((char) c);
            int n = text.length();
            if (n >= 2 && text.charAt(n - 1) == ' ' && (text.charAt(n - 2) == '$' || text.charAt(n - 2) == '#')) {
                break;
            }
        }
        return new String(text.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private String readUntil(String end) throws IOException {
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            text.append((char) c);
            if (text.toString().endsWith(end)) {
                break;
            }
        }
        return text.toString();
    }
}
