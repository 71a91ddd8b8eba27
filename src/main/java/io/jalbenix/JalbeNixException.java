/*
 * Defines the library's unchecked exception family. The base constructor is protected, and every
 * nested subclass is final with a package-private constructor, so only code in this package can
 * create them. Callers can catch the base type or one specific subclass. ClosedException is the
 * only subclass that carries extra data: a close reason and a numeric code.
 */
package io.jalbenix;

import java.util.Objects;

public class JalbeNixException extends RuntimeException {
    protected JalbeNixException(String message) {
        super(message);
    }

    public static final class TransactionException extends JalbeNixException {
        TransactionException(String message) {
            super(message);
        }
    }

    public static final class ClosedException extends JalbeNixException {
        private final String closeReason;
        private final int closeReasonCode;

        /**
         * requireNonNull throws a NullPointerException with the message "closeReason" when the
         * reason is null, so a constructed ClosedException always has a non-null reason. The code
         * is stored without any range check.
         */
        ClosedException(String closeReason, int closeReasonCode, String message) {
            super(message);
            this.closeReason = Objects.requireNonNull(closeReason, "closeReason");
            this.closeReasonCode = closeReasonCode;
        }

        public String getCloseReason() {
            return closeReason;
        }

        public int getCloseReasonCode() {
            return closeReasonCode;
        }
    }

    public static final class UnavailableException extends JalbeNixException {
        UnavailableException(String message) {
            super(message);
        }
    }

    public static final class InvalidException extends JalbeNixException {
        InvalidException(String message) {
            super(message);
        }
    }

    public static final class DataException extends JalbeNixException {
        DataException(String message) {
            super(message);
        }
    }

    public static final class InternalException extends JalbeNixException {
        InternalException(String message) {
            super(message);
        }
    }

    public static final class UnknownException extends JalbeNixException {
        UnknownException(String message) {
            super(message);
        }
    }
}
