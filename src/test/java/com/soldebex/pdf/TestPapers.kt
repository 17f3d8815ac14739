package com.soldebex.pdf

import java.io.File

/** A paper of [pages] letter-size pages, written as a plain PDF file: what the reader's tests open. */
fun writePaper(dir: File, pages: Int): File {
    val kids = (0 until pages).joinToString(" ") { "${it + 3} 0 R" }
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [$kids] /Count $pages >>") +
        List(pages) { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>" }
    val out = StringBuilder("%PDF-1.4\n")
    objects.forEachIndexed { i, o -> out.append("${i + 1} 0 obj\n$o\nendobj\n") }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\n%%EOF\n")
    return File(dir, "paper.pdf").apply { writeBytes(out.toString().toByteArray(Charsets.ISO_8859_1)) }
}
