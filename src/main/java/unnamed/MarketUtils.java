/*
 * Opens an app's store page by handing MarketHelper a market details link for its package name.
 */
package unnamed;

import android.content.Context;

public class MarketUtils {
    public static void openAppPage(Context context, String packageName) {
        MarketHelper.openMarket(context, "market://details?id=" + packageName);
    }
}
