/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: one request
 * as a handler sees it.
 */
package server;

import java.util.Map;

public class Request {
    /** The script: the path's last segment less its extension. */
    public final String name;
    public final String method;
    /** GET query and POST fields; a file part's value is its file name. */
    public final Map<String, String> params;
    /** The bytes of each file part, by field name. */
    public final Map<String, byte[]> uploads;
    public final String remoteAddress;

    Request(String name, String method, Map<String, String> params, Map<String, byte[]> uploads, String remoteAddress) {
        this.name = name;
        this.method = method;
        this.params = params;
        this.uploads = uploads;
        this.remoteAddress = remoteAddress;
    }
}
