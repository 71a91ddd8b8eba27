package io.jalbenix.ffi;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang = c:
 * typedef struct jalbenix_scan_options_t {
 *     uint8_t durability_filter;
 *     bool dirty;
 *     uint64_t read_ahead_bytes;
 *     bool cache_blocks;
 *     uint64_t max_fetch_tasks;
 * }
 *}
 */
public class jalbenix_scan_options_t {

    jalbenix_scan_options_t() {
        // Should not be called directly
    }

    /**
     * Explicit padding reproduces C's natural alignment: after two 1-byte fields at 0 and 1, six
     * bytes bring read_ahead_bytes to offset 8; after cache_blocks at 16, seven bytes bring
     * max_fetch_tasks to 24. Total size is 32, assuming Native.C_LONG is 8 bytes. Removing a
     * padding entry would shift every later field and make structLayout reject the misaligned
     * long.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Native.C_CHAR.withName("durability_filter"),
        Native.C_BOOL.withName("dirty"),
        MemoryLayout.paddingLayout(6),
        Native.C_LONG.withName("read_ahead_bytes"),
        Native.C_BOOL.withName("cache_blocks"),
        MemoryLayout.paddingLayout(7),
        Native.C_LONG.withName("max_fetch_tasks")
    ).withName("jalbenix_scan_options_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * uint8_t maps to a signed Java byte, so values 128..255 read back negative; mask with 0xFF to
     * get the unsigned value.
     */
    private static final ValueLayout.OfByte durability_filter$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("durability_filter"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * uint8_t durability_filter
     *}
     */
    public static final ValueLayout.OfByte durability_filter$layout() {
        return durability_filter$LAYOUT;
    }

    private static final long durability_filter$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * uint8_t durability_filter
     *}
     */
    public static final long durability_filter$offset() {
        return durability_filter$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * uint8_t durability_filter
     *}
     */
    public static byte durability_filter(MemorySegment struct) {
        return struct.get(durability_filter$LAYOUT, durability_filter$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * uint8_t durability_filter
     *}
     */
    public static void durability_filter(MemorySegment struct, byte fieldValue) {
        struct.set(durability_filter$LAYOUT, durability_filter$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfBoolean dirty$LAYOUT = (ValueLayout.OfBoolean)$LAYOUT.select(MemoryLayout.PathElement.groupElement("dirty"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * bool dirty
     *}
     */
    public static final ValueLayout.OfBoolean dirty$layout() {
        return dirty$LAYOUT;
    }

    /**
     * Directly follows durability_filter with no padding, since a 1-byte bool needs no alignment.
     */
    private static final long dirty$OFFSET = 1;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * bool dirty
     *}
     */
    public static final long dirty$offset() {
        return dirty$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * bool dirty
     *}
     */
    public static boolean dirty(MemorySegment struct) {
        // Reading a C bool through OfBoolean treats any nonzero byte as true.
        return struct.get(dirty$LAYOUT, dirty$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * bool dirty
     *}
     */
    public static void dirty(MemorySegment struct, boolean fieldValue) {
        struct.set(dirty$LAYOUT, dirty$OFFSET, fieldValue);
    }

    /**
     * uint64_t is read into a signed long; values above Long.MAX_VALUE appear negative and need
     * Long.toUnsignedString or unsigned comparison.
     */
    private static final ValueLayout.OfLong read_ahead_bytes$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("read_ahead_bytes"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * uint64_t read_ahead_bytes
     *}
     */
    public static final ValueLayout.OfLong read_ahead_bytes$layout() {
        return read_ahead_bytes$LAYOUT;
    }

    /**
     * 1 + 1 bytes of fields plus 6 bytes of padding gives 8.
     */
    private static final long read_ahead_bytes$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * uint64_t read_ahead_bytes
     *}
     */
    public static final long read_ahead_bytes$offset() {
        return read_ahead_bytes$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * uint64_t read_ahead_bytes
     *}
     */
    public static long read_ahead_bytes(MemorySegment struct) {
        return struct.get(read_ahead_bytes$LAYOUT, read_ahead_bytes$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * uint64_t read_ahead_bytes
     *}
     */
    public static void read_ahead_bytes(MemorySegment struct, long fieldValue) {
        struct.set(read_ahead_bytes$LAYOUT, read_ahead_bytes$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfBoolean cache_blocks$LAYOUT = (ValueLayout.OfBoolean)$LAYOUT.select(MemoryLayout.PathElement.groupElement("cache_blocks"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * bool cache_blocks
     *}
     */
    public static final ValueLayout.OfBoolean cache_blocks$layout() {
        return cache_blocks$LAYOUT;
    }

    /**
     * 8 + 8 bytes for read_ahead_bytes gives 16; these constants duplicate what $LAYOUT implies
     * and must be changed with it.
     */
    private static final long cache_blocks$OFFSET = 16;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * bool cache_blocks
     *}
     */
    public static final long cache_blocks$offset() {
        return cache_blocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * bool cache_blocks
     *}
     */
    public static boolean cache_blocks(MemorySegment struct) {
        return struct.get(cache_blocks$LAYOUT, cache_blocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * bool cache_blocks
     *}
     */
    public static void cache_blocks(MemorySegment struct, boolean fieldValue) {
        struct.set(cache_blocks$LAYOUT, cache_blocks$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfLong max_fetch_tasks$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("max_fetch_tasks"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * uint64_t max_fetch_tasks
     *}
     */
    public static final ValueLayout.OfLong max_fetch_tasks$layout() {
        return max_fetch_tasks$LAYOUT;
    }

    /**
     * 16 + 1 for cache_blocks + 7 padding gives 24.
     */
    private static final long max_fetch_tasks$OFFSET = 24;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * uint64_t max_fetch_tasks
     *}
     */
    public static final long max_fetch_tasks$offset() {
        return max_fetch_tasks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * uint64_t max_fetch_tasks
     *}
     */
    public static long max_fetch_tasks(MemorySegment struct) {
        return struct.get(max_fetch_tasks$LAYOUT, max_fetch_tasks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * uint64_t max_fetch_tasks
     *}
     */
    public static void max_fetch_tasks(MemorySegment struct, long fieldValue) {
        // Negative Java values are written as their two's-complement bit pattern, so -1 becomes
        // the maximum uint64_t on the C side.
        struct.set(max_fetch_tasks$LAYOUT, max_fetch_tasks$OFFSET, fieldValue);
    }

    /**
     * Indexed getter for field:
     * {@snippet lang = c:
     * struct jalbenix_scan_options_t[0]
     *}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Element index 1 starts at byte 32; the slice extends to the end of array rather than
        // covering one struct.
        return array.asSlice(layout().byteSize() * index);
    }

    /**
     * The size (in bytes) of this struct
     */
    public static long sizeof() { return layout().byteSize(); }

    /**
     * Allocate a segment of size {@code layout().byteSize()} using {@code allocator}
     */
    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // With 32-byte elements, elementCount 4 allocates 128 bytes; multiplying a large count can
        // overflow, which sequenceLayout rejects with an exception.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // addr is usually a zero-length pointer returned from native code; this widens it to
        // elementCount * 32 bytes bound to arena, with cleanup run when that arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
