// Stand-in for word2html's WordToHtml: reads the paragraphs of a .docx (a zip holding
// word/document.xml) and writes their text, one <p> each, to an HTML file whose path it returns.
// A file that cannot be read leaves the HTML with the paragraphs read so far.
package com.shy.poi.word2html;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes only the text of each Word paragraph, escaped, into its own <p> of a UTF-8 HTML file
 * named after the options, and returns that file's absolute path; failures are printed and still
 * yield the path.
 */
public class WordToHtml {
    private static final String WORD_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private final String htmlPath;

    private WordToHtml(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public static WordToHtml convert(ConvertOptions options) {
        File html = new File(options.outDir, options.name + ".html");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(html), StandardCharsets.UTF_8)) {
            out.write("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>\n");
            try (ZipFile docx = new ZipFile(options.docxPath)) {
                ZipEntry entry = docx.getEntry("word/document.xml");
                if (entry == null) throw new IOException("no word/document.xml in " + options.docxPath);
                try (InputStream document = docx.getInputStream(entry)) {
                    writeParagraphs(document, out);
                }
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
            out.write("</body></html>\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new WordToHtml(html.getAbsolutePath());
    }

    private static void writeParagraphs(InputStream document, Writer out) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(document, "UTF-8");
        StringBuilder paragraph = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (!WORD_NS.equals(parser.getNamespace())) continue;
            if (event == XmlPullParser.START_TAG && "t".equals(parser.getName())) {
                paragraph.append(parser.nextText());
            } else if (event == XmlPullParser.END_TAG && "p".equals(parser.getName())) {
                out.write("<p>" + TextUtils.htmlEncode(paragraph.toString()) + "</p>\n");
                paragraph.setLength(0);
            }
        }
    }

    public String getHtmlPath() {
        return htmlPath;
    }
}
