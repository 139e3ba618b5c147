package com.galdarix.ubot.utils;

import com.galdarix.ubot.bean.LockFingerPrintsBean;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Lockname;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fingerprints of a lock as the IFTTT screens list them: the slots the lock reports in use, each with the name
 * the user gave it, or "指纹" and its number when it has none.
 */
public class LockUtils {

    /**
     * One entry per used fingerprint number, in the lock's order, named from the cloud records of fingerprints
     * (config types 2 and 3) with that number.
     */
    public static List<LockFingerPrintsBean> mergeFingerPrints(List<PwdFingerPrintHttpEntity> records, List<Integer> usedNumbers) {
        List<LockFingerPrintsBean> list = new ArrayList<>();
        if (usedNumbers == null) {
            return list;
        }
        for (Integer number : usedNumbers) {
            if (number == null) {
                continue;
            }
            String name = null;
            if (records != null) {
                for (PwdFingerPrintHttpEntity record : records) {
                    if (record != null && record.getConfigNum() == number
                            && (record.getConfigType() == 2 || record.getConfigType() == 3)) {
                        name = record.getConfigName();
                    }
                }
            }
            list.add(new LockFingerPrintsBean(String.valueOf(number), isEmpty(name) ? "指纹" + number : name));
        }
        return list;
    }

    /**
     * The used fingerprints of the lock with this mac. fingerBits holds the lock's fingerprint groups in order, 16
     * slots each as a bit string whose last character is the group's first slot ("1" in use); slot numbers run from
     * 1 to 100. Names come from the lock file's figures of that lock.
     */
    public static List<LockFingerPrintsBean> getAllFingerprintBeans2(SmartLockInfoBean info, String mac, String[] fingerBits) {
        List<LockFingerPrintsBean> list = new ArrayList<>();
        if (fingerBits == null) {
            return list;
        }
        for (int group = 0; group < fingerBits.length; group++) {
            String bits = fingerBits[group];
            if (bits == null) {
                continue;
            }
            for (int i = 0; i < bits.length(); i++) {
                int number = group * 16 + i + 1;
                if (number > 100) {
                    break;
                }
                if (bits.charAt(bits.length() - 1 - i) == '1') {
                    String name = findName(info, mac, String.valueOf(number));
                    list.add(new LockFingerPrintsBean(String.valueOf(number), isEmpty(name) ? "指纹" + number : name));
                }
            }
        }
        return list;
    }

    private static String findName(SmartLockInfoBean info, String mac, String number) {
        if (info == null || info.getLockfiveandoldlocks() == null) {
            return null;
        }
        for (Lockfiveorold lock : info.getLockfiveandoldlocks()) {
            if (lock == null || lock.getLockMac() == null || !lock.getLockMac().equals(mac) || lock.getFigures() == null) {
                continue;
            }
            for (Lockname figure : lock.getFigures()) {
                if (figure != null && number.equals(figure.getPCF_Number())) {
                    return figure.getPCF_Name();
                }
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
