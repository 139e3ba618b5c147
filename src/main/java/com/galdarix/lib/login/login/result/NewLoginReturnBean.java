/*
 * Extends BaseResult without adding fields; its nested DataEntity declares no members.
 */
package com.galdarix.lib.login.login.result;

import community.haier.com.base.basenet.BaseResult;

public class NewLoginReturnBean extends BaseResult{

    public static class DataEntity {

    }
}
