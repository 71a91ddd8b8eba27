/*
 * Checks how native result kinds and close reasons map to exceptions by calling throwIfError
 * directly on hand-built results, not on ones returned by a native call. result fills a
 * jalbenix_result_t with the given kind and reason and a fixed message, so each assertion can also
 * check that the message passes through unchanged.
 */
package io.jalbenix;

import io.jalbenix.JalbeNixException.ClosedException;
import io.jalbenix.ffi.jalbenix_result_t;
import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NativeInteropTest {
    /**
     * An automatic arena frees its segments once they become unreachable, so the tests never close
     * it.
     */
    private final Arena arena = Arena.ofAuto();

    private MemorySegment result(int kind, int closeReason) {
        MemorySegment result = jalbenix_result_t.allocate(arena);
        jalbenix_result_t.kind(result, kind);
        jalbenix_result_t.close_reason(result, closeReason);
        jalbenix_result_t.message(result, arena.allocateFrom("native message"));
        return result;
    }

    @Test
    void eachKindThrowsItsExceptionWithTheNativeMessage() {
        // Kind 0 means success, so no exception is thrown.
        NativeInterop.throwIfError(result(0, 0));
        // 7 and -1 fall outside 1 to 6 and map to UnknownException; every kind must keep the
        // native message.
        Map.of(
                1, JalbeNixException.TransactionException.class,
                2, ClosedException.class,
                3, JalbeNixException.UnavailableException.class,
                4, JalbeNixException.InvalidException.class,
                5, JalbeNixException.DataException.class,
                6, JalbeNixException.InternalException.class,
                7, JalbeNixException.UnknownException.class,
                -1, JalbeNixException.UnknownException.class
        ).forEach((kind, type) -> assertEquals("native message",
                assertThrows(type, () -> NativeInterop.throwIfError(result(kind, 0))).getMessage()));
    }

    @Test
    void closedExceptionCarriesTheReasonNameAndCode() {
        ClosedException fenced = assertThrows(ClosedException.class, () -> NativeInterop.throwIfError(result(2, 2)));
        assertEquals("fenced", fenced.getCloseReason());
        assertEquals(2, fenced.getCloseReasonCode());
        // 9 is not a defined close reason, so the name becomes unknown while the raw code 9 is
        // kept.
        ClosedException undefined = assertThrows(ClosedException.class, () -> NativeInterop.throwIfError(result(2, 9)));
        assertEquals("unknown", undefined.getCloseReason());
        assertEquals(9, undefined.getCloseReasonCode());
    }
}
