/*
 * Bundles the URL, method, headers, typed body, form fields, path segments, files and a Callback
 * for one HTTP call. execute starts a fresh RequestAsyncTask for it, which reads the request
 * through the getters; the outcome returns through handleResponse, which calls exactly one
 * Callback method.
 */
package com.welvazo.baseilertu.oic;

import android.content.Context;

import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;

import java.util.List;
import java.util.Map;

/**
 * One API call as RequestAsyncTask sends it: T is the JSON body type. The reply or the error comes
 * back through handleResponse on the main thread.
 */
public class Request<T> {

    public enum HttpMethod {
        GET, POST
    }

    /**
     * Implemented by the caller; exactly one method fires per handleResponse call.
     */
    public interface Callback {
        void onError(ClaimDiMessage msg);

        void onCompleted(String response);
    }

    private final String url;
    private final HttpMethod httpMethod;
    private final Map<String, String> headers;
    private final T body;
    private final Map<String, String> formDataParts;
    private final List<String> pathSegments;
    private final List<FileToUpload> filesToUpload;
    private final Callback callback;
    private final Context context;

    /**
     * Stores every argument as given, without checks or copies, so the caller's later changes to
     * the maps or lists show through the getters.
     */
    public Request(String url, HttpMethod httpMethod, Map<String, String> headers, T body,
                   Map<String, String> formDataParts, List<String> pathSegments,
                   List<FileToUpload> filesToUpload, Callback callback, Context context) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.headers = headers;
        this.body = body;
        this.formDataParts = formDataParts;
        this.pathSegments = pathSegments;
        this.filesToUpload = filesToUpload;
        this.callback = callback;
        this.context = context;
    }

    public static void execute(Request<?> request) {
        // A new task is built per call, so the same Request can be sent again.
        new RequestAsyncTask(request).execute();
    }

    /** RequestAsyncTask hands back either the body or an error, never both. */
    public void handleResponse(String response, ClaimDiMessage error) {
        // The error wins: with both arguments set only onError runs, and with both null
        // onCompleted receives null.
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onCompleted(response);
        }
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public Map<String, String> getFormDataParts() {
        return formDataParts;
    }

    public List<String> getPathSegments() {
        return pathSegments;
    }

    public List<FileToUpload> getFilesToUpload() {
        return filesToUpload;
    }

    public Context getContext() {
        return context;
    }
}
