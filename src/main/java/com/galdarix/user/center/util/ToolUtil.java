/*
 * Static helpers that decode a Base64 string into a Bitmap, find the device's first non-loopback
 * IPv4 address, and look up a resource id by type and name through reflection on the app's R
 * class.
 */
package com.galdarix.user.center.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ToolUtil {

    /**
     * Base64转Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input. Bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 获取本机IP
     */
    public static String getHostIP() {

        String hostIP = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            // The outer loop stops at the first interface that supplies a usable address. null is
            // returned when no address qualifies or when listing the interfaces fails.
            while (hostIP == null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue; // skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    if (!"127.0.0.1".equals(ip)) {
                        hostIP = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Log.i("hostip", "SocketException");
            e.printStackTrace();
        }
        return hostIP;
    }

    /**
     * ID的命名规则R.id.button1 TypeName必须是R的子类静态变量不能动态获取
     */
    public static int getIdByName(Context context, String TypeName, String idName) {
        int id = 0;
        String className = context.getPackageName();
        try {
            try {
                Class<?>[] classes = Class.forName(className + ".R").getClasses();
                Class<?> desireClass = null;

                for (Class<?> cls : classes) {
                    // Inner class names look like pkg.R$id, so the part after $ is compared with
                    // TypeName. For example, TypeName "layout" and idName "main" read
                    // R$layout.main.
                    if (cls.getName().split("\\$")[1].equals(TypeName)) {
                        desireClass = cls;
                        break;
                    }
                }
                if (desireClass != null) {
                    id = desireClass.getField(idName).getInt(desireClass);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 is returned when the R class, the type or the field is missing.
        return id;
    }

}
