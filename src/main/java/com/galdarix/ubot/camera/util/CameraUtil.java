/*
 * Writes bitmaps as JPEG files into a fixed folder under the external DCIM directory, then
 * broadcasts a media-scan request so other apps can see the file. It also turns second counts into
 * zero-padded hh:mm:ss text.
 */
package com.galdarix.ubot.camera.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtil {
    public final static String cameraDir=Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "CameraUHome" + File.separator;


    public static void saveBitmap(Context context,Bitmap bitmap,String name) {
        String dir= cameraDir;
        File dirFile=new File(dir);
        if (!dirFile.exists()){
            dirFile.mkdirs();
        }
        FileOutputStream out = null;
        File file=null;
        try {
            // The .jpg suffix is added here, so callers pass a bare name, and an existing file
            // with that name is overwritten.
            file=new File(dir,name+".jpg");
            String filePath=file.toString();
            out=new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG,90,out);
        }catch (Exception e){
            e.printStackTrace();
            // Returning here skips the media-scan broadcast, while the finally block still closes
            // the stream.
            return;
        }finally {
            if (out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
              try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                  Uri uri = Uri.fromFile(file);
                  intent.setData(uri);
                  context.sendBroadcast(intent);
              }catch (Exception e){
                  e.printStackTrace();
              }
    }

    public static String padTwoDigits(int n){
        // Only 0 to 9 gain a leading zero: 7 gives "07", while -5 stays "-5" and 123 stays "123".
        return n >= 0 && n < 10 ? "0" + Integer.toString(n) : "" + n;
    }

    public static int packInts(int _h,int _l){
        // The low value is ORed in unshifted, so it must fit in 16 unsigned bits to stay
        // recoverable; packInts(1, 2) gives 65538.
        return (_h<<16) | _l;
    }

    public static String formatDuration(int _duration){
        if(_duration<=0) return "00:00:00";
        // Example: 3725 gives m = 62 and h = 1, then m = 2 and s = 5, yielding "01:02:05"; 360000
        // seconds or more hits the 99:59:59 cap.
        int m=_duration/60;
        int h=m/60;
        if(h>99) return "99:59:59";
        m=m%60;
        int s=_duration-h*3600-m*60;
        return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    //删除单个文件
    public static boolean deleteFile(String fileName) {
       File file=new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

}
