/*
 * Stand-in for the LvKong socket-cloud SDK's request base (package request): a volley Request with a name for the logs
 * and a retry policy set in one call.
 */
package request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

public abstract class LvBaseRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private String requestName;

    public LvBaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void setRequestName(String name) {
        requestName = name;
    }

    public void applyRetryPolicy(RetryPolicy policy) {
        setRetryPolicy(policy);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
