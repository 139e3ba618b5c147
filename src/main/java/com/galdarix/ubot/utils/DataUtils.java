/*
 * Validates user-entered names and resolves the names shown for devices. checkInput is the entry
 * point that dialogs use. It trims the text and rejects empty or over-long input against the limit
 * in a ValidationType. It then applies one of two character whitelists, showing a toast for each
 * rejection. getDeviceName turns a stored device name, which may hold '$'-separated parts, into
 * the label to show, and falls back to the device type's name from DeviceTypeUtils.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {


    /**
     * 检测设备名称有效性
     *
     * @return True is valid, False is invalid
     */
    public static boolean isValidDeviceName(String input) {
        // The whole string must be made of word characters, CJK ideographs in the range shown,
        // spaces and the listed ASCII and full-width punctuation. Unlike isValidName, the set has
        // no '$', so an accepted device name never contains the separator that getDeviceName
        // splits on. The * quantifier lets an empty string match too.
        String regex = "^[\\w\u4e00-\u9fa5 \\-=+*,.\\\\/()\\[\\]{}<>'\"~?!&#@%^~|，。（）【】《》‘’“”？！、￥]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * 检测名字（普通输入框）有效性
     *
     * @return True is valid, False is invalid
     */
    public static boolean isValidName(String input) {
        // Same whitelist as isValidDeviceName plus '$'; for example "a$b" passes here but fails
        // there.
        String regex = "^[\\w\u4e00-\u9fa5 \\-=+*,.\\\\/()\\[\\]{}<>'\"~?!$&#@%^~|，。（）【】《》‘’“”？！、￥]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * 设备名称
     */
    public static String getDeviceName(String deviceName, String deviceType) {
        String name = "";
        if (!TextUtils.isEmpty(deviceName)) {
            if (!deviceName.contains("$")) {
                name = deviceName;
            } else {
                // 取 '$' 之后最后一个非空的片段，没有则使用设备类型的名称
                String[] strings = deviceName.split("\\$");
                if (strings != null && strings.length > 0) {
                    // The loop stops before index 0, so the first segment is never chosen.
                    // String.split drops trailing empty strings, so "abc$def$" gives ["abc","def"]
                    // and yields "def". "abc$" gives ["abc"], leaves name empty and falls through
                    // to the type name.
                    for (int i = strings.length - 1; i > 0; i--) {
                        String s = strings[i];
                        if (!TextUtils.isEmpty(s)) {
                            name = s;
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), deviceType).typeName;
                }
            }
        } else if (TextUtils.isEmpty(deviceType)) {
            name = "";
        } else {
            name = DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), deviceType).typeName;
        }
        return name;
    }

    /**
     * Returns true only when the trimmed input passes every check. On each failure it shows one
     * toast naming the field from validationType and returns false. Null input returns false
     * without a toast.
     */
    public static boolean checkInput(Context context, String input, DataUtils.ValidationType validationType) {
        if (input == null) {
            return false;
        }
        input = input.trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(context, context.getString(R.string.toast_common_edit_text_empty, validationType.getName()));
            return false;
        }

        // Length counts Java chars after trimming; for ROOM_NAME a seven-character name is
        // rejected, and the toast shows the limit 6.
        if (input.length() > validationType.getLength()) {
            ToastUtil.show(context, context.getString(R.string.toast_common_edit_text_length_limit, validationType.getName(), validationType.getLength()));
            return false;
        }

        // Only DEVICE_NAME uses the stricter whitelist without '$'; every other type goes through
        // isValidName.
        if (ValidationType.DEVICE_NAME == validationType) {
            if (DataUtils.isValidDeviceName(input)) {
                return true;
            } else {
                ToastUtil.show(context, context.getString(R.string.toast_common_edit_text_special_character_limit,
                        validationType.getName()));
                return false;
            }
        } else {
            if (DataUtils.isValidName(input)) {
                return true;
            } else {
                ToastUtil.show(context, context.getString(R.string.toast_common_edit_text_special_character_limit,
                        validationType.getName()));
                return false;
            }
        }
    }

    /**
     * Each constant pairs a maximum trimmed length with the field label placed in toasts. The
     * setters change the constant itself, so a new length or label applies to every later
     * checkInput call for that type across the app.
     */
    public enum ValidationType {
        FAMILY_NAME(10, "家庭名称"),
        IFTTT_NAME(12, "场景名称"),
        FILE_NAME(100, "文件名称"),
        ROOM_NAME(6, "房间名称"),
        DEVICE_NAME(8, "设备名称"),
        USER_NICKNAME(10, "昵称"),
        NB_LOCK_FINGER_NAME(5, "昵称"),
        DEFINE_DEVICE_SINGAL_NAME(5, "信号名称"),

        RISCO_PROTECT_NAME(5, "防区名称")
        ;

        ValidationType(int length, String name) {
            this.length = length;
            this.name = name;
        }

        // 长度
        int length;
        // 显示的名字
        String name;

        public int getLength() {
            return length;
        }

        public String getName() {
            return name;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
