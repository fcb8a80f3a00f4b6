package httpdns;

/**
 * Stand-in for the HttpDNS SDK (not served by a registry): told of each resolved host.
 */
public interface HttpDnsListener {

    void onResolved(String domain, String ip);
}
