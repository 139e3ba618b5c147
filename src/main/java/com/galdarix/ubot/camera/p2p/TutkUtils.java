/*
 * Builds the fixed-size byte payloads for camera control requests. Each nested helper returns a
 * new zero-filled array and writes its fields at fixed offsets, so any byte not written stays zero
 * as padding. Multi-byte integers go through intToBytes and shortToBytes low byte first, and
 * readShort reads a short back in the same order. Date and time fields are read from Calendar
 * instances in the default time zone. No state is kept between calls except the single shared
 * array in SMsgAVIoctrlDeviceInfoReq.
 */
package com.galdarix.ubot.camera.p2p;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TutkUtils {

    /**
     * return device current time zone hour offset, shifted by 24 to stay positive
     *
     * @return device current time zone hour offset plus 24
     */
    public static int getTimeZoneHourOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(timeZone);
        // getOffset is taken for the current instant, so daylight saving time is included when it
        // is in effect.
        int offset = timeZone.getOffset(calendar.getTimeInMillis());

        // Integer division truncates toward zero, so half-hour zones lose their fraction. For
        // example, UTC+8 gives 28,800,000 / 3,600,000 = 8, so the result is 32. UTC+5:30 gives 5 +
        // 24 = 29, and UTC-3:30 gives -3 + 24 = 21.
        return offset / (1000 * 3600) + 24;
    }

    public static short readShort(byte[] b, int off) {
        // Reads two bytes little-endian, with b[off] as the low byte, so {0x34, 0x12} gives 0x1234
        // and {0xFF, 0xFF} gives -1. off + 1 must lie inside b or an
        // ArrayIndexOutOfBoundsException is thrown.
        return (short) ((b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8);
    }

    static byte[] intToBytes(int value) {
        // Low byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}. The byte cast keeps only
        // the low 8 bits of each shift.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >>> 8);
        bytes[2] = (byte) (value >>> 16);
        bytes[3] = (byte) (value >>> 24);
        return bytes;
    }

    static byte[] shortToBytes(short value) {
        // Low byte first: 0x1234 becomes {0x34, 0x12}.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >>> 8);
        return bytes;
    }

    /**
     * 云录像
     */
    static class SMsgAVIoctrlPlayRecord {


        /**
         * build up byte array for cloud stream
         *
         * @param channel         channel
         * @param command         command
         * @param playRecordTimer the time current recording video begins to play at
         * @param fileName        the name of the recording video file
         * @param endTime         timestamp, playing endTime
         * @return byte array
         */
        static byte[] buildPlayRecord(final int channel, final int command, final int playRecordTimer, final byte[] fileName, final int endTime) {
            // Layout: channel at 0-3, command at 4-7, timer at 8-11, file name at 12-19, end time
            // at 20-23, and bytes 24-27 left zero. fileName must hold at least 8 bytes or
            // arraycopy throws; only its first 8 bytes are copied.
            byte[] bytes = new byte[28];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  command
            System.arraycopy(intToBytes(command), 0, bytes, 4, 4);
            //  play record timer
            System.arraycopy(intToBytes(playRecordTimer), 0, bytes, 8, 4);
            //  the name of the video file
            System.arraycopy(fileName, 0, bytes, 12, 8);
            //  end time
            System.arraycopy(intToBytes(endTime), 0, bytes, 20, 4);
            return bytes;
        }
    }

    /**
     * 云事件录像
     */
    static class SMsgAVIoctrlListEventReq {


        static byte[] buildListEventReq(final int channel, final long startMillis, final long endMillis, final byte event, final byte status) {
            // get current calendar
            Calendar startCalendar = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone, so the calendar fields below are
            // local time while the seconds at 20-27 are epoch based.
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startMillis);
            endCalendar.setTimeInMillis(endMillis);

            // Layout: channel at 0-3, start STimeDay at 4-11, end STimeDay at 12-19, start and end
            // epoch seconds at 20-27, event at 28, status at 29, and bytes 30-31 left zero.
            // Seconds inside both STimeDay blocks are always written as 0.
            byte[] bytes = new byte[32];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  start timer
            System.arraycopy(STimeDay.buildTimeDay(startCalendar.get(Calendar.YEAR),
                    startCalendar.get(Calendar.MONTH) + 1,
                    startCalendar.get(Calendar.DAY_OF_MONTH),
                    startCalendar.get(Calendar.DAY_OF_WEEK),
                    startCalendar.get(Calendar.HOUR_OF_DAY),
                    startCalendar.get(Calendar.MINUTE), 0), 0, bytes, 4, 8);
            //  end timer
            System.arraycopy(STimeDay.buildTimeDay(endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH) + 1,//java的Calendar月份默认是0开始的
                    endCalendar.get(Calendar.DAY_OF_MONTH),
                    endCalendar.get(Calendar.DAY_OF_WEEK),
                    endCalendar.get(Calendar.HOUR_OF_DAY),
                    endCalendar.get(Calendar.MINUTE), 0), 0, bytes, 12, 8);
            //  start ~ end seconds
            System.arraycopy(intToBytes((int) (startMillis / 1000)), 0, bytes, 20, 4);
            // Integer division drops the milliseconds, e.g. 1,700,000,000,500 becomes
            // 1,700,000,000. The int cast keeps only the low 32 bits of the seconds.
            System.arraycopy(intToBytes((int) (endMillis / 1000)), 0, bytes, 24, 4);
            //  event & status
            bytes[28] = event;
            bytes[29] = status;
            return bytes;
        }
    }

    public static class STimeDay {
        public static byte[] buildTimeDay(int year, int month, int day, int week, int hour, int minute, int second) {
            // Layout: year as a little-endian short at 0-1, then one byte each for month, day,
            // week, hour, minute and second. Year 2024 (0x07E8) becomes {0xE8, 0x07}. Each byte
            // keeps only the low 8 bits of its argument. Callers here pass month as 1-12 and week
            // as Calendar's DAY_OF_WEEK (1 = Sunday).
            byte[] bytes = new byte[8];
            System.arraycopy(shortToBytes((short) year), 0, bytes, 0, 2);
            bytes[2] = (byte) month;
            bytes[3] = (byte) day;
            bytes[4] = (byte) week;
            bytes[5] = (byte) hour;
            bytes[6] = (byte) minute;
            bytes[7] = (byte) second;
            return bytes;
        }
    }


    /**
     * 状态指示灯
     */
    static class SMsgAVIoctrlStatusLED {


        static byte[] buildStatusLedDefault() {
            // Four zero bytes; the builders below differ only in putting status at byte 0.
            return new byte[4];
        }


        static byte[] buildStatusLed(final byte status) {
            byte[] bytes = new byte[4];
            // Status goes in byte 0 and bytes 1-3 stay zero.
            bytes[0] = status;
            return bytes;
        }
    }

    static class SMsgAVIoctrlPromptTone {

        static byte[] buildPromptToneDefault() {
            return new byte[4];
        }

        static byte[] buildPromptTone(final byte status) {
            byte[] bytes = new byte[4];
            // Same 4-byte shape as the status LED request: status at byte 0 and the rest zero.
            bytes[0] = status;
            return bytes;
        }
    }

    /**
     * IR CUT
     */

    static class SMsgAVIoctrlIRCut {


        static byte[] buildIrCutDefault() {
            return new byte[4];
        }


        static byte[] buildIrCut(final byte status) {
            byte[] bytes = new byte[4];
            // Same 4-byte shape: status at byte 0 and bytes 1-3 zero.
            bytes[0] = status;
            return bytes;
        }
    }

    /**
     * 外设检测
     */
    static class SMsgAVIoctrlExtStorageTypeReq {


        static byte[] buildExtStorageTypeReq(final int channel, final byte status) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Channel at 0-3, status at byte 4, and bytes 5-7 left zero.
            bytes[4] = status;
            return bytes;
        }
    }

    /**
     * 外设控制
     */
    static class SMsgAVIoctrlExtStorageOnoffReq {

        static byte[] buildExtStorageOnoffReq(final int channel, final byte status) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Same 8-byte layout as buildExtStorageTypeReq: channel at 0-3 and status at 4.
            bytes[4] = status;
            return bytes;
        }
    }

    /**
     * 获取设备外设信息
     */
    static class SMsgAVIoctrlExtStorageInfoReq {


        static byte[] buildExtStorageInfoReq(final int channel) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Only the channel is set; bytes 4-7 stay zero.
            return bytes;
        }
    }

    /**
     * 获取设备信息
     */
    static class SMsgAVIoctrlDeviceInfoReq {


        /**
         * One array shared by every caller of getPayload. Any write into it changes what later
         * requests send.
         */
        static byte[] payload;

        static {
            // Four zero bytes, allocated once when the class is initialised.
            payload = new byte[4];
        }

        static byte[] getPayload() {
            return payload;
        }
    }

    /**
     * 控制方向
     */
    static class SMsgAVIoctrlPtzCmd {


        static byte[] buildPtzCmd(final byte status) {
            byte[] bytes = new byte[8];
            // Status at byte 0 and bytes 1-7 zero; this request carries no channel field.
            bytes[0] = status;
            return bytes;
        }
    }

    /**
     * 移动检测灵敏度
     */
    static class SMsgAVIoctrlGetMotionDetectReq {

        static byte[] buildGetMotionDetectReq(final int channel) {
            byte[] bytes = new byte[20];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Channel at 0-3; bytes 4-19 stay zero.
            return bytes;
        }
    }

    static class SMsgAVIoctrlSetMotionDetectReq {

        static byte[] buildSetMotionDetectReq(final int channel, final int sensitivity, final long startMillis, final long endMillis) {
            // Layout: channel at 0-3, sensitivity at 4-7, start hour and minute at 8-9, end hour
            // and minute at 10-11, and bytes 12-27 left zero.
            byte[] bytes = new byte[28];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  detect sensitivity
            System.arraycopy(intToBytes(sensitivity), 0, bytes, 4, 4);

            // get current calendar
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startMillis);
            endCalendar.setTimeInMillis(endMillis);
            //  start timer
            System.arraycopy(STimeHour.buildTimeHour(startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE)), 0, bytes, 8, 2);
            //  end timer
            System.arraycopy(STimeHour.buildTimeHour(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE)), 0, bytes, 10, 2);

            return bytes;
        }
    }

    static class STimeHour {

        static byte[] buildTimeHour(int hour, int minute) {
            // Hour at byte 0 and minute at byte 1, each truncated to 8 bits.
            byte[] bytes = new byte[2];
            bytes[0] = (byte) hour;
            bytes[1] = (byte) minute;
            return bytes;
        }
    }

    /**
     * 获取数据流控制
     */
    static class SMsgAVIoctrlGetStreamCtrlReq {


        static byte[] buildGetStreamCtrlReq(final int channel) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Channel at 0-3; bytes 4-7 stay zero.
            return bytes;
        }
    }

    /**
     * 设置数据流控制
     */
    static class SMsgAVIoctrlSetStreamCtrlReq {

        static byte[] buildSetStreamCtrlReq(final int channel, final byte quality) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  video quality
            bytes[4] = quality;
            // Channel at 0-3, quality at byte 4, and bytes 5-7 zero.
            return bytes;
        }
    }

    /**
     * 获取视频模式
     */
    static class SMsgAVIoctrlGetVideoModeReq {


        static byte[] buildGetVideoModeReq(final int channel) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Same 8-byte channel-only shape as the get stream control request.
            return bytes;
        }
    }

    /**
     * 设置视频模式
     */
    static class SMsgAVIoctrlSetVideoModeReq {

        static byte[] buildSetVideoModeReq(final int channel, final byte mode) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  video mode
            bytes[4] = mode;
            // Channel at 0-3, mode at byte 4, and bytes 5-7 zero.
            return bytes;
        }
    }

    /**
     * 开关模式
     */
    static class SMsgAVIoctrlAVStream {

        static byte[] buildAvStream(final int channel) {
            byte[] bytes = new byte[20];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // 20 bytes with only the channel at 0-3.
            return bytes;
        }

    }

    /**
     * 开始数据流
     */
    static class SMsgAVIoctrlCamStart {

        static byte[] buildCamStart(final int channel) {
            byte[] bytes = new byte[20];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            //  time since January 1 1970, in seconds
            System.arraycopy(intToBytes((int) (System.currentTimeMillis() / 1000)), 0, bytes, 4, 4);
            //  time zone hour , always to be positive offset with 0x18
            System.arraycopy(intToBytes(getTimeZoneHourOffset()), 0, bytes, 8, 4);
            // Layout: channel at 0-3, epoch seconds at 4-7, zone offset at 8-11, and bytes 12-19
            // zero. The time and offset are read when this runs, so the same channel gives
            // different bytes on later calls.
            return bytes;
        }

    }

    /**
     * frame info
     */
    static class SFrameInfo {

        /**
         * build up byte array for frame info
         *
         * @param codecId       the encoding id for AV Data
         * @param flags         frame info
         * @param camIndex      device channel
         * @param onlineNumber  IOTC only
         * @param headerPTS     IOTC only
         * @return byte array
         */
        static byte[] buildFrameInfo(final short codecId, final byte flags, final byte camIndex,
                                     final byte onlineNumber, final int headerPTS) {
            byte[] bytes = new byte[16];
            //  the encoding id for AV Data
            System.arraycopy(shortToBytes(codecId), 0, bytes, 0, 2);
            //  frame info
            bytes[2] = flags;
            //  device channel
            bytes[3] = camIndex;
            //  현재연결객체수
            bytes[4] = onlineNumber;
            //  time sent by packets after packing
            System.arraycopy(intToBytes(headerPTS), 0, bytes, 12, 4);
            // Layout: codec at 0-1, flags at 2, camIndex at 3, onlineNumber at 4, bytes 5-11 left
            // zero, and headerPTS little-endian at 12-15.
            return bytes;
        }

    }

    /**
     * 红外设置
     */
    static class SMsgAVIoctrlNightVisionModeReq {


        /**
         * Byte 0 is the device channel (0) and byte 1 the mode, the layout in which TutkCamManager
         * reads the camera's answer.
         */
        static byte[] buildNightVisionModeReq(final int mode) {
            byte[] bytes = new byte[4];
            //  night vision mode
            bytes[1] = (byte) mode;
            // Bytes 0, 2 and 3 stay zero; mode keeps only its low 8 bits.
            return bytes;
        }
    }

    /**
     * 质量设置
     */
    static class SMsgAVIoctrlStorageQualityReq {

        static byte[] buildStorageQualityReq(final int channel) {
            byte[] bytes = new byte[4];
            //  device channel
            bytes[0] = (byte) channel;
            // Unlike most builders here, the channel takes one byte, keeping only its low 8 bits.
            // Bytes 1-3 stay zero.
            return bytes;
        }
    }

    /**
     * 设置报警音量
     */
    static class SMsgAVIoctrlAlarmVolumeReq {

        static byte[] buildAlarmVolumeReq(final int anInt) {
            byte[] bytes = new byte[4];
            bytes[0] = (byte) anInt;
            // Only the low 8 bits of the value go in byte 0; bytes 1-3 stay zero.
            return bytes;
        }
    }

    static class SMsgAVIoctrlBaseReq {


        static byte[] buildBaseReq(final int channel) {
            byte[] bytes = new byte[8];
            //  device channel
            System.arraycopy(intToBytes(channel), 0, bytes, 0, 4);
            // Generic 8-byte request: channel at 0-3 and bytes 4-7 zero, the same shape as several
            // channel-only builders above.
            return bytes;
        }
    }


}
