/*
 * Runs one Request over HTTP with OkHttp off the main thread and hands the raw response text back
 * to that Request. doInBackground builds the call from the request's URL and headers, turns path
 * segments and form parts into the URL for GET, or a JSON or multipart body for POST, then
 * executes it synchronously. Caught failures are stored in the error field instead of being
 * thrown, and null is returned. onPostExecute then passes the string and the error together to
 * request.handleResponse on the main thread.
 */
package com.welvazo.baseilertu.oic;

import android.os.AsyncTask;
import android.util.Log;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RequestAsyncTask extends AsyncTask<Void, Void, String> {
    private Request<?> request;
    private OkHttpClient client;
    private ClaimDiMessage error;
    /**
     * Prefix for every Log.d tag; the URL log adds "URL" to it.
     */
    private String TAG = "ClaimDi Api : ";

    /**
     * Each task builds its own client with 30-second connect and read timeouts; a slow server
     * surfaces as the SocketTimeoutException branch below.
     */
    public RequestAsyncTask(Request request) {
        this.request = request;
        this.client = new OkHttpClient().newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS).build();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The base URL set here stays for POST; for GET it may be overwritten below with
            // segments and query parameters added.
            okhttp3.Request.Builder builderRequest = new okhttp3.Request.Builder()
                .url(request.getUrl());
            Log.d(TAG + "URL", request.getUrl());
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                builderRequest.addHeader(entry.getKey(), entry.getValue());
            }
            okhttp3.Request requestApi;
            String strRequest;
            if (request.getHttpMethod().equals(Request.HttpMethod.GET)) {
                HttpUrl.Builder builder = HttpUrl.parse(request.getUrl()).newBuilder();
                if (request.getPathSegments() != null) {
                    for (int index = 0; index < request.getPathSegments().size(); index++) {
                        builder.addPathSegment(request.getPathSegments().get(index).toString());
                    }
                    strRequest = builder.build().toString();
                    builderRequest.url(strRequest);
                    Log.d(TAG, "Request :" + strRequest);
                }
                if (request.getFormDataParts() != null) {
                    for (Map.Entry<String, String> entry : request.getFormDataParts().entrySet()) {
                        builder.addQueryParameter(entry.getKey(),
                                entry.getValue());
                    }
                    strRequest = builder.build().toString();
                    builderRequest.url(strRequest);
                    Log.d(TAG, "Request :" + strRequest);
                }
            }
            if (request.getHttpMethod().equals(Request.HttpMethod.POST)) {
                // Empty default body, because OkHttp rejects a POST without one; it is sent
                // unchanged when there is neither a body object nor form parts.
                RequestBody body = RequestBody.create(null, new byte[0]);
                // A body object takes precedence: when it is set, form parts and files are
                // ignored. With neither, the POST goes with an empty body.
                if (request.getBody() != null) {
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Serialized with default Gson settings, so null fields of the body object are
                    // left out of the JSON.
                    strRequest = new GsonBuilder().create().toJson(request.getBody());
                    body = RequestBody.create(JSON, strRequest);
                    Log.d(TAG, "Request :" + strRequest);
                } else if (request.getFormDataParts() != null) {
                    MultipartBody.Builder requestMultipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> entry : request.getFormDataParts().entrySet()) {
                        requestMultipartBody.addFormDataPart(entry.getKey(), entry.getValue());
                        Log.d(TAG, entry.getKey() + " : " + entry.getValue());
                    }
                    // Files are sent only in the multipart branch; an entry whose File is null is
                    // skipped, and each part takes its name from getFormTag and its filename from
                    // the file.
                    List<FileToUpload> files = request.getFilesToUpload();
                    if (files != null) {
                        for (FileToUpload fileToUpload : files) {
                            File file = fileToUpload.getFile();
                            if (file != null) {
                                Log.d(TAG, "Content :" + file.length());
                                requestMultipartBody.addFormDataPart(fileToUpload.getFormTag(),
                                        file.getName(),
                                        RequestBody.create(fileToUpload.getMediaType(), file));
                            }
                        }
                    }
                    body = requestMultipartBody.build();
                }
                builderRequest.post(body);
            }
            requestApi = builderRequest.build();
            okhttp3.Response response = client.newCall(requestApi).execute();
            // Non-2xx replies are closed and turned into an IOException, so they land in the
            // generic catch below with "Unexpected code ..." as the message.
            if (!response.isSuccessful()) {
                Log.d(TAG, String.valueOf(response.code()));
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            // string() reads the whole body into memory and closes it.
            String strResponse = response.body().string();
            Log.d(TAG, "Response :" + strResponse);
            return strResponse;
        } catch(SocketTimeoutException error) {
            this.error = new ClaimDiMessage("5001", this.request.getContext()
                    .getString(R.string.txt_alert_sorry_connect_internet)
                    , this.request.getContext().getString(R.string.txt_alert_sorry_inconvenience));
        }catch (IOException e) {
            e.printStackTrace();
            this.error = new ClaimDiMessage("5001", e.getMessage(), this.request.getContext()
                    .getString(R.string.txt_alert_t_error));
        }
        // A null result tells handleResponse to look at the error; on success error stays null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        request.handleResponse(s, error);
    }
}
