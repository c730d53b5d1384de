package com.evtanix.android.component.curve;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the description of the lines of a technical curve. A description is a list of lines
 * separated by ';', each "name,seriesId,type,colorIndex[,decimals[,scale]]", for example
 * "MA5,101,line,15;MA10,102,line,13". The type is line, bar, stick or candle; decimals -1 means
 * the curve's own price decimals; a scale other than 1 divides the values before they are shown.
 */
public class CurveLineParser {

    public static final int TYPE_LINE = 0;
    public static final int TYPE_BAR = 1;
    public static final int TYPE_STICK = 2;
    public static final int TYPE_CANDLE = 3;

    public static List<EQCurveLineDesc> parse(String description) {
        List<EQCurveLineDesc> lines = new ArrayList<EQCurveLineDesc>();
        if (description == null) {
            return lines;
        }
        for (String part : description.split(";")) {
            String[] f = part.trim().split(",");
            if (f.length < 4) {
                continue;
            }
            EQCurveLineDesc desc = new EQCurveLineDesc();
            desc.name = f[0].trim();
            desc.seriesId = Integer.parseInt(f[1].trim());
            desc.type = parseType(f[2].trim());
            desc.colorIndex = Integer.parseInt(f[3].trim());
            desc.decimals = f.length > 4 ? Integer.parseInt(f[4].trim()) : -1;
            desc.scale = f.length > 5 ? Float.parseFloat(f[5].trim()) : 1;
            lines.add(desc);
        }
        return lines;
    }

    private static int parseType(String type) {
        if ("bar".equals(type)) {
            return TYPE_BAR;
        } else if ("stick".equals(type)) {
            return TYPE_STICK;
        } else if ("candle".equals(type)) {
            return TYPE_CANDLE;
        }
        return TYPE_LINE;
    }

    /**
     * One line of a curve: the series it draws, how it is drawn and how its values are shown.
     */
    public static class EQCurveLineDesc {
        String name;
        int seriesId;
        int type;
        int colorIndex;
        int decimals;
        float scale;
        boolean disabled;

        public String getName() {
            return name;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public int getType() {
            return type;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isAutoDecimals() {
            return decimals < 0;
        }

        public int getDecimals() {
            return decimals;
        }

        public float getScale() {
            return scale;
        }
    }
}
