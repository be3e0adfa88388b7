package com.sytenex.jobs;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the directions service for a route and reads its steps as points.
 */
public class DirectionsParser {

    /**
     * The route's XML document, or null when the service can't be reached or its reply can't be
     * parsed. Blocks: call it off the UI thread.
     */
    public Document fetchDirectionsDocument(LatLng start, LatLng end, String mode) {
        String url = UrlProvider.host("https://maps.googleapis.com/maps/api/directions/xml")
                + "?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        try {
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
            InputStream in = response.getEntity().getContent();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("DirectionsParser", e.toString());
            return null;
        }
    }

    /**
     * The route's points: the first step's start location, then each step's end location.
     */
    public ArrayList<LatLng> parseSteps(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            if (i == 0) {
                points.add(readPoint(step, "start_location"));
            }
            points.add(readPoint(step, "end_location"));
        }
        return points;
    }

    private LatLng readPoint(Element step, String name) {
        Element location = (Element) step.getElementsByTagName(name).item(0);
        return new LatLng(Double.parseDouble(text(location, "lat")), Double.parseDouble(text(location, "lng")));
    }

    private String text(Element parent, String name) {
        return parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }
}
