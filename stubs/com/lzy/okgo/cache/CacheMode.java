// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache): how a request uses the response cache.
package com.lzy.okgo.cache;

/**
 * Lacks OkGo's DEFAULT mode, which caches by the HTTP headers and 304 replies.
 */
public enum CacheMode {
    /** Network only; nothing is cached. */
    NO_CACHE,
    /** Network first; when it fails, the cached response is delivered (onCacheSuccess) instead of the error. */
    REQUEST_FAILED_READ_CACHE,
    /** A cached response that has not expired is delivered and no request is sent; else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached response is delivered first (onCacheSuccess), then the network's (onSuccess or onError). */
    FIRST_CACHE_THEN_REQUEST
}
