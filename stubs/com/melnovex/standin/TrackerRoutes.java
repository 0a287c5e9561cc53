/*
 * Stand-in server: the event tracker's upload path (jdc), in place of the tracker host
 * (meta-data JUMA_TRACKER_HOST points the tracker here). Received events are kept in the state
 * under "trackerEvents".
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TrackerRoutes {
    private TrackerRoutes() {
    }

    static void register(StandInServer s) {
        s.route("jdc", TrackerRoutes::jdc);
    }

    /** GET jdc?data=[{commonInfo, eventInfo:{eventName, attributes}}, ...]: stores the events. */
    private static Object jdc(Call call) {
        JSONArray events;
        try {
            events = JSON.parseArray(call.query.get("data"));
        } catch (RuntimeException e) {
            events = null;
        }
        boolean valid = events != null && !events.isEmpty();
        for (int i = 0; valid && i < events.size(); i++) {
            JSONObject event = events.getJSONObject(i);
            valid = event.getJSONObject("eventInfo") != null && event.getJSONObject("eventInfo").getString("eventName") != null;
        }
        if (valid) {
            synchronized (call.server) {
                call.server.data.getJSONArray("trackerEvents").addAll(events);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("success", valid);
        return reply;
    }
}
