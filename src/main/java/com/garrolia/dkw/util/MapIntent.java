/*
 * Serializable holder for a single raw LinkedHashMap; serializing it works only when the map's
 * keys and values are themselves serializable.
 */
package com.garrolia.dkw.util;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MapIntent implements Serializable {

    private LinkedHashMap mMap;

    public void setMap(LinkedHashMap map) {
        this.mMap = map;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }
}
