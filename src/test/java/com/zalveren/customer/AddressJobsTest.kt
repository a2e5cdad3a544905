/*
 * UI tests that launch MainActivity under Robolectric with native graphics, sign in through
 * helpers on the rule, and exercise adding an address and the address picker against the backend
 * started by Backend. Location comes from shadows. One test grants the permission, sets a recent
 * GPS fix and a Geocoder shadow that always answers one address; the others deny the permission
 * request and type the address by hand. Validation is checked by saving with the city or the
 * pincode missing and confirming the screen stays on "Add an address".
 */
package com.zalveren.customer

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalveren.core.session.SessionStore
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Jobs 6 and 7: add an address, and the address picker. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressJobsTest {
    /**
     * Runs before the rule launches the activity, so the backend is up and no session is left over
     * from an earlier test.
     */
    init {
        Backend.start()
        runBlocking { SessionStore(ApplicationProvider.getApplicationContext()).clear() }
    }

    /**
     * Launches MainActivity for each test; the tests drive it through helper calls on this rule.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<CustomerApp>()

    /** The device's geocoder knows one address. */
    @Implements(Geocoder::class)
    class KnownGeocoder {
        // Answers any coordinates and any max with the same single address: 7 Mill Road, Pune
        // 411019. It applies only where a test lists it in @Config shadows.
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> = listOf(Address(Locale.US).apply {
            subThoroughfare = "7"; thoroughfare = "Mill Road"; locality = "Pune"; postalCode = "411019"
        })
    }

    /** Answers the pending location permission request with a denial. */
    private fun denyLocation() {
        // Takes the last permission request the activity made and answers it with
        // PERMISSION_DENIED for each permission in it.
        val request = shadowOf(rule.activity).lastRequestedPermission
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    @Config(shadows = [KnownGeocoder::class])
    @Test fun addAddressFromMyLocation() {
        // The permissions are granted up front, so this test never answers a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A last-known GPS fix, stamped with the current time, for the screen to read.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 18.632; longitude = 73.741; time = System.currentTimeMillis()
        })
        rule.signIn()
        rule.waitForText("Drag the map", substring = true)
        rule.waitForText("7, Mill Road")
        rule.shot("add-address-located")
        rule.waitForText("411019")
        // Picking Work here is what later shows as "Deliver to Work".
        rule.click("Work")
        // Clearing the geocoded city makes saving fail with "Enter city", and the next check
        // confirms the screen stays on "Add an address".
        rule.field("City").performTextClearance()
        rule.click("Save address")
        rule.waitForText("Enter city")
        rule.text("Add an address").assertExists()
        rule.type("City", "Pimpri")
        rule.click("Save address")
        rule.waitForText("Deliver to Work")
        // The house number and street from the geocoder are kept and joined with the typed city.
        rule.waitForText("7, Mill Road, Pimpri")
    }

    @Test fun addAddressWithPermissionDenied() {
        rule.signIn()
        // Waits for the app's own prompt before answering the pending permission request.
        rule.waitForText("Allow location")
        denyLocation()
        rule.waitForText("Drag the map", substring = true)
        rule.type("Flat / house no., building, street", "4 Canal Road")
        rule.type("City", "Pune")
        rule.click("Save address")
        // No pincode was typed, so saving fails with the pincode message.
        rule.waitForText("Enter a valid 6-digit pincode")
        rule.text("Add an address").assertExists()
        rule.type("Pincode", "411018")
        rule.click("Save address")
        // With no label chosen, the address is saved as Home.
        rule.waitForText("Deliver to Home")
    }

    @Test fun addressPicker() {
        rule.signIn()
        rule.waitForText("Allow location")
        denyLocation()
        rule.type("Flat / house no., building, street", "1 First Street")
        rule.type("City", "Pune")
        rule.type("Pincode", "411018")
        rule.click("Save address")
        rule.waitForText("Deliver to Home")
        rule.clickIcon("Change address")
        rule.click("+ Add new address")
        // Robolectric may answer this second permission request at once, as denied.
        rule.waitUntil(20_000) { listOf("Use current screen location", "Other").any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        // If the location choice appears first, it is answered with "Use current screen location"
        // before Other is tapped.
        if (rule.onAllNodesWithText("Other").fetchSemanticsNodes().isEmpty()) rule.click("Use current screen location")
        rule.click("Other")
        rule.type("Flat / house no., building, street", "2 Second Street")
        rule.type("City", "Pune")
        rule.type("Pincode", "411018")
        rule.click("Save address")
        // The new address is selected; choosing the first one again makes it the delivery address.
        rule.waitForText("Other")
        // Exactly one address carries the Selected mark.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Selected").fetchSemanticsNodes().size == 1 }
        rule.click("Home")
        rule.waitForText("Deliver to Home")
        rule.clickIcon("Change address")
        rule.onAddressPicker("Other")
        // Index 1 deletes the second listed address; the wait that follows checks that it was
        // Other.
        rule.onAllNodesWithContentDescription("Delete")[1].performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Other").fetchSemanticsNodes().isEmpty() }
        // One address remains, so one Delete button is left.
        assertEquals(1, rule.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().size)
    }
}
