// Stand-in for word2html (com.shy.poi.word2html), which no registry serves: what to convert, the
// .docx file, and where to, a folder and the HTML file's name without its extension.
package com.shy.poi.word2html;

import android.content.Context;

public class ConvertOptions {
    final String docxPath;
    final String outDir;
    final String name;

    public ConvertOptions(Context context, String docxPath, String outDir, String name) {
        this.docxPath = docxPath;
        this.outDir = outDir;
        this.name = name;
    }
}
