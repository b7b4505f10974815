package task;

/**
 * Runs its action once, on the last of an expected number of run() calls.
 */
public class CountDownRunnable implements Runnable {

    private String id;
    private int count;
    private Runnable action;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Waits for count runs before the action; a count of 0 runs it at once.
     */
    public void reset(int count, Runnable action) {
        this.count = count;
        this.action = action;
        if (count == 0) {
            fire();
        }
    }

    @Override
    public void run() {
        if (count > 0 && --count == 0) {
            fire();
        }
    }

    private void fire() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    public String toString() {
        return "CountDownRunnable[" + id + ", " + count + "]";
    }
}
