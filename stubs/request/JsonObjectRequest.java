/*
 * Stand-in for the LvKong socket-cloud SDK's JsonObjectRequest (package request): a volley request whose answer is a
 * fastjson JSONObject; with a JSON text body it is a POST of that body.
 */
package request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

public class JsonObjectRequest extends LvBaseRequest<JSONObject> {

    private final String body;

    public JsonObjectRequest(String url, String jsonBody, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        this(jsonBody == null ? Method.GET : Method.POST, url, jsonBody, listener, errorListener);
    }

    public JsonObjectRequest(int method, String url, String jsonBody, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = jsonBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(JSON.parseObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}
