/*
 * Volley request whose result is the response body parsed as a JSONObject. The body bytes are
 * decoded as UTF-8 whatever charset the headers give. A decoding or JSON failure becomes a
 * ParseError, which Volley passes to the error listener. The cache entry comes from the response's
 * HTTP headers.
 */
package com.zenlarex.weview.wxapi;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends JsonRequest<JSONObject> {

    public UserInfoRequest(int method, String url, JSONObject jsonRequest,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null JSON argument sends no request body, as the user-info GET does.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");
            return Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
