// Stand-in for GSYVideoPlayer's ProxyCacheManager (com.shuyu.gsyvideoplayer.cache): names the "cache
// while playing" kind for CacheFactory; this stand-in plays straight from the url.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
