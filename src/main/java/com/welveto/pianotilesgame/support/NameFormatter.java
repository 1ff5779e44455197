/*
 * Only a space starts a word, so "ode_to_joy" gives "Ode_to_joy"; an empty name gives an empty
 * string and null throws at toCharArray.
 */
package com.welveto.pianotilesgame.support;

public class NameFormatter {

    // Capitalises the first letter of each word: "ode to joy" becomes "Ode To Joy".
    public static String format(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 || chars[i - 1] == ' ') chars[i] = Character.toUpperCase(chars[i]);
        }
        return new String(chars);
    }

}
