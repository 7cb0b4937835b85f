package brateBex;

import Microsoft.VisualBasic.Conversion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.Text.RegularExpressions.Regex;

/**
 * The chart builder's names and helpers that the series rewrites (ChartCanvasCrosstab) share: the
 * Series attributes naming each value's data column, the @Chart.column~ token, series colors.
 */
public class rdHighCharts {
    public static final String DataColumnX = "ChartXDataColumn";
    public static final String DataColumnY = "ChartYDataColumn";
    public static final String DataColumnLow = "ChartLowDataColumn";
    public static final String DataColumnHigh = "ChartHighDataColumn";
    public static final String DataColumnLower = "ChartLowerDataColumn";
    public static final String DataColumnUpper = "ChartUpperDataColumn";
    public static final String DataColumnMedian = "ChartMedianDataColumn";
    public static final String DataColumnSize = "ChartSizeDataColumn";

    /** A @Chart.column~ token: group 1 is the column. */
    public static final Regex rxColumnInToken = new Regex("@Chart\\.([^~]+)~");

    private static final Pattern HEX = Pattern.compile("#([\\da-f]{3}|[\\da-f]{6})", Pattern.CASE_INSENSITIVE);
    private static final Pattern RGB = Pattern.compile("rgba?\\((\\d{1,3}),\\s*(\\d{1,3}),\\s*(\\d{1,3})", Pattern.CASE_INSENSITIVE);

    /**
     * The color as rgba() with the series' Transparency (0 opaque to 15 invisible, as the map
     * elements take it); the color as given when there is no transparency or the color is not a
     * hex, rgb(), rgba() or named color.
     */
    public static String GetRGBAColor(String sColor, String sTransparency) {
        if (sTransparency == null || sTransparency.isEmpty()) {
            return sColor;
        }
        double nOpacity = Math.round((15.0 - Math.min(15.0, Math.max(0.0, Conversion.Val(sTransparency)))) / 15.0 * 10.0) / 10.0;
        int nRgb;
        Matcher m = HEX.matcher(sColor);
        Matcher mRgb = RGB.matcher(sColor);
        if (m.matches()) {
            String s = m.group(1).length() == 3 ? m.group(1).replaceAll("(.)", "$1$1") : m.group(1);
            nRgb = Integer.parseInt(s, 16);
        } else if (mRgb.lookingAt()) {
            nRgb = Integer.parseInt(mRgb.group(1)) << 16 | Integer.parseInt(mRgb.group(2)) << 8 | Integer.parseInt(mRgb.group(3));
        } else {
            int nArgb = system.Drawing.Color.FromName(sColor).ToArgb();
            if (nArgb == 0) {
                return sColor;
            }
            nRgb = nArgb & 0xFFFFFF;
        }
        return "rgba(" + (nRgb >> 16 & 255) + "," + (nRgb >> 8 & 255) + "," + (nRgb & 255) + "," + nOpacity + ")";
    }
}
