/*
 * Stand-in for the HTTP library's cache modes (the library is not served here).
 */
package h.f.b;

public enum b {
    /** Asks the network first and reads the cache only when the network request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
