/*
 * Defines the contract each request type follows: getUrl gives the endpoint, packageProtocol
 * builds the request body, and parseProtocol handles the reply text.
 */
package com.renvatec;

public abstract class ProtocolBase {
    static final String PROJECT = "http://203.0.113.10:8000/";
    static final String URL = PROJECT;

    public abstract String getUrl();

    public abstract String packageProtocol();

    public abstract boolean parseProtocol(String strResponse);

    public static final String NOTIFY_URL = "http://pay.example:8000/billpaynotify.do";

}
