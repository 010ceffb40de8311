package theme.store.ui;

/**
 * Marks an application that offers the prime upgrade; store screens then offer prime prompts and
 * rewarded unlocks.
 */
public interface PrimeAware {
}
