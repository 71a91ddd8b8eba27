package io.jalbenix;

import java.util.Arrays;

/**
 * Arrays compare by content in equals and hashCode, so two pairs with equal bytes are equal.
 */
public record JalbeNixKeyValue(byte[] key, byte[] value) {
    @Override
    public boolean equals(Object other) {
        return other instanceof JalbeNixKeyValue that
                && Arrays.equals(key, that.key) && Arrays.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(key) + Arrays.hashCode(value);
    }
}
