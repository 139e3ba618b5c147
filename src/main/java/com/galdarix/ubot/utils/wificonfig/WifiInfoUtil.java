package com.galdarix.ubot.utils.wificonfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the phone sends to a gateway joining the Wi-Fi, coded for multicast addresses. encodedData starts with four
 * header bytes (body length, SSID length, password length, encryption flag), each sent in its own address with a CRC8;
 * the body follows two bytes per address: the phone's IPv4 address, the reply port (2 bytes), the SSID and the
 * password (AES/ECB with the key when encryption is "1", as typed when "0"), padded with a zero byte to an even
 * length. port is a free UDP port of the phone on which the gateway answers; addressCount = 4 + body length / 2.
 */
public class WifiInfoUtil {

    public final Integer port;
    public final byte[] encodedData;
    public final int addressCount;

    public WifiInfoUtil(int ipAddress, String password, String ssid, String key, String encryption) throws Exception {
        port = freeUdpPort();
        byte[] ssidBytes = (ssid == null ? "" : ssid).getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = (password == null ? "" : password).getBytes(StandardCharsets.UTF_8);
        boolean encrypt = "1".equals(encryption);
        if (encrypt) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            pwdBytes = cipher.doFinal(pwdBytes);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(ipAddress & 0xFF);
        body.write((ipAddress >> 8) & 0xFF);
        body.write((ipAddress >> 16) & 0xFF);
        body.write((ipAddress >> 24) & 0xFF);
        body.write((port >> 8) & 0xFF);
        body.write(port & 0xFF);
        body.write(ssidBytes);
        body.write(pwdBytes);
        if (body.size() % 2 != 0) {
            body.write(0);
        }
        if (body.size() > 255 || ssidBytes.length > 255 || pwdBytes.length > 255) {
            throw new IllegalArgumentException("SSID or password too long");
        }
        byte[] bodyBytes = body.toByteArray();
        encodedData = new byte[4 + bodyBytes.length];
        encodedData[0] = (byte) bodyBytes.length;
        encodedData[1] = (byte) ssidBytes.length;
        encodedData[2] = (byte) pwdBytes.length;
        encodedData[3] = (byte) (encrypt ? 1 : 0);
        System.arraycopy(bodyBytes, 0, encodedData, 4, bodyBytes.length);
        addressCount = 4 + bodyBytes.length / 2;
    }

    private static int freeUdpPort() throws IOException {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
