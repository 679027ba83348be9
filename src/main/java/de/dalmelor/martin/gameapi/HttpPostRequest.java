/*
 * Serializes a ServerRequest to JSON, posts it through HttpPostTask, and turns the reply body into
 * a ServerResponse. A blank body goes to onError, and a missing or non-OK status goes to
 * onErrorMessage. Only a response whose status is OK reaches onResponseReceived(ServerResponse).
 * Dismissing the optional progress dialog cancels the task.
 */
package de.dalmelor.martin.gameapi;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torvivex.viergewinntmultiplayer.helper.Logger;

public class HttpPostRequest extends HttpPostTask {

    public interface HttpPostRequestListener extends HttpPostListener {

        void onResponseReceived(ServerResponse response);
        void onErrorMessage(String message);

    }

    /**
     * The request is turned into JSON here, once, so changes made to the ServerRequest after
     * construction are not sent by this task.
     */
    public HttpPostRequest(String urlString, ServerRequest request, HttpPostRequestListener listener, ProgressDialog dialog) {
        super(urlString, request.toJSON(), listener, dialog);

        if (dialog != null) {
            // Any dismissal of a non-null dialog triggers this listener, and the isCancelled check
            // stops the task being cancelled twice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isCancelled())
                        cancel(true);
                }
            });
        }
    }

    @Override
    protected void handleResult(String result) {
        if (listener == null)
            return;

        // Logs the raw body, or the word null, under the shared debug tag.
        Logger.log(debugTag, result != null ? "result = " + result : "result = null");

        // A null or blank body goes to onError. error is null here for a blank body or a cancelled
        // task.
        if (result == null || result.trim().equals("")) {
            listener.onError(error);
            return;
        }

        // Each failure check runs in turn (no parsed object, no status, status not OK), and each
        // one stops at the first failing step.
        ServerResponse response = ServerResponse.fromJSON(result);

        if (response == null) {
            ((HttpPostRequestListener)listener).onErrorMessage("NO RESPONSE");
            return;
        }
        if (response.getStatus() == null) {
            ((HttpPostRequestListener)listener).onErrorMessage("NO RESPONSE");
            return;
        }
        // The message the server put in the status is passed on to the listener unchanged.
        if (!response.getStatus().isOK()) {
            ((HttpPostRequestListener)listener).onErrorMessage(response.getStatus().getMessage());
            return;
        }

        ((HttpPostRequestListener)listener).onResponseReceived(response);
    }
}
