/*
 * Parsing builds a whole new list and then swaps the static reference, so getCameraList callers
 * holding the old list keep seeing the old cameras.
 */
package com.tg.cxzk.bm.utils;

import com.tg.cxzk.bm.model.CameraInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera list of the logged-in account, built from the platform's device list message.
 */
public class IPCListUtils {
    private static List<CameraInfo> cameraList = new ArrayList<CameraInfo>();

    public static List<CameraInfo> getCameraList() {
        return cameraList;
    }

    /** Replaces the list from {"es":[{"esid","esname","cams":[{"camid","camname","online","open"}]}]}. */
    public static void parseLoginJson(JSONObject json) {
        List<CameraInfo> list = new ArrayList<CameraInfo>();
        JSONArray esArray = json.optJSONArray("es");
        // Missing "es" or "cams" arrays give an empty list rather than an error; absent numbers
        // read as 0 and absent names as empty text.
        for (int i = 0; esArray != null && i < esArray.length(); i++) {
            JSONObject es = esArray.optJSONObject(i);
            JSONArray cams = es.optJSONArray("cams");
            for (int j = 0; cams != null && j < cams.length(); j++) {
                JSONObject cam = cams.optJSONObject(j);
                // online and open are true only for the value 1.
                list.add(new CameraInfo(es.optLong("esid"), cam.optInt("camid"), cam.optString("camname"),
                        es.optString("esname"), cam.optInt("online") == 1, cam.optInt("open") == 1));
            }
        }
        cameraList = list;
    }

    public static CameraInfo getCameraInfoById(long nid, int cid) {
        // Linear scan on the pair (node id, channel); the first match wins, and the result is null
        // when nothing matches.
        for (CameraInfo info : cameraList) {
            if (info.getId() == nid && info.getCid() == cid) {
                return info;
            }
        }
        return null;
    }
}
