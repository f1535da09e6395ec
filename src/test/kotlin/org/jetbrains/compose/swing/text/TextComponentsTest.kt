/*
 * Checks TextField, EditorPane and TextPane in three modes: a String value with onValueChange, a
 * value with a raw DocumentListener, and a shared DocumentState. The two inline helpers run the
 * same checks against each component type. Typing goes through replaceSelection inside edt, and
 * each state change is followed by settle. The text is then read back from the component or its
 * document. Further tests cover content types, HTML parsing, document swaps and a document filter
 * added through a modifier.
 */
package org.jetbrains.compose.swing.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import javax.swing.JEditorPane
import javax.swing.JTextField
import javax.swing.JTextPane
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.AttributeSet
import javax.swing.text.DocumentFilter
import javax.swing.text.JTextComponent
import javax.swing.text.DefaultStyledDocument
import javax.swing.text.PlainDocument
import javax.swing.text.html.HTMLDocument
import javax.swing.text.html.HTMLEditorKit
import org.jetbrains.compose.swing.UiTest
import org.jetbrains.compose.swing.components.text.DocumentState
import org.jetbrains.compose.swing.components.text.EditorPane
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.components.text.TextPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.interaction.documentFilter
import org.jetbrains.compose.swing.uiTest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TextComponentsTest {
    /** Types [text] at the end of the component, as a user would. */
    private fun UiTest.type(c: JTextComponent, text: String) = edt { c.caretPosition = c.document.length; c.replaceSelection(text) }

    /** The value + onValueChange job: typing reports the text, a state change replaces it unreported. */
    private inline fun <reified C : JTextComponent> valueJob(crossinline content: @Composable (String, (String) -> Unit) -> Unit) {
        // onValueChange writes the reported text back into value, so typed text stays in the
        // state.
        val value = mutableStateOf("ab")
        val reported = mutableListOf<String>()
        uiTest({ content(value.value) { reported += it; value.value = it } }) {
            val c = find<C>()
            assertEquals("ab", edt { c.text })
            type(c, "c")
            settle()
            assertEquals(listOf("abc"), reported)
            // A program change replaces the whole document without being reported.
            value.value = "new text"
            settle()
            assertEquals("new text", edt { c.document.getText(0, c.document.length) })
            // Typing after the replacement appends to the new text. Only this typing and the first
            // one appear in reported.
            type(c, "!")
            settle()
            assertEquals(listOf("abc", "new text!"), reported)
        }
    }

    /** The value + raw DocumentListener job: the one listener sees typing and the replaced text. */
    private inline fun <reified C : JTextComponent> rawListenerJob(crossinline content: @Composable (String, DocumentListener) -> Unit) {
        val value = mutableStateOf("ab")
        val seen = mutableListOf<String>()
        // Only inserts are recorded, each as the whole document text, so replacing "abc" with "xy"
        // records "xy" just once.
        val listener = object : DocumentListener {
            override fun insertUpdate(e: DocumentEvent) { seen += e.document.getText(0, e.document.length) }
            override fun removeUpdate(e: DocumentEvent) = Unit
            override fun changedUpdate(e: DocumentEvent) = Unit
        }
        uiTest({ content(value.value, listener) }) {
            val c = find<C>()
            // This drops whatever the listener recorded while the component was first filled.
            seen.clear()
            type(c, "c")
            value.value = "xy"
            settle()
            assertEquals("xy", edt { c.text })
            // There is no settle here: the insert calls the listener inside this edt call.
            type(c, "z")
            assertEquals(listOf("abc", "xy", "xyz"), seen)
        }
    }

    /**
     * Each value test and raw-listener test runs the shared job against one component type.
     */
    @Test
    fun textFieldValue() = valueJob<JTextField> { v, on -> TextField(v, onValueChange = on) }

    @Test
    fun textFieldRawListener() = rawListenerJob<JTextField> { v, l -> TextField(v, l) }

    @Test
    fun textFieldColumnsAndEditable() {
        val columns = mutableStateOf(5)
        val editable = mutableStateOf(true)
        // Changed columns and editable values must be applied to the existing field when
        // recomposition happens.
        uiTest({ TextField("x", columns = columns.value, editable = editable.value) }) {
            assertEquals(5, find<JTextField>().columns)
            columns.value = 12
            editable.value = false
            settle()
            val field = find<JTextField>()
            assertEquals(12, field.columns)
            assertFalse(field.isEditable)
        }
    }

    @Test
    fun editorPaneValue() = valueJob<JEditorPane> { v, on -> EditorPane(v, onValueChange = on) }

    @Test
    fun editorPaneRawListener() = rawListenerJob<JEditorPane> { v, l -> EditorPane(v, l) }

    @Test
    fun textPaneValue() = valueJob<JTextPane> { v, on -> TextPane(v, onValueChange = on) }

    @Test
    fun textPaneRawListener() = rawListenerJob<JTextPane> { v, l -> TextPane(v, l) }

    @Test
    fun editorPaneContentTypeKeepsTextAndListener() {
        // The pane starts as plain text, so the markup is held as literal characters.
        val type = mutableStateOf<String?>("text/plain")
        val reported = mutableListOf<String>()
        uiTest({ EditorPane("<b>hi</b>", contentType = type.value, onValueChange = { reported += it }) }) {
            val pane = find<JEditorPane>()
            // Switching to text/html parses the existing text. The pane gets an HTMLDocument that
            // shows only hi.
            type.value = "text/html"
            settle()
            assertEquals("text/html", edt { pane.contentType })
            assertTrue(pane.document is HTMLDocument)
            assertEquals("hi", edt { pane.document.getText(0, pane.document.length).trim() })
            // The typing is reported once, as the pane's HTML text, which keeps the bold tag
            // around hi!.
            type(pane, "!")
            type.value = null // keeps the current type
            settle()
            assertEquals("text/html", edt { pane.contentType })
            assertEquals(1, reported.size)
            assertTrue("<b>hi!</b>" in reported[0])
        }
    }

    @Test
    fun editorPaneRendersHtmlValueAndReportsEdits() {
        val value = mutableStateOf("<b>Hi</b> there")
        val reported = mutableListOf<String>()
        uiTest({ EditorPane(value.value, contentType = "text/html", onValueChange = { reported += it; value.value = it }) }) {
            val pane = find<JEditorPane>()
            fun shown() = edt { pane.document.getText(0, pane.document.length).trim() }
            assertEquals("Hi there", shown())
            // The state change is rendered but not reported. Only the typing after it reaches
            // reported, as the pane's full HTML.
            value.value = "<i>new</i>"
            settle()
            assertEquals("new", shown())
            type(pane, "!")
            settle()
            assertEquals("new!", shown())
            assertEquals(listOf(edt { pane.text }), reported)
        }
    }

    @Test
    fun sharedDocumentStateInEveryComponent() {
        // One DocumentState drives all three components, and they must share its one document
        // object.
        val state = DocumentState()
        uiTest({
            TextField(state)
            EditorPane(state)
            TextPane(state)
        }) {
            val field = find<JTextField>()
            type(field, "shared")
            settle()
            // JTextPane extends JEditorPane, so the editor pane is taken as the first JEditorPane
            // found.
            for (c in listOf(find<JEditorPane>(0), find<JTextPane>())) {
                assertSame(state.document, c.document)
                assertEquals("shared", edt { c.text })
            }
            // Assigning a new document to the state moves every component onto it.
            state.document = DefaultStyledDocument().apply { insertString(0, "other", null) }
            settle()
            assertEquals("other", edt { field.text })
            assertEquals("other", edt { find<JEditorPane>(0).text })
        }
    }

    @Test
    fun editorPaneFollowsHtmlDocument() {
        val html = HTMLEditorKit().createDefaultDocument()
        // A DocumentState built on an HTML document switches the pane to text/html and keeps that
        // exact document.
        uiTest({ EditorPane(DocumentState(html)) }) {
            val pane = find<JEditorPane>()
            assertEquals("text/html", edt { pane.contentType })
            assertSame(html, pane.document)
        }
    }

    @Test
    fun editorPaneRemovedAfterDocumentTypeSwap() {
        val state = DocumentState(PlainDocument())
        val shown = mutableStateOf(true)
        uiTest({ if (shown.value) EditorPane(state) }) {
            val pane = find<JEditorPane>()
            // An HTMLDocument switches the pane to text/html. Once the pane leaves composition,
            // its content type returns to text/plain.
            state.document = HTMLDocument()
            settle()
            assertEquals("text/html", edt { pane.contentType })
            shown.value = false
            settle()
            assertEquals("text/plain", edt { pane.contentType })
        }
    }

    @Test
    fun documentFilterOnStateFieldShownLater() {
        // The filter keeps only the digits from each replace, so typing "a1b2" leaves "12".
        val digits = object : DocumentFilter() {
            override fun replace(fb: FilterBypass, offset: Int, length: Int, text: String?, attrs: AttributeSet?) =
                fb.replace(offset, length, text?.filter(Char::isDigit), attrs)
        }
        val state = DocumentState()
        val shown = mutableStateOf(false)
        // The filter must reach the state's document even though the field first appears after the
        // initial composition.
        uiTest({ if (shown.value) TextField(state, SwingModifier.documentFilter(digits)) }) {
            shown.value = true
            settle()
            type(find<JTextField>(), "a1b2")
            assertEquals("12", edt { find<JTextField>().text })
        }
    }
}
