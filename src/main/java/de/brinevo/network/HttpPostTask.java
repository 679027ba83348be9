/*
 * Sends one form-encoded HTTP POST on a background thread and reports the outcome to a
 * PostCallback on the main thread. doInBackground calls post, which stores any exception in error
 * and returns null. onPostExecute and onCancelled both go through a finish method that closes the
 * progress dialog and then calls onResult. onResult picks exactly one callback, onCancel, onError
 * or onSuccess; subclasses override it to interpret the text.
 */
package de.brinevo.network;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpPostTask extends AsyncTask {
    protected static final String TAG = HttpPostTask.class.getName();
    /**
     * Milliseconds: 15 seconds to connect and 30 seconds of silence while reading; each task
     * copies these into its own fields.
     */
    private static int DEFAULT_CONNECT_TIMEOUT = 15000;
    private static int DEFAULT_SOCKET_TIMEOUT = 30000;
    private int connectTimeout;
    protected PostCallback callback;
    private ProgressDialog dialog;
    /**
     * Written on the background thread by post and read in onResult; it stays null on success.
     */
    protected Exception error;
    private String postData;
    private int socketTimeout;
    private String url;

    public interface PostCallback {
        void onCancel();

        void onError(Exception exception);

        void onSuccess(String response);
    }

    @Override
    protected void onCancelled(Object result) {
        finishCancelled((String) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishPost((String) result);
    }

    public HttpPostTask(String url, String postData, PostCallback postCallback, ProgressDialog progressDialog) {
        this.url = url;
        this.postData = postData;
        this.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        this.socketTimeout = DEFAULT_SOCKET_TIMEOUT;
        this.callback = postCallback;
        this.error = null;
        this.dialog = progressDialog;
    }

    protected String post(Void... params) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(basicHttpParams, "UTF-8");
        HttpProtocolParams.setHttpElementCharset(basicHttpParams, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, this.connectTimeout);
        HttpConnectionParams.setSoTimeout(basicHttpParams, this.socketTimeout);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        HttpPost httpPost = new HttpPost(this.url);
        httpPost.setParams(basicHttpParams);
        // The JSON travels as a single form field named postData; for example, {"a":1} is sent as
        // postData=%7B%22a%22%3A1%7D.
        BasicNameValuePair basicNameValuePair = new BasicNameValuePair("postData", this.postData);
        ArrayList nameValuePairs = new ArrayList();
        nameValuePairs.add(basicNameValuePair);
        UrlEncodedFormEntity urlEncodedFormEntity;
        try {
            urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        }
        httpPost.setEntity(urlEncodedFormEntity);
        HttpResponse httpResponse;
        try {
            httpResponse = httpClient.execute(httpPost);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        }
        InputStream content;
        try {
            content = httpResponse.getEntity().getContent();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        }
        // No charset is given, so the platform default decodes the body.
        InputStreamReader inputStreamReader = new InputStreamReader(content);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                // readLine drops line breaks, so a body with the two lines a and b comes back as
                // ab.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.error = e;
            return null;
        }
        // An empty body yields an empty string, not null, so the base onResult treats it as
        // success.
        return stringBuilder.toString();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog can be shown here.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    protected void finishCancelled(String result) {
        // onCancelled receives the post's result if post finished; otherwise it receives null.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        onResult(result);
    }

    protected void finishPost(String result) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        onResult(result);
    }

    protected void onResult(String result) {
        if (this.callback == null) {
            return;
        }
        // Cancellation is checked first, so a cancelled task reports onCancel even if a result
        // arrived.
        if (isCancelled()) {
            this.callback.onCancel();
        } else if (result == null || this.error != null) {
            this.callback.onError(this.error);
        } else {
            this.callback.onSuccess(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because callers pass a Void array, as GameRequest.start does with new
        // Void[0]; any other array type fails with ClassCastException.
        return post((Void[]) params);
    }
}
