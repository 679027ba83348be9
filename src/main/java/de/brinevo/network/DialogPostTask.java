/*
 * Posts a GameRequest as JSON and turns the raw reply into a GameResponse for a DialogCallback.
 * Empty replies go to onError, missing or failed statuses go to onFailure, and successes go to
 * onResponse. Dismissing the progress dialog cancels the running task.
 */
package de.brinevo.network;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torvivex.viergewinntmultiplayer.util.LogUtil;

public class DialogPostTask extends HttpPostTask {
    public DialogPostTask(String url, GameRequest gameRequest, DialogCallback dialogCallback, ProgressDialog progressDialog) {
        super(url, gameRequest.toJson(), dialogCallback, progressDialog);
        if (progressDialog != null) {
            // Closing the dialog, whether by the user or by code, cancels the task if it is not
            // already cancelled.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!DialogPostTask.this.isCancelled()) {
                        DialogPostTask.this.cancel(true);
                    }
                }
            });
        }
    }

    protected void onResult(String result) {
        if (this.callback != null) {
            LogUtil.logError(TAG, result != null ? "result = " + result : "result = null");
            // Unlike the base onResult, this override does not check isCancelled and never calls
            // onSuccess. An empty or whitespace-only reply, including the null from a failed post,
            // goes to onError.
            if (result == null || result.trim().equals("")) {
                this.callback.onError(this.error);
                return;
            }
            GameResponse response = GameResponse.parse(result);
            // parse returns an empty object on bad JSON, so that case lands in the null-status
            // branch.
            if (response == null) {
                ((DialogCallback) this.callback).onFailure("NO RESPONSE");
            } else if (response.getStatus() == null) {
                ((DialogCallback) this.callback).onFailure("NO RESPONSE");
            } else if (response.getStatus().isSuccess()) {
                ((DialogCallback) this.callback).onResponse(response);
            } else {
                ((DialogCallback) this.callback).onFailure(response.getStatus().getMessage());
            }
        }
    }

    public interface DialogCallback extends HttpPostTask.PostCallback {
        void onResponse(GameResponse gameResponse);

        void onFailure(String message);
    }
}
