/*
 * Read contract offering point gets and range or prefix scans. Each method has an overload that
 * takes nullable options.
 */
package io.jalbenix;

import org.jspecify.annotations.Nullable;

public interface JalbeNixReadable extends AutoCloseable {
    byte[] get(byte[] key);

    byte[] get(byte[] key, JalbeNixConfig.@Nullable ReadOptions options);

    JalbeNixScanIterator scan(byte[] startKey, byte[] endKey);

    JalbeNixScanIterator scan(
            byte[] startKey,
            byte[] endKey,
            JalbeNixConfig.@Nullable ScanOptions options
    );

    JalbeNixScanIterator scanPrefix(byte[] prefix);

    JalbeNixScanIterator scanPrefix(
            byte[] prefix,
            JalbeNixConfig.@Nullable ScanOptions options
    );

    /**
     * Redeclared without a throws clause, so try-with-resources needs no catch for checked
     * exceptions.
     */
    @Override
    void close();
}
