package com.torvivex.viergewinntmultiplayer.helper;

import android.os.AsyncTask;

import com.torvivex.viergewinntmultiplayer.AppSettings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Runs a reachability probe off the main thread. The result is delivered through onPostExecute or
 * get().
 */
public class ServerCheck extends AsyncTask<Void, Void, Boolean> {

    private String ip;
    private int port;

    public ServerCheck(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        try {
            InetSocketAddress address = new InetSocketAddress(ip, port);
            Socket socket = new Socket();
            // True means only that a TCP connection opened within AppSettings.timeout milliseconds.
            // A refused connect, a timed-out connect or an unresolvable host returns false.
            socket.connect(address, AppSettings.timeout);
            socket.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
