/*
 * Builds interaction-related Swing modifiers. Each extension appends one element to the receiver
 * through then and returns the result, so calls can be chained. Boolean component properties are
 * expressed as a PropertyElement that pairs a target component class with a getter and a setter.
 * Focus, hover, pointer, accept, filtering and verification each use a dedicated element type.
 */
package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.text.DocumentFilter
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * remember creates the requester once per call site in the composition, so the same instance
 * survives recomposition and can be passed to focusRequester.
 */
@Composable
public fun rememberFocusRequester(): FocusRequester = remember { FocusRequester() }

public fun SwingModifier.documentFilter(filter: DocumentFilter?): SwingModifier = then(
    DocumentFilterElement(filter),
)

public fun SwingModifier.focusRequester(focusRequester: FocusRequester): SwingModifier = then(
    FocusRequesterElement(focusRequester),
)

/**
 * InitialFocusElement is passed as a single shared object rather than constructed per call.
 */
public fun SwingModifier.initialFocus(): SwingModifier = then(
    InitialFocusElement,
)

public fun SwingModifier.inputVerifier(verify: () -> Boolean): SwingModifier = then(
    InputVerifierElement(verify),
)

/**
 * This targets JComponent because verifyInputWhenFocusTarget is declared there, while focusable
 * and enabled target Component.
 */
public fun SwingModifier.verifyInputWhenFocusTarget(verify: Boolean): SwingModifier = then(
    PropertyElement(
        JComponent::class.java,
        verify,
        { it.verifyInputWhenFocusTarget },
        { c, v -> c.verifyInputWhenFocusTarget = v },
    )
)

public fun SwingModifier.focusable(focusable: Boolean): SwingModifier = then(
    PropertyElement(
        Component::class.java,
        focusable,
        { it.isFocusable },
        { c, v -> c.isFocusable = v },
    )
)

public fun SwingModifier.enabled(enabled: Boolean): SwingModifier = then(
    PropertyElement(
        Component::class.java,
        enabled,
        { it.isEnabled },
        { c, v -> c.isEnabled = v },
    )
)

public fun SwingModifier.onHover(
    onEnter: () -> Unit = {},
    onExit: () -> Unit = {},
): SwingModifier = then(
    HoverElement(onEnter, onExit),
)

public fun SwingModifier.onFocus(
    onGained: () -> Unit = {},
    onLost: () -> Unit = {},
): SwingModifier = then(
    FocusElement(onGained, onLost),
)

public fun SwingModifier.onPointerEvent(
    onPress: ((MouseEvent) -> Unit)? = null,
    onRelease: ((MouseEvent) -> Unit)? = null,
    onClick: ((MouseEvent) -> Unit)? = null,
): SwingModifier = then(
    PointerEventElement(onPress, onRelease, onClick),
)

public fun SwingModifier.onAccept(
    onAccept: () -> Unit,
): SwingModifier = then(
    AcceptElement(onAccept),
)
