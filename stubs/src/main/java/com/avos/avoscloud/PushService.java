/*
 * Stand-in for the LeanCloud push library (com.avos.avoscloud), which no registry here serves.
 * No push connection is made: subscribing records the channel in the current installation's
 * "channels" list.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushService {

    private PushService() {
    }

    /**
     * @param cls the activity a notification of this channel would open; kept by no one here
     */
    @SuppressWarnings("unchecked")
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        AVInstallation.keepIdIn(context);
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        synchronized (installation) {
            List<String> channels = (List<String>) installation.get("channels");
            if (channels == null) {
                channels = new ArrayList<>();
                installation.put("channels", channels);
            }
            if (!channels.contains(channel)) {
                channels.add(channel);
            }
        }
    }
}
