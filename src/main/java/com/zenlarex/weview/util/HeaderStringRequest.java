package com.zenlarex.weview.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * StringRequest that sends the added params as UTF-8 form fields and reads every response as
 * UTF-8, so Chinese text arrives intact whatever the Content-Type says.
 */
public class HeaderStringRequest extends StringRequest {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Context context) {
        super(method, url, listener, errorListener);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, Charset.forName("UTF-8")),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
