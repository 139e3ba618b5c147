/*
 * Constant tables of smart-lock attribute names. Each array lists names in a fixed order, and
 * callers rely on both the order and the length. Every per-credential array (password,
 * fingerprint, card) begins with "set_lock_sn" and then the credential's own serial-number name.
 * The date arrays add a begin and end date, and the time arrays add a begin and end time. The
 * reset and delete arrays hold just those two leading names. The sum arrays carry no serial names:
 * each holds seven names whose suffixes run 16, 32, 48, 64, 80, 96 and 100. There is one set of
 * three for the lock1 names and one for the lock2 names.
 */
package com.galdarix.ubot.command;

/**
 * As interface fields, every array here is implicitly public static final. Only the reference is
 * final, though, so an element changed through any reference is seen by every user of that array.
 */
public interface HaierSmartLockCommand {
    /**
     * Holds the same names as set_lock_pwd minus "set_lock_pwd_sn": seven entries instead of
     * eight, so index positions differ between the two arrays after the first element. The last
     * array in this interface, set_lock_daytime, pairs the lock serial with one begin date and one
     * begin time, and has no end values.
     */
    String set_opendoor_pwd[]={"set_lock_sn", "set_lock_pwd_type","set_lock_pwd_length","set_lock_pwd_1" ,"set_lock_pwd_2","set_lock_pwd_3","set_lock_pwd_4"};

    /**
     * 添加开锁密码
     */
    String set_lock_pwd []={"set_lock_sn", "set_lock_pwd_sn","set_lock_pwd_type","set_lock_pwd_length","set_lock_pwd_1" ,"set_lock_pwd_2","set_lock_pwd_3","set_lock_pwd_4"};
    /**
     * 设置开锁秘钥对应的日期
     */
    String set_lock_pwd_date[]={"set_lock_sn", "set_lock_pwd_sn","set_lock_begindate","set_lock_enddate"};

    /**
     * 设置秘钥对应的时间
     */
    String set_lock_pwd_time []={"set_lock_sn", "set_lock_pwd_sn","set_lock_begintime","set_lock_endtime"};
    /**
     * 重置密码时间
     */
    String reset_lock_pwd_datetime[]={"set_lock_sn", "set_lock_pwd_sn"};
    /**
     * 删除开锁密码
     */
    String delete_lock_pwd[]={"set_lock_sn", "set_lock_pwd_sn"};
    /**
     * 添加指纹
     */
    String set_lock_fingerprint []={"set_lock_sn", "set_lock_fingerprint_sn","set_lock_fingerprint_type"};
    /**
     *设置指纹日期
     */
    String set_lock_fingerprint_date []={"set_lock_sn", "set_lock_fingerprint_sn","set_lock_begindate","set_lock_enddate"};
    /**
     * 设置指纹时间
     */
    String set_lock_fingerprint_time []={"set_lock_sn", "set_lock_fingerprint_sn","set_lock_begintime","set_lock_endtime"};
    /**
     * 重置指纹时间
     */
    String reset_lock_fingerprint_datetime[]={"set_lock_sn", "set_lock_fingerprint_sn"};

    /**
     * 删除指纹
     */
    String delete_lock_fingerprint[]={"set_lock_sn", "set_lock_fingerprint_sn"};

    /**
     * 添加卡片
     */
    String set_lock_card []={"set_lock_sn", "set_lock_card_sn","set_lock_card_type"};

    /**
     * 设置卡片日期
     */
    String set_lock_card_date []={"set_lock_sn", "set_lock_card_sn","set_lock_begindate","set_lock_enddate"};

    /**
     * 设置卡片时间
     */
    String set_lock_card_time []={"set_lock_sn", "set_lock_card_sn","set_lock_begintime","set_lock_endtime"};
    /**
     * 重置卡片时间
     */
    String reset_lock_card_datetime[]={"set_lock_sn", "set_lock_card_sn"};

    /**
     * 删除卡片
     */
    String delete_lock_card[]={"set_lock_sn", "set_lock_card_sn"};
    /**
     * 远程密码
     */
    String haier_lock1_sum_pwd[]={"haier_lock1_sum_16pwd", "haier_lock1_sum_32pwd","haier_lock1_sum_48pwd","haier_lock1_sum_64pwd","haier_lock1_sum_80pwd","haier_lock1_sum_96pwd","haier_lock1_sum_100pwd",};
    /**
     * 指纹
     */
    String haier_lock1_sum_fingerprint[]={"haier_lock1_sum_16fingerprint", "haier_lock1_sum_32fingerprint","haier_lock1_sum_48fingerprint","haier_lock1_sum_64fingerprint","haier_lock1_sum_80fingerprint","haier_lock1_sum_96fingerprint","haier_lock1_sum_100fingerprint"};
    /**
     * 卡片
     */
    String haier_lock1_sum_card[]={"haier_lock1_sum_16card", "haier_lock1_sum_32card","haier_lock1_sum_48card","haier_lock1_sum_64card","haier_lock1_sum_80card","haier_lock1_sum_96card","haier_lock1_sum_100card"};

    /**
     * Wi_Fi锁远程密码
     */
    String haier_lock2_sum_pwd[]={"haier_lock2_sum_16pwd", "haier_lock2_sum_32pwd","haier_lock2_sum_48pwd","haier_lock2_sum_64pwd","haier_lock2_sum_80pwd","haier_lock2_sum_96pwd","haier_lock2_sum_100pwd",};
    /**
     * 指纹
     */
    String haier_lock2_sum_fingerprint[]={"haier_lock2_sum_16fingerprint", "haier_lock2_sum_32fingerprint","haier_lock2_sum_48fingerprint","haier_lock2_sum_64fingerprint","haier_lock2_sum_80fingerprint","haier_lock2_sum_96fingerprint","haier_lock2_sum_100fingerprint"};
    /**
     * 卡片
     */
    String haier_lock2_sum_card[]={"haier_lock2_sum_16card", "haier_lock2_sum_32card","haier_lock2_sum_48card","haier_lock2_sum_64card","haier_lock2_sum_80card","haier_lock2_sum_96card","haier_lock2_sum_100card"};

    /**
     * 设置门锁日期和时间
     */
    String set_lock_daytime []={"set_lock_sn", "set_lock_begindate","set_lock_begintime"};
}
