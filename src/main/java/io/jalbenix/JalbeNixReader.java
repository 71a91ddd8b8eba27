/*
 * Implements the readable contract by passing each call to NativeInterop along with the native
 * reader handle. Overloads without options pass null to the full forms. Scans wrap the native
 * result in a new JalbeNixScanIterator. open creates a temporary object store from a URL, opens
 * the reader on it, and then closes the store.
 */
package io.jalbenix;

import org.jspecify.annotations.Nullable;

import java.lang.foreign.MemorySegment;

public final class JalbeNixReader implements JalbeNixReadable {
    /**
     * Set to null by close, at the same moment closed becomes true.
     */
    private NativeInterop.ReaderHandle handle;
    /**
     * Guards close so that repeated calls do nothing after the first succeeds.
     */
    private boolean closed;

    JalbeNixReader(NativeInterop.ReaderHandle handle) {
        this.handle = handle;
    }

    /**
     * Opens a reader on the database at path in the object store that objectStoreUrl names, with
     * the native defaults for checkpoint and reader options.
     */
    public static JalbeNixReader open(String path, String objectStoreUrl) {
        MemorySegment objectStore = NativeInterop.jalbenix_object_store_from_url(objectStoreUrl);
        try {
            // If the native open throws, the finally block still closes the store before the
            // exception leaves this method.
            return new JalbeNixReader(NativeInterop.jalbenix_db_reader_open(path, objectStore));
        } finally {
            // The reader holds what it needs, so the store handle is released either way.
            NativeInterop.jalbenix_object_store_close(objectStore);
        }
    }

    @Override
    public byte[] get(byte[] key) {
        return get(key, null);
    }

    @Override
    public byte[] get(byte[] key, JalbeNixConfig.@Nullable ReadOptions options) {
        // A null options argument is passed to the native call as is.
        return NativeInterop.jalbenix_db_reader_get_with_options(handle, key, options);
    }

    @Override
    public JalbeNixScanIterator scan(byte[] startKey, byte[] endKey) {
        return scan(startKey, endKey, null);
    }

    @Override
    public JalbeNixScanIterator scan(
            byte[] startKey,
            byte[] endKey,
            JalbeNixConfig.@Nullable ScanOptions options
    ) {
        return new JalbeNixScanIterator(
                NativeInterop.jalbenix_db_reader_scan_with_options(handle, startKey, endKey, options)
        );
    }

    @Override
    public JalbeNixScanIterator scanPrefix(byte[] prefix) {
        return scanPrefix(prefix, null);
    }

    @Override
    public JalbeNixScanIterator scanPrefix(
            byte[] prefix,
            JalbeNixConfig.@Nullable ScanOptions options
    ) {
        return new JalbeNixScanIterator(
                NativeInterop.jalbenix_db_reader_scan_prefix_with_options(handle, prefix, options)
        );
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        // The native close runs before the flag is set, so if it throws, closed stays false and a
        // later close tries again.
        NativeInterop.jalbenix_db_reader_close(handle);
        handle = null;
        closed = true;
    }
}
