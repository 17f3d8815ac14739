/*
 * Stand-in for the native reflow engine behind Reflow (it can't be had here): reads the text of
 * one page from its content streams (text shown with Tj, TJ, ' and " between BT and ET; codes
 * mapped through the font's ToUnicode map, else as Latin-1), puts it in reading order by lines
 * and paragraphs, and writes it as simple HTML. Images, tables and fonts are not reproduced.
 */
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.sdf.PdfFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReflowCore {
    /** The options and page of one reflow. */
    static final class Reflow {
        PdfFile.Dict page;
        String noContentMessage = "";
        String failedMessage = "";
        final Map<String, Boolean> options = new HashMap<>();
        final Map<String, String> annots = new HashMap<>();
    }

    /** A line of text and where it starts. */
    static final class Line {
        final StringBuilder text = new StringBuilder();
        double y;
        double size;
    }

    private ReflowCore() {
    }

    /** A reflow of the page. */
    public static long Create(long page) {
        Reflow reflow = new Reflow();
        reflow.page = Page.dict(page);
        return Handles.of(reflow);
    }

    static Reflow reflow(long handle) {
        Reflow reflow = Handles.get(handle);
        if (reflow == null) {
            throw new IllegalStateException("No reflow for handle " + handle);
        }
        return reflow;
    }

    public static void Destroy(long handle) {
        Handles.free(handle);
    }

    public static String SetAnnot(long handle, String key) {
        reflow(handle).annots.put(key, key);
        return key;
    }

    public static String GetAnnot(long handle, String key) {
        String value = reflow(handle).annots.get(key);
        return value == null ? "" : value;
    }

    public static void SetOption(long handle, String name, boolean value) {
        reflow(handle).options.put(name, value);
    }

    public static void SetMessageWhenNoReflowContent(long handle, String message) {
        reflow(handle).noContentMessage = message;
    }

    public static void SetMessageWhenReflowFailed(long handle, String message) {
        reflow(handle).failedMessage = message;
    }

    /** The page's text as HTML paragraphs, or the set message when there is no text or it can't be read. */
    public static String GetHtml(long handle) {
        Reflow reflow = reflow(handle);
        String body;
        try {
            ArrayList<Line> lines = lines(reflow.page);
            body = lines.isEmpty() ? "<p>" + escape(reflow.noContentMessage) + "</p>" : paragraphs(lines);
        } catch (RuntimeException e) {
            body = "<p>" + escape(reflow.failedMessage) + "</p>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static String paragraphs(ArrayList<Line> lines) {
        StringBuilder html = new StringBuilder("<p>");
        Line previous = null;
        for (Line line : lines) {
            String text = line.text.toString().trim();
            if (text.isEmpty()) {
                continue;
            }
            if (previous != null) {
                double gap = previous.y - line.y;
                boolean newParagraph = gap > Math.max(previous.size, line.size) * 1.6 || gap < 0;
                html.append(newParagraph ? "</p><p>" : " ");
            }
            html.append(escape(text));
            previous = line;
        }
        return html.append("</p>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ----- content stream reading -----

    /** The text lines of the page in the order they are drawn, split where the text moves to a new line. */
    static ArrayList<Line> lines(PdfFile.Dict page) {
        ArrayList<Line> lines = new ArrayList<>();
        byte[] content = content(page);
        Object resources = page.find("Resources");
        Object fonts = resources instanceof PdfFile.Dict ? ((PdfFile.Dict) resources).find("Font") : null;
        Map<Integer, String> toUnicode = null;
        boolean twoByte = false;
        double size = 12;
        double lineY = 0;
        double leading = 0;
        double x = 0;
        Line line = null;
        ArrayList<Object> operands = new ArrayList<>();
        Tokens tokens = new Tokens(content);
        Object token;
        while ((token = tokens.next()) != null) {
            if (!(token instanceof Tokens.Operator)) {
                operands.add(token);
                continue;
            }
            String op = ((Tokens.Operator) token).name;
            switch (op) {
                case "BT":
                    x = 0;
                    break;
                case "Tf":
                    if (operands.size() >= 2 && fonts instanceof PdfFile.Dict) {
                        Object font = ((PdfFile.Dict) fonts).find(String.valueOf(operands.get(0)));
                        toUnicode = font instanceof PdfFile.Dict ? toUnicode((PdfFile.Dict) font) : null;
                        twoByte = font instanceof PdfFile.Dict && new PdfFile.Name("Type0").equals(((PdfFile.Dict) font).get("Subtype"));
                        size = Math.abs(number(operands.get(1)));
                    }
                    break;
                case "TL":
                    leading = number(operands.get(0));
                    break;
                case "Td":
                case "TD":
                    if (operands.size() >= 2) {
                        double dy = number(operands.get(1));
                        if (op.equals("TD")) leading = -dy;
                        if (dy != 0) {
                            lineY += dy;
                            line = null;
                        } else {
                            x += number(operands.get(0));
                        }
                    }
                    break;
                case "Tm":
                    if (operands.size() >= 6) {
                        double y = number(operands.get(5));
                        if (line == null || Math.abs(y - lineY) > 0.5) {
                            line = null;
                        }
                        lineY = y;
                        double scale = Math.abs(number(operands.get(3)));
                        if (scale > 0 && size * scale > 1) size = size * scale;
                    }
                    break;
                case "T*":
                    lineY -= leading;
                    line = null;
                    break;
                case "'":
                case "\"":
                    lineY -= leading;
                    line = null;
                    // falls through to show the string
                case "Tj":
                case "TJ":
                    if (line == null) {
                        line = new Line();
                        line.y = lineY;
                        line.size = size;
                        lines.add(line);
                    }
                    Object shown = operands.isEmpty() ? null : operands.get(operands.size() - 1);
                    if (shown instanceof ArrayList) {
                        for (Object part : (ArrayList<?>) shown) {
                            if (part instanceof byte[]) {
                                line.text.append(decode((byte[]) part, toUnicode, twoByte));
                            } else if (part instanceof Double && (Double) part < -180) {
                                // a wide negative kern is a space between words
                                line.text.append(' ');
                            }
                        }
                    } else if (shown instanceof byte[]) {
                        line.text.append(decode((byte[]) shown, toUnicode, twoByte));
                    }
                    break;
                default:
                    break;
            }
            operands.clear();
        }
        return lines;
    }

    private static double number(Object value) {
        return value instanceof Double ? (Double) value : 0.0;
    }

    /** The page's content streams, decoded and joined. */
    static byte[] content(PdfFile.Dict page) {
        Object contents = page.find("Contents");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (contents instanceof PdfFile.Dict) {
            out.write(PdfFile.decoded((PdfFile.Dict) contents), 0, PdfFile.decoded((PdfFile.Dict) contents).length);
        } else if (contents instanceof PdfFile.Arr) {
            PdfFile.Arr arr = (PdfFile.Arr) contents;
            for (int i = 0; i < arr.size(); i++) {
                Object part = arr.at(i);
                if (part instanceof PdfFile.Dict) {
                    byte[] bytes = PdfFile.decoded((PdfFile.Dict) part);
                    out.write(bytes, 0, bytes.length);
                    out.write('\n');
                }
            }
        }
        return out.toByteArray();
    }

    static String decode(byte[] bytes, Map<Integer, String> toUnicode, boolean twoByte) {
        StringBuilder text = new StringBuilder();
        int step = twoByte ? 2 : 1;
        for (int i = 0; i + step <= bytes.length; i += step) {
            int code = twoByte ? ((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff) : bytes[i] & 0xff;
            String mapped = toUnicode == null ? null : toUnicode.get(code);
            if (mapped != null) {
                text.append(mapped);
            } else if (!twoByte) {
                text.append((char) code);
            }
        }
        return text.toString();
    }

    /** The code to text map of the font's ToUnicode CMap (bfchar and bfrange entries), null when it has none. */
    static Map<Integer, String> toUnicode(PdfFile.Dict font) {
        Object cmap = font.find("ToUnicode");
        if (!(cmap instanceof PdfFile.Dict)) {
            return null;
        }
        Map<Integer, String> map = new HashMap<>();
        Tokens tokens = new Tokens(PdfFile.decoded((PdfFile.Dict) cmap));
        ArrayList<Object> operands = new ArrayList<>();
        Object token;
        String section = "";
        while ((token = tokens.next()) != null) {
            if (token instanceof Tokens.Operator) {
                String op = ((Tokens.Operator) token).name;
                if (op.equals("beginbfchar") || op.equals("beginbfrange")) {
                    section = op;
                    operands.clear();
                } else if (op.equals("endbfchar")) {
                    for (int i = 0; i + 1 < operands.size(); i += 2) {
                        if (operands.get(i) instanceof byte[] && operands.get(i + 1) instanceof byte[]) {
                            map.put(code((byte[]) operands.get(i)), utf16((byte[]) operands.get(i + 1)));
                        }
                    }
                    operands.clear();
                } else if (op.equals("endbfrange") && section.equals("beginbfrange")) {
                    for (int i = 0; i + 2 < operands.size(); i += 3) {
                        if (!(operands.get(i) instanceof byte[]) || !(operands.get(i + 1) instanceof byte[])) continue;
                        int low = code((byte[]) operands.get(i));
                        int high = code((byte[]) operands.get(i + 1));
                        Object target = operands.get(i + 2);
                        for (int c = low; c <= high && c - low < 65536; c++) {
                            if (target instanceof byte[]) {
                                byte[] start = ((byte[]) target).clone();
                                int value = code(start) + (c - low);
                                for (int b = start.length - 1; b >= 0; b--) {
                                    start[b] = (byte) value;
                                    value >>= 8;
                                }
                                map.put(c, utf16(start));
                            } else if (target instanceof ArrayList && c - low < ((ArrayList<?>) target).size()) {
                                Object item = ((ArrayList<?>) target).get(c - low);
                                if (item instanceof byte[]) {
                                    map.put(c, utf16((byte[]) item));
                                }
                            }
                        }
                    }
                    operands.clear();
                } else {
                    operands.clear();
                }
            } else {
                operands.add(token);
            }
        }
        return map;
    }

    private static int code(byte[] bytes) {
        int code = 0;
        for (byte b : bytes) {
            code = (code << 8) | (b & 0xff);
        }
        return code;
    }

    private static String utf16(byte[] bytes) {
        return bytes.length % 2 == 0 ? new String(bytes, StandardCharsets.UTF_16BE) : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** Tokens of a content stream: numbers, names, strings (as bytes), arrays and operators. */
    static final class Tokens {
        static final class Operator {
            final String name;

            Operator(String name) {
                this.name = name;
            }
        }

        private final byte[] data;
        private int pos;

        Tokens(byte[] data) {
            this.data = data;
        }

        Object next() {
            while (pos < data.length) {
                int c = data[pos] & 0xff;
                if (c == '%') {
                    while (pos < data.length && data[pos] != '\n' && data[pos] != '\r') pos++;
                } else if (c <= ' ') {
                    pos++;
                } else {
                    break;
                }
            }
            if (pos >= data.length) {
                return null;
            }
            int c = data[pos] & 0xff;
            if (c == '(') {
                return literal();
            }
            if (c == '<' && pos + 1 < data.length && data[pos + 1] == '<') {
                pos += 2;
                return new Operator("<<");
            }
            if (c == '>' && pos + 1 < data.length && data[pos + 1] == '>') {
                pos += 2;
                return new Operator(">>");
            }
            if (c == '<') {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                pos = com.soldebex.sdf.PdfFile.readHex(data, pos, out);
                return out.toByteArray();
            }
            if (c == '[') {
                pos++;
                ArrayList<Object> items = new ArrayList<>();
                Object item;
                while ((item = next()) != null) {
                    if (item instanceof Operator && ((Operator) item).name.equals("]")) break;
                    items.add(item);
                }
                return items;
            }
            if (c == ']' || c == '{' || c == '}') {
                pos++;
                return new Operator(String.valueOf((char) c));
            }
            if (c == '/') {
                pos++;
                return new PdfFile.Name(word());
            }
            String word = word();
            if (word.isEmpty()) {
                pos++;
                return new Operator(String.valueOf((char) c));
            }
            char first = word.charAt(0);
            if (Character.isDigit(first) || first == '-' || first == '+' || first == '.') {
                try {
                    return Double.parseDouble(word);
                } catch (NumberFormatException e) {
                    return new Operator(word);
                }
            }
            return new Operator(word);
        }

        private String word() {
            int start = pos;
            while (pos < data.length) {
                int c = data[pos] & 0xff;
                if (c <= ' ' || "()<>[]{}/%".indexOf(c) >= 0) break;
                pos++;
            }
            return new String(data, start, pos - start, StandardCharsets.ISO_8859_1);
        }

        private byte[] literal() {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            pos = com.soldebex.sdf.PdfFile.readLiteral(data, pos, out);
            return out.toByteArray();
        }
    }
}
