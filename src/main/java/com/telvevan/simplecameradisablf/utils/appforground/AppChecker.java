/*
 * Repeatedly reads the usage-events log on the main thread and hands a listener the packages moved
 * to the foreground in the last day, newest first. Set it up with whenOther and timeout, then call
 * start. Each pass schedules the next until stop or a later start replaces it. The listener is not
 * called when AppUtils' needsUsageStatsPermission returns true or no foreground event was found.
 */
package com.telvevan.simplecameradisablf.utils.appforground;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvevan.simplecameradisablf.utils.AppUtils;

import java.util.ArrayList;

/**
 * Polls the apps most recently in the foreground, most recent first, every timeout ms.
 */
public class AppChecker {

    /**
     * One day in ms: 24*60*60*1000 = 86,400,000. This is computed in int, fits, and is then
     * widened to long.
     */
    private static final long LOOK_BACK = 24 * 60 * 60 * 1000;

    public interface Listener {
        void onForeground(ArrayList<String> packageNames);
    }

    private Listener listener;
    /**
     * Delay in ms before the first check and between checks. Each pass reads it again, so a change
     * takes effect at the next reschedule.
     */
    private int timeout = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checker;

    public AppChecker whenOther(Listener listener) {
        this.listener = listener;
        return this;
    }

    public AppChecker timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void start(final Context context) {
        // Cancels any earlier loop, so two loops never post at the same time.
        stop();
        checker = new Runnable() {
            @Override
            public void run() {
                ArrayList<String> packages = getForegroundApps(context);
                if (!packages.isEmpty() && listener != null) {
                    listener.onForeground(packages);
                }
                // After stop or a new start, checker no longer points at this runnable. A pass
                // already running therefore does not post itself again, even when the listener
                // itself called stop.
                if (checker == this) {
                    handler.postDelayed(this, timeout);
                }
            }
        };
        handler.postDelayed(checker, timeout);
    }

    public void stop() {
        if (checker != null) {
            handler.removeCallbacks(checker);
            checker = null;
        }
    }

    private ArrayList<String> getForegroundApps(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        // An empty list here means the loop reports nothing.
        if (AppUtils.getInstance().needsUsageStatsPermission(context)) {
            return packages;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - LOOK_BACK, now);
        // One Event object is reused, because getNextEvent fills it in place.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Events arrive oldest first. Removing and then inserting at the front keeps each
                // package once, at the place of its latest move: A, B, A gives [A], then [B, A],
                // then [A, B].
                packages.remove(event.getPackageName());
                packages.add(0, event.getPackageName());
            }
        }
        return packages;
    }
}
