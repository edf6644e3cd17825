// Stand-in for GSYVideoPlayer's CacheFactory (com.shuyu.gsyvideoplayer.cache): takes the cache kind
// chosen and ignores it (the stand-in player plays straight from the url).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    public static void setCacheManager(Class<?> cacheManager) {
    }
}
