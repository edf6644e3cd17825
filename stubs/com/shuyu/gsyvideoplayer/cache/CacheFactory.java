// Stand-in for GSYVideoPlayer's CacheFactory (com.shuyu.gsyvideoplayer.cache): keeps the cache kind
// chosen (the stand-in player plays straight from the url whatever it is).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    public static void setCacheManager(Class<?> cacheManager) {
    }
}
