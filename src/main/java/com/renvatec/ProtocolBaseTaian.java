/*
 * Same three-method request contract as ProtocolBase, but endpoints built on it use this class's
 * own base URL.
 */
package com.renvatec;

public abstract class ProtocolBaseTaian {
    static final String URL = "http://203.0.113.20:8888/taian.php/";

    public abstract String getUrl();

    public abstract String packageProtocol();

    public abstract boolean parseProtocol(String strResponse);
}
