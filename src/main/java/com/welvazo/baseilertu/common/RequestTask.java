/*
 * Sends one request on a background thread through Utils.sendRequest, shows a non-cancelable
 * progress dialog meanwhile, and passes the response text to AsyncListener.onRequestCompleted on
 * the UI thread. onPreExecute checks the network first; when offline it cancels the task and shows
 * a toast. AsyncTask then skips onPostExecute, so the listener is not called. The context is cast
 * to Activity, so it must be one.
 */
package com.welvazo.baseilertu.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvazo.baseilertu.R;

public class RequestTask extends AsyncTask<String, Void, String> {

    private Context context;
    private AsyncListener listener;
    private ProgressDialog progressDialog;
    ProgressBar progressBar;

    private boolean showProgressDialog = true;

    /**
     * This constructor styles the dialog with MyTheme; the three-argument one uses the default
     * style and does not keep tag.
     */
    public RequestTask(Context context, AsyncListener listener) {
        this.context = context;
        this.listener = listener;
        progressDialog = new ProgressDialog(context, R.style.MyTheme);
    }

    public RequestTask(Context context, AsyncListener listener, String tag) {
        this.context = context;
        this.listener = listener;
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Only takes effect when set before execute, because the dialog is shown in onPreExecute.
     */
    public void setShowProgressDialog(boolean show) {
        showProgressDialog = show;
    }

    public void setProgressDialogMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        boolean isNetworkAvailable = Utils.checkConnection(context);

        if (isNetworkAvailable) {
            // The isFinishing check keeps a dialog from being attached to an Activity that is
            // closing.
            if (showProgressDialog && !((Activity) context).isFinishing()) {
                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } else {
            this.cancel(true);
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(String... param) {
        // Passes param[0] and param[1] through unchanged; any exception leaves the empty string,
        // so the listener cannot tell a failure from an empty response.
        String response = "";

        try {
            response = Utils.sendRequest(param[0], param[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Closing the dialog may throw if its Activity is already gone; that is ignored so the
            // listener is still called.
            progressDialog.cancel();
        } catch (Exception e) {

        }

        listener.onRequestCompleted(result);
    }
}
