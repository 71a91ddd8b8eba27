/*
 * Binds Java to the jalbenix native C library through the Foreign Function and Memory API. The
 * static initializer loads the library and builds one symbol lookup. Each C function then gets a
 * static wrapper plus accessors for its descriptor, raw address and downcall handle. A wrapper
 * call first touches a private holder class, whose initializer resolves the symbol with
 * findOrThrow and links the handle; then it may print a trace line, and finally it invokes the
 * handle exactly. Every function except jalbenix_result_free and jalbenix_bytes_free returns
 * jalbenix_result_t by value, so callers supply a SegmentAllocator that owns the returned struct
 * and pass plain segments for every pointer argument.
 */
package io.jalbenix.ffi;

import io.jalbenix.NativeLoader;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.PaddingLayout;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.StructLayout;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Holds the native bindings for the jalbenix C API. Each function gets a nested holder class, so
 * its symbol is resolved and its downcall handle linked only when that function is first used.
 */
public class Native {

    /**
     * Every member of Native is static, so the package-private constructor exists only to keep
     * code outside io.jalbenix.ffi from creating instances.
     */
    Native() {
    }

    /**
     * An automatic arena has no close call: memory allocated from it stays valid while its
     * segments are reachable and is released by the garbage collector afterwards. It is static, so
     * anything allocated here is shared by the whole package.
     */
    static final Arena LIBRARY_ARENA = Arena.ofAuto();

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
     * case. The flag is read once, when Native initializes, so setting the property later has no
     * effect on tracing.
     */
    static final boolean TRACE_DOWNCALLS = Boolean.getBoolean("jextract.trace.downcalls");

    /**
     * Prints one line per downcall to standard output when tracing is on. For example, a put with
     * key_len 3 and value_len 5 prints jalbenix_db_put(<allocator>, <db>, <key>, 3, <value>, 5).
     * Primitive arguments arrive boxed, so a byte level of 3 prints as 3.
     */
    static void traceDowncall(String name, Object... args) {
         // Object::toString is applied to each argument directly, so every argument must be
         // non-null while tracing. A C null pointer is written as MemorySegment.NULL, which is an
         // ordinary object and prints without trouble.
         String traceArgs = Arrays.stream(args)
                       .map(Object::toString)
                       .collect(Collectors.joining(", "));
         // The format uses a literal \n rather than %n, so the line ending is the same on every
         // platform.
         System.out.printf("%s(%s)\n", name, traceArgs);
    }

    /**
     * Each holder class calls this while it initializes, and the failure surfaces there. Holders
     * are private and reached only through Native's own methods, so Native has already finished
     * initializing and SYMBOL_LOOKUP, assigned further down, is set by then.
     */
    static MemorySegment findOrThrow(String symbol) {
        // An absent symbol becomes UnsatisfiedLinkError, the same error type the JVM uses for
        // failed native linking, rather than an empty Optional or a null address.
        return SYMBOL_LOOKUP.find(symbol)
            .orElseThrow(() -> new UnsatisfiedLinkError("unresolved symbol: " + symbol));
    }

    /**
     * Builds a virtual method handle on functional interface fi, so its first parameter is the
     * receiver. The caller binds it to an instance before turning it into an upcall stub. For
     * example, a descriptor of (ADDRESS, JAVA_LONG) returning JAVA_INT looks up name with method
     * type (MemorySegment, long)int.
     */
    static MethodHandle upcallHandle(Class<?> fi, String name, FunctionDescriptor fdesc) {
        try {
            // The method type comes from fdesc.toMethodType(), so the interface method must take
            // and return exactly those carrier types. For example, a method taking int where the
            // descriptor says JAVA_LONG is not found.
            return MethodHandles.lookup().findVirtual(fi, name, fdesc.toMethodType());
        } catch (ReflectiveOperationException ex) {
            // A failed lookup means descriptor and interface disagree, a programming error rather
            // than a runtime condition. It is rethrown unchecked so callers need no try block.
            throw new AssertionError(ex);
        }
    }

    /**
     * Rebuilds a layout so that every value layout inside it has byte alignment align, recursing
     * through groups and sequences. MemoryLayout is sealed over exactly these four kinds, so the
     * switch is exhaustive without a default. For example, align(sequenceLayout(3, JAVA_SHORT), 1)
     * yields sequenceLayout(3, JAVA_SHORT.withByteAlignment(1)).
     */
    static MemoryLayout align(MemoryLayout layout, long align) {
        return switch (layout) {
            // Padding carries no value, so it is returned unchanged and keeps its size.
            case PaddingLayout p -> p;
            // withByteAlignment keeps the carrier, size, byte order and name and changes only the
            // alignment constraint.
            case ValueLayout v -> v.withByteAlignment(align);
            // Each member is aligned first. The group is then rebuilt from the aligned members,
            // because structLayout checks member offsets against their alignment when it is built.
            // An alignment of 1 therefore allows a packed struct, such as an int followed directly
            // by a long at offset 4, giving 12 bytes.
            case GroupLayout g -> {
                MemoryLayout[] alignedMembers = g.memberLayouts().stream()
                        .map(m -> align(m, align)).toArray(MemoryLayout[]::new);
                // Only StructLayout and UnionLayout extend GroupLayout, so anything that is not a
                // struct is rebuilt as a union.
                yield g instanceof StructLayout ?
                        MemoryLayout.structLayout(alignedMembers) : MemoryLayout.unionLayout(alignedMembers);
            }
            // The element count is kept, so the sequence size stays elementCount times the element
            // size. Only the element's alignment changes.
            case SequenceLayout s -> MemoryLayout.sequenceLayout(s.elementCount(), align(s.elementLayout(), align));
        };
    }

    /**
     * Each C enum value appears twice, as a private compile-time field and as a public accessor.
     * The accessor returns its own literal rather than the field, so a changed value has to be
     * edited in both places. The (int) cast narrows a long literal; every value in this file lies
     * between 0 and 7, so the cast never changes it.
     */
    private static final int JALBENIX_DURABILITY_FILTER_MEMORY = (int)0L;
    /**
     * None of the wrappers below takes a durability filter as a direct argument. These values
     * reach native code only inside memory the caller fills in.
     */
    public static int JALBENIX_DURABILITY_FILTER_MEMORY() {
        return (int)0L;
    }
    /**
     * Differs from MEMORY by one; the two filter values are 0 and 1.
     */
    private static final int JALBENIX_DURABILITY_FILTER_REMOTE = (int)1L;
    public static int JALBENIX_DURABILITY_FILTER_REMOTE() {
        return (int)1L;
    }
    /**
     * The TTL values run 0, 1, 2 with DEFAULT first. Like the durability filters, no wrapper
     * parameter here is typed for them.
     */
    private static final int JALBENIX_TTL_TYPE_DEFAULT = (int)0L;
    public static int JALBENIX_TTL_TYPE_DEFAULT() {
        return (int)0L;
    }
    /**
     * Value 1 of the TTL kinds; it sits between DEFAULT at 0 and EXPIRE_AFTER at 2.
     */
    private static final int JALBENIX_TTL_TYPE_NO_EXPIRY = (int)1L;
    public static int JALBENIX_TTL_TYPE_NO_EXPIRY() {
        return (int)1L;
    }
    /**
     * The highest TTL kind, 2. A value above it matches no named TTL kind.
     */
    private static final int JALBENIX_TTL_TYPE_EXPIRE_AFTER = (int)2L;
    public static int JALBENIX_TTL_TYPE_EXPIRE_AFTER() {
        return (int)2L;
    }
    /**
     * The flush kinds are 0 and 1. jalbenix_db_flush_with_options takes its options only as a
     * pointer, so one of these values travels inside that memory rather than as an argument.
     */
    private static final int JALBENIX_FLUSH_TYPE_MEMTABLE = (int)0L;
    public static int JALBENIX_FLUSH_TYPE_MEMTABLE() {
        return (int)0L;
    }
    /**
     * WAL is 1, one above MEMTABLE.
     */
    private static final int JALBENIX_FLUSH_TYPE_WAL = (int)1L;
    public static int JALBENIX_FLUSH_TYPE_WAL() {
        return (int)1L;
    }
    /**
     * Log-level values are passed as a byte (jalbenix_log_level_t), so callers must cast the int to
     * byte.
     */
    private static final int JALBENIX_LOG_LEVEL_OFF = (int)0L;
    /**
     * The levels run from OFF at 0 up to TRACE at 5. For example, (byte) JALBENIX_LOG_LEVEL_WARN()
     * is 2, and narrowing leaves every level unchanged because all fit in a byte.
     */
    public static int JALBENIX_LOG_LEVEL_OFF() {
        return (int)0L;
    }
    /**
     * ERROR is 1, the lowest level above OFF.
     */
    private static final int JALBENIX_LOG_LEVEL_ERROR = (int)1L;
    public static int JALBENIX_LOG_LEVEL_ERROR() {
        return (int)1L;
    }
    private static final int JALBENIX_LOG_LEVEL_WARN = (int)2L;
    public static int JALBENIX_LOG_LEVEL_WARN() {
        return (int)2L;
    }
    private static final int JALBENIX_LOG_LEVEL_INFO = (int)3L;
    public static int JALBENIX_LOG_LEVEL_INFO() {
        return (int)3L;
    }
    private static final int JALBENIX_LOG_LEVEL_DEBUG = (int)4L;
    public static int JALBENIX_LOG_LEVEL_DEBUG() {
        return (int)4L;
    }
    private static final int JALBENIX_LOG_LEVEL_TRACE = (int)5L;
    public static int JALBENIX_LOG_LEVEL_TRACE() {
        return (int)5L;
    }
    /**
     * The bound kinds run 0, 1, 2 for unbounded, included and excluded. No wrapper takes one
     * directly; the scan functions take a whole jalbenix_range_t, so any bound kind reaches C only
     * as bytes inside such a struct.
     */
    private static final int JALBENIX_BOUND_KIND_UNBOUNDED = (int)0L;
    public static int JALBENIX_BOUND_KIND_UNBOUNDED() {
        return (int)0L;
    }
    /**
     * INCLUDED is 1, between UNBOUNDED at 0 and EXCLUDED at 2.
     */
    private static final int JALBENIX_BOUND_KIND_INCLUDED = (int)1L;
    public static int JALBENIX_BOUND_KIND_INCLUDED() {
        return (int)1L;
    }
    /**
     * EXCLUDED is 2, the last bound kind.
     */
    private static final int JALBENIX_BOUND_KIND_EXCLUDED = (int)2L;
    public static int JALBENIX_BOUND_KIND_EXCLUDED() {
        return (int)2L;
    }
    /**
     * Block-size values start at 1, not 0. They are passed as a byte (jalbenix_sst_block_size_t),
     * so callers must cast the int to byte.
     */
    private static final int JALBENIX_SST_BLOCK_SIZE_1KIB = (int)1L;
    /**
     * Under these names each step up by one doubles the size: 1 names 1 KiB, 3 names 4 KiB and 7
     * names 64 KiB. A zero byte matches none of them.
     */
    public static int JALBENIX_SST_BLOCK_SIZE_1KIB() {
        return (int)1L;
    }
    private static final int JALBENIX_SST_BLOCK_SIZE_2KIB = (int)2L;
    public static int JALBENIX_SST_BLOCK_SIZE_2KIB() {
        return (int)2L;
    }
    /**
     * 4 KiB is value 3, so the call for it is jalbenix_db_builder_with_sst_block_size(allocator,
     * builder, (byte) 3).
     */
    private static final int JALBENIX_SST_BLOCK_SIZE_4KIB = (int)3L;
    public static int JALBENIX_SST_BLOCK_SIZE_4KIB() {
        return (int)3L;
    }
    private static final int JALBENIX_SST_BLOCK_SIZE_8KIB = (int)4L;
    public static int JALBENIX_SST_BLOCK_SIZE_8KIB() {
        return (int)4L;
    }
    private static final int JALBENIX_SST_BLOCK_SIZE_16KIB = (int)5L;
    public static int JALBENIX_SST_BLOCK_SIZE_16KIB() {
        return (int)5L;
    }
    private static final int JALBENIX_SST_BLOCK_SIZE_32KIB = (int)6L;
    public static int JALBENIX_SST_BLOCK_SIZE_32KIB() {
        return (int)6L;
    }
    /**
     * 64 KiB is 7, the largest block-size value and well inside the byte range.
     */
    private static final int JALBENIX_SST_BLOCK_SIZE_64KIB = (int)7L;
    public static int JALBENIX_SST_BLOCK_SIZE_64KIB() {
        return (int)7L;
    }
    // The native library must be loaded before the symbol lookup is built
    static {
        // This runs once per class loader, when Native initializes. If it throws, Native's
        // initialization fails and every later use of Native gets NoClassDefFoundError instead of
        // a retry.
        NativeLoader.load();
    }
    /**
     * loaderLookup sees only libraries loaded through System.load or System.loadLibrary by this
     * class's loader, so the library NativeLoader loads is searched first. The linker's default
     * lookup, which holds common system libraries, is consulted only for names the loaded
     * libraries lack.
     */
    static final SymbolLookup SYMBOL_LOOKUP = SymbolLookup.loaderLookup().or(Linker.nativeLinker().defaultLookup());
    /**
     * These aliases map C type names to Java layouts of the same size. The descriptors below are
     * written with the C names so they read like the C prototypes.
     */
    public static final ValueLayout.OfBoolean C_BOOL = ValueLayout.JAVA_BOOLEAN;
    public static final ValueLayout.OfByte C_CHAR = ValueLayout.JAVA_BYTE;
    public static final ValueLayout.OfShort C_SHORT = ValueLayout.JAVA_SHORT;
    public static final ValueLayout.OfInt C_INT = ValueLayout.JAVA_INT;
    public static final ValueLayout.OfLong C_LONG_LONG = ValueLayout.JAVA_LONG;
    public static final ValueLayout.OfFloat C_FLOAT = ValueLayout.JAVA_FLOAT;
    public static final ValueLayout.OfDouble C_DOUBLE = ValueLayout.JAVA_DOUBLE;
    /**
     * The target layout is a byte sequence of Long.MAX_VALUE elements, so a pointer read from
     * memory with this layout comes back as a segment of that size. Reads through it are not
     * bounded by any real length; callers limit them with the length the C side reports next to
     * the pointer.
     */
    public static final AddressLayout C_POINTER = ValueLayout.ADDRESS
            .withTargetLayout(MemoryLayout.sequenceLayout(java.lang.Long.MAX_VALUE, ValueLayout.JAVA_BYTE));
    /**
     * C_LONG is the 64-bit JAVA_LONG, so every length, seed and count parameter below is a Java
     * long. A value such as key_len 3 is passed as a full 64-bit 3.
     */
    public static final ValueLayout.OfLong C_LONG = ValueLayout.JAVA_LONG;
    /**
     * The C typedef is one byte wide, so the JALBENIX_SST_BLOCK_SIZE_* ints must be narrowed to
     * byte before the call.
     */
    public static final ValueLayout.OfByte jalbenix_sst_block_size_t = Native.C_CHAR;
    /**
     * Both typedef layouts alias C_CHAR. A descriptor written with either one therefore yields a
     * handle whose parameter is a Java byte, exactly as jalbenix_logging_init and
     * jalbenix_logging_set_level declare.
     */
    public static final ValueLayout.OfByte jalbenix_log_level_t = Native.C_CHAR;
    /**
     * Functions returning jalbenix_result_t return the struct by value. Their Java wrappers
     * therefore take a SegmentAllocator as the first argument, and the allocator provides the
     * memory the returned struct is copied into.
     */
    private static class jalbenix_db_builder_new {
        /**
         * The first layout is the return type and the rest are the C parameters in order: path,
         * object_store and out_builder, all pointers. DESC must come before ADDR and HANDLE
         * because static fields initialize in textual order and HANDLE reads both.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        /**
         * Resolving here means a missing symbol throws inside this holder's initializer. The first
         * wrapper or accessor call that touches the holder gets ExceptionInInitializerError, later
         * ones get NoClassDefFoundError, and functions in other holders keep working.
         */
        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_new");

        /**
         * The return layout is a group layout, so the linker gives this handle an extra leading
         * SegmentAllocator parameter. Its type is therefore (SegmentAllocator, MemorySegment,
         * MemorySegment, MemorySegment)MemorySegment.
         */
        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    /**
     * Reading DESC through this accessor still initializes the holder, so it also resolves and
     * links the function and can fail the same way the wrapper can.
     */
    public static FunctionDescriptor jalbenix_db_builder_new$descriptor() {
        return jalbenix_db_builder_new.DESC;
    }

    /**
     * Invoking this handle directly skips the trace line and the AssertionError wrapping, and the
     * caller must then match its exact type, allocator first.
     */
    public static MethodHandle jalbenix_db_builder_new$handle() {
        return jalbenix_db_builder_new.HANDLE;
    }

    /**
     * Returns the resolved symbol itself, as a zero-length segment whose address is the function's
     * entry point, with no linking involved beyond the holder's initializer.
     */
    public static MemorySegment jalbenix_db_builder_new$address() {
        return jalbenix_db_builder_new.ADDR;
    }

    /**
     * The result is allocated from allocator with jalbenix_result_t's layout. With
     * Arena.ofConfined(), for example, closing the arena invalidates the returned segment, so its
     * fields must be read first. Pointer arguments must be native segments, because the linker
     * rejects heap segments for these downcalls. out_builder is only an address here; the caller
     * allocates it and reads it after the call.
     */
    public static MemorySegment jalbenix_db_builder_new(SegmentAllocator allocator, MemorySegment path, MemorySegment object_store, MemorySegment out_builder) {
        // The handle is read outside the try, so holder initialization errors propagate unchanged
        // instead of being turned into AssertionError.
        var mh$ = jalbenix_db_builder_new.HANDLE;
        try {
            // The trace runs before the native call, so a line is printed even when the call then
            // fails.
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_new", allocator, path, object_store, out_builder);
            }
            // invokeExact requires the call-site type to equal the handle's type exactly. The cast
            // to MemorySegment fixes the return type; without it the call would throw
            // WrongMethodTypeException, which the catch would turn into AssertionError.
            return (MemorySegment)mh$.invokeExact(allocator, path, object_store, out_builder);
        } catch (Throwable ex$) {
            // invokeExact is declared to throw Throwable, so every failure inside the try is
            // rethrown as an unchecked AssertionError with the original as its cause. That
            // includes a Java null argument or a heap segment passed where a native one is needed.
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_with_wal_object_store {
        /**
         * Two pointers after the returned struct: the builder, then the WAL object store. The Java
         * wrapper keeps that order after the allocator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_with_wal_object_store");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_with_wal_object_store$descriptor() {
        return jalbenix_db_builder_with_wal_object_store.DESC;
    }

    public static MethodHandle jalbenix_db_builder_with_wal_object_store$handle() {
        return jalbenix_db_builder_with_wal_object_store.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_with_wal_object_store$address() {
        return jalbenix_db_builder_with_wal_object_store.ADDR;
    }

    /**
     * Both arguments are MemorySegment, so swapping builder and wal_object_store still passes
     * invokeExact's type check. Only the argument order keeps them apart.
     */
    public static MemorySegment jalbenix_db_builder_with_wal_object_store(SegmentAllocator allocator, MemorySegment builder, MemorySegment wal_object_store) {
        var mh$ = jalbenix_db_builder_with_wal_object_store.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_with_wal_object_store", allocator, builder, wal_object_store);
            }
            return (MemorySegment)mh$.invokeExact(allocator, builder, wal_object_store);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_with_seed {
        /**
         * seed is C_LONG, so the C side receives all 64 bits of the Java long. For example, -1L
         * arrives with every bit set, because no sign or range check happens on the Java side.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_with_seed");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_with_seed$descriptor() {
        return jalbenix_db_builder_with_seed.DESC;
    }

    public static MethodHandle jalbenix_db_builder_with_seed$handle() {
        return jalbenix_db_builder_with_seed.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_with_seed$address() {
        return jalbenix_db_builder_with_seed.ADDR;
    }

    /**
     * Like every wrapper here, it hands the builder segment to C as an address and does not change
     * or release the Java segment itself.
     */
    public static MemorySegment jalbenix_db_builder_with_seed(SegmentAllocator allocator, MemorySegment builder, long seed) {
        var mh$ = jalbenix_db_builder_with_seed.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_with_seed", allocator, builder, seed);
            }
            // The long seed matches the handle's long parameter exactly. Passing an int variable
            // here would compile but fail invokeExact at run time.
            return (MemorySegment)mh$.invokeExact(allocator, builder, seed);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_with_sst_block_size {
        /**
         * The block-size parameter is C_CHAR, a one-byte layout, so the handle's type takes a Java
         * byte and invokeExact rejects an int.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_CHAR
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_with_sst_block_size");

        /**
         * A handle linked with C_CHAR passes the byte to C as a one-byte value in the platform
         * calling convention; the int constants have to be narrowed before they can be used.
         */
        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_with_sst_block_size$descriptor() {
        return jalbenix_db_builder_with_sst_block_size.DESC;
    }

    public static MethodHandle jalbenix_db_builder_with_sst_block_size$handle() {
        return jalbenix_db_builder_with_sst_block_size.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_with_sst_block_size$address() {
        return jalbenix_db_builder_with_sst_block_size.ADDR;
    }

    /**
     * sst_block_size takes one of the JALBENIX_SST_BLOCK_SIZE_* values narrowed to byte.
     */
    public static MemorySegment jalbenix_db_builder_with_sst_block_size(SegmentAllocator allocator, MemorySegment builder, byte sst_block_size) {
        var mh$ = jalbenix_db_builder_with_sst_block_size.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_with_sst_block_size", allocator, builder, sst_block_size);
            }
            // Example: (byte) JALBENIX_SST_BLOCK_SIZE_16KIB() is 5, passed as a single byte. Every
            // block-size constant fits in a byte, so the narrowing keeps its value.
            return (MemorySegment)mh$.invokeExact(allocator, builder, sst_block_size);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_with_settings {
        /**
         * Builder and settings, both pointers. The settings object comes from one of the
         * jalbenix_settings_* functions below, which take an out_settings address.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_with_settings");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_with_settings$descriptor() {
        return jalbenix_db_builder_with_settings.DESC;
    }

    public static MethodHandle jalbenix_db_builder_with_settings$handle() {
        return jalbenix_db_builder_with_settings.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_with_settings$address() {
        return jalbenix_db_builder_with_settings.ADDR;
    }

    /**
     * settings goes through as an address only. This wrapper neither copies nor frees what it
     * points to, so closing it with jalbenix_settings_close remains a separate call the caller
     * orders.
     */
    public static MemorySegment jalbenix_db_builder_with_settings(SegmentAllocator allocator, MemorySegment builder, MemorySegment settings) {
        var mh$ = jalbenix_db_builder_with_settings.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_with_settings", allocator, builder, settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, builder, settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_with_merge_operator {
        /**
         * Five pointers after the struct return: builder, merge_operator, merge_operator_context,
         * free_merge_result and free_merge_operator_context. Function pointers need no separate
         * layout kind and are described as plain C_POINTER.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_with_merge_operator");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_with_merge_operator$descriptor() {
        return jalbenix_db_builder_with_merge_operator.DESC;
    }

    public static MethodHandle jalbenix_db_builder_with_merge_operator$handle() {
        return jalbenix_db_builder_with_merge_operator.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_with_merge_operator$address() {
        return jalbenix_db_builder_with_merge_operator.ADDR;
    }

    /**
     * If merge_operator and the free_* arguments are upcall stubs from Linker.upcallStub, possibly
     * built with upcallHandle above, they stay callable only while the arena they were allocated
     * in is open. All five arguments are MemorySegment, so a misordered pair is not caught by any
     * type check.
     */
    public static MemorySegment jalbenix_db_builder_with_merge_operator(SegmentAllocator allocator, MemorySegment builder, MemorySegment merge_operator, MemorySegment merge_operator_context, MemorySegment free_merge_result, MemorySegment free_merge_operator_context) {
        var mh$ = jalbenix_db_builder_with_merge_operator.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_with_merge_operator", allocator, builder, merge_operator, merge_operator_context, free_merge_result, free_merge_operator_context);
            }
            // The six arguments follow the handle type exactly: allocator, then the five pointers
            // in descriptor order.
            return (MemorySegment)mh$.invokeExact(allocator, builder, merge_operator, merge_operator_context, free_merge_result, free_merge_operator_context);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_build {
        /**
         * Two pointers: the builder and out_db.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_build");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_build$descriptor() {
        return jalbenix_db_builder_build.DESC;
    }

    public static MethodHandle jalbenix_db_builder_build$handle() {
        return jalbenix_db_builder_build.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_build$address() {
        return jalbenix_db_builder_build.ADDR;
    }

    /**
     * out_db is caller-owned memory passed by address. The returned struct is the only value this
     * wrapper produces, and the caller's allocator owns it.
     */
    public static MemorySegment jalbenix_db_builder_build(SegmentAllocator allocator, MemorySegment builder, MemorySegment out_db) {
        var mh$ = jalbenix_db_builder_build.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_build", allocator, builder, out_db);
            }
            return (MemorySegment)mh$.invokeExact(allocator, builder, out_db);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_builder_close {
        /**
         * A single pointer parameter besides the struct return, so the Java wrapper takes only the
         * allocator and the builder.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_builder_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_builder_close$descriptor() {
        return jalbenix_db_builder_close.DESC;
    }

    public static MethodHandle jalbenix_db_builder_close$handle() {
        return jalbenix_db_builder_close.HANDLE;
    }

    public static MemorySegment jalbenix_db_builder_close$address() {
        return jalbenix_db_builder_close.ADDR;
    }

    /**
     * Takes only the builder. The Java MemorySegment for it is left exactly as it was, so after
     * this call the caller tracks on its own that the native object is closed.
     */
    public static MemorySegment jalbenix_db_builder_close(SegmentAllocator allocator, MemorySegment builder) {
        var mh$ = jalbenix_db_builder_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_builder_close", allocator, builder);
            }
            return (MemorySegment)mh$.invokeExact(allocator, builder);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_open {
        /**
         * Same shape as jalbenix_db_builder_new: path, object_store and an out pointer, all
         * pointers.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_open");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_open$descriptor() {
        return jalbenix_db_open.DESC;
    }

    public static MethodHandle jalbenix_db_open$handle() {
        return jalbenix_db_open.HANDLE;
    }

    public static MemorySegment jalbenix_db_open$address() {
        return jalbenix_db_open.ADDR;
    }

    /**
     * Opens directly from path and object_store, skipping the builder functions above. out_db is a
     * caller-allocated native segment passed by address.
     */
    public static MemorySegment jalbenix_db_open(SegmentAllocator allocator, MemorySegment path, MemorySegment object_store, MemorySegment out_db) {
        var mh$ = jalbenix_db_open.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_open", allocator, path, object_store, out_db);
            }
            return (MemorySegment)mh$.invokeExact(allocator, path, object_store, out_db);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_status {
        /**
         * Only a db pointer is passed, so everything this call reports comes back in the returned
         * jalbenix_result_t.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_status");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_status$descriptor() {
        return jalbenix_db_status.DESC;
    }

    public static MethodHandle jalbenix_db_status$handle() {
        return jalbenix_db_status.HANDLE;
    }

    public static MemorySegment jalbenix_db_status$address() {
        return jalbenix_db_status.ADDR;
    }

    /**
     * The returned segment's size is jalbenix_result_t's layout size and its lifetime is the
     * allocator's. A fresh result is allocated on each call, even when the same db is queried
     * repeatedly.
     */
    public static MemorySegment jalbenix_db_status(SegmentAllocator allocator, MemorySegment db) {
        var mh$ = jalbenix_db_status.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_status", allocator, db);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_metrics {
        /**
         * Three pointers: db, out_json and out_json_len. The JSON comes back through out memory
         * rather than as the return value, which is taken by jalbenix_result_t.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_metrics");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_metrics$descriptor() {
        return jalbenix_db_metrics.DESC;
    }

    public static MethodHandle jalbenix_db_metrics$handle() {
        return jalbenix_db_metrics.HANDLE;
    }

    public static MemorySegment jalbenix_db_metrics$address() {
        return jalbenix_db_metrics.ADDR;
    }

    /**
     * A pointer the C side leaves in out_json, read back with C_POINTER, yields a segment of
     * Long.MAX_VALUE bytes. Reads from it are limited by the value in out_json_len, for example
     * asSlice(0, len).
     */
    public static MemorySegment jalbenix_db_metrics(SegmentAllocator allocator, MemorySegment db, MemorySegment out_json, MemorySegment out_json_len) {
        var mh$ = jalbenix_db_metrics.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_metrics", allocator, db, out_json, out_json_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, out_json, out_json_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_metric_get {
        /**
         * Four pointers: db, name, out_present and out_value. There is no length parameter for
         * name.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_metric_get");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_metric_get$descriptor() {
        return jalbenix_db_metric_get.DESC;
    }

    public static MethodHandle jalbenix_db_metric_get$handle() {
        return jalbenix_db_metric_get.HANDLE;
    }

    public static MemorySegment jalbenix_db_metric_get$address() {
        return jalbenix_db_metric_get.ADDR;
    }

    /**
     * Unlike keys elsewhere in this API, name has no length argument, so the native side alone
     * decides how many bytes it reads from that address.
     */
    public static MemorySegment jalbenix_db_metric_get(SegmentAllocator allocator, MemorySegment db, MemorySegment name, MemorySegment out_present, MemorySegment out_value) {
        var mh$ = jalbenix_db_metric_get.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_metric_get", allocator, db, name, out_present, out_value);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, name, out_present, out_value);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_get {
        /**
         * db and key are pointers, key_len is C_LONG, and three out pointers follow. The handle's
         * type is therefore (SegmentAllocator, MemorySegment, MemorySegment, long, MemorySegment,
         * MemorySegment, MemorySegment)MemorySegment.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_get");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_get$descriptor() {
        return jalbenix_db_get.DESC;
    }

    public static MethodHandle jalbenix_db_get$handle() {
        return jalbenix_db_get.HANDLE;
    }

    public static MemorySegment jalbenix_db_get$address() {
        return jalbenix_db_get.ADDR;
    }

    /**
     * key_len is passed independently of key.byteSize(), and nothing here checks that the two
     * agree. For the three bytes of "abc" in a segment that also holds a trailing zero, the caller
     * passes 3, and C reads only those three.
     */
    public static MemorySegment jalbenix_db_get(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment out_present, MemorySegment out_val, MemorySegment out_val_len) {
        var mh$ = jalbenix_db_get.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_get", allocator, db, key, key_len, out_present, out_val, out_val_len);
            }
            // key_len must be a Java long at the call site; an int local would make invokeExact
            // fail with WrongMethodTypeException, reported as AssertionError.
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, out_present, out_val, out_val_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_get_with_options {
        /**
         * Same as jalbenix_db_get with a read_options pointer inserted after key_len, making seven
         * C parameters.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_get_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_get_with_options$descriptor() {
        return jalbenix_db_get_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_get_with_options$handle() {
        return jalbenix_db_get_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_get_with_options$address() {
        return jalbenix_db_get_with_options.ADDR;
    }

    /**
     * read_options sits between key_len and out_present. All four trailing arguments are
     * MemorySegment, so only their order distinguishes options from outputs.
     */
    public static MemorySegment jalbenix_db_get_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment read_options, MemorySegment out_present, MemorySegment out_val, MemorySegment out_val_len) {
        var mh$ = jalbenix_db_get_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_get_with_options", allocator, db, key, key_len, read_options, out_present, out_val, out_val_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, read_options, out_present, out_val, out_val_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_put {
        /**
         * Two (pointer, length) pairs after db: key with key_len, then value with value_len, each
         * length a 64-bit C_LONG.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_put");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_put$descriptor() {
        return jalbenix_db_put.DESC;
    }

    public static MethodHandle jalbenix_db_put$handle() {
        return jalbenix_db_put.HANDLE;
    }

    public static MemorySegment jalbenix_db_put$address() {
        return jalbenix_db_put.ADDR;
    }

    /**
     * Each length is passed apart from its segment. For example, a 5-byte value needs value_len 5
     * whatever size the value segment has.
     */
    public static MemorySegment jalbenix_db_put(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment value, long value_len) {
        var mh$ = jalbenix_db_put.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_put", allocator, db, key, key_len, value, value_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, value, value_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_put_with_options {
        /**
         * Nine C parameters: db, key, key_len, value, value_len, then put_options, write_options
         * and out_handle as pointers.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_put_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_put_with_options$descriptor() {
        return jalbenix_db_put_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_put_with_options$handle() {
        return jalbenix_db_put_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_put_with_options$address() {
        return jalbenix_db_put_with_options.ADDR;
    }

    /**
     * A C null pointer is written as MemorySegment.NULL. A Java null for any of put_options,
     * write_options or out_handle instead makes the call throw inside the try, which surfaces as
     * AssertionError.
     */
    public static MemorySegment jalbenix_db_put_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment value, long value_len, MemorySegment put_options, MemorySegment write_options, MemorySegment out_handle) {
        var mh$ = jalbenix_db_put_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_put_with_options", allocator, db, key, key_len, value, value_len, put_options, write_options, out_handle);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, value, value_len, put_options, write_options, out_handle);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_delete {
        /**
         * db, key and key_len only; there is no value pair, unlike put and merge.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_delete");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_delete$descriptor() {
        return jalbenix_db_delete.DESC;
    }

    public static MethodHandle jalbenix_db_delete$handle() {
        return jalbenix_db_delete.HANDLE;
    }

    public static MemorySegment jalbenix_db_delete$address() {
        return jalbenix_db_delete.ADDR;
    }

    /**
     * key_len bounds what C reads from key. An empty key is key_len 0, with any native segment as
     * key.
     */
    public static MemorySegment jalbenix_db_delete(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len) {
        var mh$ = jalbenix_db_delete.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_delete", allocator, db, key, key_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_delete_with_options {
        /**
         * Adds write_options and out_handle after key_len but no put- or merge-style options
         * pointer, so this call has six C parameters.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_delete_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_delete_with_options$descriptor() {
        return jalbenix_db_delete_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_delete_with_options$handle() {
        return jalbenix_db_delete_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_delete_with_options$address() {
        return jalbenix_db_delete_with_options.ADDR;
    }

    /**
     * out_handle is the last argument, matching the put and merge _with_options variants, while
     * write_options precedes it.
     */
    public static MemorySegment jalbenix_db_delete_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment write_options, MemorySegment out_handle) {
        var mh$ = jalbenix_db_delete_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_delete_with_options", allocator, db, key, key_len, write_options, out_handle);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, write_options, out_handle);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_merge {
        /**
         * The same parameter list as jalbenix_db_put: db, key, key_len, value, value_len.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_merge");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_merge$descriptor() {
        return jalbenix_db_merge.DESC;
    }

    public static MethodHandle jalbenix_db_merge$handle() {
        return jalbenix_db_merge.HANDLE;
    }

    public static MemorySegment jalbenix_db_merge$address() {
        return jalbenix_db_merge.ADDR;
    }

    /**
     * Identical Java signature to jalbenix_db_put, so calling the wrong one of the two compiles
     * and runs. Only the symbol name differs.
     */
    public static MemorySegment jalbenix_db_merge(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment value, long value_len) {
        var mh$ = jalbenix_db_merge.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_merge", allocator, db, key, key_len, value, value_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, value, value_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_merge_with_options {
        /**
         * Mirrors jalbenix_db_put_with_options, with merge_options in the slot put_options takes.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_merge_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_merge_with_options$descriptor() {
        return jalbenix_db_merge_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_merge_with_options$handle() {
        return jalbenix_db_merge_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_merge_with_options$address() {
        return jalbenix_db_merge_with_options.ADDR;
    }

    /**
     * Argument order is key pair, value pair, merge_options, write_options, out_handle. The last
     * three are all MemorySegment and not checked against each other.
     */
    public static MemorySegment jalbenix_db_merge_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment key, long key_len, MemorySegment value, long value_len, MemorySegment merge_options, MemorySegment write_options, MemorySegment out_handle) {
        var mh$ = jalbenix_db_merge_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_merge_with_options", allocator, db, key, key_len, value, value_len, merge_options, write_options, out_handle);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, key, key_len, value, value_len, merge_options, write_options, out_handle);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_write {
        /**
         * Three pointers: db, write_batch and out_handle. The batch is built beforehand with the
         * jalbenix_write_batch_* functions.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_write");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_write$descriptor() {
        return jalbenix_db_write.DESC;
    }

    public static MethodHandle jalbenix_db_write$handle() {
        return jalbenix_db_write.HANDLE;
    }

    public static MemorySegment jalbenix_db_write$address() {
        return jalbenix_db_write.ADDR;
    }

    /**
     * Passes the write_batch address as it is. The Java segment is not closed or changed by this
     * call, so releasing the batch with jalbenix_write_batch_close stays a separate step.
     */
    public static MemorySegment jalbenix_db_write(SegmentAllocator allocator, MemorySegment db, MemorySegment write_batch, MemorySegment out_handle) {
        var mh$ = jalbenix_db_write.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_write", allocator, db, write_batch, out_handle);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, write_batch, out_handle);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_write_with_options {
        /**
         * jalbenix_db_write plus a write_options pointer placed before out_handle.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_write_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_write_with_options$descriptor() {
        return jalbenix_db_write_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_write_with_options$handle() {
        return jalbenix_db_write_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_write_with_options$address() {
        return jalbenix_db_write_with_options.ADDR;
    }

    /**
     * Five arguments after the allocator in descriptor order: db, write_batch, write_options,
     * out_handle.
     */
    public static MemorySegment jalbenix_db_write_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment write_batch, MemorySegment write_options, MemorySegment out_handle) {
        var mh$ = jalbenix_db_write_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_write_with_options", allocator, db, write_batch, write_options, out_handle);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, write_batch, write_options, out_handle);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_scan {
        /**
         * Both the return and the range parameter are group layouts, but only a group return adds
         * the leading allocator. The range stays a plain MemorySegment argument in the handle's
         * type.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            jalbenix_range_t.layout(),
            Native.C_POINTER
        );

        /**
         * The range struct is passed by value, so its layout must match jalbenix_range_t exactly.
         */
        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_scan");

        /**
         * The linker derives how the by-value range is split into registers or stack slots from
         * jalbenix_range_t.layout(), so a change to that layout changes the ABI this handle uses.
         */
        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_scan$descriptor() {
        return jalbenix_db_scan.DESC;
    }

    public static MethodHandle jalbenix_db_scan$handle() {
        return jalbenix_db_scan.HANDLE;
    }

    public static MemorySegment jalbenix_db_scan$address() {
        return jalbenix_db_scan.ADDR;
    }

    /**
     * range must be a segment laid out as jalbenix_range_t, and its contents are copied into the
     * call.
     */
    public static MemorySegment jalbenix_db_scan(SegmentAllocator allocator, MemorySegment db, MemorySegment range, MemorySegment out_iterator) {
        // The range segment must be at least as large as jalbenix_range_t's layout, because the
        // linker reads the struct's bytes from it at the call.
        var mh$ = jalbenix_db_scan.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_scan", allocator, db, range, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, range, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_scan_with_options {
        /**
         * Adds scan_options between the by-value range and out_iterator, giving four C parameters.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            jalbenix_range_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_scan_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_scan_with_options$descriptor() {
        return jalbenix_db_scan_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_scan_with_options$handle() {
        return jalbenix_db_scan_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_scan_with_options$address() {
        return jalbenix_db_scan_with_options.ADDR;
    }

    /**
     * scan_options and out_iterator are both MemorySegment, as is range, so invokeExact accepts
     * any ordering of these three. The descriptor order (range, scan_options, out_iterator) must
     * be kept by hand.
     */
    public static MemorySegment jalbenix_db_scan_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment range, MemorySegment scan_options, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_scan_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_scan_with_options", allocator, db, range, scan_options, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, range, scan_options, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_scan_prefix {
        /**
         * A prefix is passed as a pointer plus C_LONG length rather than as a jalbenix_range_t.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_scan_prefix");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_scan_prefix$descriptor() {
        return jalbenix_db_scan_prefix.DESC;
    }

    public static MethodHandle jalbenix_db_scan_prefix$handle() {
        return jalbenix_db_scan_prefix.HANDLE;
    }

    public static MemorySegment jalbenix_db_scan_prefix$address() {
        return jalbenix_db_scan_prefix.ADDR;
    }

    /**
     * prefix_len sets how many bytes of prefix C reads. For the prefix "user:", that is 5 even if
     * the segment holds more.
     */
    public static MemorySegment jalbenix_db_scan_prefix(SegmentAllocator allocator, MemorySegment db, MemorySegment prefix, long prefix_len, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_scan_prefix.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_scan_prefix", allocator, db, prefix, prefix_len, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, prefix, prefix_len, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_scan_prefix_with_options {
        /**
         * The prefix variant with scan_options inserted before out_iterator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_scan_prefix_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_scan_prefix_with_options$descriptor() {
        return jalbenix_db_scan_prefix_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_scan_prefix_with_options$handle() {
        return jalbenix_db_scan_prefix_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_scan_prefix_with_options$address() {
        return jalbenix_db_scan_prefix_with_options.ADDR;
    }

    /**
     * prefix_len is the only long among the arguments, and it must stay in the fourth position
     * after the allocator for invokeExact to match.
     */
    public static MemorySegment jalbenix_db_scan_prefix_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment prefix, long prefix_len, MemorySegment scan_options, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_scan_prefix_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_scan_prefix_with_options", allocator, db, prefix, prefix_len, scan_options, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, prefix, prefix_len, scan_options, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_flush {
        /**
         * One pointer besides the struct return, the database to flush.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_flush");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_flush$descriptor() {
        return jalbenix_db_flush.DESC;
    }

    public static MethodHandle jalbenix_db_flush$handle() {
        return jalbenix_db_flush.HANDLE;
    }

    public static MemorySegment jalbenix_db_flush$address() {
        return jalbenix_db_flush.ADDR;
    }

    /**
     * Takes no flush kind. Choosing between the JALBENIX_FLUSH_TYPE_* values needs
     * jalbenix_db_flush_with_options below.
     */
    public static MemorySegment jalbenix_db_flush(SegmentAllocator allocator, MemorySegment db) {
        var mh$ = jalbenix_db_flush.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_flush", allocator, db);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_flush_with_options {
        /**
         * db and flush_options, both pointers. The options are passed by address, not by value
         * like the range struct.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_flush_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_flush_with_options$descriptor() {
        return jalbenix_db_flush_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_flush_with_options$handle() {
        return jalbenix_db_flush_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_flush_with_options$address() {
        return jalbenix_db_flush_with_options.ADDR;
    }

    /**
     * flush_options is caller-owned memory read by the C side during the call. The wrapper does
     * not allocate or fill it.
     */
    public static MemorySegment jalbenix_db_flush_with_options(SegmentAllocator allocator, MemorySegment db, MemorySegment flush_options) {
        var mh$ = jalbenix_db_flush_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_flush_with_options", allocator, db, flush_options);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db, flush_options);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_close {
        /**
         * Closing takes only the db pointer, like the other *_close functions.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_close$descriptor() {
        return jalbenix_db_close.DESC;
    }

    public static MethodHandle jalbenix_db_close$handle() {
        return jalbenix_db_close.HANDLE;
    }

    public static MemorySegment jalbenix_db_close$address() {
        return jalbenix_db_close.ADDR;
    }

    /**
     * The db MemorySegment stays exactly as passed in, so nothing on the Java side stops a later
     * call with the same address. The caller orders close after all other use.
     */
    public static MemorySegment jalbenix_db_close(SegmentAllocator allocator, MemorySegment db) {
        var mh$ = jalbenix_db_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_close", allocator, db);
            }
            return (MemorySegment)mh$.invokeExact(allocator, db);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_open {
        /**
         * Five pointers: path, object_store, checkpoint_id, reader_options and out_reader.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_open");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_open$descriptor() {
        return jalbenix_db_reader_open.DESC;
    }

    public static MethodHandle jalbenix_db_reader_open$handle() {
        return jalbenix_db_reader_open.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_open$address() {
        return jalbenix_db_reader_open.ADDR;
    }

    /**
     * checkpoint_id is a C_POINTER, so it is passed as an address like the other four, never as an
     * integer. Argument order follows the descriptor exactly.
     */
    public static MemorySegment jalbenix_db_reader_open(SegmentAllocator allocator, MemorySegment path, MemorySegment object_store, MemorySegment checkpoint_id, MemorySegment reader_options, MemorySegment out_reader) {
        var mh$ = jalbenix_db_reader_open.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_open", allocator, path, object_store, checkpoint_id, reader_options, out_reader);
            }
            return (MemorySegment)mh$.invokeExact(allocator, path, object_store, checkpoint_id, reader_options, out_reader);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_get {
        /**
         * The same shape as jalbenix_db_get, with the reader in the first slot instead of a db.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_get");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_get$descriptor() {
        return jalbenix_db_reader_get.DESC;
    }

    public static MethodHandle jalbenix_db_reader_get$handle() {
        return jalbenix_db_reader_get.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_get$address() {
        return jalbenix_db_reader_get.ADDR;
    }

    /**
     * Reader and db handles are both MemorySegment, so passing a db here still type-checks. Only
     * the caller keeps the two kinds apart.
     */
    public static MemorySegment jalbenix_db_reader_get(SegmentAllocator allocator, MemorySegment reader, MemorySegment key, long key_len, MemorySegment out_present, MemorySegment out_val, MemorySegment out_val_len) {
        var mh$ = jalbenix_db_reader_get.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_get", allocator, reader, key, key_len, out_present, out_val, out_val_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, key, key_len, out_present, out_val, out_val_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_get_with_options {
        /**
         * The reader counterpart of jalbenix_db_get_with_options, with read_options after key_len.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_get_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_get_with_options$descriptor() {
        return jalbenix_db_reader_get_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_reader_get_with_options$handle() {
        return jalbenix_db_reader_get_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_get_with_options$address() {
        return jalbenix_db_reader_get_with_options.ADDR;
    }

    /**
     * Outputs come back through out_present, out_val and out_val_len. A value pointer read with
     * C_POINTER needs out_val_len to bound reads.
     */
    public static MemorySegment jalbenix_db_reader_get_with_options(SegmentAllocator allocator, MemorySegment reader, MemorySegment key, long key_len, MemorySegment read_options, MemorySegment out_present, MemorySegment out_val, MemorySegment out_val_len) {
        var mh$ = jalbenix_db_reader_get_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_get_with_options", allocator, reader, key, key_len, read_options, out_present, out_val, out_val_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, key, key_len, read_options, out_present, out_val, out_val_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_scan {
        /**
         * Like jalbenix_db_scan, the range is a by-value struct between the reader pointer and
         * out_iterator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            jalbenix_range_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_scan");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_scan$descriptor() {
        return jalbenix_db_reader_scan.DESC;
    }

    public static MethodHandle jalbenix_db_reader_scan$handle() {
        return jalbenix_db_reader_scan.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_scan$address() {
        return jalbenix_db_reader_scan.ADDR;
    }

    /**
     * The range segment's bytes are copied into the call, following jalbenix_range_t's layout,
     * exactly as for jalbenix_db_scan.
     */
    public static MemorySegment jalbenix_db_reader_scan(SegmentAllocator allocator, MemorySegment reader, MemorySegment range, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_reader_scan.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_scan", allocator, reader, range, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, range, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_scan_with_options {
        /**
         * Reader, by-value range, scan_options and out_iterator, in that order.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            jalbenix_range_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_scan_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_scan_with_options$descriptor() {
        return jalbenix_db_reader_scan_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_reader_scan_with_options$handle() {
        return jalbenix_db_reader_scan_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_scan_with_options$address() {
        return jalbenix_db_reader_scan_with_options.ADDR;
    }

    /**
     * The same argument order as jalbenix_db_scan_with_options, with reader in place of db.
     */
    public static MemorySegment jalbenix_db_reader_scan_with_options(SegmentAllocator allocator, MemorySegment reader, MemorySegment range, MemorySegment scan_options, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_reader_scan_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_scan_with_options", allocator, reader, range, scan_options, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, range, scan_options, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_scan_prefix {
        /**
         * Reader, prefix pointer, prefix length as C_LONG, then out_iterator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_scan_prefix");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_scan_prefix$descriptor() {
        return jalbenix_db_reader_scan_prefix.DESC;
    }

    public static MethodHandle jalbenix_db_reader_scan_prefix$handle() {
        return jalbenix_db_reader_scan_prefix.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_scan_prefix$address() {
        return jalbenix_db_reader_scan_prefix.ADDR;
    }

    /**
     * prefix_len bounds the bytes read from prefix, as in jalbenix_db_scan_prefix.
     */
    public static MemorySegment jalbenix_db_reader_scan_prefix(SegmentAllocator allocator, MemorySegment reader, MemorySegment prefix, long prefix_len, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_reader_scan_prefix.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_scan_prefix", allocator, reader, prefix, prefix_len, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, prefix, prefix_len, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_scan_prefix_with_options {
        /**
         * The reader prefix scan with scan_options inserted before out_iterator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_scan_prefix_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_scan_prefix_with_options$descriptor() {
        return jalbenix_db_reader_scan_prefix_with_options.DESC;
    }

    public static MethodHandle jalbenix_db_reader_scan_prefix_with_options$handle() {
        return jalbenix_db_reader_scan_prefix_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_scan_prefix_with_options$address() {
        return jalbenix_db_reader_scan_prefix_with_options.ADDR;
    }

    /**
     * The six arguments after the allocator follow the descriptor: reader, prefix, prefix_len,
     * scan_options, out_iterator.
     */
    public static MemorySegment jalbenix_db_reader_scan_prefix_with_options(SegmentAllocator allocator, MemorySegment reader, MemorySegment prefix, long prefix_len, MemorySegment scan_options, MemorySegment out_iterator) {
        var mh$ = jalbenix_db_reader_scan_prefix_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_scan_prefix_with_options", allocator, reader, prefix, prefix_len, scan_options, out_iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader, prefix, prefix_len, scan_options, out_iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_db_reader_close {
        /**
         * Closes a reader; one pointer parameter.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_db_reader_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_db_reader_close$descriptor() {
        return jalbenix_db_reader_close.DESC;
    }

    public static MethodHandle jalbenix_db_reader_close$handle() {
        return jalbenix_db_reader_close.HANDLE;
    }

    public static MemorySegment jalbenix_db_reader_close$address() {
        return jalbenix_db_reader_close.ADDR;
    }

    /**
     * The reader segment stays the same on the Java side after the call. Iterators opened from
     * this reader are separate handles with their own close function.
     */
    public static MemorySegment jalbenix_db_reader_close(SegmentAllocator allocator, MemorySegment reader) {
        var mh$ = jalbenix_db_reader_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_db_reader_close", allocator, reader);
            }
            return (MemorySegment)mh$.invokeExact(allocator, reader);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_iterator_next {
        /**
         * The iterator plus five out pointers: present flag, key, key length, value and value
         * length. Nothing is passed by value except the struct return.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_iterator_next");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_iterator_next$descriptor() {
        return jalbenix_iterator_next.DESC;
    }

    public static MethodHandle jalbenix_iterator_next$handle() {
        return jalbenix_iterator_next.HANDLE;
    }

    public static MemorySegment jalbenix_iterator_next$address() {
        return jalbenix_iterator_next.ADDR;
    }

    /**
     * Two pointer/length output pairs come back per call. A key pointer read with C_POINTER is
     * bounded only by the number in out_key_len, and the same holds for the value.
     */
    public static MemorySegment jalbenix_iterator_next(SegmentAllocator allocator, MemorySegment iterator, MemorySegment out_present, MemorySegment out_key, MemorySegment out_key_len, MemorySegment out_val, MemorySegment out_val_len) {
        var mh$ = jalbenix_iterator_next.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_iterator_next", allocator, iterator, out_present, out_key, out_key_len, out_val, out_val_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, iterator, out_present, out_key, out_key_len, out_val, out_val_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_iterator_next_batch {
        /**
         * The iterator, max_count as a 64-bit C_LONG, and three out pointers for data, data length
         * and count.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_iterator_next_batch");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_iterator_next_batch$descriptor() {
        return jalbenix_iterator_next_batch.DESC;
    }

    public static MethodHandle jalbenix_iterator_next_batch$handle() {
        return jalbenix_iterator_next_batch.HANDLE;
    }

    public static MemorySegment jalbenix_iterator_next_batch$address() {
        return jalbenix_iterator_next_batch.ADDR;
    }

    /**
     * max_count is a Java long passed unchanged. A caller asking for 100 entries passes 100L, and
     * the number delivered is read back from out_count rather than assumed.
     */
    public static MemorySegment jalbenix_iterator_next_batch(SegmentAllocator allocator, MemorySegment iterator, long max_count, MemorySegment out_data, MemorySegment out_data_len, MemorySegment out_count) {
        var mh$ = jalbenix_iterator_next_batch.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_iterator_next_batch", allocator, iterator, max_count, out_data, out_data_len, out_count);
            }
            return (MemorySegment)mh$.invokeExact(allocator, iterator, max_count, out_data, out_data_len, out_count);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_iterator_seek {
        /**
         * The iterator, then a key pointer and its C_LONG length.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_iterator_seek");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_iterator_seek$descriptor() {
        return jalbenix_iterator_seek.DESC;
    }

    public static MethodHandle jalbenix_iterator_seek$handle() {
        return jalbenix_iterator_seek.HANDLE;
    }

    public static MemorySegment jalbenix_iterator_seek$address() {
        return jalbenix_iterator_seek.ADDR;
    }

    /**
     * key_len sets how many bytes of key are seen by the seek. For a 4-byte key, that is 4
     * regardless of the segment's size.
     */
    public static MemorySegment jalbenix_iterator_seek(SegmentAllocator allocator, MemorySegment iterator, MemorySegment key, long key_len) {
        var mh$ = jalbenix_iterator_seek.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_iterator_seek", allocator, iterator, key, key_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, iterator, key, key_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_iterator_close {
        /**
         * One pointer, the iterator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_iterator_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_iterator_close$descriptor() {
        return jalbenix_iterator_close.DESC;
    }

    public static MethodHandle jalbenix_iterator_close$handle() {
        return jalbenix_iterator_close.HANDLE;
    }

    public static MemorySegment jalbenix_iterator_close$address() {
        return jalbenix_iterator_close.ADDR;
    }

    /**
     * The iterator's Java segment keeps its address after this call, so further next or seek calls
     * with it are the caller's responsibility to avoid.
     */
    public static MemorySegment jalbenix_iterator_close(SegmentAllocator allocator, MemorySegment iterator) {
        var mh$ = jalbenix_iterator_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_iterator_close", allocator, iterator);
            }
            return (MemorySegment)mh$.invokeExact(allocator, iterator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_logging_init {
        /**
         * The only parameter is C_CHAR, so the handle takes a byte and returns the struct through
         * the allocator.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_CHAR
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_logging_init");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_logging_init$descriptor() {
        return jalbenix_logging_init.DESC;
    }

    public static MethodHandle jalbenix_logging_init$handle() {
        return jalbenix_logging_init.HANDLE;
    }

    public static MemorySegment jalbenix_logging_init$address() {
        return jalbenix_logging_init.ADDR;
    }

    /**
     * level takes one of the JALBENIX_LOG_LEVEL_* values narrowed to byte.
     */
    public static MemorySegment jalbenix_logging_init(SegmentAllocator allocator, byte level) {
        // The level is narrowed before the call, since the handle's parameter type is byte.
        var mh$ = jalbenix_logging_init.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_logging_init", allocator, level);
            }
            // allocator and level exactly match the handle's (SegmentAllocator, byte) parameters.
            // An int level would fail invokeExact.
            return (MemorySegment)mh$.invokeExact(allocator, level);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_logging_set_level {
        /**
         * Same descriptor shape as jalbenix_logging_init: one byte-wide level.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_CHAR
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_logging_set_level");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_logging_set_level$descriptor() {
        return jalbenix_logging_set_level.DESC;
    }

    public static MethodHandle jalbenix_logging_set_level$handle() {
        return jalbenix_logging_set_level.HANDLE;
    }

    public static MemorySegment jalbenix_logging_set_level$address() {
        return jalbenix_logging_set_level.ADDR;
    }

    /**
     * Example: jalbenix_logging_set_level(arena, (byte) JALBENIX_LOG_LEVEL_DEBUG()) passes the
     * byte 4.
     */
    public static MemorySegment jalbenix_logging_set_level(SegmentAllocator allocator, byte level) {
        var mh$ = jalbenix_logging_set_level.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_logging_set_level", allocator, level);
            }
            return (MemorySegment)mh$.invokeExact(allocator, level);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_logging_set_callback {
        /**
         * Three pointers: callback, context and free_context, with the callback and free function
         * expressed as plain addresses.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_logging_set_callback");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_logging_set_callback$descriptor() {
        return jalbenix_logging_set_callback.DESC;
    }

    public static MethodHandle jalbenix_logging_set_callback$handle() {
        return jalbenix_logging_set_callback.HANDLE;
    }

    public static MemorySegment jalbenix_logging_set_callback$address() {
        return jalbenix_logging_set_callback.ADDR;
    }

    /**
     * If callback and free_context are upcall stubs, they stay callable only while their arena is
     * open. A stub whose arena closes while C can still call it is no longer valid, so the arena
     * must outlive the registration.
     */
    public static MemorySegment jalbenix_logging_set_callback(SegmentAllocator allocator, MemorySegment callback, MemorySegment context, MemorySegment free_context) {
        var mh$ = jalbenix_logging_set_callback.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_logging_set_callback", allocator, callback, context, free_context);
            }
            return (MemorySegment)mh$.invokeExact(allocator, callback, context, free_context);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_logging_clear_callback {
        /**
         * A descriptor with only a return layout describes a C function of no parameters.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout()
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_logging_clear_callback");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_logging_clear_callback$descriptor() {
        return jalbenix_logging_clear_callback.DESC;
    }

    public static MethodHandle jalbenix_logging_clear_callback$handle() {
        return jalbenix_logging_clear_callback.HANDLE;
    }

    public static MemorySegment jalbenix_logging_clear_callback$address() {
        return jalbenix_logging_clear_callback.ADDR;
    }

    /**
     * The struct return still makes the handle take a SegmentAllocator, so this wrapper has one
     * parameter even though the C function has none.
     */
    public static MemorySegment jalbenix_logging_clear_callback(SegmentAllocator allocator) {
        var mh$ = jalbenix_logging_clear_callback.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_logging_clear_callback", allocator);
            }
            return (MemorySegment)mh$.invokeExact(allocator);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_result_free {
        /**
         * ofVoid with a struct parameter means no return value. The handle therefore has no
         * leading allocator, and its type is (MemorySegment)void.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
            jalbenix_result_t.layout()
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_result_free");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_result_free$descriptor() {
        return jalbenix_result_free.DESC;
    }

    public static MethodHandle jalbenix_result_free$handle() {
        return jalbenix_result_free.HANDLE;
    }

    public static MemorySegment jalbenix_result_free$address() {
        return jalbenix_result_free.ADDR;
    }

    /**
     * result must be a segment laid out as jalbenix_result_t, such as one returned by the other
     * wrappers.
     */
    public static void jalbenix_result_free(MemorySegment result) {
        // The struct's bytes are copied into the call by value. The Java segment holding the
        // result is not released here; its memory still belongs to the allocator that produced it.
        var mh$ = jalbenix_result_free.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_result_free", result);
            }
            // No cast here. With a void return the call-site type already ends in void, matching
            // the handle, and adding a cast would make invokeExact fail.
            mh$.invokeExact(result);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_bytes_free {
        /**
         * A pointer and a C_LONG length, returning nothing. This is the same pointer-plus-length
         * shape the out_val and out_val_len outputs elsewhere produce.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_bytes_free");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_bytes_free$descriptor() {
        return jalbenix_bytes_free.DESC;
    }

    public static MethodHandle jalbenix_bytes_free$handle() {
        return jalbenix_bytes_free.HANDLE;
    }

    public static MemorySegment jalbenix_bytes_free$address() {
        return jalbenix_bytes_free.ADDR;
    }

    /**
     * len is a separate argument and nothing derives it from data.byteSize(). For a segment read
     * through C_POINTER that size is Long.MAX_VALUE, so the caller passes the length it received
     * alongside the pointer.
     */
    public static void jalbenix_bytes_free(MemorySegment data, long len) {
        var mh$ = jalbenix_bytes_free.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_bytes_free", data, len);
            }
            mh$.invokeExact(data, len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_object_store_from_url {
        /**
         * url and out_object_store, both pointers. The url has no length argument.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_object_store_from_url");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_object_store_from_url$descriptor() {
        return jalbenix_object_store_from_url.DESC;
    }

    public static MethodHandle jalbenix_object_store_from_url$handle() {
        return jalbenix_object_store_from_url.HANDLE;
    }

    public static MemorySegment jalbenix_object_store_from_url$address() {
        return jalbenix_object_store_from_url.ADDR;
    }

    /**
     * The url is read by the native side from its address alone. The caller owns url's memory and
     * must keep it valid for the call.
     */
    public static MemorySegment jalbenix_object_store_from_url(SegmentAllocator allocator, MemorySegment url, MemorySegment out_object_store) {
        var mh$ = jalbenix_object_store_from_url.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_object_store_from_url", allocator, url, out_object_store);
            }
            return (MemorySegment)mh$.invokeExact(allocator, url, out_object_store);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_object_store_from_env {
        /**
         * env_file and out_object_store, both pointers. It has the same shape as the url variant,
         * so the two differ only by symbol.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_object_store_from_env");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_object_store_from_env$descriptor() {
        return jalbenix_object_store_from_env.DESC;
    }

    public static MethodHandle jalbenix_object_store_from_env$handle() {
        return jalbenix_object_store_from_env.HANDLE;
    }

    public static MemorySegment jalbenix_object_store_from_env$address() {
        return jalbenix_object_store_from_env.ADDR;
    }

    /**
     * env_file has no length parameter, like url above, and is passed as an address.
     */
    public static MemorySegment jalbenix_object_store_from_env(SegmentAllocator allocator, MemorySegment env_file, MemorySegment out_object_store) {
        var mh$ = jalbenix_object_store_from_env.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_object_store_from_env", allocator, env_file, out_object_store);
            }
            return (MemorySegment)mh$.invokeExact(allocator, env_file, out_object_store);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_object_store_close {
        /**
         * One pointer, the object store to close.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_object_store_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_object_store_close$descriptor() {
        return jalbenix_object_store_close.DESC;
    }

    public static MethodHandle jalbenix_object_store_close$handle() {
        return jalbenix_object_store_close.HANDLE;
    }

    public static MemorySegment jalbenix_object_store_close$address() {
        return jalbenix_object_store_close.ADDR;
    }

    /**
     * An object store handed to jalbenix_db_open, jalbenix_db_reader_open or the builder is still
     * the same Java segment. Closing it here does not touch those other calls' arguments, so the
     * caller decides the order.
     */
    public static MemorySegment jalbenix_object_store_close(SegmentAllocator allocator, MemorySegment object_store) {
        var mh$ = jalbenix_object_store_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_object_store_close", allocator, object_store);
            }
            return (MemorySegment)mh$.invokeExact(allocator, object_store);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_default {
        /**
         * Only out_settings is passed, so the defaults come back through that address.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_default");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_default$descriptor() {
        return jalbenix_settings_default.DESC;
    }

    public static MethodHandle jalbenix_settings_default$handle() {
        return jalbenix_settings_default.HANDLE;
    }

    public static MemorySegment jalbenix_settings_default$address() {
        return jalbenix_settings_default.ADDR;
    }

    /**
     * out_settings must be a native segment; the C side gets only its address.
     */
    public static MemorySegment jalbenix_settings_default(SegmentAllocator allocator, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_default.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_default", allocator, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_from_file {
        /**
         * path and out_settings, both pointers.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_from_file");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_from_file$descriptor() {
        return jalbenix_settings_from_file.DESC;
    }

    public static MethodHandle jalbenix_settings_from_file$handle() {
        return jalbenix_settings_from_file.HANDLE;
    }

    public static MemorySegment jalbenix_settings_from_file$address() {
        return jalbenix_settings_from_file.ADDR;
    }

    /**
     * path has no length argument, unlike the key and value pairs used for data operations.
     */
    public static MemorySegment jalbenix_settings_from_file(SegmentAllocator allocator, MemorySegment path, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_from_file.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_from_file", allocator, path, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, path, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_from_json {
        /**
         * json and out_settings, both pointers. The JSON text has no length parameter here.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_from_json");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_from_json$descriptor() {
        return jalbenix_settings_from_json.DESC;
    }

    public static MethodHandle jalbenix_settings_from_json$handle() {
        return jalbenix_settings_from_json.HANDLE;
    }

    public static MemorySegment jalbenix_settings_from_json$address() {
        return jalbenix_settings_from_json.ADDR;
    }

    /**
     * Compare jalbenix_settings_apply_kv, which passes value_json with an explicit length. Here
     * the extent of json is decided by the native side alone.
     */
    public static MemorySegment jalbenix_settings_from_json(SegmentAllocator allocator, MemorySegment json, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_from_json.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_from_json", allocator, json, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, json, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_from_env {
        /**
         * prefix and out_settings, both pointers.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_from_env");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_from_env$descriptor() {
        return jalbenix_settings_from_env.DESC;
    }

    public static MethodHandle jalbenix_settings_from_env$handle() {
        return jalbenix_settings_from_env.HANDLE;
    }

    public static MemorySegment jalbenix_settings_from_env$address() {
        return jalbenix_settings_from_env.ADDR;
    }

    /**
     * This prefix is a single pointer with no length, unlike the scan-prefix functions, which pass
     * prefix_len.
     */
    public static MemorySegment jalbenix_settings_from_env(SegmentAllocator allocator, MemorySegment prefix, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_from_env.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_from_env", allocator, prefix, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, prefix, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_from_env_with_default {
        /**
         * Adds default_settings between prefix and out_settings, three pointers in all.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_from_env_with_default");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_from_env_with_default$descriptor() {
        return jalbenix_settings_from_env_with_default.DESC;
    }

    public static MethodHandle jalbenix_settings_from_env_with_default$handle() {
        return jalbenix_settings_from_env_with_default.HANDLE;
    }

    public static MemorySegment jalbenix_settings_from_env_with_default$address() {
        return jalbenix_settings_from_env_with_default.ADDR;
    }

    /**
     * default_settings and out_settings are both MemorySegment, so passing them swapped
     * type-checks. The descriptor order prefix, default_settings, out_settings must be kept.
     */
    public static MemorySegment jalbenix_settings_from_env_with_default(SegmentAllocator allocator, MemorySegment prefix, MemorySegment default_settings, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_from_env_with_default.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_from_env_with_default", allocator, prefix, default_settings, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, prefix, default_settings, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_load {
        /**
         * Takes only out_settings, like jalbenix_settings_default.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_load");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_load$descriptor() {
        return jalbenix_settings_load.DESC;
    }

    public static MethodHandle jalbenix_settings_load$handle() {
        return jalbenix_settings_load.HANDLE;
    }

    public static MemorySegment jalbenix_settings_load$address() {
        return jalbenix_settings_load.ADDR;
    }

    /**
     * Same Java signature as jalbenix_settings_default, so the two differ only in which symbol the
     * holder resolves.
     */
    public static MemorySegment jalbenix_settings_load(SegmentAllocator allocator, MemorySegment out_settings) {
        var mh$ = jalbenix_settings_load.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_load", allocator, out_settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, out_settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_apply_kv {
        /**
         * The settings pointer, then two pointer/length pairs: key with key_len and value_json
         * with value_json_len.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_apply_kv");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_apply_kv$descriptor() {
        return jalbenix_settings_apply_kv.DESC;
    }

    public static MethodHandle jalbenix_settings_apply_kv$handle() {
        return jalbenix_settings_apply_kv.HANDLE;
    }

    public static MemorySegment jalbenix_settings_apply_kv$address() {
        return jalbenix_settings_apply_kv.ADDR;
    }

    /**
     * Both lengths are explicit 64-bit values. For the key "x" and JSON text 42, the caller passes
     * key_len 1 and value_json_len 2.
     */
    public static MemorySegment jalbenix_settings_apply_kv(SegmentAllocator allocator, MemorySegment settings, MemorySegment key, long key_len, MemorySegment value_json, long value_json_len) {
        var mh$ = jalbenix_settings_apply_kv.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_apply_kv", allocator, settings, key, key_len, value_json, value_json_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, settings, key, key_len, value_json, value_json_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_to_json {
        /**
         * The settings pointer plus out_json and out_json_len, the same output pair as
         * jalbenix_db_metrics.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_to_json");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_to_json$descriptor() {
        return jalbenix_settings_to_json.DESC;
    }

    public static MethodHandle jalbenix_settings_to_json$handle() {
        return jalbenix_settings_to_json.HANDLE;
    }

    public static MemorySegment jalbenix_settings_to_json$address() {
        return jalbenix_settings_to_json.ADDR;
    }

    /**
     * JSON returned through out_json is bounded by the number written to out_json_len. A pointer
     * read with C_POINTER has no smaller bound of its own.
     */
    public static MemorySegment jalbenix_settings_to_json(SegmentAllocator allocator, MemorySegment settings, MemorySegment out_json, MemorySegment out_json_len) {
        var mh$ = jalbenix_settings_to_json.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_to_json", allocator, settings, out_json, out_json_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, settings, out_json, out_json_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_settings_close {
        /**
         * One pointer, the settings to close.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_settings_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_settings_close$descriptor() {
        return jalbenix_settings_close.DESC;
    }

    public static MethodHandle jalbenix_settings_close$handle() {
        return jalbenix_settings_close.HANDLE;
    }

    public static MemorySegment jalbenix_settings_close$address() {
        return jalbenix_settings_close.ADDR;
    }

    /**
     * A settings segment passed earlier to jalbenix_db_builder_with_settings is a separate
     * argument. This call closes whatever address it is given, and the caller orders it after any
     * use.
     */
    public static MemorySegment jalbenix_settings_close(SegmentAllocator allocator, MemorySegment settings) {
        var mh$ = jalbenix_settings_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_settings_close", allocator, settings);
            }
            return (MemorySegment)mh$.invokeExact(allocator, settings);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_new {
        /**
         * Only out_write_batch is passed, so the new batch comes back through that address.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_new");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_new$descriptor() {
        return jalbenix_write_batch_new.DESC;
    }

    public static MethodHandle jalbenix_write_batch_new$handle() {
        return jalbenix_write_batch_new.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_new$address() {
        return jalbenix_write_batch_new.ADDR;
    }

    /**
     * out_write_batch is a caller-allocated native segment. This wrapper allocates only the result
     * struct, from allocator.
     */
    public static MemorySegment jalbenix_write_batch_new(SegmentAllocator allocator, MemorySegment out_write_batch) {
        var mh$ = jalbenix_write_batch_new.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_new", allocator, out_write_batch);
            }
            return (MemorySegment)mh$.invokeExact(allocator, out_write_batch);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_put {
        /**
         * The batch pointer and two pointer/length pairs, the same layout as jalbenix_db_put with
         * write_batch in place of db.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_put");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_put$descriptor() {
        return jalbenix_write_batch_put.DESC;
    }

    public static MethodHandle jalbenix_write_batch_put$handle() {
        return jalbenix_write_batch_put.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_put$address() {
        return jalbenix_write_batch_put.ADDR;
    }

    /**
     * Batch and db handles are both MemorySegment, so this signature matches jalbenix_db_put
     * exactly. Nothing stops a db being passed as write_batch except the caller.
     */
    public static MemorySegment jalbenix_write_batch_put(SegmentAllocator allocator, MemorySegment write_batch, MemorySegment key, long key_len, MemorySegment value, long value_len) {
        var mh$ = jalbenix_write_batch_put.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_put", allocator, write_batch, key, key_len, value, value_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch, key, key_len, value, value_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_put_with_options {
        /**
         * Adds put_options after the value pair. Unlike jalbenix_db_put_with_options, there is no
         * write_options or out_handle.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_put_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_put_with_options$descriptor() {
        return jalbenix_write_batch_put_with_options.DESC;
    }

    public static MethodHandle jalbenix_write_batch_put_with_options$handle() {
        return jalbenix_write_batch_put_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_put_with_options$address() {
        return jalbenix_write_batch_put_with_options.ADDR;
    }

    /**
     * Seven arguments after the allocator, with put_options last, so the batch variant has two
     * fewer pointers than the db variant.
     */
    public static MemorySegment jalbenix_write_batch_put_with_options(SegmentAllocator allocator, MemorySegment write_batch, MemorySegment key, long key_len, MemorySegment value, long value_len, MemorySegment put_options) {
        var mh$ = jalbenix_write_batch_put_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_put_with_options", allocator, write_batch, key, key_len, value, value_len, put_options);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch, key, key_len, value, value_len, put_options);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_merge {
        /**
         * The same five parameters as jalbenix_write_batch_put, key pair then value pair.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_merge");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_merge$descriptor() {
        return jalbenix_write_batch_merge.DESC;
    }

    public static MethodHandle jalbenix_write_batch_merge$handle() {
        return jalbenix_write_batch_merge.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_merge$address() {
        return jalbenix_write_batch_merge.ADDR;
    }

    /**
     * Identical in type to jalbenix_write_batch_put, so choosing merge over put rests on the
     * symbol name alone.
     */
    public static MemorySegment jalbenix_write_batch_merge(SegmentAllocator allocator, MemorySegment write_batch, MemorySegment key, long key_len, MemorySegment value, long value_len) {
        var mh$ = jalbenix_write_batch_merge.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_merge", allocator, write_batch, key, key_len, value, value_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch, key, key_len, value, value_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_merge_with_options {
        /**
         * merge_options follows value_len and ends the parameter list, as put_options does for the
         * put variant.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER,
            Native.C_LONG,
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_merge_with_options");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_merge_with_options$descriptor() {
        return jalbenix_write_batch_merge_with_options.DESC;
    }

    public static MethodHandle jalbenix_write_batch_merge_with_options$handle() {
        return jalbenix_write_batch_merge_with_options.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_merge_with_options$address() {
        return jalbenix_write_batch_merge_with_options.ADDR;
    }

    /**
     * merge_options is the last argument. Putting it earlier would shift the long lengths and fail
     * invokeExact.
     */
    public static MemorySegment jalbenix_write_batch_merge_with_options(SegmentAllocator allocator, MemorySegment write_batch, MemorySegment key, long key_len, MemorySegment value, long value_len, MemorySegment merge_options) {
        var mh$ = jalbenix_write_batch_merge_with_options.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_merge_with_options", allocator, write_batch, key, key_len, value, value_len, merge_options);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch, key, key_len, value, value_len, merge_options);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_delete {
        /**
         * The batch pointer, key and key_len; the batch has no delete-with-options variant here.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER,
            Native.C_POINTER,
            Native.C_LONG
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_delete");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_delete$descriptor() {
        return jalbenix_write_batch_delete.DESC;
    }

    public static MethodHandle jalbenix_write_batch_delete$handle() {
        return jalbenix_write_batch_delete.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_delete$address() {
        return jalbenix_write_batch_delete.ADDR;
    }

    /**
     * key_len bounds the key bytes read, as in every key-taking call. An empty key is length 0.
     */
    public static MemorySegment jalbenix_write_batch_delete(SegmentAllocator allocator, MemorySegment write_batch, MemorySegment key, long key_len) {
        var mh$ = jalbenix_write_batch_delete.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_delete", allocator, write_batch, key, key_len);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch, key, key_len);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    private static class jalbenix_write_batch_close {
        /**
         * One pointer, the batch to close.
         */
        public static final FunctionDescriptor DESC = FunctionDescriptor.of(
            jalbenix_result_t.layout(),
            Native.C_POINTER
        );

        public static final MemorySegment ADDR = Native.findOrThrow("jalbenix_write_batch_close");

        public static final MethodHandle HANDLE = Linker.nativeLinker().downcallHandle(ADDR, DESC);
    }

    public static FunctionDescriptor jalbenix_write_batch_close$descriptor() {
        return jalbenix_write_batch_close.DESC;
    }

    public static MethodHandle jalbenix_write_batch_close$handle() {
        return jalbenix_write_batch_close.HANDLE;
    }

    public static MemorySegment jalbenix_write_batch_close$address() {
        return jalbenix_write_batch_close.ADDR;
    }

    /**
     * A batch already passed to jalbenix_db_write is still the same Java segment. This call
     * releases whatever address it is given, so the caller closes it after the write returns.
     */
    public static MemorySegment jalbenix_write_batch_close(SegmentAllocator allocator, MemorySegment write_batch) {
        var mh$ = jalbenix_write_batch_close.HANDLE;
        try {
            if (TRACE_DOWNCALLS) {
                traceDowncall("jalbenix_write_batch_close", allocator, write_batch);
            }
            return (MemorySegment)mh$.invokeExact(allocator, write_batch);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
