/*
 * Volley JSON-object request that sends a caller-supplied header map; the method, URL, body and
 * listeners go unchanged to JsonObjectRequest.
 */
package com.quavotec.pfei.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class RequestWithParam extends JsonObjectRequest{

    private final Map<String, String> header;

    public RequestWithParam(Map<String, String> header, JSONObject requestBody, int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a null map, the request falls back to Volley's default headers.
        return header != null ? header : super.getHeaders();
    }

}
