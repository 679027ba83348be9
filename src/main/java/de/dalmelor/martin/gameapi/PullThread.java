/*
 * Sends the same ServerRequest over and over. A background thread wakes every pullDelay ms and, if
 * no request is in flight, posts a send to postHandler. That handler runs on the thread that built
 * this object, so it must be a thread with a Looper. The wrapping listener clears isTaskRunning on
 * every outcome, so the next send is scheduled only after the previous one reports back. Pausing
 * keeps the loop alive but skips sends. Stopping clears pullThread, which ends the loop.
 */
package de.dalmelor.martin.gameapi;

import android.app.ProgressDialog;
import android.os.Handler;

public class PullThread {

    private volatile boolean isPullRunning;
    private volatile boolean isPaused;
    /**
     * Created with no arguments, so the handler is bound to the constructing thread's Looper, and
     * each send runs on that thread.
     */
    private Handler postHandler = new Handler();
    private long pullDelay;
    private Runnable pullRunnable;
    private volatile Thread pullThread;
    private ServerRequest request;
    private ProgressDialog dialog;
    private volatile boolean isTaskRunning;


    public PullThread(ServerRequest request, long pullDelay, ProgressDialog dialog) {
        this.pullDelay = pullDelay;
        this.request = request;
        this.isTaskRunning = false;
        this.dialog = dialog;
        this.isPaused = false;
    }

    /**
     * Changes auth on the shared request. Because HttpPostRequest serializes at each send, the
     * next pull uses the new value.
     */
    public void setAuth(Auth auth) {
        this.request.setAuth(auth);
    }

    public void startPull(final HttpPostRequest.HttpPostRequestListener pullReceiveListener) {

        // Clears isTaskRunning before forwarding so the loop can schedule another send; a null
        // outer listener just means results are dropped.
        final HttpPostRequest.HttpPostRequestListener innerListener = new HttpPostRequest.HttpPostRequestListener() {
            @Override
            public void onResponseReceived(String response) {
                isTaskRunning = false;

                if (pullReceiveListener != null)
                    pullReceiveListener.onResponseReceived(response);
            }

            @Override
            public void onError(Exception e) {
                isTaskRunning = false;

                if (pullReceiveListener != null)
                    pullReceiveListener.onError(e);
            }

            @Override
            public void onCancelled() {
                isTaskRunning = false;

                if (pullReceiveListener != null)
                    pullReceiveListener.onCancelled();
            }

            @Override
            public void onResponseReceived(ServerResponse response) {
                isTaskRunning = false;

                if (pullReceiveListener != null)
                    pullReceiveListener.onResponseReceived(response);
            }

            @Override
            public void onErrorMessage(String message) {
                isTaskRunning = false;

                if (pullReceiveListener != null)
                    pullReceiveListener.onErrorMessage(message);
            }
        };

        // A second call while pulling is ignored, and the listener passed to it is never used.
        if (isPullRunning)
            return;

        isPullRunning = true;

        pullRunnable = new Runnable() {
            @Override
            public void run() {
                // The identity check ends an old loop once stopPull nulls pullThread or a later
                // startPull replaces it. Without it, two loops could run after a stop followed by
                // a restart.
                while(isPullRunning && pullThread == Thread.currentThread()) {
                    if (!isTaskRunning) {

                        postHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The flags are checked again here because a pause or stop can
                                // happen between posting and running.
                                if (isPullRunning && !isPaused) {
                                    // only marked as running when a request is actually sent,
                                    // otherwise pulling could never resume after a pause
                                    isTaskRunning = true;
                                    ServerRequest.doRequest(request, innerListener, dialog);
                                }
                            }
                        });

                    }

                    try {
                        // With pullDelay 2000 the loop checks every 2 s, so a new request goes out
                        // at most about one delay after the last reply. An interrupt only logs,
                        // and the loop keeps going.
                        Thread.sleep(pullDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        pullThread = new Thread(pullRunnable);
        pullThread.start();
    }

    /**
     * A request already in flight still reports to the listener. Any exception from dismissing,
     * including one from a null dialog, is swallowed.
     */
    public void stopPull() {
        isPullRunning = false;
        pullRunnable = null;
        pullThread = null;
        isTaskRunning = false;
        try {
            dialog.dismiss();
        } catch (Exception e){}
    }

    /**
     * The loop keeps waking up but skips sending until resumePull clears the flag.
     */
    public void pausePull() {
        isPaused = true;
    }

    public void resumePull() {
        if (isPaused) {
            isPaused = false;
        }
    }
}
