/*
 * Pairs a response code with a message; success means exactly code 0, so every negative helper
 * code and every nonzero service code counts as a failure.
 */
package de.torvivex.iab.util;

/**
 * Result of an in-app billing operation: the billing response code (0 = OK) or one of the
 * helper's own negative codes, and a message.
 */
public class IabResult {
	private int response;
	private String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
