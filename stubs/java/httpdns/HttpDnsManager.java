package httpdns;

import android.content.Context;

import net.HostManager;

import java.net.InetAddress;

/**
 * Stand-in for the HttpDNS SDK (not served by a registry): resolves the app's hosts with the
 * system resolver on a background thread and reports each to the listener ("" when it fails).
 */
public class HttpDnsManager {

    private static HttpDnsManager instance;
    private final HttpDnsListener listener;

    private HttpDnsManager(HttpDnsListener listener) {
        this.listener = listener;
    }

    public static void init(Context context, HttpDnsListener listener) {
        instance = new HttpDnsManager(listener);
    }

    public static HttpDnsManager getInstance() {
        return instance;
    }

    public void preResolve() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : new String[]{HostManager.API_HOST, HostManager.getLoginHost()}) {
                    String ip = "";
                    try {
                        ip = InetAddress.getByName(host).getHostAddress();
                    } catch (Exception e) {
                        // unresolved: reported with an empty address
                    }
                    listener.onResolved(host, ip);
                }
            }
        }, "httpdns");
        thread.setDaemon(true);
        thread.start();
    }
}
