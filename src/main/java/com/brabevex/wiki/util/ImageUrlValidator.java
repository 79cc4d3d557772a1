/*
 * Checks with a regex whether a string ends in a lowercase image file extension.
 */
package com.brabevex.wiki.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlValidator {


    public static boolean isImageUrl(String url) {
        // The whole string must match, so "a/b.jpg" passes but "b.PNG" and "b.jpg?x=1" fail.
        String regex = "(.*/)*.+\\.(png|jpg|gif|bmp|jpeg|svg)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }
}
