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
 * struct jalbenix_db_reader_options_t {
 *     uint64_t manifest_poll_interval_ms;
 *     uint64_t checkpoint_lifetime_ms;
 *     uint64_t max_memtable_bytes;
 *     bool skip_wal_replay;
 * }
 * }
 */
public class jalbenix_db_reader_options_t {

    jalbenix_db_reader_options_t() {
        // Should not be called directly
    }

    /**
     * Three 8-byte fields plus a 1-byte bool give 25 bytes; the 7 padding bytes round this to 32
     * so the struct keeps 8-byte alignment and array elements stay aligned.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Native.C_LONG.withName("manifest_poll_interval_ms"),
        Native.C_LONG.withName("checkpoint_lifetime_ms"),
        Native.C_LONG.withName("max_memtable_bytes"),
        Native.C_BOOL.withName("skip_wal_replay"),
        MemoryLayout.paddingLayout(7)
    ).withName("jalbenix_db_reader_options_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Selected from the group layout so the field layout always matches $LAYOUT's name and
     * alignment.
     */
    private static final ValueLayout.OfLong manifest_poll_interval_ms$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("manifest_poll_interval_ms"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * uint64_t manifest_poll_interval_ms
     * }
     */
    public static final ValueLayout.OfLong manifest_poll_interval_ms$layout() {
        return manifest_poll_interval_ms$LAYOUT;
    }

    /**
     * Offsets are fixed constants and must change together with $LAYOUT: each uint64 takes 8
     * bytes, giving 0, 8, 16 and 24.
     */
    private static final long manifest_poll_interval_ms$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * uint64_t manifest_poll_interval_ms
     * }
     */
    public static final long manifest_poll_interval_ms$offset() {
        return manifest_poll_interval_ms$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * uint64_t manifest_poll_interval_ms
     * }
     */
    public static long manifest_poll_interval_ms(MemorySegment struct) {
        // The C field is unsigned but read as a signed Java long, so values above Long.MAX_VALUE
        // come back negative.
        return struct.get(manifest_poll_interval_ms$LAYOUT, manifest_poll_interval_ms$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint64_t manifest_poll_interval_ms
     * }
     */
    public static void manifest_poll_interval_ms(MemorySegment struct, long fieldValue) {
        struct.set(manifest_poll_interval_ms$LAYOUT, manifest_poll_interval_ms$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfLong checkpoint_lifetime_ms$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("checkpoint_lifetime_ms"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * uint64_t checkpoint_lifetime_ms
     * }
     */
    public static final ValueLayout.OfLong checkpoint_lifetime_ms$layout() {
        return checkpoint_lifetime_ms$LAYOUT;
    }

    /**
     * Follows the 8-byte manifest_poll_interval_ms at offset 0.
     */
    private static final long checkpoint_lifetime_ms$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * uint64_t checkpoint_lifetime_ms
     * }
     */
    public static final long checkpoint_lifetime_ms$offset() {
        return checkpoint_lifetime_ms$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * uint64_t checkpoint_lifetime_ms
     * }
     */
    public static long checkpoint_lifetime_ms(MemorySegment struct) {
        return struct.get(checkpoint_lifetime_ms$LAYOUT, checkpoint_lifetime_ms$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint64_t checkpoint_lifetime_ms
     * }
     */
    public static void checkpoint_lifetime_ms(MemorySegment struct, long fieldValue) {
        struct.set(checkpoint_lifetime_ms$LAYOUT, checkpoint_lifetime_ms$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfLong max_memtable_bytes$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("max_memtable_bytes"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * uint64_t max_memtable_bytes
     * }
     */
    public static final ValueLayout.OfLong max_memtable_bytes$layout() {
        return max_memtable_bytes$LAYOUT;
    }

    /**
     * Third 8-byte field, after offsets 0 and 8.
     */
    private static final long max_memtable_bytes$OFFSET = 16;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * uint64_t max_memtable_bytes
     * }
     */
    public static final long max_memtable_bytes$offset() {
        return max_memtable_bytes$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * uint64_t max_memtable_bytes
     * }
     */
    public static long max_memtable_bytes(MemorySegment struct) {
        return struct.get(max_memtable_bytes$LAYOUT, max_memtable_bytes$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint64_t max_memtable_bytes
     * }
     */
    public static void max_memtable_bytes(MemorySegment struct, long fieldValue) {
        struct.set(max_memtable_bytes$LAYOUT, max_memtable_bytes$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfBoolean skip_wal_replay$LAYOUT = (ValueLayout.OfBoolean)$LAYOUT.select(MemoryLayout.PathElement.groupElement("skip_wal_replay"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * bool skip_wal_replay
     * }
     */
    public static final ValueLayout.OfBoolean skip_wal_replay$layout() {
        return skip_wal_replay$LAYOUT;
    }

    /**
     * Directly after the three 8-byte fields; the padding that follows is never read or written
     * here.
     */
    private static final long skip_wal_replay$OFFSET = 24;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * bool skip_wal_replay
     * }
     */
    public static final long skip_wal_replay$offset() {
        return skip_wal_replay$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * bool skip_wal_replay
     * }
     */
    public static boolean skip_wal_replay(MemorySegment struct) {
        return struct.get(skip_wal_replay$LAYOUT, skip_wal_replay$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * bool skip_wal_replay
     * }
     */
    public static void skip_wal_replay(MemorySegment struct, boolean fieldValue) {
        // Writes one byte at offset 24; the padding bytes up to 32 keep whatever the allocator
        // left there.
        struct.set(skip_wal_replay$LAYOUT, skip_wal_replay$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Element stride is the padded size, so index 2 starts at byte 64, not 50.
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
        // Total size is elementCount times 32; a count large enough to overflow makes
        // sequenceLayout throw.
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
        // Only widens the segment's size and lifetime; it reads nothing, so the address must
        // already point at enough valid memory.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
