/*
 * Static helpers shared by the app: an emptiness test that treats the text "null" as empty, a
 * null-or-empty fallback, the localized weekday name for a dd/MM/yyyy date string, formatting of
 * an epoch-millisecond string, and lookup of a feeling's icon and label by index. The public
 * static fields hold a currency code, a flag, a shared date-time format and a Vietnamese locale
 * for callers.
 */
package krk.lovediarymemory.lovesceretdairy.common.utils;

import android.content.Context;

import creative.tech.secretdiary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import krk.lovediarymemory.lovesceretdairy.detail.adapter.FeelingItem;

public class CommonUtils {
    public static String currencyCode = "VND";
    public static boolean enabled = false;
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    public static Locale vietnameseLocale = new Locale("vi", "VN");

    public static boolean isEmpty(CharSequence str) {
        // The "" and "null" checks use String.equals, so they match only String arguments; an
        // empty StringBuilder is not counted as empty.
        return str == null || "".equals(str) || "null".equals(str);
    }

    /**
     * Returns a unless it is null or an empty String by isEmpty; firstNonEmpty("null", "x")
     * returns "x", while a non-String a is tested only for null.
     */
    public static <T> T firstNonEmpty(T a, T b) {

        if(a instanceof String && isEmpty((String) a)) {
            return b;
        }

        if(a == null) {
            return b;
        }

        return a;
    }

    /**
     * Parses the text with the pattern dd/MM/yyyy and maps Calendar's DAY_OF_WEEK to one of seven
     * string resources.
     */
    public static String getWeekdayName(Context context, String dateStr) {
        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return context.getResources().getString(R.string.title_t2);
            case Calendar.TUESDAY:
                return context.getResources().getString(R.string.title_t3);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(R.string.title_t4);
            case Calendar.THURSDAY:
                return context.getResources().getString(R.string.title_t5);
            case Calendar.FRIDAY:
                return context.getResources().getString(R.string.title_t6);
            case Calendar.SATURDAY:
                return context.getResources().getString(R.string.title_t7);
            case Calendar.SUNDAY:
                return context.getResources().getString(R.string.title_CN);
        }

        return "";
    }

    /**
     * The timestamp text is read as epoch milliseconds and formatted with a new formatter built
     * from dateFormatPattern in the default time zone; non-numeric text throws
     * NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String dateFormatPattern, SimpleDateFormat dateOutFormat) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timestamp));

        return dateFormat.format(calendar.getTime());
    }

    public static FeelingItem getFeelingItem(Context context, int id) {
        FeelingItem result = new FeelingItem();
        String[] feeling = context.getResources().getStringArray(R.array.feeling);
        // Thirty-two icons, paired with the feeling string array by index, so both must stay in
        // the same order.
        int[] icon = new int[]{R.drawable.anlanh, R.drawable.buon, R.drawable.channan,
                R.drawable.choangvang, R.drawable.codon, R.drawable.dangyeu, R.drawable.daudon,
                R.drawable.dien, R.drawable.duocyeu, R.drawable.hanhphuc, R.drawable.hoamat,
                R.drawable.khonghungthu, R.drawable.kichthich, R.drawable.kietsuc, R.drawable.kinhngac,
                R.drawable.lolang, R.drawable.mayman, R.drawable.metmoi, R.drawable.ngau,
                R.drawable.omyeu, R.drawable.sansang, R.drawable.say, R.drawable.sohai,
                R.drawable.tannatcoilong, R.drawable.taolao, R.drawable.thattuyetvoi,
                R.drawable.thugian, R.drawable.tucgian, R.drawable.tuyetvoi, R.drawable.vuive,
                R.drawable.xuongtinhthan, R.drawable.yeuthuong};

        // Ids from 0 to 31 get icon[id] and feeling[id], so id 5 yields the sixth entry of each;
        // negative ids and ids of 32 or more return the empty FeelingItem. The string array must
        // have at least 32 entries.
        if(id >= 0) {
            if(id >= 32) {
                return result;
            }
            result = new FeelingItem(id, icon[id], feeling[id]);
        }
        return result;
    }
}
