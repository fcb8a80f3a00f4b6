package utils;

/**
 * Whether the start still has to read the app key: only once the user has accepted the agreement.
 */
public class InitChecker {

    public static boolean isEnabled() {
        return !UserManager.getInstance().isAgreementRequired();
    }

    public static boolean isDone() {
        return DisplayUtils.hasAppKey();
    }
}
