package io.jalbenix;

import io.jalbenix.ffi.Native;
import io.jalbenix.ffi.jalbenix_bound_t;
import io.jalbenix.ffi.jalbenix_range_t;
import io.jalbenix.ffi.jalbenix_read_options_t;
import io.jalbenix.ffi.jalbenix_result_t;
import io.jalbenix.ffi.jalbenix_scan_options_t;
import org.jspecify.annotations.Nullable;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

/**
 * Makes the reader's calls through Native. Each call allocates its arguments and out-parameters
 * in a confined arena that closes when it returns; buffers the native side hands out are copied
 * into Java arrays and freed before that.
 */
final class NativeInterop {
    private NativeInterop() {
    }

    /**
     * An open native reader.
     */
    record ReaderHandle(MemorySegment segment) {
    }

    /**
     * Returns the native object store pointer. The caller owns it and releases it with
     * jalbenix_object_store_close.
     */
    static MemorySegment jalbenix_object_store_from_url(String url) {
        // The C string for url lives only until this arena closes on return.
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment outObjectStore = arena.allocate(Native.C_POINTER);
            check(Native.jalbenix_object_store_from_url(arena, arena.allocateFrom(url), outObjectStore));
            // This slot is read only after check passed, because on an error it may never have
            // been written.
            return outObjectStore.get(Native.C_POINTER, 0);
        }
    }

    static void jalbenix_object_store_close(MemorySegment objectStore) {
        try (Arena arena = Arena.ofConfined()) {
            check(Native.jalbenix_object_store_close(arena, objectStore));
        }
    }

    /**
     * Opens the reader with a NULL checkpoint id and NULL reader options: the native defaults.
     */
    static ReaderHandle jalbenix_db_reader_open(String path, MemorySegment objectStore) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment outReader = arena.allocate(Native.C_POINTER);
            check(Native.jalbenix_db_reader_open(
                    arena, arena.allocateFrom(path), objectStore, MemorySegment.NULL, MemorySegment.NULL, outReader));
            return new ReaderHandle(outReader.get(Native.C_POINTER, 0));
        }
    }

    /**
     * Returns the value's bytes, or null when the key is absent.
     */
    static byte[] jalbenix_db_reader_get_with_options(
            @Nullable ReaderHandle handle,
            byte[] key,
            JalbeNixConfig.@Nullable ReadOptions options
    ) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment outPresent = arena.allocate(Native.C_BOOL);
            MemorySegment outVal = arena.allocate(Native.C_POINTER);
            MemorySegment outValLen = arena.allocate(Native.C_LONG);
            check(Native.jalbenix_db_reader_get_with_options(
                    arena, reader(handle), bytes(arena, key), key.length, readOptions(arena, options),
                    outPresent, outVal, outValLen));
            // The value buffer is read and freed only when the key is present; when it is absent
            // there is nothing to take.
            return outPresent.get(Native.C_BOOL, 0) ? take(outVal, outValLen) : null;
        }
    }

    /**
     * Scans from startKey included to endKey excluded; a null key leaves that end unbounded.
     * Returns the native iterator.
     */
    static MemorySegment jalbenix_db_reader_scan_with_options(
            @Nullable ReaderHandle handle,
            byte @Nullable [] startKey,
            byte @Nullable [] endKey,
            JalbeNixConfig.@Nullable ScanOptions options
    ) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment range = jalbenix_range_t.allocate(arena);
            // The key bytes are copied into the call's arena and the range only points at them, so
            // they are valid for this call alone.
            bound(arena, jalbenix_range_t.start(range), startKey, Native.JALBENIX_BOUND_KIND_INCLUDED());
            bound(arena, jalbenix_range_t.end(range), endKey, Native.JALBENIX_BOUND_KIND_EXCLUDED());
            MemorySegment outIterator = arena.allocate(Native.C_POINTER);
            check(Native.jalbenix_db_reader_scan_with_options(
                    arena, reader(handle), range, scanOptions(arena, options), outIterator));
            return outIterator.get(Native.C_POINTER, 0);
        }
    }

    static MemorySegment jalbenix_db_reader_scan_prefix_with_options(
            @Nullable ReaderHandle handle,
            byte[] prefix,
            JalbeNixConfig.@Nullable ScanOptions options
    ) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment outIterator = arena.allocate(Native.C_POINTER);
            check(Native.jalbenix_db_reader_scan_prefix_with_options(
                    arena, reader(handle), bytes(arena, prefix), prefix.length, scanOptions(arena, options),
                    outIterator));
            return outIterator.get(Native.C_POINTER, 0);
        }
    }

    static void jalbenix_db_reader_close(@Nullable ReaderHandle handle) {
        try (Arena arena = Arena.ofConfined()) {
            check(Native.jalbenix_db_reader_close(arena, reader(handle)));
        }
    }

    /**
     * Returns the iterator's next pair, or null at its end.
     */
    static JalbeNixKeyValue jalbenix_iterator_next(MemorySegment iterator) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment outPresent = arena.allocate(Native.C_BOOL);
            MemorySegment outKey = arena.allocate(Native.C_POINTER);
            MemorySegment outKeyLen = arena.allocate(Native.C_LONG);
            MemorySegment outVal = arena.allocate(Native.C_POINTER);
            MemorySegment outValLen = arena.allocate(Native.C_LONG);
            check(Native.jalbenix_iterator_next(arena, iterator, outPresent, outKey, outKeyLen, outVal, outValLen));
            // Both buffers are copied and freed before the pair is built, so neither native buffer
            // outlives the call.
            return outPresent.get(Native.C_BOOL, 0)
                    ? new JalbeNixKeyValue(take(outKey, outKeyLen), take(outVal, outValLen))
                    : null;
        }
    }

    static void jalbenix_iterator_close(MemorySegment iterator) {
        try (Arena arena = Arena.ofConfined()) {
            check(Native.jalbenix_iterator_close(arena, iterator));
        }
    }

    /**
     * Throws the JalbeNixException subtype that a non-zero kind names, with the native message.
     * Kinds are numbered in the order JalbeNixException declares its subtypes; any other number
     * is unknown.
     */
    static void throwIfError(MemorySegment result) {
        int kind = jalbenix_result_t.kind(result);
        // Kind 0 is success, and the message is not read then.
        if (kind == 0) {
            return;
        }
        // getString copies the text into a Java String, so check can free the result right after
        // this returns or throws.
        String message = jalbenix_result_t.message(result).getString(0);
        int closeReason = jalbenix_result_t.close_reason(result);
        // The throw covers every kind; unknown numbers fall to UnknownException, so no error kind
        // is ever dropped silently.
        throw switch (kind) {
            case 1 -> new JalbeNixException.TransactionException(message);
            case 2 -> new JalbeNixException.ClosedException(closeReasonName(closeReason), closeReason, message);
            case 3 -> new JalbeNixException.UnavailableException(message);
            case 4 -> new JalbeNixException.InvalidException(message);
            case 5 -> new JalbeNixException.DataException(message);
            case 6 -> new JalbeNixException.InternalException(message);
            default -> new JalbeNixException.UnknownException(message);
        };
    }

    /**
     * The names of the close reasons the C side defines, by their code.
     */
    private static String closeReasonName(int closeReason) {
        return switch (closeReason) {
            case 0 -> "none";
            case 1 -> "clean";
            case 2 -> "fenced";
            case 3 -> "panic";
            default -> "unknown";
        };
    }

    /**
     * Reads a returned result and frees it, then throws if it reports an error.
     */
    private static void check(MemorySegment result) {
        // The finally frees the result whether throwIfError returns or throws, so an error never
        // leaks it.
        try {
            throwIfError(result);
        } finally {
            Native.jalbenix_result_free(result);
        }
    }

    /**
     * A closed reader's null handle goes down as a NULL pointer, never as a Java null.
     */
    private static MemorySegment reader(@Nullable ReaderHandle handle) {
        // This lets a closed reader reach the native side, which reports the NULL handle as an
        // error rather than Java throwing first.
        return handle == null ? MemorySegment.NULL : handle.segment();
    }

    private static MemorySegment bytes(Arena arena, byte[] data) {
        // The copy lives in the caller's arena and is freed when that arena closes.
        return arena.allocateFrom(ValueLayout.JAVA_BYTE, data);
    }

    private static void bound(Arena arena, MemorySegment bound, byte @Nullable [] key, int kind) {
        // The kind is narrowed to a byte to fit the uint8_t field. A null key writes only the
        // kind, so data and len are left unset.
        jalbenix_bound_t.kind(bound, (byte) (key == null ? Native.JALBENIX_BOUND_KIND_UNBOUNDED() : kind));
        if (key != null) {
            jalbenix_bound_t.data(bound, bytes(arena, key));
            jalbenix_bound_t.len(bound, key.length);
        }
    }

    /**
     * Copies a buffer that the native side handed out into a Java array, then frees the buffer.
     */
    private static byte[] take(MemorySegment outData, MemorySegment outLen) {
        MemorySegment data = outData.get(Native.C_POINTER, 0);
        long len = outLen.get(Native.C_LONG, 0);
        // The bytes are copied before the free, since the returned array must outlive the native
        // buffer.
        byte[] copy = data.asSlice(0, len).toArray(ValueLayout.JAVA_BYTE);
        // This frees with the same length the native side reported.
        Native.jalbenix_bytes_free(data, len);
        return copy;
    }

    private static byte durabilityFilter(JalbeNixConfig.DurabilityFilter filter) {
        // Anything other than MEMORY, null included, maps to REMOTE.
        return (byte) (filter == JalbeNixConfig.DurabilityFilter.MEMORY
                ? Native.JALBENIX_DURABILITY_FILTER_MEMORY()
                : Native.JALBENIX_DURABILITY_FILTER_REMOTE());
    }

    /**
     * Null options go down as a NULL pointer: the native defaults.
     */
    private static MemorySegment readOptions(Arena arena, JalbeNixConfig.@Nullable ReadOptions options) {
        if (options == null) {
            return MemorySegment.NULL;
        }
        MemorySegment struct = jalbenix_read_options_t.allocate(arena);
        jalbenix_read_options_t.durability_filter(struct, durabilityFilter(options.durabilityFilter()));
        jalbenix_read_options_t.dirty(struct, options.dirty());
        jalbenix_read_options_t.cache_blocks(struct, options.cacheBlocks());
        return struct;
    }

    private static MemorySegment scanOptions(Arena arena, JalbeNixConfig.@Nullable ScanOptions options) {
        if (options == null) {
            return MemorySegment.NULL;
        }
        MemorySegment struct = jalbenix_scan_options_t.allocate(arena);
        jalbenix_scan_options_t.durability_filter(struct, durabilityFilter(options.durabilityFilter()));
        jalbenix_scan_options_t.dirty(struct, options.dirty());
        // These counts are unsigned natively, so a negative long such as -1 arrives as 2^64 - 1.
        jalbenix_scan_options_t.read_ahead_bytes(struct, options.readAheadBytes());
        jalbenix_scan_options_t.cache_blocks(struct, options.cacheBlocks());
        jalbenix_scan_options_t.max_fetch_tasks(struct, options.maxFetchTasks());
        return struct;
    }
}
