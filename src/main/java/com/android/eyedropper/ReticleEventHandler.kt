/*
 * Handles reticle events for one display's overlay; the kind passed at construction selects the
 * behaviour. For kind 0, a direction button is mapped through the display topology to a
 * neighbouring display and a target position. The service's ActiveDisplayTracker is then told to
 * activate that display, and the result is Unit. Any other kind forwards a KeyEvent to the view of
 * the currently active display. It returns whether that view consumed the event.
 */
package com.android.eyedropper

import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import com.android.eyedropper.ui.utils.DisplayTopologyHelper
import com.android.eyedropper.ui.utils.ReticleDirectionButton
import com.android.eyedropper.ui.utils.TopologyResult
import com.android.eyedropper.ui.utils.TraversalContext

// Kind 0 moves the reticle across displays for a direction button; any other
// kind forwards key events to the active display.
internal class ReticleEventHandler(
  private val service: EyeDropperControllerService,
  private val displayId: Int,
  private val kind: Byte,
) : (Any) -> Any {
  override fun invoke(event: Any): Any = when (kind) {
    0.toByte() -> {
      event as ReticleDirectionButton
      service.activeDisplayTracker.apply {
        // Nothing happens when this display has no registered components.
        displayIdToDisplayComponentsMapping[displayId]?.let { sourceDisplayComponents ->
          val sourcePointerPosition = sourceDisplayComponents.touchscreenViewModel.bitmapPointerPosition.value
          // The calculate label lets early returns inside runCatching exit with a result directly;
          // any thrown exception becomes Error through getOrDefault.
          val topologyResult: TopologyResult = run calculate@{
            runCatching<TopologyResult> {
              val displayTopology = displayTopologyHelper.displayManager.displayTopology
                ?: return@calculate TopologyResult.Error
              val absoluteBounds = displayTopology.absoluteBounds
              val sourceBounds = absoluteBounds.get(displayId)
                ?: return@calculate TopologyResult.Error
              // Density is null when the display is missing or getRealMetrics throws, and either
              // case yields Error.
              val density = displayTopologyHelper.displayManager.getDisplay(displayId)?.let { display ->
                val metrics = DisplayMetrics()
                try {
                  display.getRealMetrics(metrics)
                  metrics
                } catch (e: Exception) {
                  null
                }
              }?.density
              if (density == null) {
                Log.e("DisplayTopologyHelper", "Source display $displayId density not found")
                return@calculate TopologyResult.Error
              }
              // Pointer position in global (topology) coordinates.
              val context = TraversalContext(
                absoluteBounds = absoluteBounds,
                sourceDisplayId = displayId,
                sourceBounds = sourceBounds,
                direction = event,
                globalX = sourcePointerPosition.x / density + sourceBounds.left,
                globalY = sourcePointerPosition.y / density + sourceBounds.top,
                componentMap = displayIdToDisplayComponentsMapping,
              )
              // The context's global point divides the pixel pointer position by density and adds
              // the source bounds' origin; for example, x 300 at density 2.0 on a display whose
              // left edge is 1000 gives a global x of 1150.
              val candidateDisplayId = DisplayTopologyHelper.findCandidate(context)
              // -1 means no display lies in that direction; a null target position also falls
              // through to WallHit.
              if (candidateDisplayId != -1) {
                displayTopologyHelper.calculateTargetPosition(
                  candidateDisplayId,
                  absoluteBounds.get(candidateDisplayId),
                  context,
                )?.let { targetPosition ->
                  return@calculate TopologyResult.Found(candidateDisplayId, targetPosition)
                }
              }
              TopologyResult.WallHit
            }.getOrDefault(TopologyResult.Error)
          }

          // WallHit and Error leave the reticle where it is.
          when (topologyResult) {
            is TopologyResult.Found -> {
              val targetDisplayId = topologyResult.displayId
              val targetPosition = topologyResult.position
              if (targetDisplayId != -1) {
                service.activeDisplayTracker.activateDisplay(
                  displayId = targetDisplayId,
                  targetScaledPosition = targetPosition,
                )
              }
            }
            TopologyResult.WallHit -> {}
            TopologyResult.Error -> {}
          }
        }
      }
      Unit
    }
    else -> {
      event as KeyEvent
      val activeContainer = service.activeDisplayTracker.let {
        // Null when no display is active (-1) or this handler's own display is active, so key
        // events are never dispatched back to the display they came from.
        if (it.activeDisplayId != -1 && displayId != it.activeDisplayId) {
          it.displayIdToDisplayComponentsMapping[it.activeDisplayId]
        } else {
          null
        }
      }
      // Returns false when there is no active view to receive the event.
      activeContainer?.selectColorView?.dispatchKeyEvent(event) ?: false
    }
  }
}
