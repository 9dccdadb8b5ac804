/* Stand-in for the carried library's cache size report that CacheSizeEncoder writes. */
package unnamed;

public final class CacheSizes {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public CacheSizes(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
