package com.zenlarex.weview.util;

/**
 * Second name for values kept in AppConstants.
 */
public class Constants {

    public static final String stagingApiUrl = AppConstants.stagingApiUrl;
    public static final String wordsRegex = AppConstants.wordsRegex;
    public static final String text200Regex = AppConstants.text200Regex;
    public static final String mobileRegex = AppConstants.mobileRegex;
}
