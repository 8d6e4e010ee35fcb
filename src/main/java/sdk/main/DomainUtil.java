package sdk.main;

import android.net.Uri;

import java.util.List;

/**
 * The domains whose pages may use the JS bridge.
 */
public class DomainUtil {
    public static List<String> sWhiteList;

    /** True when the URL's host is a whitelisted domain or lies under one. */
    public static boolean isSafe(String url) {
        // A local copy, so a concurrent replacement of the list cannot change it mid-loop.
        List<String> whiteList = sWhiteList;
        if (url == null || whiteList == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : whiteList) {
            // "a.example.com" matches "example.com"; "badexample.com" does not, because of the
            // dot.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
