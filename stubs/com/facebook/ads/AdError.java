// Stand-in for the Facebook Audience Network SDK (an ad service): see README.
package com.facebook.ads;

/**
 * Has no error code or message, unlike the SDK's AdError, which has getErrorCode and
 * getErrorMessage.
 */
public class AdError {

	/** The only error the stand-in gives: it had no ad to serve. */
	public static final AdError NO_FILL = new AdError();
}
