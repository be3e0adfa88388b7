/*
 * Builds the base URL and the endpoint suffix that company_profile joins with resource names, and
 * rewrites fixed server addresses. The base URL and addresses passed to host are redirected when
 * the jobs.server system property is set.
 */
package com.sytenex.jobs;

public class UrlProvider {

    public String baseUrl = "#";
    public String endpointSuffix = "#";
    String[] charTable;

    /** System property holding the stand-in server's base URL (ending in "/"); unset, nothing changes. */
    public static final String SERVER_SETTING = "jobs.server";

    /** A fixed server address written in the code, moved to the stand-in server when the setting is set. */
    public static String host(String url) {
        String server = System.getProperty(SERVER_SETTING);
        // With the property set, the regex drops the scheme, the host and any slashes after it, so
        // a url whose path is p becomes the property value followed by p.
        return server == null ? url : server + url.replaceFirst("^[a-z]+://[^/]+/*", "");
    }

    public String getBaseUrl() {
        // Indexes 65 to 90 hold the lowercase form of each character code, and the concat chain
        // below assembles the URL from those entries.
        charTable = new String[100];
        int i=0;
        for (i=65;i<=90;++i) {
            charTable[i] = String.valueOf((char) i).toLowerCase();
        }
        // This appends to the field's current value, which starts as '#'; company_profile calls
        // the getter once on a new instance.
        baseUrl = baseUrl.concat(charTable[72]).concat(charTable[84]).concat(charTable[84]).concat(charTable[80]).concat(charTable[83]).concat("://").concat(charTable[87]).concat(charTable[87]).concat(charTable[87]).concat(".").concat(charTable[67]).concat(charTable[76]).concat(charTable[73]).concat(charTable[67]).concat(charTable[75]).concat(charTable[73]).concat(charTable[78]).concat(charTable[68]).concat(charTable[73]).concat(charTable[65]).concat(".").concat(charTable[67]).concat(charTable[79]).concat(charTable[77]).concat("/").concat(charTable[67]).concat(charTable[76]).concat(charTable[73]).concat(charTable[67]).concat(charTable[75]).concat(charTable[73]).concat(charTable[78]).concat(charTable[68]).concat(charTable[73]).concat(charTable[65]).concat("_").concat(charTable[65]).concat(charTable[80]).concat(charTable[80]).concat("/");
        baseUrl = baseUrl.replace("#","");
        if (System.getProperty(SERVER_SETTING) != null) {
            // A set property replaces the built URL entirely rather than being joined to it.
            baseUrl = System.getProperty(SERVER_SETTING);
        }
        return baseUrl;
    }

    public String getEndpointUrl() {
        charTable = new String[100];
        int i=0;
        for (i=65;i<=90;++i) {
            charTable[i] = String.valueOf((char) i).toLowerCase();
        }
        // The suffix starts with '.' and ends with '?', so callers append query parameters
        // directly after it.
        endpointSuffix = endpointSuffix.concat(".").concat(charTable[80]).concat(charTable[72]).concat(charTable[80]).concat("?");
        endpointSuffix= endpointSuffix.replace("#","");
        return endpointSuffix;
    }

}
