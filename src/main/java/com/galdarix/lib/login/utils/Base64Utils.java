/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes it back, using two lookup
 * tables filled once in the static block. decode first strips spaces, tabs, CR and LF in place,
 * then requires a multiple of four characters. It converts each four-character group into three
 * bytes and handles the last group separately to honour one or two padding characters. A bad
 * length, an invalid character in a full group or non-zero leftover bits make decode return null
 * instead of throwing, and a null argument gives null in both directions.
 */
package com.galdarix.lib.login.utils;

public final class Base64Utils {

    private static char padChar = '=';

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet; the 128
     * entries cover every char below 128, which isBase64Char checks before indexing.
     */
    private static byte[] decodeTable = new byte[128];

    /**
     * Inverse of decodeTable: indexes 0-25 hold 'A'-'Z', 26-51 'a'-'z', 52-61 '0'-'9', 62 '+' and
     * 63 '/'.
     */
    private static char[] encodeTable = new char[64];

    static {
        // Every slot starts at -1, so only the letters, digits, '+' and '/' set below count as
        // valid; '=' stays -1 and is matched separately by isPadding.
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 0x3e;
        decodeTable['/'] = 0x3f;

        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        // i + j runs from 26 to 51, so i walks 0..25 and fills in the lowercase letters.
        for (int i = 0, j = 26; i + j <= 51; i++) {
            encodeTable[i + j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; i++) {
            encodeTable[i + j] = (char) ('0' + i);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }


    private static boolean isBase64Char(char c) {
        // decodeTable holds bytes, so -1 widens to the int 0xffffffff in this comparison; the c <
        // 128 test runs first and keeps the array index in range.
        return ((c < 128) && (decodeTable[c] != 0xffffffff));
    }

    private static boolean isPadding(char c) {
        return c == padChar;
    }

    /**
     * @param input Character array representing base64 data.
     * @return number of characters remaining.
     */

    private static int removeWhitespace(char[] input) {
        // Moves the non-whitespace chars to the front of the same array and returns how many
        // remain; slots past that count are stale and decode never reads them. For example,
        // "ab\ncd" becomes [a,b,c,d,d] and the method returns 4.
        if (input == null) {
            return 0;
        }
        int newSize = 0;

        int len = input.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(input[i])) {
                if (i != newSize) {
                    input[newSize] = input[i];
                }
                newSize++;
            }
        }

        return newSize;
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * 编码
     */
    public static String encode(byte in[]) {
        if (in == null) {
            return null;
        }

        int iLen = in.length;
        // Counts bits: each full 24-bit group gives four output chars, and a leftover of 8 or 16
        // bits still takes a whole padded group. For 2 input bytes, 16 bits give remain 16, no
        // full groups and oLen 4.
        int oDataLen = iLen * 8;

        if (oDataLen == 0) {
            return "";
        }
        int remain = oDataLen % 24;
        int oDataLen24 = oDataLen / 24;
        int oLen = (remain != 0) ? (oDataLen24 + 1) * 4 : oDataLen24 * 4;
        char out[] = new char[oLen];

        byte b0, b1, b2;
        byte s0, s1, s2, s3, s4, s5;
        int ip = 0;

        int op = 0;
        while (oDataLen24 > 0) {
            b0 = in[ip++];
            b1 = in[ip++];
            b2 = in[ip++];
            s0 = (byte) (b1 & 0x0f);
            s1 = (byte) (b0 & 0x03);

            // Java bytes are signed, so >> copies the sign bit into the high bits; for a negative
            // byte the XOR clears the bits the shift filled in within the low byte, leaving 0-63.
            // Example: b0 = 0xFF gives -1 >> 2 = -1, and XOR 0xC0 leaves 0x3F, index 63.
            s2 = (byte) ((b0 & ~0x7f) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xc0));

            s3 = (byte) ((b1 & ~0x7f) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xf0));

            s4 = (byte) ((b2 & ~0x7f) == 0 ? (b2 >> 6) : ((b2 >> 6) ^ 0xfc));

            s5 = (byte) (b2 & 0x3f);
            out[op++] = encodeTable[s2];
            // The second char joins b0's low two bits with b1's high four, and the third joins
            // b1's low four bits with b2's high two.
            out[op++] = encodeTable[s1 << 4 | s3];
            out[op++] = encodeTable[s0 << 2 | s4];
            out[op++] = encodeTable[s5];
            oDataLen24--;
        }

        switch (remain) {
            case 0:
                return new String(out);
            case 8:
                b0 = in[ip];
                s1 = (byte) (b0 & 0x03);
                s2 = (byte) ((b0 & ~0x7f) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xc0));
                out[op++] = encodeTable[s2];
                out[op++] = encodeTable[s1 << 4];

                // One leftover byte fills only two chars, so the last two become '='; the chained
                // assignment writes padChar to both positions.
                out[op++] = out[op++] = padChar;
                break;
            case 16:
                b0 = in[ip++];
                b1 = in[ip];
                s0 = (byte) (b1 & 0x0f);
                s1 = (byte) (b0 & 0x03);
                s2 = (byte) ((b0 & ~0x7f) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xc0));
                s3 = (byte) ((b1 & ~0x7f) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xf0));
                out[op++] = encodeTable[s2];
                out[op++] = encodeTable[s1 << 4 | s3];
                // Two leftover bytes give three chars: b1's low four bits are shifted left by two
                // with zeros below, and one '=' follows.
                out[op++] = encodeTable[s0 << 2];
                out[op++] = padChar;
                break;
        }
        return new String(out);
    }


    /**
     * 解码
     */
    public static byte[] decode(String base64Data) {
        byte[] result = null;
        if (base64Data == null) {
            return null;
        }
        char[] encodeData = base64Data.toCharArray();
        int len = removeWhitespace(encodeData);

        // Only a multiple of four non-whitespace chars is accepted, so unpadded input of, say,
        // three chars returns null.
        if(len % 4 != 0){

            return null;
        }

        int dataLen = len / 4;
        // Empty or whitespace-only input yields an empty array, not null.
        if (dataLen == 0) {
            return new byte[0];
        }
        // Sized as if every group gave three bytes; the padded cases below copy into a shorter
        // array.
        int oLen = dataLen * 3;
        byte[] out = new byte[oLen];
        int ip = 0;
        int op = 0;
        int i0;
        int i1;
        int i2;
        int i3;
        // Loops over every group but the last, which may carry padding and is handled after the
        // loop.
        while (dataLen > 1) {
            if (!isBase64Char(encodeData[ip])) {
                return null;
            }
            if (!isBase64Char(encodeData[ip + 1])) {
                return null;
            }
            if (!isBase64Char(encodeData[ip + 2])) {
                return null;
            }
            if (!isBase64Char(encodeData[ip + 3])) {
                return null;
            }
            i0 = decodeTable[encodeData[ip++]];
            i1 = decodeTable[encodeData[ip++]];
            i2 = decodeTable[encodeData[ip++]];
            i3 = decodeTable[encodeData[ip++]];
            out[op++] = ((byte) ((i0 << 2) | (i1 >> 4)));
            // i2 >> 2 & 0xf takes i2's upper four bits; i2 << 6 keeps its low two bits, and the
            // byte cast drops the rest.
            out[op++] = ((byte) (((i1 & 0xf) << 4) | (i2 >> 2 & 0xf)));
            out[op++] = ((byte) (i2 << 6 | i3));
            dataLen--;
        }
        if (!isBase64Char(encodeData[ip])) {
            return null;
        }
        if (!isBase64Char(encodeData[ip + 1])) {
            return null;
        }
        i0 = decodeTable[encodeData[ip++]];
        i1 = decodeTable[encodeData[ip++]];
        char chrACurrent = encodeData[ip];
        char chrBCurrent = encodeData[ip + 1];
        if (isBase64Char(chrACurrent) && isBase64Char(chrBCurrent)) {
            i2 = decodeTable[chrACurrent];
            i3 = decodeTable[chrBCurrent];
            out[op++] = ((byte) ((i0 << 2) | (i1 >> 4)));
            out[op++] = ((byte) (((i1 & 0xf) << 4) | (i2 >> 2 & 0xf)));
            out[op++] = ((byte) (i3 | i2 << 6));
            return out;
        }
        if (isPadding(chrACurrent) && isPadding(chrBCurrent)) {
            // A group of the form "xx==" carries only 8 data bits, so the low four bits of the
            // second char must be zero; otherwise null is returned.
            if ((i1 & 0xf) != 0) {
                return null;
            }
            // op equals the number of bytes decoded from the full groups
            byte tmp[] = new byte[op + 1];
            System.arraycopy(out, 0, tmp, 0, op);
            tmp[op] = (byte) ((i0 << 2) | (i1 >> 4));
            return tmp;
        }
        if (!isPadding(chrACurrent) && isPadding(chrBCurrent)) {
            i2 = decodeTable[chrACurrent];
            // A group of the form "xxx=" carries 16 data bits, so the third char's low two bits
            // must be zero.
            if ((i2 & 3) != 0) {
                return null;
            }
            byte tmp[] = new byte[op + 2];
            System.arraycopy(out, 0, tmp, 0, op);
            tmp[op++] = (byte) ((i0 << 2) | (i1 >> 4));
            tmp[op] = (byte) (((i1 & 0xf) << 4) | (i2 >> 2 & 0xf));
            return tmp;
        } else {
            // Any other mix, such as '=' followed by a data char, returns the still-null result.
            return result;
        }
    }
}
