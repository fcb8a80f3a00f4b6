package app;

import utils.UserManager;

/**
 * Counts the starts after which the guide is offered once.
 */
public class AslGuideHelper {

    private static final String KEY_GUIDE_STARTS = "dz.sp.asl.guide.starts";

    public void execute() {
        UserManager userManager = UserManager.getInstance();
        userManager.putInt(KEY_GUIDE_STARTS, userManager.getInt(KEY_GUIDE_STARTS) + 1);
    }
}
