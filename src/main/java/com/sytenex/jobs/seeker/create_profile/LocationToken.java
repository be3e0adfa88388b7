package com.sytenex.jobs.seeker.create_profile;

import java.io.Serializable;

/**
 * A named token (a location or a language). toString() gives the name, which the comma lists sent
 * to the server are made of.
 */
public class LocationToken implements Serializable {

    private String name;

    public LocationToken(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
