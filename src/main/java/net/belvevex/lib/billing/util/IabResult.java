package net.belvevex.lib.billing.util;

/**
 * Represents the result of an in-app billing operation. A result is composed of a response code
 * (an integer) and possibly a message (String). You can get those by calling
 * {@link #getResponse} and {@link #getMessage()}, respectively. You can also inquire whether
 * the result is a success or a failure by calling {@link #isSuccess()} or
 * {@link #isFailure()}.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	/**
	 * A null or blank message is replaced by the standard description of the response code.
	 */
	public IabResult(int response, String message) {
		this.mResponse = response;
		if (message == null || message.trim().length() == 0) {
			this.mMessage = IabHelper.getResponseDesc(response);
		} else {
			this.mMessage = message;
		}
	}

	public int getResponse() { return mResponse; }
	public String getMessage() { return mMessage; }
	/**
	 * Only BILLING_RESPONSE_RESULT_OK counts as success. Every other code is a failure.
	 */
	public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + getMessage(); }
}
