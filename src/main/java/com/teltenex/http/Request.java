/*
 * Sends HTTP POSTs through two static loopj clients shared by all callers, one asynchronous and
 * one blocking. Form posts add phoneType=2 to their params; the JSON post sends its body
 * unchanged.
 */
package com.teltenex.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class Request {
    public static AsyncHttpClient  asyncHttpClient = new AsyncHttpClient();
    public static SyncHttpClient syncHttpClient=new SyncHttpClient();


    /**
     * The synchronous client blocks the calling thread until the handler has run; phoneType is
     * written into the caller's own params object.
     */
    public static void syncPostParams(String URL,RequestParams  params, AsyncHttpResponseHandler responseHandler){
        params.put("phoneType",2);
        syncHttpClient.post(URL, params, responseHandler);
    }

    public static void postParams(String URL,RequestParams  params, AsyncHttpResponseHandler responseHandler){
        params.put("phoneType",2);
        // Prints the final params, including phoneType, to standard output before sending.
        System.out.println(params.toString());
        asyncHttpClient.post(URL, params, responseHandler);
    }

    public static void postJSON(Context context, String URL,String JSON,AsyncHttpResponseHandler httpResponseHandler) throws UnsupportedEncodingException {
        StringEntity jsonParams;
        // The JSON text is encoded as UTF-8 and sent with content type application/json.
        jsonParams=new StringEntity(JSON,"UTF-8");
        asyncHttpClient.post(context,URL,jsonParams,"application/json",httpResponseHandler);
    }


    public static void postNoParams(String URL, AsyncHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("phoneType",2);
        asyncHttpClient.post(URL, params,responseHandler);
    }
}
