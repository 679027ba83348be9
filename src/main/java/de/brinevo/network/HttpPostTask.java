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

/**
 * Posts one form field and reports the outcome to a PostCallback. Every failure path returns null,
 * and onResult then tells success from error.
 */
public class HttpPostTask extends AsyncTask {
    protected static final String TAG = HttpPostTask.class.getName();
    /**
     * Defaults in milliseconds: 15 s to connect and 30 s between received bytes.
     */
    private static int DEFAULT_CONNECT_TIMEOUT = 15000;
    private static int DEFAULT_SOCKET_TIMEOUT = 30000;
    private int connectTimeout;
    protected PostCallback callback;
    private ProgressDialog dialog;
    protected Exception error;
    private String postData;
    private int socketTimeout;
    private String url;

    public interface PostCallback {
        void onCancel();

        void onError(Exception exception);

        void onSuccess(String str);
    }

    @Override
    protected void onCancelled(Object obj) {
        finishCancelled((String) obj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        finishPost((String) obj);
    }

    public HttpPostTask(String str, String str2, PostCallback postCallback, ProgressDialog progressDialog) {
        this.url = str;
        this.postData = str2;
        this.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        this.socketTimeout = DEFAULT_SOCKET_TIMEOUT;
        this.callback = postCallback;
        this.error = null;
        this.dialog = progressDialog;
    }

    protected String post(Void... voidArr) {
        String str = null;
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(basicHttpParams, "UTF-8");
        HttpProtocolParams.setHttpElementCharset(basicHttpParams, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, this.connectTimeout);
        HttpConnectionParams.setSoTimeout(basicHttpParams, this.socketTimeout);
        HttpClient defaultHttpClient = new DefaultHttpClient(basicHttpParams);
        HttpPost httpPost = new HttpPost(this.url);
        httpPost.setParams(basicHttpParams);
        // The whole payload goes in a single form field named postData, URL-encoded as UTF-8.
        BasicNameValuePair basicNameValuePair = new BasicNameValuePair("postData", this.postData);
        ArrayList arrayList = new ArrayList();
        arrayList.add(basicNameValuePair);
        UrlEncodedFormEntity urlEncodedFormEntity;
        try {
            urlEncodedFormEntity = new UrlEncodedFormEntity(arrayList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.error = e;
            return str;
        }
        httpPost.setEntity(urlEncodedFormEntity);
        HttpResponse execute;
        try {
            execute = defaultHttpClient.execute(httpPost);
        } catch (ConnectTimeoutException e2) {
            e2.printStackTrace();
            this.error = e2;
            return str;
        } catch (ClientProtocolException e3) {
            e3.printStackTrace();
            this.error = e3;
            return str;
        } catch (UnknownHostException e4) {
            e4.printStackTrace();
            this.error = e4;
            return str;
        } catch (IOException e5) {
            e5.printStackTrace();
            this.error = e5;
            return str;
        }
        InputStream content;
        try {
            content = execute.getEntity().getContent();
        } catch (IllegalStateException e6) {
            e6.printStackTrace();
            this.error = e6;
            return str;
        } catch (IOException e7) {
            e7.printStackTrace();
            this.error = e7;
            return str;
        }
        // The reader uses the platform default charset, not the UTF-8 set for the request.
        InputStreamReader inputStreamReader = new InputStreamReader(content);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // readLine strips line breaks, so a multi-line body arrives joined, e.g. "a\nb"
                // becomes "ab".
                stringBuilder.append(readLine);
            }
        } catch (IOException e8) {
            e8.printStackTrace();
            this.error = e8;
            return str;
        }
        str = stringBuilder.toString();
        return str;
    }

    @Override
    protected void onPreExecute() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Both finish paths dismiss the dialog before the callback runs.
     */
    protected void finishCancelled(String str) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        onResult(str);
    }

    protected void finishPost(String str) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        onResult(str);
    }

    /**
     * Cancellation is checked first, so a cancelled task reports onCancel even if text arrived. A
     * null result with no recorded error still goes to onError, with a null argument.
     */
    protected void onResult(String str) {
        if (this.callback == null) {
            return;
        }
        if (isCancelled()) {
            this.callback.onCancel();
        } else if (str == null || this.error != null) {
            this.callback.onError(this.error);
        } else {
            this.callback.onSuccess(str);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The cast holds only for Void arrays, such as the one passed by execute(new Void[0]).
        return post((Void[]) objArr);
    }
}
