/*
 * Holds, as constant string arrays, the attribute names that lock and sensor code reads and
 * writes, so other classes can refer to each set of names through one static field. The arrays are
 * grouped by device. One array holds 15 status names: the lock type, online flags for three gate
 * magnets, six infrared sensors and the water, smog, gas and light sensors, and the latch status.
 * Next comes one array per sensor, then arrays for sensor control, linkage alarms, stored password
 * slots and temporary authorization.
 */
package com.galdarix.ubot.haierlock.control.util;

/**
 * Fields in an interface are implicitly public, static and final, so each array is reached as
 * SecurityfivelockUtil.Attriallnames without an instance. The gate magnet and infrared arrays
 * share the order set, lowpower, openorclose, tamper. The water, smog, gas and light arrays hold
 * only lowpower, openorclose and tamper, so the same index names a different attribute in the two
 * kinds. haier_sensor_control runs gate magnet 3 down to 1, then infrared 6 down to 1.
 * haier_scean_lock_sensor runs alarm 8 down to 1 for finger, then pwd, then card. Reordering
 * either array shifts which name sits at each index.
 */
public interface SecurityfivelockUtil {
    //写入防撬锁属性名
    String[] Attriallnames={"haier_lock_type","haier_gatemag1_online","haier_gatemag2_online","haier_gatemag3_online",
            "haier_infra1_online","haier_infra2_online","haier_infra3_online","haier_infra4_online","haier_infra5_online","haier_infra6_online",
            "haier_water_online","haier_smog_online","haier_gas_online","haier_light_online","haier_latchstatus"};
    //写入第一个门磁属性名
    String[] Attrigatemag1names={"haier_gatemag1_set","haier_gatemag1_lowpower","haier_gatemag1_openorclose","haier_gatemag1_tamper"};
    //写入第二个门磁属性名
    String[] Attrigatemag2names={"haier_gatemag2_set","haier_gatemag2_lowpower","haier_gatemag2_openorclose","haier_gatemag2_tamper"};
    //写入第三个门磁属性名
    String[] Attrigatemag3names={"haier_gatemag3_set","haier_gatemag3_lowpower","haier_gatemag3_openorclose","haier_gatemag3_tamper"};
    //写入第一个红外属性名
    String[] Attriinfra1names={"haier_infra1_set","haier_infra1_lowpower","haier_infra1_openorclose","haier_infra1_tamper"};
    //写入第二个红外属性名
    String[] Attriinfra2names={"haier_infra2_set","haier_infra2_lowpower","haier_infra2_openorclose","haier_infra2_tamper"};
    //写入第三个红外属性名
    String[] Attriinfra3names={"haier_infra3_set","haier_infra3_lowpower","haier_infra3_openorclose","haier_infra3_tamper"};
    //写入第四个红外属性名
    String[] Attriinfra4names={"haier_infra4_set","haier_infra4_lowpower","haier_infra4_openorclose","haier_infra4_tamper"};
    //写入第五个红外属性名
    String[] Attriinfra5names={"haier_infra5_set","haier_infra5_lowpower","haier_infra5_openorclose","haier_infra5_tamper"};
    //写入第六个红外属性名
    String[] Attriinfra6names={"haier_infra6_set","haier_infra6_lowpower","haier_infra6_openorclose","haier_infra6_tamper"};
    //写入水浸属性名
    String[] Attriwaternames={"haier_water_lowpower","haier_water_openorclose","haier_water_tamper"};
    //写入烟感属性名
    String[] Attrismognames={"haier_smog_lowpower","haier_smog_openorclose","haier_smog_tamper"};
    //写入燃气属性名
    String[] Attrigasnames={"haier_gas_lowpower","haier_gas_openorclose","haier_gas_tamper"};
    //写入人体属性名
    String[] Attrilightnames={"haier_light_lowpower","haier_light_openorclose","haier_light_tamper"};
    //门磁、红外属性名控制
    String[] haier_sensor_control={"haier_gatemag3_set","haier_gatemag2_set","haier_gatemag1_set",
            "haier_infra6_set","haier_infra5_set","haier_infra4_set","haier_infra3_set","haier_infra2_set","haier_infra1_set"
    };
    //写入门锁协议联动（不含用户id）
    String[] haier_scean_lock_sensor={"set_finger_alarm8","set_finger_alarm7","set_finger_alarm6","set_finger_alarm5",
            "set_finger_alarm4","set_finger_alarm3","set_finger_alarm2","set_finger_alarm1",
            "set_pwd_alarm8","set_pwd_alarm7","set_pwd_alarm6","set_pwd_alarm5","set_pwd_alarm4","set_pwd_alarm3",
            "set_pwd_alarm2","set_pwd_alarm1",
            "set_card_alarm8","set_card_alarm7","set_card_alarm6","set_card_alarm5","set_card_alarm4","set_card_alarm3",
            "set_card_alarm2","set_card_alarm1"};
    //防撬锁已存密码槽位（每个属性16位）
    String[] haier_lock_sum_pwd={"haier_lock_sum_16pwd","haier_lock_sum_32pwd","haier_lock_sum_48pwd","haier_lock_sum_64pwd",
            "haier_lock_sum_80pwd","haier_lock_sum_96pwd","haier_lock_sum_100pwd"};
    //防撬锁临时授权：长度、三组密码、授权条件
    String[] sGrpCmdListotow1={"haier_temppwdlength","haier_temppwd1234","haier_temppwd5678","haier_temppwd9101112","haier_temppwdcondition"};
}
