/*
 * Runs a single HTTP POST on an AsyncTask background thread and reports the outcome to a listener
 * on the UI thread. The data string goes out as one UTF-8 form field, and the whole response body
 * is read back as one string. Any exception is stored in error and turns the result into null.
 * onPostExecute or onCancelled first dismisses the optional dialog, then calls the overridable
 * handleResult, which picks exactly one listener callback. Timeouts are copied from static
 * defaults in the constructor.
 */
package de.dalmelor.martin.gameapi;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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

public class HttpPostTask extends AsyncTask<Void, Void, String>{

    /**
     * Sets the connect timeout in milliseconds for tasks constructed after this call; tasks that
     * already exist keep the value they copied.
     */
    public static void setConnectionTimeout(int connectionTimeout) {
        CONNECTION_TIMEOUT = connectionTimeout;
    }

    /**
     * Sets the socket read timeout in milliseconds, which also applies only to tasks created
     * afterwards.
     */
    public static void setSoTimeout(int soTimeout) {
        SO_TIMEOUT = soTimeout;
    }

    /**
     * These are called from handleResult on the UI thread, one callback per handleResult call.
     */
    public interface HttpPostListener {

        void onResponseReceived(String response);

        void onError(Exception e);

        void onCancelled();

    }

    /**
     * This is the form field name; the body is sent URL-encoded as this name, an equals sign, then
     * the encoded data.
     */
    private static final String TAG_REQUEST = "postData";
    protected static final String debugTag = HttpPostTask.class.getName();

    private String urlString;
    private String data;
    private int connection_timeout;
    private int so_timeout;
    /**
     * The defaults are 15 s to connect and 30 s of read inactivity.
     */
    private static int CONNECTION_TIMEOUT = 15000;
    private static int SO_TIMEOUT = 30000;
    protected HttpPostListener listener;
    /**
     * Written by doInBackground on failure and read later by handleResult; it stays null after a
     * successful read.
     */
    protected Exception error;
    private ProgressDialog dialog;




    public HttpPostTask(String urlString, String data, HttpPostListener listener, ProgressDialog dialog) {
        super();
        this.urlString = urlString;
        this.data = data;
        // Snapshot of the static defaults taken at construction.
        this.connection_timeout = CONNECTION_TIMEOUT;
        this.so_timeout = SO_TIMEOUT;
        this.listener = listener;
        this.error = null;
        this.dialog = dialog;


    }

    @Override
    protected String doInBackground(Void... params) {
        // The same parameter object configures both the client and the request, so the charset and
        // both timeouts apply to this call.
        BasicHttpParams socketParams = new BasicHttpParams();

        HttpProtocolParams.setContentCharset(socketParams, "UTF-8");
        HttpProtocolParams.setHttpElementCharset(socketParams, "UTF-8");

        HttpConnectionParams.setConnectionTimeout(socketParams, connection_timeout);
        HttpConnectionParams.setSoTimeout(socketParams, so_timeout);

        HttpClient httpclient = new DefaultHttpClient(socketParams);
        HttpPost httpPost = new HttpPost(urlString);
        httpPost.setParams(socketParams);

        NameValuePair nameValuePair = new BasicNameValuePair(TAG_REQUEST, data);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(nameValuePair);

        try {
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPost.setEntity(formEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            error = e;
            return null;
        }

        HttpResponse httpResponse;
        try {
            // ConnectTimeoutException, ClientProtocolException and UnknownHostException are all
            // IOException subtypes, so they must be caught before IOException. Every branch
            // handles them the same way.
            httpResponse = httpclient.execute(httpPost);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            error = e;
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            error = e;
            return null;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            error = e;
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            return null;
        }

        InputStream inputStream;
        try {
            inputStream = httpResponse.getEntity().getContent();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            error = e;
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            return null;
        }

        // Decodes with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String str;

        try{
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            return null;
        }

        // An empty body returns "" rather than null, so this base class reports it through
        // onResponseReceived. The HTTP status code is never checked, which means any readable body
        // counts as a response.
        return stringBuilder.toString();
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute once the task is cancelled. The argument is
     * whatever doInBackground returned, which may be null.
     */
    @Override
    protected void onCancelled(String s) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        handleResult(s);
    }

    @Override
    protected void onPostExecute(String result) {

        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        handleResult(result);
    }

    /**
     * Cancellation is checked first, then a null result or a stored error, and only after that
     * success. A cancelled task therefore never reaches onError, even if it failed.
     */
    protected void handleResult(String result) {
        if (listener == null)
            return;

        if (isCancelled())
            listener.onCancelled();
        else if (result == null || error != null) {
            listener.onError(error);
        } else {
            listener.onResponseReceived(result);
        }
    }
}
