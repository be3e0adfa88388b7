/*
 * Sends one blocking HTTP request through an Apache HttpClient and returns the whole response body
 * as a string. The two-argument sendRequest delegates with no parameters. The three-argument one
 * chooses POST or GET from the type code, places the pairs in a form-encoded body or a UTF-8 query
 * string, and reads the entity. A new client is built for every call, and its connection manager
 * is shut down in finally, so calls share no state.
 */
package com.sytenex.jobs.AutoSearch;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester
{
    public String sendRequest(String url, int requestType)
    {
        return sendRequest(url, requestType, null);
    }

    // requestType 2 sends a POST with form-encoded pairs, 1 sends a GET with a query string
    public String sendRequest(String url, int requestType,
                              List<NameValuePair> valuePairs)
    {
        // Stays null if an encoding, protocol or I/O exception is caught, so callers get null on
        // those failures.
        String result = null;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
            HttpResponse response = null;
            if (requestType == 2)
            {
                HttpPost httppost = new HttpPost(url);
                if (valuePairs != null)
                {
                    httppost.setEntity(new UrlEncodedFormEntity(valuePairs));
                }
                response = httpclient.execute(httppost);
            }
            else if (requestType == 1)
            {
                if (valuePairs != null)
                {
                    String paramString = URLEncodedUtils
                            .format(valuePairs, "utf-8");
                    // For example, pairs q=java and p=1 turn url into url?q=java&p=1.
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);
                response = httpclient.execute(httpGet);
            }
            HttpEntity entity = response.getEntity();

            result = EntityUtils.toString(entity);

        }
        catch (UnsupportedEncodingException e)
        {

        }
        catch (ClientProtocolException e)
        {

        }
        catch (IOException e)
        {

        }
        finally
        {
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

}
