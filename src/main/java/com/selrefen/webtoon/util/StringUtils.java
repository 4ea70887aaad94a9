package com.selrefen.webtoon.util;

import android.text.Html;
import android.util.Patterns;

import java.text.DecimalFormat;

/**
 * String helpers of the app (not commons-lang).
 */
public class StringUtils {

    /**
     * Entities the API sends in display text, and the characters they stand for. "&amp;" is last so
     * an escaped entity such as "&amp;lt;" becomes "&lt;", not "<".
     */
    private static final String[][] API_SPECIAL_CHARACTERS = {
            {"&lt;", "<"}, {"&gt;", ">"}, {"&quot;", "\""}, {"&#39;", "'"}, {"&#039;", "'"},
            {"&apos;", "'"}, {"&nbsp;", " "}, {"&amp;", "&"}};

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The number with thousands separators: 12345 gives "12,345".
     */
    public static String getPriceString(int price) {
        return new DecimalFormat("#,##0").format(price);
    }

    public static String convertApiSpecialCharacter(String text) {
        if (text == null) {
            return null;
        }
        for (String[] pair : API_SPECIAL_CHARACTERS) {
            text = text.replace(pair[0], pair[1]);
        }
        return text;
    }

    public static boolean emailValidate(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Masks the last three characters of the local part: "abcdef@mail.com" gives "abc***@mail.com".
     * LoginUtil calls it only for local parts longer than three characters.
     */
    public static String getEmailMasking(String email) {
        int index = email.indexOf('@');
        return email.substring(0, index - 3) + "***" + email.substring(index);
    }

    /**
     * The text of an HTML fragment, without tags.
     */
    public static String toPlainText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }
}
