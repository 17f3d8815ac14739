/*
 * Stand-in for the PDF core's FDF document (the native document engine can't be had here): the
 * annotations taken out of a document, each with its 0-based page, written to and read from
 * XFDF files (one element per annotation named after its subtype; page, rect, name, colour and
 * ink paths as attributes and child elements, contents as a child element).
 */
package com.soldebex.fdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.PdfFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class FDFDoc {
    /** The annotations and their pages. */
    public static final class Data {
        public final ArrayList<Integer> pages = new ArrayList<>();
        public final ArrayList<PdfFile.Dict> annots = new ArrayList<>();

        public void add(int page, PdfFile.Dict annot) {
            pages.add(page);
            annots.add(annot);
        }
    }

    public final long a;

    public FDFDoc(long handle) {
        a = handle;
    }

    /** Reads an XFDF file. */
    public static FDFDoc createFromXFDF(String path) throws PDFNetException {
        Data data = new Data();
        PdfFile owner = PdfFile.create();
        try {
            Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            // Only annotations under the first annots element are read. XFDF can also carry form
            // field values under a fields element, and those are passed over here.
            NodeList annots = xml.getElementsByTagName("annots");
            if (annots.getLength() > 0) {
                NodeList items = annots.item(0).getChildNodes();
                for (int i = 0; i < items.getLength(); i++) {
                    if (items.item(i) instanceof Element) {
                        Element item = (Element) items.item(i);
                        data.add(Integer.parseInt(item.getAttribute("page")), read(owner, item));
                    }
                }
            }
        } catch (Exception e) {
            throw new PDFNetException("", 0L, "FDFDoc", "createFromXFDF", e.toString());
        }
        return new FDFDoc(Handles.of(data));
    }

    private static PdfFile.Dict read(PdfFile owner, Element item) {
        PdfFile.Dict annot = new PdfFile.Dict(owner);
        String tag = item.getTagName();
        annot.put("Type", new PdfFile.Name("Annot"));
        annot.put("Subtype", new PdfFile.Name(tag.equals("freetext") ? "FreeText" : tag.equals("strikeout") ? "StrikeOut"
                : tag.equals("polyline") ? "PolyLine" : Character.toUpperCase(tag.charAt(0)) + tag.substring(1)));
        annot.put("Rect", numbers(owner, item.getAttribute("rect")));
        if (item.hasAttribute("name")) {
            annot.put("NM", new PdfFile.Str(item.getAttribute("name").getBytes(StandardCharsets.UTF_8)));
        }
        if (item.hasAttribute("color") && item.getAttribute("color").length() == 7) {
            int rgb = Integer.parseInt(item.getAttribute("color").substring(1), 16);
            PdfFile.Arr color = new PdfFile.Arr(owner);
            color.add(((rgb >> 16) & 0xff) / 255.0);
            color.add(((rgb >> 8) & 0xff) / 255.0);
            color.add((rgb & 0xff) / 255.0);
            annot.put("C", color);
        }
        // XFDF writes flags as comma-separated names such as print or hidden, but here the
        // attribute is read as one number. A file that names its flags makes parseDouble throw,
        // and the whole load then fails with a PDFNetException.
        if (item.hasAttribute("flags")) {
            annot.put("F", Double.parseDouble(item.getAttribute("flags")));
        }
        if (item.hasAttribute("coords")) {
            annot.put("QuadPoints", numbers(owner, item.getAttribute("coords")));
        }
        NodeList children = item.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if ("contents".equals(child.getNodeName())) {
                annot.put("Contents", new PdfFile.Str(text(child.getTextContent())));
            } else if ("inklist".equals(child.getNodeName())) {
                PdfFile.Arr ink = new PdfFile.Arr(owner);
                NodeList gestures = child.getChildNodes();
                for (int j = 0; j < gestures.getLength(); j++) {
                    if ("gesture".equals(gestures.item(j).getNodeName())) {
                        ink.add(numbers(owner, gestures.item(j).getTextContent().replace(';', ',')));
                    }
                }
                annot.put("InkList", ink);
            }
        }
        return annot;
    }

    private static byte[] text(String value) {
        byte[] utf16 = value.getBytes(StandardCharsets.UTF_16BE);
        byte[] bytes = new byte[utf16.length + 2];
        bytes[0] = (byte) 0xfe;
        bytes[1] = (byte) 0xff;
        System.arraycopy(utf16, 0, bytes, 2, utf16.length);
        return bytes;
    }

    private static PdfFile.Arr numbers(PdfFile owner, String list) {
        PdfFile.Arr arr = new PdfFile.Arr(owner);
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                arr.add(Double.parseDouble(part.trim()));
            }
        }
        return arr;
    }

    /** Writes the annotations to an XFDF file. */
    public void saveAsXFDF(String path) throws PDFNetException {
        Data data = Handles.get(a);
        try {
            Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = xml.createElement("xfdf");
            root.setAttribute("xmlns", "http://ns.adobe.com/xfdf/");
            xml.appendChild(root);
            Element annots = xml.createElement("annots");
            root.appendChild(annots);
            for (int i = 0; i < data.annots.size(); i++) {
                annots.appendChild(write(xml, data.pages.get(i), data.annots.get(i)));
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(xml), new StreamResult(new File(path)));
        } catch (Exception e) {
            throw new PDFNetException("", 0L, "FDFDoc", "saveAsXFDF", e.toString());
        }
    }

    private static Element write(Document xml, int page, PdfFile.Dict annot) {
        Element item = xml.createElement(String.valueOf(annot.find("Subtype")).toLowerCase(Locale.ROOT));
        item.setAttribute("page", String.valueOf(page));
        item.setAttribute("rect", join(annot.find("Rect")));
        Object name = annot.find("NM");
        if (name instanceof PdfFile.Str) {
            item.setAttribute("name", ((PdfFile.Str) name).text());
        }
        Object color = annot.find("C");
        if (color instanceof PdfFile.Arr && ((PdfFile.Arr) color).size() == 3) {
            int rgb = 0;
            for (int i = 0; i < 3; i++) {
                Object part = ((PdfFile.Arr) color).at(i);
                rgb = rgb * 256 + (int) Math.round((part instanceof Double ? (Double) part : 0.0) * 255);
            }
            item.setAttribute("color", String.format(Locale.ROOT, "#%06X", rgb));
        }
        Object flags = annot.find("F");
        // Flags are written as a decimal number (an F of 4.0 becomes "4") rather than as the named
        // list that XFDF uses. createFromXFDF reads back what this writes, but other XFDF readers
        // may not.
        if (flags instanceof Double) {
            item.setAttribute("flags", String.valueOf(((Double) flags).intValue()));
        }
        Object quads = annot.find("QuadPoints");
        if (quads instanceof PdfFile.Arr) {
            item.setAttribute("coords", join(quads));
        }
        Object contents = annot.find("Contents");
        if (contents instanceof PdfFile.Str) {
            Element element = xml.createElement("contents");
            element.setTextContent(((PdfFile.Str) contents).text());
            item.appendChild(element);
        }
        Object ink = annot.find("InkList");
        if (ink instanceof PdfFile.Arr) {
            Element list = xml.createElement("inklist");
            for (int i = 0; i < ((PdfFile.Arr) ink).size(); i++) {
                Element gesture = xml.createElement("gesture");
                String[] values = join(((PdfFile.Arr) ink).at(i)).split(",");
                StringBuilder points = new StringBuilder();
                for (int j = 0; j + 1 < values.length; j += 2) {
                    points.append(j == 0 ? "" : ";").append(values[j]).append(',').append(values[j + 1]);
                }
                gesture.setTextContent(points.toString());
                list.appendChild(gesture);
            }
            item.appendChild(list);
        }
        return item;
    }

    private static String join(Object numbers) {
        StringBuilder list = new StringBuilder();
        if (numbers instanceof PdfFile.Arr) {
            for (int i = 0; i < ((PdfFile.Arr) numbers).size(); i++) {
                Object value = ((PdfFile.Arr) numbers).at(i);
                list.append(i == 0 ? "" : ",").append(value instanceof Double ? (Double) value : 0.0);
            }
        }
        return list.toString();
    }
}
