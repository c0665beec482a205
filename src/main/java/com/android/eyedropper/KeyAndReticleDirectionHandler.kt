/*
 * Serves as one callback with two modes, chosen at construction by handlesKeyEvents, that share
 * the service's activeDisplayTracker. In key mode the argument is a KeyEvent. The event is
 * forwarded to the active display's selectColorView only when another display is active, and the
 * Boolean dispatch result is returned. In direction mode the argument is a ReticleDirectionButton.
 * The reticle position is converted into topology coordinates, the adjacent display is looked up,
 * and if one is found it is activated, returning Unit.
 */
package com.android.eyedropper

import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import com.android.eyedropper.ui.utils.DisplayTopologyHelper
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.TopologyResult
import com.android.eyedropper.ui.utils.TraversalContext

/**
 * Handles keyboard key events and reticle movement commands in multi-display environments.
 *
 * This is a multi-use lambda implementation:
 * - When [handlesKeyEvents] is `false`, it moves the reticle towards the adjacent display in the
 *   direction of the [ReticleDirectionButton].
 * - When [handlesKeyEvents] is `true`, it dispatches the key event
 *   to the active display's overlay view.
 */
class KeyAndReticleDirectionHandler(
    private val service: EyeDropperControllerService,
    private val displayId: Int,
    private val handlesKeyEvents: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        if (handlesKeyEvents) {
            val activeDisplayTracker = service.activeDisplayTracker
            // The cast throws ClassCastException if key mode receives anything other than a
            // KeyEvent.
            val event = argument as KeyEvent
            val activeDisplayId = activeDisplayTracker.activeDisplayId
            // When this display is itself active or none is (INVALID_DISPLAY), false is returned,
            // reporting the event as not handled by this path.
            return if (activeDisplayId != Display.INVALID_DISPLAY && displayId != activeDisplayId) {
                activeDisplayTracker.displayIdToDisplayComponentsMapping[activeDisplayId]
                    ?.selectColorView
                    ?.dispatchKeyEvent(event)
                    ?: false
            } else false
        }
        val activeDisplayTracker = service.activeDisplayTracker
        val button = argument as ReticleDirectionButton
        // A display with no components mapping returns without moving the reticle.
        val view = activeDisplayTracker.displayIdToDisplayComponentsMapping[displayId] ?: return Unit
        val pos = view.touchscreenViewModel.bitmapPointerPosition.value
        when (
            val result = activeDisplayTracker.displayTopologyHelper.findTargetPosition(
                displayId,
                pos,
                button,
                activeDisplayTracker.displayIdToDisplayComponentsMapping,
            )
        ) {
            is TopologyResult.Found -> {
                // Target display found from topology mapping, activating the new target display.
                val targetId = result.displayId
                val targetPos = result.position
                // Guards against a Found result that carries the INVALID_DISPLAY id.
                if (targetId != Display.INVALID_DISPLAY) {
                    activeDisplayTracker.activateDisplay(targetId, targetPos)
                }
            }
            // Hitting the edge or failing the lookup leaves the reticle where it is.
            TopologyResult.WallHit -> {}
            TopologyResult.Unavailable -> {}
        }
        return Unit
    }

    /**
     * Looks up the display adjacent to [sourceId] in the given [direction], starting from the
     * reticle [position] on the source display.
     *
     * Returns [TopologyResult.WallHit] if no display lies in that direction and
     * [TopologyResult.Unavailable] if the topology or the source display metrics are unavailable.
     */
    private fun DisplayTopologyHelper.findTargetPosition(
        sourceId: Int,
        position: Offset,
        direction: ReticleDirectionButton,
        componentMap: Map<Int, DisplayComponents>,
    ): TopologyResult {
        // Exceptions inside become Unavailable through getOrDefault; the early returns are non-local
        // returns from this function, since runCatching is inline, so they bypass getOrDefault.
        return runCatching {
            val topology = displayManager.displayTopology ?: return TopologyResult.Unavailable
            val allBounds = topology.absoluteBounds
            val sourceBounds = allBounds[sourceId] ?: return TopologyResult.Unavailable
            // If getRealMetrics throws, metrics is null, which leads to the density check
            // returning Unavailable.
            val metrics: DisplayMetrics? = displayManager.getDisplay(sourceId)?.let { display ->
                try {
                    DisplayMetrics().apply { display.getRealMetrics(this) }
                } catch (e: Exception) {
                    null
                }
            }
            val density: Float? = metrics?.density
            if (density == null) {
                Log.e("DisplayTopologyHelper", "Source display $sourceId density not found")
                return TopologyResult.Unavailable
            }
            // Pixels are divided by density and offset by the source display's origin. For
            // example, x = 200 px at density 2.0 on a display whose left is 1920 gives 100 + 1920
            // = 2020.
            val currentX = position.x / density + sourceBounds.left
            val currentY = position.y / density + sourceBounds.top

            val ctx = TraversalContext(
                allBounds,
                sourceId,
                sourceBounds,
                direction,
                currentX,
                currentY,
                componentMap,
            )

            // INVALID_DISPLAY from findCandidate means no display lies in that direction, which
            // ends as WallHit.
            val targetNodeId = DisplayTopologyHelper.findCandidate(ctx)
            if (targetNodeId != Display.INVALID_DISPLAY) {
                // The non-null assertion assumes the candidate is a key of allBounds; if not, the
                // exception is caught and Unavailable is returned.
                val targetBounds = allBounds[targetNodeId]!!
                // A null target position falls through to WallHit rather than Unavailable.
                calculateTargetPosition(targetNodeId, targetBounds, ctx)?.let { targetPos ->
                    return TopologyResult.Found(targetNodeId, Offset(targetPos))
                }
            }
            TopologyResult.WallHit
        }.getOrDefault(TopologyResult.Unavailable)
    }
}
