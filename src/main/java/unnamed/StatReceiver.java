/*
 * On every broadcast, wraps this receiver in a StatTask and passes it to the a method of
 * g.a(statManager), skipping the broadcast when g.a returns null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wxop.stat.g;

public final class StatReceiver extends BroadcastReceiver {

    final g statManager;

    public StatReceiver(g statManager) {
        this.statManager = statManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (g.a(statManager) != null) {
            g.a(statManager).a(new StatTask(this));
        }
    }

}
