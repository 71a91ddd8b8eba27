package io.jalbenix.ffi;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

/**
 * {@snippet lang=c :
 * struct jalbenix_bound_t {
 *     uint8_t kind;
 *     const uint8_t *data;
 *     uintptr_t len;
 * }
 * }
 */
public class jalbenix_bound_t {

    /**
     * All access goes through the static layout and setters; instances carry nothing.
     */
    jalbenix_bound_t() {
        // Should not be called directly
    }

    /**
     * Seven padding bytes after the 1-byte kind bring the pointer to offset 8; with the 8-byte
     * len the struct is 24 bytes, which jalbenix_range_t's end offset relies on.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Native.C_CHAR.withName("kind"),
        MemoryLayout.paddingLayout(7),
        Native.C_POINTER.withName("data"),
        Native.C_LONG.withName("len")
    ).withName("jalbenix_bound_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Holds one of the JALBENIX_BOUND_KIND_* values, narrowed to a byte.
     */
    private static final ValueLayout.OfByte kind$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("kind"));

    /**
     * These hard-coded offsets must match $LAYOUT: kind at 0, then 1 + 7 padding puts data at 8,
     * and 8 + 8 puts len at 16. If a field changes without these, writes land on the wrong bytes.
     */
    private static final long kind$OFFSET = 0;

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint8_t kind
     * }
     */
    public static void kind(MemorySegment struct, byte fieldValue) {
        // Only one byte is written; callers narrow the kind constant before calling.
        struct.set(kind$LAYOUT, kind$OFFSET, fieldValue);
    }

    private static final AddressLayout data$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("data"));

    private static final long data$OFFSET = 8;

    /**
     * Setter for field:
     * {@snippet lang=c :
     * const uint8_t *data
     * }
     */
    public static void data(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored; the bytes it points at must outlive the call that reads them.
        struct.set(data$LAYOUT, data$OFFSET, fieldValue);
    }

    /**
     * This cast fails at class initialization if C_LONG is ever not a long layout.
     */
    private static final ValueLayout.OfLong len$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("len"));

    private static final long len$OFFSET = 16;

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uintptr_t len
     * }
     */
    public static void len(MemorySegment struct, long fieldValue) {
        // The field is uintptr_t, so a negative long would be read natively as a huge length.
        struct.set(len$LAYOUT, len$OFFSET, fieldValue);
    }
}
