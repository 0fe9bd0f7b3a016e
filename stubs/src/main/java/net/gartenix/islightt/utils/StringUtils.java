// Stand-in for the maker's core plug-in NightCore: text helpers.
package net.gartenix.islightt.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.stream.Collectors;

public class StringUtils {

    public static <T> String join(T[] array, int start, String separator) {
        return join(Arrays.asList(array).subList(start, array.length), separator);
    }

    public static String join(Collection<?> items, String separator) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }

    public static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) builder.append(text);
        return builder.toString();
    }

    // "&" followed by a colour or format code becomes "§".
    public static String formatColors(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static String getFirstColor(String text) {
        int index = text.indexOf('§');
        return index >= 0 && index + 1 < text.length() ? text.substring(index, index + 2) : "";
    }

    // Whole number with "." grouping, e.g. 1234567 gives "1.234.567".
    public static String formatNumber(double number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(number);
    }
}
