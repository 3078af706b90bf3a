/*
 * Holds a template of count gaps that sit between count plus one literal parts, and renders it by
 * alternating the literals with a value chosen for each gap.
 */
package app.text2;

import java.util.Locale;

public final class FormatTemplate {
    public final String[] parts;
    public final int[] kinds;
    public final String[] formats;
    /**
     * parts needs count + 1 entries and kinds needs at least count; formats is read only for kinds
     * 2 to 4, so its entries for kind 1 gaps may be anything.
     */
    public final int count;

    public FormatTemplate(String[] parts, int[] kinds, String[] formats, int count) {
        this.parts = parts;
        this.kinds = kinds;
        this.formats = formats;
        this.count = count;
    }

    // Joins the literal parts, filling each gap by its kind: 1 the text, 2 and 4 a long, 3 an int.
    public final String format(String text, long firstValue, int intValue, long secondValue) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (true) {
            String[] parts = this.parts;
            int count = this.count;
            if (index >= count) {
                sb.append(parts[count]);
                return sb.toString();
            }
            sb.append(parts[index]);
            int kind = this.kinds[index];
            // A kind outside 1 to 4 adds nothing for that gap, so the literals on either side end
            // up adjacent.
            if (kind == 1) {
                sb.append(text);
            } else if (kind == 2) {
                // Example: parts {"Ad ", " of ", ""}, kinds {3, 2}, both formats "%d", count 2,
                // format(t, 5, 2, 0) gives "Ad 2", then "Ad 2 of 5", then the empty last part;
                // Locale.US keeps the digits the same on every device.
                sb.append(String.format(Locale.US, this.formats[index], Long.valueOf(firstValue)));
            } else if (kind == 3) {
                sb.append(String.format(Locale.US, this.formats[index], Integer.valueOf(intValue)));
            } else if (kind == 4) {
                sb.append(String.format(Locale.US, this.formats[index], Long.valueOf(secondValue)));
            }
            index++;
        }
    }
}
