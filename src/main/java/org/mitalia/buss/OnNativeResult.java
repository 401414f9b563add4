/*
 * Gathers key/value pairs in a map through chained calls and sends them as one JSON string to the
 * script side under the ON_NATIVE_BACK name. The map keeps its entries across sends until
 * JsonClear empties it, so callers clear it before building a new result.
 */
package org.mitalia.buss;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class OnNativeResult {
    public static String TAG = "OnNativeResult";

    public JSONObject jsonObject = new JSONObject();
    private HashMap<String, Object> hashMap = new HashMap<String, Object>();

    public OnNativeResult JsonClear(){
        Log.i(TAG,"JsonClear:"+this.hashMap);
        this.hashMap.clear();
        return  this;
    }

    public void send() {
        JSONObject json = new JSONObject(hashMap);
        UIUtils.RunJS("ON_NATIVE_BACK", json.toString());

    }

    public OnNativeResult AddResultParam(String key, Object val) {
        try {
            this.hashMap.put(key, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  this;
    }
}
