/*
 * Reads and replaces a Document's text in the form JEditorPane's getText and setText use: an
 * HTMLDocument is treated as HTML markup and any other document as plain characters.
 * pushDeclaredText combines the two with declare to settle a declared string into a component
 * through its AppliedValue.
 */
package org.jetbrains.compose.swing.components.text

import java.io.StringReader
import java.io.StringWriter
import javax.swing.text.AbstractDocument
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import javax.swing.text.html.HTMLDocument
import javax.swing.text.html.HTMLEditorKit
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.SwingNodeUpdater
import org.jetbrains.compose.swing.declare

/** The whole text of [document]; an [HTMLDocument]'s is the HTML it writes out, as `JEditorPane.getText` gives it. */
internal fun fullText(document: Document): String =
    if (document is HTMLDocument) StringWriter().also { HTMLEditorKit().write(it, document, 0, document.length) }.toString()
    else document.getText(0, document.length)

/**
 * Replaces the text from [start] up to, not including, [end] with [text]; an [HTMLDocument] reads
 * [text] as HTML, as `JEditorPane.setText` does.
 */
internal fun replaceSpan(document: Document, start: Int, end: Int, text: String) {
    if (document is HTMLDocument) {
        document.remove(start, end - start)
        // The editor kit parses the markup and inserts the result at start, rather than inserting
        // the string as literal characters.
        HTMLEditorKit().read(StringReader(text), document, start)
    } else if (document is AbstractDocument) {
        // AbstractDocument.replace removes and inserts in one call; the null gives the new text no
        // attributes.
        document.replace(start, end - start, text, null)
    } else {
        document.remove(start, end - start)
        document.insertString(start, text, null)
    }
}

/**
 * Settles the declared [value] into the component's document through [applied]; the write runs inside
 * [AppliedValue.write], so the remove and insert events it fires are not taken for user edits.
 */
internal fun <T : JTextComponent> SwingNodeUpdater<T>.pushDeclaredText(value: String, applied: AppliedValue<String>) {
    declare(value, applied, read = { fullText(document) }, write = { text -> applied.write { replaceSpan(document, 0, document.length, text) } })
}
