package io.jalbenix;

/**
 * Arrays compare by identity in the generated equals and hashCode, so two pairs with equal bytes
 * are not equal.
 */
public record JalbeNixKeyValue(byte[] key, byte[] value) {
}
