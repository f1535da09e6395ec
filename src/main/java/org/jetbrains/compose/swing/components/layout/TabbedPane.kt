/*
 * Binds a Swing JTabbedPane to Compose: each composition runs the caller's block to collect tab
 * declarations, composes one keyed body node per tab whose slot attachment inserts it into the
 * pane, and can host a composed header panel as the tab component. Selection is driven by
 * selectedIndex; the pane's listener forwards only selections that applied.observed accepts, while
 * changes the binding makes go through applied.write. After every composition settleSelection
 * reconciles the pane with selectedIndex, and the shared reported cell keeps an out-of-range index
 * from being reported twice.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.JPanel
import javax.swing.JTabbedPane
import javax.swing.event.ChangeEvent
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.AppliedValue
import org.jetbrains.compose.swing.rememberAppliedValue
import org.jetbrains.compose.swing.SwingNode
import org.jetbrains.compose.swing.constants.TabLayoutPolicy
import org.jetbrains.compose.swing.constants.TabPlacement
import org.jetbrains.compose.swing.core.LocalSlotAttachment
import org.jetbrains.compose.swing.core.LocalSwingConstraint
import org.jetbrains.compose.swing.core.SlotAttachment
import org.jetbrains.compose.swing.core.reportCallerFailure
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.changeListener
import org.jetbrains.compose.swing.setContentAsInteropHost

/**
 * Compose Swing binding for [JTabbedPane].
 *
 * The selected tab is controlled by Compose state. [onSelectedIndexChange] is dispatched when
 * the pane's selection changes other than by this binding applying [selectedIndex].
 *
 * Use [TabbedPaneScope.tab] to provide tab content and an optional header composable. Tab metadata
 * such as title, icon, tooltip, and enabled state is managed by the component host.
 */
@Composable
public fun TabbedPane(
    selectedIndex: Int,
    modifier: SwingModifier = SwingModifier,
    onSelectedIndexChange: (Int) -> Unit = {},
    @TabPlacement tabPlacement: Int = JTabbedPane.TOP,
    @TabLayoutPolicy tabLayoutPolicy: Int = JTabbedPane.WRAP_TAB_LAYOUT,
    block: TabbedPaneScope.() -> Unit,
) {
    // The listener below is remembered once, so it reads the latest callback through this state
    // instead of keeping the first lambda.
    val currentOnSelectedIndexChange by rememberUpdatedState(onSelectedIndexChange)
    val changeListener = remember {
        // Passes the pane's selection after the change, e.g. 2 when the third tab becomes
        // selected.
        ChangeListener { event ->
            currentOnSelectedIndexChange((event.source as JTabbedPane).selectedIndex)
        }
    }
    TabbedPane(
        selectedIndex = selectedIndex,
        changeListener = changeListener,
        modifier = modifier,
        tabPlacement = tabPlacement,
        tabLayoutPolicy = tabLayoutPolicy,
        block = block,
    )
}

/**
 * Interop overload that lets the caller provide the [ChangeListener] notified of selection changes.
 */
@Composable
public fun TabbedPane(
    selectedIndex: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    @TabPlacement tabPlacement: Int = JTabbedPane.TOP,
    @TabLayoutPolicy tabLayoutPolicy: Int = JTabbedPane.WRAP_TAB_LAYOUT,
    block: TabbedPaneScope.() -> Unit,
) {
    TabbedPaneImpl(
        selectedIndex = selectedIndex,
        modifier = modifier,
        tabPlacement = tabPlacement,
        tabLayoutPolicy = tabLayoutPolicy,
        changeListener = changeListener,
        block = block,
    )
}

@Composable
private fun TabbedPaneImpl(
    selectedIndex: Int,
    modifier: SwingModifier,
    @TabPlacement tabPlacement: Int,
    @TabLayoutPolicy tabLayoutPolicy: Int,
    changeListener: ChangeListener,
    block: TabbedPaneScope.() -> Unit,
) {
    // block is a plain lambda run on a fresh scope every composition, so tabs always reflects the
    // current declarations.
    val scope = TabbedPaneScopeImpl().also(block)
    // One-element cell filled by reconcile during apply so the later SideEffect can reach the
    // pane; null until the node has been created.
    val host = remember { arrayOfNulls<JTabbedPane>(1) }
    // Captured here so each header composition is a child of this composition and sees its locals.
    val headerParentContext = rememberCompositionContext()
    val applied = rememberAppliedValue(selectedIndex)
    val currentChangeListener by rememberUpdatedState(changeListener)
    // Last selection index that was reported or matched to selectedIndex; starts at -1 and is
    // shared with settleSelection to avoid repeat reports.
    val reported = remember { intArrayOf(-1) }
    val tabChangeListener = remember {
        ChangeListener { event ->
            val pane = event.source as JTabbedPane
            val selected = pane.selectedIndex
            // Keeps the binding's own applied selection from being echoed back; accepted changes
            // are stored in reported first, so settleSelection treats them as already reported.
            if (applied.observed(selected)) {
                reported[0] = selected
                currentChangeListener.stateChanged(event)
            }
        }
    }

    SwingNode(
        factory = { JTabbedPane() },
        update = {
            reconcile { host[0] = component }
            set(tabPlacement) { component.tabPlacement = it }
            set(tabLayoutPolicy) { component.tabLayoutPolicy = it }
            applyModifier(modifier.changeListener(tabChangeListener))
        },
    ) {
        // Keyed by position, not identity: when a middle tab is removed, the state remembered at
        // each later index is reused for the declaration now sitting there, and reconcile rewrites
        // its title, tooltip, icon and enabled state.
        scope.tabs.forEachIndexed { index, tab ->
            key(index) {
                Tab(
                    tab = tab,
                    headerParentContext = headerParentContext,
                    applied = applied,
                )
            }
        }
    }

    // Read the applied value after the tabs have been composed.
    applied.current
    // Runs after the composition is applied, when the tabs are already inserted, so tabCount in
    // settleSelection counts them.
    SideEffect {
        host[0]?.let { pane ->
            settleSelection(pane, selectedIndex, applied, reported, currentChangeListener)
        }
    }
}

private const val NO_TAB = -1

// Applies [selectedIndex] to the pane. An index outside the pane's tabs leaves the selection as it
// is and reports the pane's actual selection to the listener once per change.
private fun settleSelection(
    pane: JTabbedPane,
    selectedIndex: Int,
    applied: AppliedValue<Int>,
    reported: IntArray,
    currentChangeListener: ChangeListener,
) {
    // Indices below -1 fail fast; indices past the last tab are allowed and handled below.
    require(selectedIndex >= NO_TAB) {
        "TabbedPane selectedIndex must be $NO_TAB for no selected tab or a non-negative tab index, but was $selectedIndex"
    }
    val canSelect = selectedIndex == NO_TAB ||
        (selectedIndex >= 0 && selectedIndex < pane.tabCount)
    // Already in sync: only record it, so a later out-of-range index compares against this value.
    if (canSelect && pane.selectedIndex == selectedIndex) {
        reported[0] = pane.selectedIndex
        return
    }
    // Out of range and the pane's selection was already reported, e.g. selectedIndex 5 with 3 tabs
    // while the pane stays on tab 0 after 0 was reported: nothing to do, so recompositions do not
    // repeat the callback.
    if (!canSelect && pane.selectedIndex == reported[0]) return
    if (canSelect) {
        // Goes through applied.write so the change event Swing fires for this assignment counts as
        // the binding's own.
        applied.write { pane.selectedIndex = selectedIndex }
        reported[0] = pane.selectedIndex
        return
    }

    // Out of range with an unreported selection: give the caller the real selection, e.g. 0,
    // through a synthetic event whose source is the pane, so the lambda overload's listener can
    // read selectedIndex from it.
    val selected = pane.selectedIndex
    reported[0] = selected
    // A throwing listener is handed to reportCallerFailure instead of escaping the SideEffect.
    runCatching {
        currentChangeListener.stateChanged(
            ChangeEvent(pane),
        )
    }.onFailure { reportCallerFailure(it) }
}

@Composable
private fun Tab(
    tab: TabDeclaration,
    headerParentContext: CompositionContext,
    applied: AppliedValue<Int>,
) {
    val metadata = tab.metadata
    // Remembered without a key, so insertion uses the metadata of the first composition; later
    // metadata changes reach the pane through reconcile below.
    val membership = remember { tabAttachment(metadata, applied) }
    // Shares the body component with TabHeaderHost, which finds the tab index through it.
    val bodyHost = remember { arrayOfNulls<Component>(1) }

    // The body is inserted into the pane through the tab's slot attachment.
    CompositionLocalProvider(LocalSlotAttachment provides membership) {
        SwingNode(
            factory = TabBodyFactory,
            update = {
                reconcile {
                    bodyHost[0] = component
                    // Until the slot attachment inserts the body there is no pane parent, so
                    // nothing is updated here; insertion applies the metadata itself.
                    val pane = component.parent as? JTabbedPane ?: return@reconcile
                    // Looked up each time because earlier tabs can be inserted or removed.
                    val index = pane.indexOfComponent(component)
                    if (index >= 0) {
                        pane.setTitleAt(index, metadata.title)
                        pane.setToolTipTextAt(index, metadata.tooltip)
                        pane.setIconAt(index, metadata.icon)
                        pane.setEnabledAt(index, metadata.enabled)
                    }
                }
            },
        ) {
            tab.content()
        }
    }

    // Tabs without a header keep the pane's default title rendering.
    tab.header?.let { header ->
        TabHeaderHost(
            bodyHost = bodyHost,
            parentContext = headerParentContext,
            header = header,
        )
    }
}

@Composable
private fun TabHeaderHost(
    bodyHost: Array<Component?>,
    parentContext: CompositionContext,
    header: @Composable () -> Unit,
) {
    // The effect below runs once per panel, so the header content reads the latest lambda through
    // this state.
    val currentHeader by rememberUpdatedState(header)
    val host = remember {
        // Leading flow with zero gaps and no opaque background, so the composed header sits flush
        // and the tab's own background shows through.
        JPanel(FlowLayout(FlowLayout.LEADING, 0, 0)).apply {
            isOpaque = false
        }
    }

    DisposableEffect(host) {
        // Finds this tab's index through the body's parent; bodyHost is set by the body's
        // reconcile during apply, before effects run.
        val pane = bodyHost[0]?.parent as? JTabbedPane
        val at = pane?.indexOfComponent(bodyHost[0]) ?: -1
        if (at >= 0 && pane != null) {
            pane.setTabComponentAt(at, host)
        }
        val handle = host.setContentAsInteropHost(parentContext) {
            // Cleared so header children are laid out in the panel instead of being inserted as
            // tabs or given the pane's constraint.
            CompositionLocalProvider(
                LocalSlotAttachment provides null,
                LocalSwingConstraint provides null,
            ) {
                currentHeader()
            }
        }

        onDispose {
            handle.dispose()
            if (pane != null) {
                // Searched again at disposal because the tab may have moved since the panel was
                // installed.
                val index = pane.indexOfTabComponent(host)
                if (index >= 0) pane.setTabComponentAt(index, null)
            }
        }
    }
}

/**
 * Returns an attachment that inserts the body as a new tab at position and hands back a detach
 * action that removes it.
 */
private fun tabAttachment(metadata: TabMetadata, applied: AppliedValue<Int>): SlotAttachment =
    SlotAttachment { host, component, position ->
        val pane = host as JTabbedPane

        // Insertion and removal go through applied.write, as settleSelection's own write does,
        // because Swing moves the selection itself when the first tab is added or the selected tab
        // is removed.
        applied.write {
            pane.insertTab(metadata.title, metadata.icon, component, metadata.tooltip, position)
            val index = pane.indexOfComponent(component)
            pane.setEnabledAt(index, metadata.enabled)
        }

        return@SlotAttachment {
            applied.write {
                pane.remove(component)
            }
        }
    }
