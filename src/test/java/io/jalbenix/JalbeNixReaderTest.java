package io.jalbenix;

import io.jalbenix.JalbeNixConfig.DurabilityFilter;
import io.jalbenix.JalbeNixConfig.ReadOptions;
import io.jalbenix.JalbeNixConfig.ScanOptions;
import io.jalbenix.JalbeNixException.DataException;
import io.jalbenix.JalbeNixException.InvalidException;
import io.jalbenix.JalbeNixException.UnavailableException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JalbeNixReaderTest {
    /**
     * These are non-default scan options; the tests expect the same rows with them as without, so
     * they check only that options pass through.
     */
    private static final ScanOptions SCAN_OPTIONS = new ScanOptions(DurabilityFilter.MEMORY, true, 4096, false, 2);

    @TempDir
    Path store;

    private JalbeNixReader reader;

    /**
     * Writes keys a, b, ba and c, each with the value "v" + key, in the stand-in's layout.
     */
    @BeforeEach
    void openReader() throws IOException {
        Path db = Files.createDirectories(store.resolve("db"));
        for (String key : List.of("a", "b", "ba", "c")) {
            Files.writeString(db.resolve(HexFormat.of().formatHex(bytes(key))), "v" + key);
        }
        reader = JalbeNixReader.open("db", "file://" + store);
    }

    @AfterEach
    void closeReader() {
        // Some tests have already closed the reader, which relies on a repeated close doing
        // nothing.
        reader.close();
    }

    @Test
    void getReturnsTheValueOrNullForAMissingKey() {
        assertArrayEquals(bytes("vb"), reader.get(bytes("b")));
        // bb sorts between ba and c but was never written, so get returns null.
        assertNull(reader.get(bytes("bb")));
        assertArrayEquals(bytes("vc"), reader.get(bytes("c"), new ReadOptions(DurabilityFilter.REMOTE, false, true)));
    }

    @Test
    void scanIncludesTheStartAndExcludesTheEnd() {
        // Keys sort bytewise as a, b, ba, c, so [b, c) takes b and ba.
        assertEquals(List.of("b=vb", "ba=vba"), pairs(reader.scan(bytes("b"), bytes("c"))));
        // A null end leaves the scan unbounded, so it runs from ba through the last key.
        assertEquals(List.of("ba=vba", "c=vc"), pairs(reader.scan(bytes("ba"), null)));
        // [a, ba) stops before ba and keeps only a and b.
        assertEquals(List.of("a=va", "b=vb"), pairs(reader.scan(bytes("a"), bytes("ba"), SCAN_OPTIONS)));
    }

    @Test
    void scanPrefixYieldsTheKeysThatStartWithIt() {
        // Prefix b matches b itself and ba, but not a or c.
        assertEquals(List.of("b=vb", "ba=vba"), pairs(reader.scanPrefix(bytes("b"))));
        assertEquals(List.of("c=vc"), pairs(reader.scanPrefix(bytes("c"), SCAN_OPTIONS)));
        try (JalbeNixScanIterator iterator = reader.scanPrefix(bytes("c"))) {
            // The iterator is closed by the try block after one next, without being drained.
            assertEquals(new JalbeNixKeyValue(bytes("c"), bytes("vc")), iterator.next());
        }
    }

    @Test
    void closingTwiceIsHarmlessAndLaterCallsAreInvalid() {
        // Null for both keys scans the whole store with both ends unbounded.
        JalbeNixScanIterator iterator = reader.scan(null, null);
        iterator.close();
        iterator.close();
        // After close the iterator's handle is NULL, and next reports that as InvalidException.
        assertThrows(InvalidException.class, iterator::next);
        reader.close();
        reader.close();
        // The closed reader's null handle goes down as a NULL pointer and also fails with
        // InvalidException.
        assertThrows(InvalidException.class, () -> reader.get(bytes("a")));
    }

    @Test
    void openFailuresSurfaceAsTheirExceptions() throws IOException {
        // No directory exists for database missing, so open fails with UnavailableException.
        assertThrows(UnavailableException.class, () -> JalbeNixReader.open("missing", "file://" + store));
        assertThrows(InvalidException.class, () -> JalbeNixReader.open("db", "s3://bucket"));
        // A file whose name is not hex makes opening that database fail with DataException.
        Files.writeString(Files.createDirectories(store.resolve("bad")).resolve("not-hex"), "x");
        assertThrows(DataException.class, () -> JalbeNixReader.open("bad", "file://" + store));
    }

    @Test
    void traceFlagPrintsEachDowncall() throws Exception {
        // Runs the example in a new JVM with the same java executable and library path. The trace
        // property makes each downcall print its name, and the loop below looks for those names in
        // the merged stdout and stderr.
        Process example = new ProcessBuilder(
                ProcessHandle.current().info().command().orElseThrow(),
                "--enable-native-access=ALL-UNNAMED",
                "-Djextract.trace.downcalls=true",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", "target/classes",
                "examples/ReadExample.java"
        ).redirectErrorStream(true).start();
        String output = new String(example.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Passing the output as the failure message shows the trace when the child exits non-zero.
        assertEquals(0, example.waitFor(), output);
        for (String call : List.of("jalbenix_db_reader_open(", "jalbenix_db_reader_get_with_options(",
                "jalbenix_iterator_next(", "jalbenix_db_reader_close(")) {
            assertTrue(output.contains(call), output);
        }
    }

    /**
     * Drains and closes the iterator, as "key=value" strings in the order it yields them.
     */
    private static List<String> pairs(JalbeNixScanIterator iterator) {
        List<String> pairs = new ArrayList<>();
        // try (iterator) closes the iterator even if next throws midway.
        try (iterator) {
            for (JalbeNixKeyValue pair = iterator.next(); pair != null; pair = iterator.next()) {
                pairs.add(text(pair.key()) + "=" + text(pair.value()));
            }
        }
        return pairs;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
