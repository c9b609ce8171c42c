// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. No push service can be reached here,
// so nothing is registered anywhere: setAliasAndTags() records the alias / tags in this process and
// answers the callback with code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    private JPushInterface() {
    }

    /**
     * Called once from the Application.
     */
    public static void init(Context context) {
    }

    /**
     * A null alias or null tags leave the recorded value unchanged (as the app relies on when it sets
     * only one of the two); the callback gets code 0 and the values now in force.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final String resultAlias;
        final Set<String> resultTags;
        synchronized (JPushInterface.class) {
            if (alias != null) {
                sAlias = alias;
            }
            if (tags != null) {
                sTags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
            }
            resultAlias = sAlias;
            resultTags = sTags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, resultAlias, resultTags);
                }
            });
        }
    }
}
