/*
 * Holds the description of one payment channel and converts it to React Native bridge values.
 * toParams builds a map with four keys, and toArrayParams turns a list into an array of such maps
 * for resolving a JS Promise.
 */
package com.galbeto.pay.model;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class PayChannel {
    private  String channel;
    private boolean isInstall;
    private boolean isAvailable;

    private  String channelName;

    public  PayChannel(String channel,String channelName,boolean isInstall,boolean isAvailable){
        this.channel = channel;
        this.isInstall = isInstall;
        this.channelName =channelName;
        this.isAvailable =isAvailable;
    }

    /**
     * These key names are what the JS side reads, with both flags written as booleans.
     */
    public WritableMap toParams() {
        WritableMap map = Arguments.createMap();
        map.putString("channel",channel);
        map.putString("channelName",channelName);
        map.putBoolean("isInstall",isInstall);
        map.putBoolean("isAvailable",isAvailable);
        return map;
    }

    public static WritableArray toArrayParams(List<PayChannel> channels) {
        WritableArray arrays = Arguments.createArray();
        for (PayChannel  rs : channels) {
            // Null entries are skipped, so the array can be shorter than the list it came from.
            if(rs == null) continue;
            arrays.pushMap(rs.toParams());
        }
        return  arrays;
    }
}
