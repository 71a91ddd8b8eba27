/*
 * Seeds a temporary store directory with four fruit keys, then opens a reader on it and prints one
 * hit, one miss, a half-open range scan and a prefix scan. Strings cross the API as UTF-8 bytes
 * through bytes and text, and print drains each iterator until next returns null.
 */
import io.jalbenix.JalbeNixKeyValue;
import io.jalbenix.JalbeNixReader;
import io.jalbenix.JalbeNixScanIterator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;

/**
 * Writes a few keys into a temporary file:// store in the layout of the native stand-in (one file
 * per key, named by the key in lowercase hex), then reads them back through a JalbeNixReader.
 */
public class ReadExample {
    public static void main(String[] args) throws Exception {
        Path store = Files.createTempDirectory("jalbenix-store");
        Path db = Files.createDirectories(store.resolve("fruit"));
        String[][] pairs = {{"apple", "red"}, {"apricot", "orange"}, {"banana", "yellow"}, {"cherry", "dark red"}};
        for (String[] pair : pairs) {
            // The file name is the lowercase hex of the key's UTF-8 bytes, so "apple" becomes
            // 6170706c65, and the file content is the value.
            Files.writeString(db.resolve(HexFormat.of().formatHex(bytes(pair[0]))), pair[1]);
        }

        // The reader opens database "fruit" under the store root URL, and it is closed only after
        // both nested iterators have closed.
        try (JalbeNixReader reader = JalbeNixReader.open("fruit", "file://" + store)) {
            System.out.println("get apple: " + text(reader.get(bytes("apple"))));
            // grape was never written, so get returns null and text prints (absent).
            System.out.println("get grape: " + text(reader.get(bytes("grape"))));
            // The start is included and the end excluded, so this yields apricot and banana but
            // not cherry.
            try (JalbeNixScanIterator range = reader.scan(bytes("apricot"), bytes("cherry"))) {
                print("scan [apricot, cherry)", range);
            }
            // Yields apple and apricot, the two keys that begin with the bytes of "ap".
            try (JalbeNixScanIterator prefix = reader.scanPrefix(bytes("ap"))) {
                print("scan prefix ap", prefix);
            }
        }
    }

    static void print(String title, JalbeNixScanIterator iterator) {
        System.out.println(title + ":");
        for (JalbeNixKeyValue pair = iterator.next(); pair != null; pair = iterator.next()) {
            System.out.println("  " + text(pair.key()) + " = " + text(pair.value()));
        }
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static String text(byte[] bytes) {
        // Only a missing key from get reaches here as null, and it prints as (absent).
        return bytes == null ? "(absent)" : new String(bytes, StandardCharsets.UTF_8);
    }
}
