/*
 * Packs a list of files into one flat archive named dirPath/zipFileName.zip, then deletes the
 * source files. If the archive already exists it is returned without packing, and an empty or null
 * list returns null. I/O failures are printed and rethrown as RuntimeException.
 */
package com.galdarix.dev.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileToZip {
    public static File zipFile ;

    private FileToZip() {
    }

    public static File zipFiles(ArrayList<File> srcFiles, String dirPath,String zipFileName) {
        ZipOutputStream out = null;
        BufferedInputStream origin = null;
        try {
            // 目标zip文件
            zipFile = new File(dirPath+"/"+zipFileName+".zip");
            if(zipFile.exists()){
                System.out.println(dirPath+"目录下存在名字为:"+zipFileName+".zip"+"打包文件.");
                return zipFile;
            }
            if (srcFiles == null || srcFiles.size() < 1) {
                System.out.println("待压缩的文件目录下不存在文件，无需压缩.");
                return null;
            }
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            byte[] data = new byte[1024 * 10];
            for (int i = 0; i < srcFiles.size(); i++) {
                // Entries are named by file name only, so the archive is flat; two sources with
                // the same name make putNextEntry throw a ZipException, which is rethrown here.
                out.putNextEntry(new ZipEntry(srcFiles.get(i).getName()));
                // Transfer bytes from the file to the ZIP file
                FileInputStream fi = new FileInputStream(srcFiles.get(i));
                origin = new BufferedInputStream(fi, data.length);
                int count;
                while ((count = origin.read(data, 0, data.length)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();

            }
            //删除打包的日志
            for (File item :srcFiles){
                // Sources are deleted after every entry is written, but before the finally block
                // closes out, which is when the archive's central directory is written.
                FileUtils.deleteFile(item.getPath());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (origin != null) {
                    // Closing an already closed stream has no effect under the Closeable contract,
                    // so this second close is harmless.
                    origin.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return zipFile ;
    }
}
