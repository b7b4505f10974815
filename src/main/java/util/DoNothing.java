package util;

/**
 * An end action with nothing left to do.
 */
public class DoNothing implements Runnable {
    @Override
    public void run() {
    }
}
