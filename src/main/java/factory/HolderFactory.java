package factory;

/**
 * Makes a new holder for each row view that a list creates.
 */
public interface HolderFactory<H> {
    H newInstance();
}
