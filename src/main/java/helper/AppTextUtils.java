/*
 * resolve replaces every occurrence of each placeholder with the app name or a company-name string
 * resource.
 */
package helper;

import android.content.Context;

import com.dianzhong.ssyd.R;

import utils.DisplayUtils;

/**
 * Texts that name the app or its company: {app}, {company} and {companyl} (the full company
 * name) in a text are filled in.
 */
public class AppTextUtils {

    public static String resolve(Context context, String text) {
        // Each token ends in its own closing brace, so {company} never matches inside {companyl}:
        // "{app} by {companyl}" gets the app name and the full company name.
        return text.replace("{app}", DisplayUtils.getAppName(context))
                .replace("{companyl}", getCompanyFullName(context))
                .replace("{company}", getCompanyName(context));
    }

    public static String getCompanyName(Context context) {
        return context.getString(R.string.company_name);
    }

    public static String getCompanyFullName(Context context) {
        return context.getString(R.string.company_full_name);
    }
}
