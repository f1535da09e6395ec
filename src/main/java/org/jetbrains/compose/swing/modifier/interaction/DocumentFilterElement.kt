package org.jetbrains.compose.swing.modifier.interaction

import javax.swing.text.AbstractDocument
import javax.swing.text.DocumentFilter
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.PropertyElement

/**
 * Installs [filter] on the component's document, which must be an [AbstractDocument]; the filter it
 * replaced comes back on detach. Null removes the filter.
 */
internal class DocumentFilterElement(filter: DocumentFilter?) : PropertyElement<JTextComponent, DocumentFilter?>(
    JTextComponent::class.java,
    filter,
    { (it.document as AbstractDocument).documentFilter },
    { c, v -> (c.document as AbstractDocument).documentFilter = v },
)
