/*
 * Bridge handler that the web page calls by the name closeHandler to end a web login step. It
 * parses the page's JSON, closes the screen with a back press, and reports the success flag, the
 * message and whether to scan again to UserCenterLoginService.
 */
package com.galdarix.user.center.webview;

import androidx.fragment.app.Fragment;

import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.galdarix.user.center.code.UserCenterLoginService;
import com.galdarix.user.center.webview.bridge.AbstractBridgeHandler;

public class WebViewCloseBridgeHandler extends AbstractBridgeHandler {
    private static final int HANDLER_REQUEST_ID_TEST = 1101;
    private static final String HANDLER_NAME = "closeHandler";
    private static final String HANDLER_PARAM_RETRY_SCAN = "scan_again";

    public WebViewCloseBridgeHandler() {
        setId(HANDLER_REQUEST_ID_TEST);
        setName(HANDLER_NAME);
    }

    /**
     * 处理前端返回Json数据内容
     */
    @Override
    public void directExecute(String data, Fragment mFragment, CallBackFunction function) {
        // Gson yields null for empty input, and success may be null when the JSON omits it.
        CloseBridgeModel result = new Gson().fromJson(data, CloseBridgeModel.class);
        mFragment.getActivity().onBackPressed();
        if (result == null) {
            result = new CloseBridgeModel();
            result.setSuccess(false);
        }
        // Objects.equal is null-safe, so a missing message simply means no retry; only the exact
        // message scan_again requests one.
        UserCenterLoginService.getInstance()
                .setScanResult(result.getSuccess(), result.getMessage(), Objects.equal(result.getMessage(), HANDLER_PARAM_RETRY_SCAN));
    }

    private static final class CloseBridgeModel {
        private String message;
        private Boolean success;

        public String getMessage() {
            return message;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }
}
