/*
 * Orders FTP entries largest first, by comparing the second entry's size with the first's.
 */
package com.galdarix.ubot.ui;

import java.util.Comparator;

import org.apache.commons.net.ftp.FTPFile;

class FileSizeComparator implements Comparator<FTPFile> {
    @Override
    public int compare(FTPFile f1, FTPFile f2) {
	return Long.compare(f2.getSize(), f1.getSize());
    }
}
