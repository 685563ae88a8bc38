/*
 * Parses a comma-separated string into six longs and two strings that sanjiv uses to gate and
 * configure ad loads. Input that fails the checks gives zeros and empty strings.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

public class wolfe {
    long firstLimit, secondField, secondLimit, thirdField, fourthField, fifthField;
    String sixthField, seventhField;

    public wolfe(String config) {
        // Example: "5, 1, 3, 2, 0, 4, Banner, x" gives firstLimit 5, secondField 1, secondLimit 3,
        // thirdField 2, fourthField 1 (raised from 0), fifthField 4, sixthField "banner" and
        // seventhField "x".
        String[] configVals = config.split(",");
        // Needs at least eight parts, with the first three numeric and parts 3 and 4 non-blank
        // once spaces are removed.
        if (configVals.length > 7
                && isNumeric(configVals[0].replace(" ", "")) && isNumeric(configVals[1].replace(" ", "")) && isNumeric(configVals[2].replace(" ", ""))
                && !configVals[3].replace(" ", "").equals("") && !configVals[4].replace(" ", "").equals("")) {
            firstLimit = Long.parseLong(configVals[0].replace(" ", ""));
            secondField = Long.parseLong(configVals[1].replace(" ", ""));
            secondLimit = Long.parseLong(configVals[2].replace(" ", ""));
            thirdField = Long.parseLong(configVals[3].replace(" ", ""));
            fourthField = Long.parseLong(configVals[4].replace(" ", ""));
            // Keeps fourthField at least 1.
            if (fourthField < 1) {
                fourthField = 1;
            }
            fifthField = Long.parseLong(configVals[5].replace(" ", ""));
            sixthField = configVals[6].replace(" ", "").toLowerCase();
            seventhField = configVals[7].replace(" ", "");
        } else {
            firstLimit = 0;
            secondField = 0;
            secondLimit = 0;
            thirdField = 0;
            fourthField = 0;
            fifthField = 0;
            sixthField = "";
            seventhField = "";
        }
    }

    /**
     * True exactly when Long.parseLong accepts the string.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
