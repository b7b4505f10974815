package receiver;

/**
 * Receives the model it works on.
 */
public interface ModelReceiver<T> {
    void setModel(T model);
}
