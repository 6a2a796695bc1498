package com.brirenia.commons.auth;

import org.scribe.model.Response;

/**
 *	OAuth(1a|2) connector interface which enables accessing
 *	HTTP protected resources.
 */
public interface OAuthConnector {

    /**
     * OAuth(1a|2) get access to service
     * @param url the url of remote service
     * @return Response object
     */
    public abstract Response get (String url);

    /**
     * OAuth(1a|2) post access to service
     * @param url the url of remote service
     * @return Response object
     */
    public abstract Response post (String url);
}
