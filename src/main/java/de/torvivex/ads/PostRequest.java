/*
 * Sends a string as one form field named postData in a Volley POST and delivers the response body
 * as a string. Each request uses a 60-second timeout with no retries, so one slow or failed
 * attempt goes straight to the error listener.
 */
package de.torvivex.ads;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PostRequest extends StringRequest {
	/** argument postData for volley */
	private static final String ARGUMENT_POSTDATA = "postData";

	/** timeout */
	private static final int TIMEOUT = 60000;
	private static final int RETRIES = 0;
	
	/**
	 * The backoff multiplier of 1.0 never takes effect because there are zero retries. Each
	 * request gets its own policy object, because Volley retry policies track attempt state.
	 */
	private final RetryPolicy retryPolicy = new DefaultRetryPolicy(TIMEOUT, RETRIES, 1.0f);

	/** the post data to be send */
	private String postData;

	/**
	 * post data for volley request
	 * 
	 * @param url
	 *            the volley url
	 * @param listener
	 *            response listener
	 * @param errorListener
	 *            error listener
	 * @param postData
	 *            postdata to be send
	 */
	public PostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String postData) {
		// The tag is null here; BaseAdManager sets its own tag after construction.
		this(url, listener, errorListener, postData, null);
	}

	/**
	 * post data for volley request
	 * 
	 * @param url
	 *            the volley url
	 * @param listener
	 *            response listener
	 * @param errorListener
	 *            error listener
	 * @param postData
	 *            postdata to be send
	 * @param tag
	 *            tag for cancelling request if needed
	 */
	public PostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String postData, Object tag) {
		super(Method.POST, url, listener, errorListener);
		this.postData = postData;

		this.setTag(tag);
		
		// Set in the constructor so that it replaces StringRequest's default policy before the
		// request is queued.
		this.setRetryPolicy(retryPolicy);
	}

	/**
	 * Volley form-encodes this map into the POST body, so the server receives postData followed by
	 * the URL-encoded string.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> p = new HashMap<String, String>();
		p.put(ARGUMENT_POSTDATA, postData);

		return p;
	}
}
