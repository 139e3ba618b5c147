/*
 * Uses the app's DbManager session to store a NAS directory and a file, and a transfer task, then
 * reads them back by their columns. The directory's realpath contains quotes, and an eq query on
 * it must find exactly that one row. The task is inserted, then changed and updated, and a query
 * by mac and request type must return the updated load size.
 */
package com.galdarix.ubot.db;

import com.galdarix.ubot.dao.DaoSession;
import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.dao.NasFileDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void nasFilesAndTransfersAreStoredAndFoundByTheirColumns() {
        DaoSession session = DbManager.getInstance(RuntimeEnvironment.getApplication()).getSession();
        NasFileDao files = session.getNasFileDao();
        // Clearing the table first keeps rows from earlier runs on the same database out of the
        // count of one.
        files.deleteAll();
        files.insertOrReplace(new NasFile(null, NasFile.DIRECTORY_TYPE, 1, 0, null, "u", "g", "照片", null, "2024-03-05", "/share/照片' OR '1'='1", "rwx"));
        files.insertOrReplace(new NasFile(null, 0, 1, 2048, null, "u", "g", "a.jpg", null, "2024-03-05", "/share/a.jpg", "rw-"));

        // The quoted path must be matched as a literal value, so only the directory row comes
        // back, not both rows.
        List<NasFile> found = files.queryBuilder().where(NasFileDao.Properties.Realpath.eq("/share/照片' OR '1'='1")).list();
        assertEquals(1, found.size());
        assertTrue(found.get(0).isDirectory());

        FtpUpOrDownloadBeanDao tasks = session.getFtpUpOrDownloadBeanDao();
        FtpUpOrDownloadBean task = new FtpUpOrDownloadBean();
        task.setMac("A1B2");
        task.setRequestType(10);
        task.setFileName("a.jpg");
        task.setStatus(10000);
        tasks.insertOrReplace(task);
        // The load size is changed after insertion, so reading back 1024 proves that update wrote
        // the same row.
        task.setLoadSize(1024);
        tasks.update(task);

        FtpUpOrDownloadBean read = tasks.queryBuilder().where(FtpUpOrDownloadBeanDao.Properties.Mac.eq("A1B2"),
                FtpUpOrDownloadBeanDao.Properties.RequestType.eq(10)).unique();
        assertEquals("a.jpg", read.getFileName());
        assertEquals(1024, read.getLoadSize());
    }
}
