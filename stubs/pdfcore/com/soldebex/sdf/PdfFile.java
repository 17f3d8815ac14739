/*
 * Stand-in for the PDF core's document engine (native code that can't be had here): a small
 * PDF reader. It finds every "N G obj" in the file (objects inside Flate-compressed object
 * streams included), parses them into dictionaries, arrays, names, strings, numbers and
 * references, and finds the catalog through the trailer. No rendering, no writing of PDF files.
 */
package com.soldebex.sdf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public final class PdfFile {
    /** A PDF dictionary; keys without the slash. */
    public static final class Dict extends LinkedHashMap<String, Object> {
        public final PdfFile file;
        public byte[] stream;

        public Dict(PdfFile file) {
            this.file = file;
        }

        /** The value of the key with references followed. */
        public Object find(String key) {
            return file == null ? get(key) : file.resolve(get(key));
        }
    }

    /** A PDF array. */
    public static final class Arr extends ArrayList<Object> {
        public final PdfFile file;

        public Arr(PdfFile file) {
            this.file = file;
        }

        /** The item with references followed. */
        public Object at(int index) {
            return file == null ? get(index) : file.resolve(get(index));
        }
    }

    /** A PDF name, without the slash. */
    public static final class Name {
        public final String value;

        public Name(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Name && ((Name) other).value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** A PDF string, as its bytes. */
    public static final class Str {
        public final byte[] bytes;

        public Str(byte[] bytes) {
            this.bytes = bytes;
        }

        /** The text: UTF-16 with a byte order mark, else Latin-1 (close to PDFDocEncoding). */
        public String text() {
            if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
                return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE);
            }
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    /** An indirect reference. */
    public static final class Ref {
        public final int num;
        public final int gen;

        public Ref(int num, int gen) {
            this.num = num;
            this.gen = gen;
        }
    }

    private static final Object NULL = new Object();
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");

    public final String fileName;
    public final Map<Integer, Object> objects = new HashMap<>();
    /** The trailer (or cross-reference stream) dictionary; holds /Root. */
    public Dict trailer;

    private byte[] data;
    private int pos;

    private PdfFile(String fileName) {
        this.fileName = fileName;
    }

    /** An empty file with a catalog and an empty page tree. */
    public static PdfFile create() {
        PdfFile file = new PdfFile("");
        Dict pages = new Dict(file);
        pages.put("Type", new Name("Pages"));
        pages.put("Kids", new Arr(file));
        pages.put("Count", 0.0);
        Dict catalog = new Dict(file);
        catalog.put("Type", new Name("Catalog"));
        catalog.put("Pages", pages);
        file.trailer = new Dict(file);
        file.trailer.put("Root", catalog);
        return file;
    }

    /** Reads and parses the file; IOException when it is no PDF. */
    public static PdfFile open(String path) throws IOException {
        PdfFile file = new PdfFile(path);
        file.parse(Files.readAllBytes(new File(path).toPath()));
        return file;
    }

    /** Parses PDF bytes. */
    public static PdfFile open(byte[] bytes, String name) throws IOException {
        PdfFile file = new PdfFile(name);
        file.parse(bytes);
        return file;
    }

    /** The object a reference points at, or the value itself. */
    public Object resolve(Object value) {
        int guard = 0;
        while (value instanceof Ref && guard++ < 32) {
            Object target = objects.get(((Ref) value).num);
            value = target == NULL ? null : target;
        }
        return value;
    }

    /** The document catalog. */
    public Dict catalog() {
        Object root = trailer == null ? null : trailer.find("Root");
        return root instanceof Dict ? (Dict) root : new Dict(this);
    }

    /** The page dictionaries in order, each with inherited MediaBox, CropBox and Rotate. */
    public ArrayList<Dict> pages() {
        ArrayList<Dict> pages = new ArrayList<>();
        Object root = catalog().find("Pages");
        if (root instanceof Dict) {
            collect((Dict) root, pages, new HashMap<>(), 0);
        }
        return pages;
    }

    private void collect(Dict node, ArrayList<Dict> pages, Map<String, Object> inherited, int depth) {
        Map<String, Object> inherit = new HashMap<>(inherited);
        for (String key : new String[]{"MediaBox", "CropBox", "Rotate", "Resources"}) {
            if (node.containsKey(key)) {
                inherit.put(key, node.get(key));
            }
        }
        Object kids = node.find("Kids");
        if (kids instanceof Arr && depth < 64) {
            Arr arr = (Arr) kids;
            for (int i = 0; i < arr.size(); i++) {
                Object kid = arr.at(i);
                if (kid instanceof Dict) {
                    collect((Dict) kid, pages, inherit, depth + 1);
                }
            }
        } else {
            for (Map.Entry<String, Object> entry : inherit.entrySet()) {
                node.putIfAbsent(entry.getKey(), entry.getValue());
            }
            pages.add(node);
        }
    }

    private void parse(byte[] bytes) throws IOException {
        data = bytes;
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file");
        }
        ArrayList<Dict> objectStreams = new ArrayList<>();
        Matcher matcher = OBJ.matcher(text);
        while (matcher.find()) {
            pos = matcher.end();
            try {
                Object value = readObject();
                if (value instanceof Dict) {
                    readStream((Dict) value);
                    Object type = ((Dict) value).get("Type");
                    if (new Name("ObjStm").equals(type)) {
                        objectStreams.add((Dict) value);
                    } else if (new Name("XRef").equals(type)) {
                        trailer = (Dict) value;
                    }
                }
                objects.put(Integer.parseInt(matcher.group(1)), value == null ? NULL : value);
            } catch (RuntimeException e) {
                // an object that does not parse is left out
            }
        }
        for (Dict stream : objectStreams) {
            readObjectStream(stream);
        }
        int at = text.lastIndexOf("trailer");
        if (at >= 0) {
            pos = at + 7;
            Object value = readObject();
            if (value instanceof Dict && ((Dict) value).containsKey("Root")) {
                trailer = (Dict) value;
            }
        }
        if (trailer == null || !trailer.containsKey("Root")) {
            for (Map.Entry<Integer, Object> entry : objects.entrySet()) {
                if (entry.getValue() instanceof Dict && new Name("Catalog").equals(((Dict) entry.getValue()).get("Type"))) {
                    trailer = new Dict(this);
                    trailer.put("Root", new Ref(entry.getKey(), 0));
                }
            }
        }
        if (trailer == null) {
            throw new IOException("No document catalog");
        }
        data = null;
    }

    private void readStream(Dict dict) {
        skipSpace();
        if (!startsWith("stream")) {
            return;
        }
        pos += 6;
        if (pos < data.length && data[pos] == '\r') pos++;
        if (pos < data.length && data[pos] == '\n') pos++;
        int start = pos;
        int end = -1;
        Object length = dict.get("Length");
        if (length instanceof Double) {
            end = start + ((Double) length).intValue();
            if (end > data.length) end = -1;
        }
        if (end < 0) {
            end = new String(data, StandardCharsets.ISO_8859_1).indexOf("endstream", start);
            if (end < 0) end = data.length;
        }
        byte[] raw = new byte[end - start];
        System.arraycopy(data, start, raw, 0, raw.length);
        dict.stream = raw;
        pos = end;
    }

    /** The stream's bytes, Flate data inflated. */
    public static byte[] decoded(Dict dict) {
        if (dict.stream == null) {
            return new byte[0];
        }
        Object filter = dict.get("Filter");
        if (filter instanceof Arr && ((Arr) filter).size() == 1) {
            filter = ((Arr) filter).get(0);
        }
        if (!new Name("FlateDecode").equals(filter)) {
            return dict.stream;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(dict.stream);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            // keep what was inflated
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private void readObjectStream(Dict stream) {
        byte[] saved = data;
        try {
            data = decoded(stream);
            int count = ((Double) stream.get("N")).intValue();
            int first = ((Double) stream.get("First")).intValue();
            pos = 0;
            int[] numbers = new int[count];
            int[] offsets = new int[count];
            for (int i = 0; i < count; i++) {
                numbers[i] = ((Double) readObject()).intValue();
                offsets[i] = ((Double) readObject()).intValue();
            }
            for (int i = 0; i < count; i++) {
                pos = first + offsets[i];
                if (!objects.containsKey(numbers[i])) {
                    Object value = readObject();
                    objects.put(numbers[i], value == null ? NULL : value);
                }
            }
        } catch (RuntimeException e) {
            // a broken object stream is skipped
        } finally {
            data = saved;
        }
    }

    private boolean startsWith(String word) {
        if (pos + word.length() > data.length) return false;
        for (int i = 0; i < word.length(); i++) {
            if (data[pos + i] != word.charAt(i)) return false;
        }
        return true;
    }

    private void skipSpace() {
        while (pos < data.length) {
            int c = data[pos] & 0xff;
            if (c == '%') {
                while (pos < data.length && data[pos] != '\n' && data[pos] != '\r') pos++;
            } else if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0) {
                pos++;
            } else {
                return;
            }
        }
    }

    private static boolean isDelimiter(int c) {
        return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0 || "()<>[]{}/%".indexOf(c) >= 0;
    }

    private String token() {
        int start = pos;
        while (pos < data.length && !isDelimiter(data[pos] & 0xff)) pos++;
        return new String(data, start, pos - start, StandardCharsets.ISO_8859_1);
    }

    private Object readObject() {
        skipSpace();
        if (pos >= data.length) throw new IllegalStateException("end of data");
        int c = data[pos] & 0xff;
        if (c == '/') {
            pos++;
            return new Name(unescapeName(token()));
        }
        if (c == '<' && pos + 1 < data.length && data[pos + 1] == '<') {
            pos += 2;
            Dict dict = new Dict(this);
            while (true) {
                skipSpace();
                if (startsWith(">>")) {
                    pos += 2;
                    return dict;
                }
                Object key = readObject();
                Object value = readObject();
                if (key instanceof Name && value != null) {
                    dict.put(((Name) key).value, value);
                }
            }
        }
        if (c == '<') {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pos = readHex(data, pos, out);
            return new Str(out.toByteArray());
        }
        if (c == '(') {
            return new Str(literal());
        }
        if (c == '[') {
            pos++;
            Arr arr = new Arr(this);
            while (true) {
                skipSpace();
                if (pos >= data.length) throw new IllegalStateException("open array");
                if (data[pos] == ']') {
                    pos++;
                    return arr;
                }
                arr.add(readObject());
            }
        }
        String word = token();
        if (word.isEmpty()) {
            pos++;
            throw new IllegalStateException("unexpected " + (char) c);
        }
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                break;
        }
        double number = Double.parseDouble(word);
        // "N G R" is a reference
        int mark = pos;
        skipSpace();
        String gen = token();
        if (!gen.isEmpty() && gen.chars().allMatch(Character::isDigit) && word.chars().allMatch(Character::isDigit)) {
            skipSpace();
            if (pos < data.length && data[pos] == 'R' && (pos + 1 >= data.length || isDelimiter(data[pos + 1] & 0xff))) {
                pos++;
                return new Ref(Integer.parseInt(word), Integer.parseInt(gen));
            }
        }
        pos = mark;
        return number;
    }

    private byte[] literal() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pos = readLiteral(data, pos, out);
        return out.toByteArray();
    }

    /**
     * Reads the hex string that starts with the '<' at {@code start} into {@code out} (an odd last
     * digit counts as followed by 0); returns the position after its closing '>'.
     */
    public static int readHex(byte[] data, int start, ByteArrayOutputStream out) {
        int pos = start + 1;
        int high = -1;
        while (pos < data.length && data[pos] != '>') {
            int digit = Character.digit(data[pos++], 16);
            if (digit < 0) continue;
            if (high < 0) {
                high = digit;
            } else {
                out.write(high * 16 + digit);
                high = -1;
            }
        }
        if (high >= 0) out.write(high * 16);
        return pos + 1;
    }

    /**
     * Reads the literal string that starts with the '(' at {@code start} into {@code out}, undoing
     * its escapes; returns the position after its closing ')'.
     */
    public static int readLiteral(byte[] data, int start, ByteArrayOutputStream out) {
        int pos = start + 1;
        int depth = 1;
        while (pos < data.length) {
            int c = data[pos++] & 0xff;
            if (c == '\\' && pos < data.length) {
                int e = data[pos++] & 0xff;
                switch (e) {
                    case 'n': out.write('\n'); break;
                    case 'r': out.write('\r'); break;
                    case 't': out.write('\t'); break;
                    case 'b': out.write('\b'); break;
                    case 'f': out.write('\f'); break;
                    case '\r': if (pos < data.length && data[pos] == '\n') pos++; break;
                    case '\n': break;
                    default:
                        if (e >= '0' && e <= '7') {
                            int value = e - '0';
                            for (int i = 0; i < 2 && pos < data.length && data[pos] >= '0' && data[pos] <= '7'; i++) {
                                value = value * 8 + (data[pos++] - '0');
                            }
                            out.write(value);
                        } else {
                            out.write(e);
                        }
                }
            } else if (c == '(') {
                depth++;
                out.write(c);
            } else if (c == ')') {
                if (--depth == 0) break;
                out.write(c);
            } else {
                out.write(c);
            }
        }
        return pos;
    }

    private static String unescapeName(String raw) {
        if (raw.indexOf('#') < 0) return raw;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '#' && i + 2 < raw.length()) {
                builder.append((char) Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
