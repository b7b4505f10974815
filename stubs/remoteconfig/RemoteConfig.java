/*
 * Stand-in for the maker's remote configuration service, whose server can't be had: a load finds
 * no stored or fetched configuration, returns null and reports, from the main thread, a refresh
 * that brought nothing new (null, at timestamp 0), so the caller keeps its own defaults.
 */
package remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RemoteConfig {

    /**
     * Told when a refresh is done, with the configuration it brought, or null, and its time.
     */
    public interface Callback<T> {
        void onRefreshDone(T remote, long timestamp);
    }

    /**
     * Returns the configuration known so far for the key: none.
     */
    public static <T> T load(Context context, String key, String url, Class<T> type, long timeout,
                             long refreshInterval, boolean useCache, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRefreshDone(null, 0L);
            }
        });
        return null;
    }
}
