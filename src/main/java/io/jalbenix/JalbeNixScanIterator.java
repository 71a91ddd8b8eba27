package io.jalbenix;

import java.lang.foreign.MemorySegment;

/**
 * Walks one native scan in key order. It holds a native iterator, so the caller closes it; not
 * synchronized, like the reader.
 */
public final class JalbeNixScanIterator implements AutoCloseable {
    /**
     * This is not final because close swaps it for MemorySegment.NULL, which marks the iterator as
     * closed.
     */
    private MemorySegment iterator;

    /**
     * This takes ownership of the native iterator, and close releases it.
     */
    JalbeNixScanIterator(MemorySegment iterator) {
        this.iterator = iterator;
    }

    /**
     * Returns the next pair, or null once the scan is exhausted.
     */
    public JalbeNixKeyValue next() {
        // After close the handle is NULL, which the native layer rejects.
        return NativeInterop.jalbenix_iterator_next(iterator);
    }

    @Override
    public void close() {
        // A second close finds the NULL handle and never closes the native iterator twice.
        if (iterator.equals(MemorySegment.NULL)) {
            return;
        }
        NativeInterop.jalbenix_iterator_close(iterator);
        // This is cleared only after the native close returns. If that close throws, the handle
        // stays set and a later close tries again.
        iterator = MemorySegment.NULL;
    }
}
