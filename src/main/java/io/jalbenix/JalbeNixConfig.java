package io.jalbenix;

/**
 * Immutable options for reads and scans, carrying the fields of jalbenix_read_options_t and
 * jalbenix_scan_options_t. Passing null instead of an options object means the native defaults.
 */
public final class JalbeNixConfig {
    /**
     * This class only holds the nested option types and is never instantiated.
     */
    private JalbeNixConfig() {
    }

    /**
     * Which writes a read may see: those still in memory, or only those already stored remotely.
     */
    public enum DurabilityFilter {
        MEMORY,
        REMOTE
    }

    /**
     * The fields are copied into a native struct on each call. A null durabilityFilter goes down
     * as REMOTE, because only MEMORY is tested for.
     */
    public record ReadOptions(DurabilityFilter durabilityFilter, boolean dirty, boolean cacheBlocks) {
    }

    /**
     * The byte and task counts are unsigned on the native side.
     */
    public record ScanOptions(
            DurabilityFilter durabilityFilter,
            boolean dirty,
            long readAheadBytes,
            boolean cacheBlocks,
            long maxFetchTasks
    ) {
    }
}
