/*
 * Runs one JSON POST on AsyncTask's background thread and turns the outcome into exactly one
 * callback on the main thread, tagged with the request code given at construction. onPreExecute
 * may show a progress dialog. doInBackground does the network exchange and keeps the HTTP status
 * in a field. onPostExecute reads that status together with the body to choose success or a
 * failType. Each instance can be executed only once, as AsyncTask requires.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import common.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs a JSON object to the API and reports to the callback with the caller's request code.
 * failType: 1 no answer, 2 a server error (its "msg"), 3 an answer that is not JSON.
 */
public class ApiTask extends AsyncTask<JSONObject, Void, String> {

    public interface Callback {
        void onApiSuccess(JSONObject result, int code);

        void onApiError(String msg, int code, int failType);
    }

    /**
     * Read in onPreExecute, so set it to false before execute() to skip the dialog.
     */
    public boolean showLoading = true;
    private final Context context;
    private final String path;
    private final Callback callback;
    private final int code;
    private ProgressDialog loadingDialog;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders the two.
     */
    private int status;

    public ApiTask(Context context, String path, Callback callback, int code) {
        this.context = context;
        this.path = path;
        this.callback = callback;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
        if (showLoading) {
            loadingDialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        try {
            URL url = new URL(AppSettings.getInstance(context).getApiUrl() + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params[0].toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Error statuses (400 and up) are read from the error stream, which can be null. The
            // null check then leaves the body empty, and an empty body later fails JSON parsing as
            // failType 3.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (body == null) {
            callback.onApiError("网络错误，请稍后重试", code, 1);
            return;
        }
        try {
            JSONObject result = new JSONObject(body);
            // Only exactly 200 counts as success; a 201, or a 404 with a JSON body, both go to
            // onApiError with failType 2.
            if (status == 200) {
                callback.onApiSuccess(result, code);
            } else {
                callback.onApiError(result.optString("msg"), code, 2);
            }
        } catch (JSONException e) {
            callback.onApiError("JSON解析错误，请稍后重试", code, 3);
        }
    }
}
