package com.zalveren.core.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.zalveren.core.location.LatLngPoint
import kotlinx.coroutines.flow.filter
import androidx.compose.runtime.snapshotFlow

/**
 * Fixed-center ("drop a pin") map. The pin icon stays centered; the user pans & zooms the map
 * beneath it, and the coordinate under the center is the chosen location.
 *
 * @param radiusKm When non-null, draws a translucent circle of this radius centered at the live
 *   target.
 */
@Composable
fun PinDropMap(
    initial: LatLngPoint,
    onPinMoved: (LatLngPoint) -> Unit,
    modifier: Modifier = Modifier,
    radiusKm: Double? = null,
    myLocationEnabled: Boolean = false,
    recenterTo: LatLngPoint? = null,
    onMyLocationClick: (() -> Unit)? = null,
) {
    // The initializer runs only on first composition, so later changes to initial or radiusKm do
    // not move the camera. Zoom is 13 when a radius is drawn and 17 otherwise.
    val camera = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            LatLng(initial.lat, initial.lng),
            if (radiusKm != null) 13f else 17f,
        )
    }

    // Move the camera to recenterTo whenever it changes.
    LaunchedEffect(recenterTo) {
        // A null value does nothing, and passing the same point again does not re-run the effect.
        // The jump is instant and always uses zoom 17, even when radiusKm is set.
        recenterTo?.let { camera.position = CameraPosition.fromLatLngZoom(LatLng(it.lat, it.lng), 17f) }
    }

    // Report the coordinate under the pin once the camera settles (after a pan/zoom ends).
    LaunchedEffect(camera) {
        // snapshotFlow emits the current value first, so onPinMoved fires once with the initial
        // target before any pan. After that it fires each time isMoving turns false, including
        // after a recenterTo jump.
        snapshotFlow { camera.isMoving }
            .filter { !it }
            .collect { camera.position.target.let { t -> onPinMoved(LatLngPoint(t.latitude, t.longitude)) } }
    }

    Box(modifier) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = camera,
            properties = MapProperties(isMyLocationEnabled = myLocationEnabled),
            uiSettings = MapUiSettings(myLocationButtonEnabled = false, zoomControlsEnabled = false),
        ) {
            if (radiusKm != null) {
                val primary = MaterialTheme.colorScheme.primary
                // Reading camera.position here keeps the circle centered on the target while the
                // map is panned. For example, radiusKm 2.5 gives a 2500 m radius.
                Circle(
                    center = camera.position.target,
                    radius = radiusKm * 1000.0, // meters
                    fillColor = primary.copy(alpha = 0.12f),
                    strokeColor = primary,
                    strokeWidth = 3f,
                )
            }
        }
        // Static center pin (tip sits at center: offset up half the icon height).
        Icon(
            imageVector = Icons.Default.Place,
            contentDescription = "Pin",
            modifier = Modifier.align(Alignment.Center).size(48.dp).offset(y = (-24).dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        // The button only calls onMyLocationClick and does not move the camera itself; the caller
        // can do that through recenterTo.
        if (onMyLocationClick != null) {
            FloatingActionButton(
                onClick = onMyLocationClick,
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            ) { Icon(Icons.Default.MyLocation, contentDescription = "Use my location") }
        }
    }
}
