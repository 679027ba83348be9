/*
 * Fetches one news item for the app from a server and acts on it. getNewsData first asks the
 * listener whether news is allowed. It then reads the advertising ID on a background thread,
 * builds the request URL from app, device and market values, and sends a GET request through a
 * Volley queue created for that call. The reply is parsed into a NewsData and, outside test mode,
 * checked against a preference flag so each item id is delivered once before it reaches the
 * listener. handleNewsData later either routes the link to a registered InternalID or opens it as
 * a view intent.
 */
package de.torvivex.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.d;
import com.google.android.gms.common.e;

import de.torvivex.utilslib.hash.UserHash;
import de.torvivex.utilslib.market.Market;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

public class News {
    private static final String className = News.class.getName();
    /**
     * TestMode.ON puts ordinal 1 in the URL and skips the used-id check and marking, so the same
     * item can be delivered repeatedly; OFF puts 0.
     */
    private TestMode mode = TestMode.OFF;
    /**
     * May be null, in which case handleInternalId matches nothing and every accepted link is
     * opened as a URI.
     */
    private Set<InternalID> internalIds;

    /**
     * NOT_ALLOWED is reported synchronously from getNewsData; all the others come from the
     * asynchronous path after the advertising ID lookup.
     */
    public enum NewsError {
        INVALID_DATA, NOT_ALLOWED, ID_USED, NO_AD_ID, VOLLEY, WRONG_URI
    }

    public enum TestMode {
        OFF, ON
    }

    public News() {
        this(TestMode.OFF);
    }

    public News(Set<InternalID> internalIds) {
        this(internalIds, TestMode.OFF);
    }

    public News(TestMode mode) {
        this(null, mode);
    }

    public News(Set<InternalID> internalIds, TestMode mode) {
        this.internalIds = internalIds;
        this.mode = mode;
    }

    /**
     * allowNews is checked first on the caller's thread; after that, at most one of onNewsData or
     * onError is called per fetch, and onInternalID comes only from handleNewsData.
     */
    public interface NewsListener {
        void onNewsData(final NewsData data);

        void onError(NewsError error);

        void onInternalID(InternalID id);

        boolean allowNews();
    }

    /**
     * The id() value is compared case-insensitively against a link of the form
     * "<id>.<packageName>" by handleInternalId.
     */
    public interface InternalID {
        public String id();
    }

    /**
     * Fills the DEFAULT_NEWS_URL format string with, in order: the package name, "1", "2", the
     * default locale's language code, the test-mode ordinal, the market short name, the app's
     * versionCode, the UserHash value and the advertising ID. Returns null when the package
     * manager cannot find this app's own package info, which getNewsData reports as WRONG_URI.
     */
    private String buildNewsUrl(final Context context, final Market market, final String advertisingId) {
        String uriString = null;
        try {
            uriString = context.getString(R.string.DEFAULT_NEWS_URL, context.getPackageName(), String.valueOf(1), String.valueOf(2), Locale.getDefault().getLanguage(), String.valueOf(mode.ordinal()), market.getShortName(), String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode), new UserHash(context).get(), advertisingId);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return uriString;
    }

    /**
     * The advertising ID lookup blocks, so it runs in doInBackground; handleAdInfo then runs from
     * onPostExecute on the main thread, where the request is built and queued. listener is
     * dereferenced by allowNews before any null check, so it must be non-null here.
     */
    public void getNewsData(final Context context, final Market market, final NewsListener listener) {
        if (listener.allowNews()) {
            new AsyncTask<Void, Void, AdvertisingIdClient.Info>() {
                @Override
                protected AdvertisingIdClient.Info doInBackground(Void... params) {
                    return fetchAdInfo(params);
                }

                @Override
                protected void onPostExecute(AdvertisingIdClient.Info info) {
                    handleAdInfo(info);
                }

                protected AdvertisingIdClient.Info fetchAdInfo(Void... params) {
                    AdvertisingIdClient.Info info = null;

                    try {
                        // Each of the three caught failures leaves info null, which handleAdInfo
                        // reports as NO_AD_ID.
                        info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (final d e) {
                        e.printStackTrace();
                    } catch (final e e) {
                        e.printStackTrace();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                    return info;
                }

                protected void handleAdInfo(AdvertisingIdClient.Info info) {
                    if (info == null) {
                        //Error
                        if (listener != null) {
                            listener.onError(NewsError.NO_AD_ID);
                        }
                    } else {

                        final String uriString = buildNewsUrl(context, market, info.getId());

                        if (uriString == null) {
                            //Error
                            if (listener != null) {
                                listener.onError(NewsError.WRONG_URI);
                            }
                            return;
                        }

                        Log.d(className, "URI : " + uriString);

                        // Request a string response from the provided URL.
                        final StringRequest stringRequest = new StringRequest(Request.Method.GET, uriString, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.d(className, "Received : " + response);

                                final NewsData data;
                                try {
                                    // NewsData is an inner class, so it is built against the
                                    // enclosing News instance. Its IllegalArgumentException for a
                                    // null or short body becomes INVALID_DATA.
                                    data = new NewsData(response);
                                } catch (final IllegalArgumentException e) {
                                    if (listener != null) {
                                        listener.onError(NewsError.INVALID_DATA);
                                    }
                                    return;
                                }

                                final String id = data.appID;

                                if (id == null) {
                                    if (listener != null) {
                                        listener.onError(NewsError.INVALID_DATA);
                                    }
                                } else {

                                    Log.d(className, "received data for id " + id);

                                    // Outside test mode the id is checked and then marked before
                                    // delivery. A later fetch that returns the same appID
                                    // therefore yields ID_USED, even if the user never acted on
                                    // the first one.
                                    if (mode == TestMode.OFF) {
                                        if (isNewsUsed(context, id)) {
                                            if (listener != null) {
                                                listener.onError(NewsError.ID_USED);
                                            }
                                            return;
                                        }

                                        // commit writes synchronously, so the flag is stored
                                        // before onNewsData runs.
                                        markNewsUsed(context, id);
                                    }

                                    if (listener != null) {
                                        listener.onNewsData(data);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                Log.e(className, "Error : " + error.toString());

                                if (listener != null) {
                                    listener.onError(NewsError.VOLLEY);
                                }
                            }
                        });
                        // Add the request to the RequestQueue, which is stopped once the request is
                        // finished.
                        final RequestQueue queue = Volley.newRequestQueue(context);
                        // Each fetch creates its own queue. Stopping it when its single request
                        // finishes ends that queue's dispatcher threads rather than leaving them
                        // running.
                        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                            @Override
                            public void onRequestFinished(final Request<String> request) {
                                queue.stop();
                            }
                        });
                        queue.add(stringRequest);
                    }
                }
            }.execute();
        } else {
            // Reported on the caller's thread, with no advertising ID lookup or network access.
            listener.onError(NewsError.NOT_ALLOWED);
        }
    }

    private boolean isNewsUsed(final Context context, final String id) {
        // The key is the class name followed by the id, e.g. id "42" gives
        // "de.torvivex.news.News42", in the preferences file named after the package, which Rating
        // also writes to.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(className + id, false);
    }

    /**
     * Uses the same key as isNewsUsed. Nothing in this class clears it, so an id stays used for as
     * long as the app's preferences exist.
     */
    private void markNewsUsed(final Context context, final String id) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(className + id, true).commit();
    }

    /**
     * Called when the user accepts an item, for example from NewsDialog's positive button. A match
     * against an internal id takes precedence; data.link is opened only when nothing matches.
     */
    public void handleNewsData(final Context context, final NewsData data, final NewsListener listener) {
        if (!handleInternalId(context, data, listener)) {
            openLink(context, data.link);
        }
    }

    /**
     * A link that no activity resolves is not opened. The context must allow startActivity without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void openLink(final Context context, String link) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean handleInternalId(Context context, NewsData data, NewsListener listener) {
        if (internalIds != null) {
            for (final InternalID id : internalIds) {
                // With an id "settings" and package "com.example.app", the link must equal
                // "settings.com.example.app", ignoring case. The first match in the set's
                // iteration order wins and ends the loop.
                if (data.link.equalsIgnoreCase(String.format("%s.%s", id.id(), context.getPackageName()))) {
                    listener.onInternalID(id);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Holds one parsed response, with the fields taken from the first six lines in order.
     */
    public class NewsData {
        public String appID, title, message, positive, negative, link;

        public NewsData(final String responseString) {
            if (responseString == null) {
                throw new IllegalArgumentException("Cannot create NewsData - data is null");
            }
            // split keeps extra lines and drops trailing empty strings. "7\nT\nM\nY\nN\nL\nextra"
            // gives seven parts, fills appID "7" through link "L" and ignores "extra".
            // "7\nT\nM\nY\nN\n" gives only five parts and throws.
            final String[] data = responseString.split("\n");
            if (data.length < 6) {
                throw new IllegalArgumentException("Cannot create NewsData - not enough arguments");
            }
            appID = data[0];
            title = data[1];
            message = data[2];
            positive = data[3];
            negative = data[4];
            link = data[5];
        }
    }
}
