package io.jalbenix.ffi;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct jalbenix_read_options_t {
 *     uint8_t durability_filter;
 *     bool dirty;
 *     bool cache_blocks;
 * }
 * }
 */
public class jalbenix_read_options_t {

    jalbenix_read_options_t() {
        // Should not be called directly
    }

    /**
     * All three fields are one byte with 1-byte alignment, so the struct is 3 bytes with no
     * padding and arrays pack tightly.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Native.C_CHAR.withName("durability_filter"),
        Native.C_BOOL.withName("dirty"),
        Native.C_BOOL.withName("cache_blocks")
    ).withName("jalbenix_read_options_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * durability_filter is unsigned in C but held as a Java byte, so values above 127 read back
     * negative.
     */
    private static final ValueLayout.OfByte durability_filter$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("durability_filter"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * uint8_t durability_filter
     * }
     */
    public static final ValueLayout.OfByte durability_filter$layout() {
        return durability_filter$LAYOUT;
    }

    /**
     * Offsets 0, 1 and 2 follow from three packed single-byte fields and must match $LAYOUT.
     */
    private static final long durability_filter$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * uint8_t durability_filter
     * }
     */
    public static final long durability_filter$offset() {
        return durability_filter$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * uint8_t durability_filter
     * }
     */
    public static byte durability_filter(MemorySegment struct) {
        // Callers needing the unsigned value must mask with 0xFF, so the byte -1 reads as 255.
        return struct.get(durability_filter$LAYOUT, durability_filter$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint8_t durability_filter
     * }
     */
    public static void durability_filter(MemorySegment struct, byte fieldValue) {
        // Any byte value is written unchecked; this layer does no range checking.
        struct.set(durability_filter$LAYOUT, durability_filter$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfBoolean dirty$LAYOUT = (ValueLayout.OfBoolean)$LAYOUT.select(MemoryLayout.PathElement.groupElement("dirty"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * bool dirty
     * }
     */
    public static final ValueLayout.OfBoolean dirty$layout() {
        return dirty$LAYOUT;
    }

    /**
     * Directly after the single byte of durability_filter.
     */
    private static final long dirty$OFFSET = 1;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * bool dirty
     * }
     */
    public static final long dirty$offset() {
        return dirty$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * bool dirty
     * }
     */
    public static boolean dirty(MemorySegment struct) {
        return struct.get(dirty$LAYOUT, dirty$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * bool dirty
     * }
     */
    public static void dirty(MemorySegment struct, boolean fieldValue) {
        // Java boolean is stored as one byte, matching the C bool layout used for this field.
        struct.set(dirty$LAYOUT, dirty$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfBoolean cache_blocks$LAYOUT = (ValueLayout.OfBoolean)$LAYOUT.select(MemoryLayout.PathElement.groupElement("cache_blocks"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * bool cache_blocks
     * }
     */
    public static final ValueLayout.OfBoolean cache_blocks$layout() {
        return cache_blocks$LAYOUT;
    }

    /**
     * Last field; ends the 3-byte struct with nothing after it.
     */
    private static final long cache_blocks$OFFSET = 2;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * bool cache_blocks
     * }
     */
    public static final long cache_blocks$offset() {
        return cache_blocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * bool cache_blocks
     * }
     */
    public static boolean cache_blocks(MemorySegment struct) {
        return struct.get(cache_blocks$LAYOUT, cache_blocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * bool cache_blocks
     * }
     */
    public static void cache_blocks(MemorySegment struct, boolean fieldValue) {
        struct.set(cache_blocks$LAYOUT, cache_blocks$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Stride is 3 bytes, so index 4 starts at byte 12.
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
        // Each element is 3 bytes with no padding between them, so 10 elements take 30 bytes.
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
        // The size becomes elementCount times 3; the arena decides when the segment is no longer
        // valid and when cleanup runs.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
