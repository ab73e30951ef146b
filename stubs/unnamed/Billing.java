package unnamed;

/** Stand-in for the app store's billing service, not rebuilt here: nothing is paid for unless a test says so. */
public class Billing {
    private static boolean adFreePaid = false;

    public static boolean isAdFreePaid() {
        return adFreePaid;
    }

    /** For tests only. */
    public static void setAdFreePaidForTest(boolean paid) {
        adFreePaid = paid;
    }
}
