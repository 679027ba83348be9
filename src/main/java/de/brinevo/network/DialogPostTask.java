package de.brinevo.network;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torvivex.viergewinntmultiplayer.util.LogUtil;

public class DialogPostTask extends HttpPostTask {
    public DialogPostTask(String str, GameRequest gameRequest, DialogCallback dialogCallback, ProgressDialog progressDialog) {
        super(str, gameRequest.toJson(), dialogCallback, progressDialog);
        if (progressDialog != null) {
            // Dismissing the dialog cancels the task unless it is already cancelled. This happens
            // whether the user dismisses it or the task's own finish step does.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!DialogPostTask.this.isCancelled()) {
                        DialogPostTask.this.cancel(true);
                    }
                }
            });
        }
    }

    /**
     * Unlike the base class, this never checks cancellation and never calls onSuccess. Blank text
     * goes to onError with the error field, which may be null.
     */
    protected void onResult(String str) {
        if (this.callback != null) {
            LogUtil.logError(TAG, str != null ? "result = " + str : "result = null");
            if (str == null || str.trim().equals("")) {
                this.callback.onError(this.error);
                return;
            }
            GameResponse parse = GameResponse.parse(str);
            // Text that fails to parse yields an empty response with no status, which is reported
            // as "NO RESPONSE".
            if (parse == null) {
                ((DialogCallback) this.callback).onFailure("NO RESPONSE");
            } else if (parse.getStatus() == null) {
                ((DialogCallback) this.callback).onFailure("NO RESPONSE");
            } else if (parse.getStatus().isSuccess()) {
                ((DialogCallback) this.callback).onResponse(parse);
            } else {
                ((DialogCallback) this.callback).onFailure(parse.getStatus().getMessage());
            }
        }
    }

    public interface DialogCallback extends HttpPostTask.PostCallback {
        void onResponse(GameResponse gameResponse);

        void onFailure(String str);
    }
}
