package app.billing.model;

/**
 * Licence types: 0 free, 1 pro bought once, 2 pro by subscription.
 */
public final class ProLicenseChecker {
    public static final int LICENSE_FREE = 0;
    public static final int LICENSE_PRO = 1;
    public static final int LICENSE_PRO_SUBS = 2;

    private ProLicenseChecker() {
    }

    public static boolean isPro(int licenseType) {
        return licenseType == LICENSE_PRO || licenseType == LICENSE_PRO_SUBS;
    }
}
