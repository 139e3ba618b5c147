package com.galdarix.ubot.bean;

/**
 * 是否为家庭成员或授权用户的查询结果。
 */
public class FamilyUserInfo extends BaseResult {
}
