/*
 * Checks how wolfe splits an ad line into its eight fields. Spaces are removed everywhere, the
 * network is lower-cased and a fourthField of 0 is raised to 1. A line with too few items, or with
 * a number that does not parse, leaves every field at 0 or empty.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WolfeTest {

    /**
     * Joins the eight fields in order, so that each case compares as one string.
     */
    static String fields(wolfe line) {
        return line.firstLimit + "," + line.secondField + "," + line.secondLimit + "," + line.thirdField + ","
                + line.fourthField + "," + line.fifthField + "," + line.sixthField + "," + line.seventhField;
    }

    @Test
    public void parsesAnAdLineWithSpacesStrippedAndTheNetworkLowerCased() {
        // "10, 3, 5, 1, 0, 2, Ab, x" gives 0 raised to 1 and "Ab" lowered to "ab". In the second
        // case a 4 is kept as it is, and the inner spaces of "A b" and "x y" are removed.
        assertEquals("10,3,5,1,1,2,ab,x", fields(new wolfe("10, 3, 5, 1, 0, 2, Ab, x")));
        assertEquals("10,3,5,1,4,2,ab,xy", fields(new wolfe("10,3,5,1,4,2,A b,x y")));
    }

    @Test
    public void aShortOrNonNumericLineGivesZerosAndNoMinimum() {
        assertEquals("0,0,0,0,0,0,,", fields(new wolfe("")));
        // Seven items, or "ten" where a number belongs, give all zeros, and fourthField is then
        // not raised to 1.
        assertEquals("0,0,0,0,0,0,,", fields(new wolfe("10, 3, 5, 1, 0, 2, admob")));
        assertEquals("0,0,0,0,0,0,,", fields(new wolfe("ten, 3, 5, 1, 0, 2, admob, x")));
    }
}
