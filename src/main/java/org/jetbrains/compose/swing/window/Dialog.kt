/*
 * Hosts Compose content in a Swing JDialog owned by the window from LocalWindow, passing the
 * dialog and its callbacks to CompositionOwnedWindowHost. The dialog is kept until the owner or
 * the undecorated flag changes. Position and size are read from the state, and the change
 * callbacks write them back. Visibility changes are queued on the Swing event thread through a
 * one-slot holder, so only the newest request takes effect.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Image
import java.awt.Toolkit
import javax.swing.JDialog
import javax.swing.SwingUtilities
import javax.swing.WindowConstants

@Composable
fun Dialog(
    onCloseRequest: () -> Unit,
    state: DialogState = rememberDialogState(),
    title: String? = "",
    modality: Dialog.ModalityType? = Dialog.ModalityType.MODELESS,
    visible: Boolean = true,
    resizable: Boolean = true,
    alwaysOnTop: Boolean = false,
    iconImage: Image? = null,
    minimumSize: Dimension? = null,
    undecorated: Boolean = false,
    content: @Composable WindowScope.() -> Unit
) {
    val owner = LocalWindow.current

    // Rebuilt when the owner changes, because a JDialog's owner is fixed at construction, and when
    // undecorated changes, because decoration can only be switched while the dialog is not
    // displayable.
    val dialog = remember(owner, undecorated) {
        JDialog(owner, modality).apply {
            if (undecorated) {
                isUndecorated = true
            }
            // A close gesture from the window system leaves the dialog as it is.
            defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
        }
    }
    val geometry = remember(dialog) { AppliedGeometry() }
    // Holds the last queued visibility; null means nothing is pending.
    val requestedVisible = remember(dialog) { arrayOfNulls<Boolean>(1) }

    CompositionOwnedWindowHost(
        window = dialog,
        onCloseRequest = onCloseRequest,
        title = title,
        resizable = resizable,
        alwaysOnTop = alwaysOnTop,
        iconImage = iconImage,
        minimumSize = minimumSize,
        position = state.position,
        width = state.width,
        height = state.height,
        onPositionChange = remember(state) { { position -> state.position = position } },
        onSizeChange = remember(state) { { width, height -> state.width = width; state.height = height } },
        geometry = geometry,
        // Produces the callback that drops a pending visibility request.
        retireQueuedShow = remember(requestedVisible) {
            {
                { requestedVisible[0] = null }
            }
        },
        applyModalityAndVisible = remember(dialog, modality, visible, requestedVisible) {
            {
                applyModality(dialog, modality)
                // Example: visible turns true and then false before the event thread runs, so the
                // slot ends as false; the first task sees false against its true and skips, and
                // the second hides the dialog.
                if (requestedVisible[0] != visible) {
                    requestedVisible[0] = visible
                    SwingUtilities.invokeLater {
                        // A later request may have replaced or retired this one before it ran.
                        if (requestedVisible[0] == visible) {
                            dialog.isVisible = visible
                        }
                    }
                }
            }
        },
        close = remember(dialog) { { dialog.isVisible = false; dialog.dispose() } },
        content = content
    )
}

private fun applyModality(dialog: JDialog, modality: Dialog.ModalityType?) {
    // Modality types the toolkit does not support fall back to MODELESS.
    val effectiveModality = if (Toolkit.getDefaultToolkit().isModalityTypeSupported(modality)) modality else Dialog.ModalityType.MODELESS
    if (dialog.modalityType !== effectiveModality) {
        dialog.modalityType = effectiveModality
    }
}
