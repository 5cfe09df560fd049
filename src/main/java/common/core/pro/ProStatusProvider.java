package common.core.pro;

/**
 * Answers whether the user has pro, for code that must not depend on the billing classes.
 */
public interface ProStatusProvider {
    boolean isPro();
}
