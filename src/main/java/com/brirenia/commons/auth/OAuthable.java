package com.brirenia.commons.auth;

import android.net.Uri;

import org.scribe.model.Token;
import org.scribe.model.Verifier;

/**
 *	OAuth(1a|2) consumer interface which enables differents OAuth component/services
 *	to obtaining OAuth Signed request.
 */
public interface OAuthable {

    /**
     * Get the request token from service
     * @return org.scribe.model.Token requestToken
     */
    public abstract Token getRequestToken();

    /**
     * Get the access token from service
     * @param callbackUrl the callbackUrl from service
     * @param verifier the verifier from service
     * @return org.scribe.model.Token accessToken
     */
    public abstract Token getAccessToken(Uri callbackUrl,Verifier verifier);

    /**
     * Get the authorization url from service
     * @return the autorization url from service
     */
    public abstract String getAuthorizationUrl();
}
