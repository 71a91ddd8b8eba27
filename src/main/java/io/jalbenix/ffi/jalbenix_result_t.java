package io.jalbenix.ffi;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang = c:
 * struct jalbenix_result_t {
 *     enum jalbenix_error_kind_t kind;
 *     enum jalbenix_close_reason_t close_reason;
 *     char *message;
 * }
 *}
 */
public class jalbenix_result_t {

    /**
     * Package-private and empty because every member is static; instances carry no state.
     */
    jalbenix_result_t() {
        // Should not be called directly
    }

    /**
     * Fields are laid out in C declaration order with no explicit padding: two 4-byte ints fill
     * offsets 0..7, so the 8-byte pointer already lands aligned at offset 8. This assumes
     * Native.C_INT is 4 bytes and Native.C_POINTER is 8, giving a 16-byte struct.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Native.C_INT.withName("kind"),
        Native.C_INT.withName("close_reason"),
        Native.C_POINTER.withName("message")
    ).withName("jalbenix_result_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfInt kind$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("kind"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * enum jalbenix_error_kind_t kind
     *}
     */
    public static final ValueLayout.OfInt kind$layout() {
        return kind$LAYOUT;
    }

    private static final long kind$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * enum jalbenix_error_kind_t kind
     *}
     */
    public static final long kind$offset() {
        return kind$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * enum jalbenix_error_kind_t kind
     *}
     */
    public static int kind(MemorySegment struct) {
        // The int is the raw enum value from C; no mapping to a Java enum happens here, so unknown
        // values pass through unchanged.
        return struct.get(kind$LAYOUT, kind$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * enum jalbenix_error_kind_t kind
     *}
     */
    public static void kind(MemorySegment struct, int fieldValue) {
        struct.set(kind$LAYOUT, kind$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt close_reason$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("close_reason"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * enum jalbenix_close_reason_t close_reason
     *}
     */
    public static final ValueLayout.OfInt close_reason$layout() {
        return close_reason$LAYOUT;
    }

    private static final long close_reason$OFFSET = 4;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * enum jalbenix_close_reason_t close_reason
     *}
     */
    public static final long close_reason$offset() {
        return close_reason$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * enum jalbenix_close_reason_t close_reason
     *}
     */
    public static int close_reason(MemorySegment struct) {
        return struct.get(close_reason$LAYOUT, close_reason$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * enum jalbenix_close_reason_t close_reason
     *}
     */
    public static void close_reason(MemorySegment struct, int fieldValue) {
        struct.set(close_reason$LAYOUT, close_reason$OFFSET, fieldValue);
    }

    private static final AddressLayout message$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("message"));

    /**
     * Layout for field:
     * {@snippet lang = c:
     * char *message
     *}
     */
    public static final AddressLayout message$layout() {
        return message$LAYOUT;
    }

    /**
     * Must equal 4 + 4 for the two int fields before it; the hardcoded offsets are not derived
     * from $LAYOUT, so reordering or retyping a field in $LAYOUT requires updating them by hand.
     */
    private static final long message$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang = c:
     * char *message
     *}
     */
    public static final long message$offset() {
        return message$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang = c:
     * char *message
     *}
     */
    public static MemorySegment message(MemorySegment struct) {
        // The returned address segment is sized by message$LAYOUT's target layout; a C string must
        // be reinterpreted to a readable length before its bytes are read.
        return struct.get(message$LAYOUT, message$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang = c:
     * char *message
     *}
     */
    public static void message(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(message$LAYOUT, message$OFFSET, fieldValue);
    }

    /**
     * Indexed getter for field:
     * {@snippet lang = c:
     * struct jalbenix_result_t[0]
     *}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from index * sizeof() to the end of array, so the result may cover later elements
        // too; index 2 of a 16-byte struct starts at byte 32.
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
        // The sequence layout keeps per-element alignment; elementCount of zero yields an empty
        // segment.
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
        // Sizes the view as byteSize() * elementCount; with elementCount 3 this is 48 bytes. The
        // caller must know addr really points at that many structs, since the size is taken on
        // trust.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
