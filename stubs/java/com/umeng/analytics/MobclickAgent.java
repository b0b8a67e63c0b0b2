// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng), which no registry serves.
// It sends nothing; it records the page mode and the events.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** One recorded onEvent call. */
    public static final class Event {
        public final String eventId;
        public final String label;

        public Event(String eventId, String label) {
            this.eventId = eventId;
            this.label = label;
        }

        @Override
        public String toString() {
            return "Event(" + eventId + ", " + label + ")";
        }
    }

    public static volatile PageMode pageCollectionMode;
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public static void onEvent(Context context, String eventId, String label) {
        // The context is ignored in this stub, unlike Umeng's SDK, which works through it.
        events.add(new Event(eventId, label));
    }
}
