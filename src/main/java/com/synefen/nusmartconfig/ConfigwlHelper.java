/*
 * Frames a byte array, a string and an IP address string into one byte packet with a fixed header,
 * a one-byte table-driven checksum and a fixed trailer. buildPacket turns the IP into an int
 * through ipStringToInt, which chains getIpBytes and bytesToInt, then runs computeChecksum over
 * the body. All methods are static and share only the read-only substitution table.
 */
package com.synefen.nusmartconfig;

import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ConfigwlHelper {
    /**
     * 256 entries, one per byte value, so any index masked to 0..255 is in range.
     */
    private static final byte[] substitutionTable = new byte[]{
            (byte)0x00, (byte)0x91, (byte)0xE3, (byte)0x72, (byte)0x07, (byte)0x96, (byte)0xE4, (byte)0x75,
            (byte)0x0E, (byte)0x9F, (byte)0xED, (byte)0x7C, (byte)0x09, (byte)0x98, (byte)0xEA, (byte)0x7B,
            (byte)0x1C, (byte)0x8D, (byte)0xFF, (byte)0x6E, (byte)0x1B, (byte)0x8A, (byte)0xF8, (byte)0x69,
            (byte)0x12, (byte)0x83, (byte)0xF1, (byte)0x60, (byte)0x15, (byte)0x84, (byte)0xF6, (byte)0x67,
            (byte)0x38, (byte)0xA9, (byte)0xDB, (byte)0x4A, (byte)0x3F, (byte)0xAE, (byte)0xDC, (byte)0x4D,
            (byte)0x36, (byte)0xA7, (byte)0xD5, (byte)0x44, (byte)0x31, (byte)0xA0, (byte)0xD2, (byte)0x43,
            (byte)0x24, (byte)0xB5, (byte)0xC7, (byte)0x56, (byte)0x23, (byte)0xB2, (byte)0xC0, (byte)0x51,
            (byte)0x2A, (byte)0xBB, (byte)0xC9, (byte)0x58, (byte)0x2D, (byte)0xBC, (byte)0xCE, (byte)0x5F,
            (byte)0x70, (byte)0xE1, (byte)0x93, (byte)0x02, (byte)0x77, (byte)0xE6, (byte)0x94, (byte)0x05,
            (byte)0x7E, (byte)0xEF, (byte)0x9D, (byte)0x0C, (byte)0x79, (byte)0xE8, (byte)0x9A, (byte)0x0B,
            (byte)0x6C, (byte)0xFD, (byte)0x8F, (byte)0x1E, (byte)0x6B, (byte)0xFA, (byte)0x88, (byte)0x19,
            (byte)0x62, (byte)0xF3, (byte)0x81, (byte)0x10, (byte)0x65, (byte)0xF4, (byte)0x86, (byte)0x17,
            (byte)0x48, (byte)0xD9, (byte)0xAB, (byte)0x3A, (byte)0x4F, (byte)0xDE, (byte)0xAC, (byte)0x3D,
            (byte)0x46, (byte)0xD7, (byte)0xA5, (byte)0x34, (byte)0x41, (byte)0xD0, (byte)0xA2, (byte)0x33,
            (byte)0x54, (byte)0xC5, (byte)0xB7, (byte)0x26, (byte)0x53, (byte)0xC2, (byte)0xB0, (byte)0x21,
            (byte)0x5A, (byte)0xCB, (byte)0xB9, (byte)0x28, (byte)0x5D, (byte)0xCC, (byte)0xBE, (byte)0x2F,
            (byte)0xE0, (byte)0x71, (byte)0x03, (byte)0x92, (byte)0xE7, (byte)0x76, (byte)0x04, (byte)0x95,
            (byte)0xEE, (byte)0x7F, (byte)0x0D, (byte)0x9C, (byte)0xE9, (byte)0x78, (byte)0x0A, (byte)0x9B,
            (byte)0xFC, (byte)0x6D, (byte)0x1F, (byte)0x8E, (byte)0xFB, (byte)0x6A, (byte)0x18, (byte)0x89,
            (byte)0xF2, (byte)0x63, (byte)0x11, (byte)0x80, (byte)0xF5, (byte)0x64, (byte)0x16, (byte)0x87,
            (byte)0xD8, (byte)0x49, (byte)0x3B, (byte)0xAA, (byte)0xDF, (byte)0x4E, (byte)0x3C, (byte)0xAD,
            (byte)0xD6, (byte)0x47, (byte)0x35, (byte)0xA4, (byte)0xD1, (byte)0x40, (byte)0x32, (byte)0xA3,
            (byte)0xC4, (byte)0x55, (byte)0x27, (byte)0xB6, (byte)0xC3, (byte)0x52, (byte)0x20, (byte)0xB1,
            (byte)0xCA, (byte)0x5B, (byte)0x29, (byte)0xB8, (byte)0xCD, (byte)0x5C, (byte)0x2E, (byte)0xBF,
            (byte)0x90, (byte)0x01, (byte)0x73, (byte)0xE2, (byte)0x97, (byte)0x06, (byte)0x74, (byte)0xE5,
            (byte)0x9E, (byte)0x0F, (byte)0x7D, (byte)0xEC, (byte)0x99, (byte)0x08, (byte)0x7A, (byte)0xEB,
            (byte)0x8C, (byte)0x1D, (byte)0x6F, (byte)0xFE, (byte)0x8B, (byte)0x1A, (byte)0x68, (byte)0xF9,
            (byte)0x82, (byte)0x13, (byte)0x61, (byte)0xF0, (byte)0x85, (byte)0x14, (byte)0x66, (byte)0xF7,
            (byte)0xA8, (byte)0x39, (byte)0x4B, (byte)0xDA, (byte)0xAF, (byte)0x3E, (byte)0x4C, (byte)0xDD,
            (byte)0xA6, (byte)0x37, (byte)0x45, (byte)0xD4, (byte)0xA1, (byte)0x30, (byte)0x42, (byte)0xD3,
            (byte)0xB4, (byte)0x25, (byte)0x57, (byte)0xC6, (byte)0xB3, (byte)0x22, (byte)0x50, (byte)0xC1,
            (byte)0xBA, (byte)0x2B, (byte)0x59, (byte)0xC8, (byte)0xBD, (byte)0x2C, (byte)0x5E, (byte)0xCF
    };

    /**
     * Feeds the first length bytes through the table: each step XORs the running value with the
     * next byte and looks the result up. The +0x100 and %256 leave the masked index unchanged. A
     * length of 0 returns 0; a length past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static byte computeChecksum(byte[] bytes, int length) {
        byte checksum = 0;
        // A negative length never counts down to 0, so the loop runs until the index leaves the
        // array.
        for (int i=0; length!=0; i++,length--) {
            byte bb = bytes[i];
            checksum = substitutionTable[(((checksum ^ bb) & 0x0ff) + 0x100) % 256];
        }
        return checksum;
    }

    //192.168.1.1=>c0a80101
    public static int ipStringToInt(String ip) {
        int ipInt = 0;

        try {
            // Any failure here, including a byte array shorter than four, becomes the same
            // IllegalArgumentException naming the input.
            ipInt = bytesToInt(getIpBytes(ip));
        } catch (Exception e) {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }

        return ipInt;
    }
    //255.255.255.255=>byte{ff,ff,ff,ff}
    public static byte[] getIpBytes(String ip) {
        try {
            // A literal address is parsed directly; a host name is looked up through DNS, so this
            // call can block on the network.
            return InetAddress.getByName(ip).getAddress();
        } catch (Exception e) {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }
    }

    //byte{c0,a8,01,01}=>c0a80101
    public static int bytesToInt(byte[] addr) {
        // Each byte is masked after shifting because Java bytes are signed: 0xC0 widens to
        // 0xFFFFFFC0, and only the mask leaves 0xC0 alone in its byte. Needs at least four bytes.
        int wifiInetAddress = (addr[3] & 0xFF) | ((addr[2] << 8) & 0xFF00) | ((addr[1] << 16) & 0xFF0000) | ((addr[0] << 24) & 0xFF000000);
        return wifiInetAddress;
    }

    public static byte[] buildPacket(byte[] pwd, String ss, String pp) {
        // Fixed 1024-byte capacity; inputs that overflow it throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        int pwlen = 0;
        int sslen = 0;
        int i = 0;
        // Twelve-byte header: eight 0x04 bytes, then 0x05 to 0x08; the checksum later skips
        // exactly these twelve bytes.
        for (i=0; i<8; i++) {
            buffer.put((byte)0x04);
        }
        buffer.put((byte)0x05);
        buffer.put((byte)0x06);
        buffer.put((byte)0x07);
        buffer.put((byte)0x08);
        if (pwd != null)
            pwlen = pwd.length;
        // The length is cast to a byte, so a length above 255 keeps only its low eight bits.
        buffer.put((byte)pwlen);
        if (pwlen != 0)
            buffer.put(pwd);
        if (ss != null)
            sslen = ss.getBytes().length;
        buffer.put((byte)sslen);
        if (sslen != 0)
            buffer.put(ss.getBytes());
        buffer.put(String.format("%08X", ipStringToInt(pp)).getBytes());
        buffer.put((byte)0x50);
        buffer.put((byte)0x4b);
        int prelen=buffer.position()-12;
        ((Buffer) buffer).position(12);
        byte[] pre=new byte[prelen];
        buffer.get(pre);
        byte checksum = computeChecksum(pre, prelen);
        // The checksum is sent as two bytes holding its high and low nibble, not as ASCII: 0xA7
        // becomes 0x0A, then 0x07.
        buffer.put((byte)((checksum&0xF0)>>4));
        buffer.put((byte)(checksum&0xF));
        buffer.put((byte)0x09);
        buffer.put((byte)0x0a);
        buffer.put((byte)0x0b);
        buffer.put((byte)0x0c);
        ((Buffer) buffer).flip();
        byte[] array1 = new byte[buffer.remaining()];
        buffer.get(array1);
        return array1;
    }
}
