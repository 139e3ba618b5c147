package com.galdarix.ubot.bean;

/**
 * 场景脚本中的位置信息（随脚本原样保存与上传）。
 */
public class Location {
}
