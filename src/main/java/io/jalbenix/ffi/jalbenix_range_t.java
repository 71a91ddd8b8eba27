package io.jalbenix.ffi;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct jalbenix_range_t {
 *     struct jalbenix_bound_t start;
 *     struct jalbenix_bound_t end;
 * }
 * }
 */
public class jalbenix_range_t {

    jalbenix_range_t() {
        // Should not be called directly
    }

    /**
     * The size and alignment depend wholly on jalbenix_bound_t's layout, so any change there moves
     * end's offset.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        jalbenix_bound_t.layout().withName("start"),
        jalbenix_bound_t.layout().withName("end")
    ).withName("jalbenix_range_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final GroupLayout start$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("start"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t start
     * }
     */
    public static final GroupLayout start$layout() {
        return start$LAYOUT;
    }

    /**
     * start sits first, so its offset is always zero.
     */
    private static final long start$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t start
     * }
     */
    public static final long start$offset() {
        return start$OFFSET;
    }

    /**
     * Slice for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t start
     * }
     */
    public static MemorySegment start(MemorySegment struct) {
        // Returns a view, not a copy; writing through it changes the range struct itself.
        return struct.asSlice(start$OFFSET, start$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t start
     * }
     */
    public static void start(MemorySegment struct, MemorySegment fieldValue) {
        // Copies exactly one bound's bytes from the start of fieldValue, which must be at least
        // that long.
        MemorySegment.copy(fieldValue, 0L, struct, start$OFFSET, start$LAYOUT.byteSize());
    }

    private static final GroupLayout end$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("end"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t end
     * }
     */
    public static final GroupLayout end$layout() {
        return end$LAYOUT;
    }

    /**
     * Fixed at 24, which holds only while jalbenix_bound_t is 24 bytes; if that layout changes,
     * this constant must change with it.
     */
    private static final long end$OFFSET = 24;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t end
     * }
     */
    public static final long end$offset() {
        return end$OFFSET;
    }

    /**
     * Slice for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t end
     * }
     */
    public static MemorySegment end(MemorySegment struct) {
        // A live view into the struct, like start; it shares the struct's lifetime.
        return struct.asSlice(end$OFFSET, end$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct jalbenix_bound_t end
     * }
     */
    public static void end(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, end$OFFSET, end$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // With 24-byte bounds each range is 48 bytes, so index 3 starts at byte 144.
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
        // Space for elementCount whole ranges, each holding a start and an end bound.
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
        // Trusts the caller that addr covers elementCount ranges; a wrong count exposes memory
        // past the real data.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
