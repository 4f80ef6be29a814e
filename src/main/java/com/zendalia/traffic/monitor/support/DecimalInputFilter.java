/*
 * Input filter for unsigned decimals. On top of DigitsKeyListener's check, it limits digits after
 * the point to maxDecimalDigits (2), turns a leading point into "0.", and rejects anything but a
 * point after a lone "0". It also rejects edits whose result parses above 100000.
 */
package com.zendalia.traffic.monitor.support;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalInputFilter extends DigitsKeyListener {

    private int maxDecimalDigits = 2;

    public DecimalInputFilter() {
        // No sign allowed, decimal point allowed.
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // When the parent changed the input, the rest of the checks apply to its output instead.
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // Deletions pass through untouched.
        if (len == 0) {
            return source;
        }

        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        // Example: dest "0" plus "5" is rejected, while "0" plus "." continues.
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();

        // With a point before the cursor, the decimals after the edit number dlen - replaced - (i
        // + 1) + len. Example: "12.3" with "4" typed at the end gives 4 - 0 - 3 + 1 = 2, accepted;
        // "12.34" plus "5" gives 3, rejected.
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                return (dlen - (dend - dstart) - (i + 1) + len <= maxDecimalDigits) ? new SpannableStringBuilder(source, start, end) : "";
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // Digits after the inserted point come from the inserted text plus dest after
                // dend.
                if ((dlen - dend) + (end - (i + 1)) <= maxDecimalDigits) {
                    break;
                } else {
                    return "";
                }
            }
        }

        String s = source.toString();
        String dl = dest.toString();
        String ds = (dl.substring(0, dstart) + s + dl.substring(dend, dl.length()));

        double d;
        try {
            d = Double.parseDouble(ds);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (d > 100000) {
            // Returning the replaced span leaves the field unchanged.
            return dest.subSequence(dstart, dend);
        }
        return new SpannableStringBuilder(source, start, end);
    }
}
