package app.billing;

/**
 * Why a purchase is reported back: it was just bought, or a purchase query found it still not
 * acknowledged.
 */
public enum ReportType {
    PURCHASED, QUERIED
}
