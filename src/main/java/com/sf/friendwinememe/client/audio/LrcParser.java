/*
 * Turns LRC text into a list of Line entries sorted by time and finds the entry current at a given
 * second; lineAt depends on parse's ascending order to stop early.
 */
package com.sf.friendwinememe.client.audio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 极简 LRC 解析器：逐行 [mm:ss.xx] 文本；[mm:ss.xx-zd] 标记该行为标题。 */
public class LrcParser {
    /**
     * One timed entry; timeSec is minutes * 60 + seconds + fraction.
     */
    public static class Line {
        public final double timeSec;
        public final String text;
        public final boolean isTitle;
        Line(double timeSec, String text, boolean isTitle) {
            this.timeSec = timeSec;
            this.text = text;
            this.isTitle = isTitle;
        }
    }

    // group(4) 非空时为 "-zd" 标题标记；group(5) 才是歌词/标题文字
    private static final Pattern PATTERN =
            Pattern.compile("^\\[(\\d{2}):(\\d{2})\\.(\\d{2,3})(?:-(zd))?\\](.*)$");

    public static List<Line> parse(InputStream in) {
        List<Line> result = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String raw;
            while ((raw = br.readLine()) != null) {
                raw = raw.trim();
                if (raw.isEmpty()) continue;
                Matcher m = PATTERN.matcher(raw);
                // Lines without a leading [mm:ss.xx] tag, such as [ar:...] metadata, are skipped.
                if (!m.find()) continue;
                int min = Integer.parseInt(m.group(1));
                int sec = Integer.parseInt(m.group(2));
                String fracStr = m.group(3);
                // The fraction is scaled by its own digit count: [01:02.50] gives 50/100 and
                // [01:02.500] gives 500/1000, both 62.5 s in total.
                double frac = Integer.parseInt(fracStr) / Math.pow(10, fracStr.length());
                // group(4)=="zd" 是标题标记；group(5)=文字
                boolean isTitle = "zd".equals(m.group(4));
                String text = m.group(5) == null ? "" : m.group(5).trim();
                // Only the first tag is read, so [00:01.00][00:05.00]hi yields one entry at 1 s
                // with text [00:05.00]hi.
                result.add(new Line(min * 60 + sec + frac, text, isTitle));
            }
        } catch (Exception e) {
            // 解析失败时保留已解析的行
        }
        // Sorting lets out-of-order files come out ascending; List.sort is stable, so equal times
        // keep file order.
        result.sort(Comparator.comparingDouble(l -> l.timeSec));
        return result;
    }

    /** 返回时间 <= sec 的最后一行；无则 null。 */
    public static Line lineAt(List<Line> lines, double sec) {
        if (lines == null || lines.isEmpty()) return null;
        Line current = null;
        for (Line l : lines) {
            // Example: with times 0, 5 and 10, sec 7 returns the 5 s entry and sec -1 returns
            // null; among equal times the last one wins.
            if (l.timeSec <= sec) current = l; else break;
        }
        return current;
    }
}
