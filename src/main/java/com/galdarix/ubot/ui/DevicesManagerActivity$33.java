package com.galdarix.ubot.ui;

import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.net.BaseCallBack;

import java.io.IOException;
import java.util.List;

/**
 * Relays each outcome to val$callBack. When it is null, success and failure are both dropped
 * without notice.
 */
class DevicesManagerActivity$33 extends BaseCallBack<BaseDataResult<List<String>>> {
    BaseCallBack val$callBack;

    @Override
    public void onFailure(int code, IOException exception) {
        BaseCallBack baseCallBack = this.val$callBack;
        if (baseCallBack != null) {
            baseCallBack.onFailure(code, exception);
        }
    }

    @Override
    public void onSuccess(BaseDataResult<List<String>> result) {
        // A null result is never passed on as a success. It becomes onFailure with code -1 and a
        // fixed message.
        if (result != null) {
            BaseCallBack baseCallBack = this.val$callBack;
            if (baseCallBack != null) {
                baseCallBack.onSuccess(result);
                return;
            }
            return;
        }
        BaseCallBack baseCallBack = this.val$callBack;
        if (baseCallBack != null) {
            baseCallBack.onFailure(-1, new IOException("绑定失败"));
        }
    }
}
