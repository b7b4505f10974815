package utils;

/**
 * Invariant checks of the model: a failed check throws an IllegalStateException with its message.
 */
public final class Asserts {

    private Asserts() {
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertTrue(boolean condition) {
        check("Assertion failed", condition);
    }

    public static void assertTrue(String message, boolean condition) {
        check(message, condition);
    }

    public static void assertEquals(String message, int expected, int actual) {
        check(message + ": expected " + expected + " but was " + actual, expected == actual);
    }
}
