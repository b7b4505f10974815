/*
 * Stand-in for the maker's announcement service, whose server can't be had: there are no
 * announcements to fetch, so starting it shows nothing and never calls the listener.
 */
package announcement;

import android.content.Context;

public class Announcer {

    public Announcer(Context context, String method, String url, long interval, long delay,
                     long timeout, int sessions, AnnouncementListener listener) {
    }

    public void start() {
    }
}
