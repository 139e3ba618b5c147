/*
 * Single shared instance that holds the application Context and saves the client id and version to
 * preferences under the keys RequestInterceptor reads for signing.
 */
package community.haier.com.base;

import android.app.Application;
import android.content.Context;

import community.haier.com.base.utils.SPUtils;

public class BaseManager {
    private Context context;
    private static BaseManager instance;

    private BaseManager() {
    }

    public static BaseManager getInstance() {
        if (null == instance) {
            instance = new BaseManager();
        }
        return instance;
    }

    public void saveClientInfo(Application application, String client_id, String v) {
        // Only the first non-null application is kept; later calls reuse that context for the two
        // writes below.
        if (null == context && null != application) {
            context = application;
        }
        SPUtils.putString(getInstance().getContext(), "ct_sdk_clientid", client_id);
        SPUtils.putString(getInstance().getContext(), "ct_sdk_v", v);
    }

    public Context getContext() {
        return context;
    }
}
