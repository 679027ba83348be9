/*
 * Repeats one GameRequest at a fixed interval until stopped. A background thread keeps the timing,
 * and the main-thread Handler starts each DialogPostTask. The pending flag keeps a new send from
 * being posted while the previous one has not reported back through a callback. start has an
 * effect only when the poller is not already polling, and stop clears the flags that the loop and
 * the posted sends check.
 */
package de.brinevo.network;

import android.app.ProgressDialog;
import android.os.Handler;

public class RequestPoller {
    private ProgressDialog dialog;
    /**
     * Bound to the looper of the thread that constructs the poller, so construction must happen on
     * a thread with a Looper, normally the main one.
     */
    private Handler handler = new Handler();
    private GameRequest request;
    private volatile boolean stopped;
    private Runnable task;
    private long intervalMillis;
    private volatile boolean pending;
    private volatile boolean polling;
    private volatile Thread worker;

    public RequestPoller(GameRequest gameRequest, long intervalMillis, ProgressDialog progressDialog) {
        this.intervalMillis = intervalMillis;
        this.request = gameRequest;
        this.pending = false;
        this.dialog = progressDialog;
        this.stopped = false;
    }

    public void start(final DialogPostTask.DialogCallback dialogCallback) {
        // Wraps the caller's callback so that every outcome first clears pending, which lets the
        // next tick send again.
        final DialogPostTask.DialogCallback pollCallback = new DialogPostTask.DialogCallback() {
            public void onSuccess(String response) {
                RequestPoller.this.pending = false;
                if (dialogCallback != null) {
                    dialogCallback.onSuccess(response);
                }
            }

            public void onError(Exception exception) {
                RequestPoller.this.pending = false;
                if (dialogCallback != null) {
                    dialogCallback.onError(exception);
                }
            }

            public void onCancel() {
                RequestPoller.this.pending = false;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
            }

            public void onResponse(GameResponse gameResponse) {
                RequestPoller.this.pending = false;
                if (dialogCallback != null) {
                    dialogCallback.onResponse(gameResponse);
                }
            }

            public void onFailure(String message) {
                RequestPoller.this.pending = false;
                if (dialogCallback != null) {
                    dialogCallback.onFailure(message);
                }
            }
        };
        // A call while already polling changes nothing, and the callback passed in that call is
        // not used.
        if (!this.polling) {
            this.polling = true;
            this.stopped = false;
            this.task = new Runnable() {
                public void run() {
                    // Checking the worker's identity ends an old loop once stop clears worker or a
                    // later start replaces it.
                    while (RequestPoller.this.polling && RequestPoller.this.worker == Thread.currentThread()) {
                        if (!RequestPoller.this.pending) {
                            RequestPoller.this.handler.post(new Runnable() {
                                public void run() {
                                    if (!RequestPoller.this.stopped) {
                                        RequestPoller.this.pending = true;
                                        GameRequest.start(RequestPoller.this.request, pollCallback, RequestPoller.this.dialog);
                                    }
                                }
                            });
                        }
                        try {
                            // For example, with 5000 ms and a reply that takes 7000 ms, the send
                            // at 0 is still pending at the 5000 tick, which is skipped, and the
                            // next send goes at 10000.
                            Thread.sleep(RequestPoller.this.intervalMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            this.worker = new Thread(this.task);
            this.worker.start();
        }
    }

    public void stop() {
        // The worker ends after its current sleep. A send already posted to the Handler is skipped.
        this.polling = false;
        this.stopped = true;
        this.task = null;
        this.worker = null;
        this.pending = false;
        try {
            // Wrapped in try so that a null or already closed dialog does not make stop throw.
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
