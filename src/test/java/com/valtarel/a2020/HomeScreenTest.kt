/*
 * Robolectric Compose tests of MainActivity's home screen. They cover the first render and the
 * notification permission request, the score reload on resume, and the sliders storing the
 * lengths. They also cover the overlay permission dialog and starting or stopping BreakService.
 * Native graphics and a fresh view model factory make the screen lay out as on a device and give
 * it this test's Application.
 */
package com.valtarel.a2020

import android.Manifest
import android.app.Activity
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valtarel.a2020.ui.screens.HomeScreen.HomeViewModel
import com.valtarel.a2020.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/**
 * AndroidViewModelFactory keeps the first Application it is given in a static field, and
 * Robolectric gives each test a new one in the same class loader: forget it so that each test's
 * view models get that test's Application.
 */
class FreshViewModelFactory : ExternalResource() {
    /**
     * Setting the static field to null makes the next factory lookup build a new instance.
     * getDeclaredField throws NoSuchFieldException if the library has no field by this name.
     */
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}

@RunWith(AndroidJUnit4::class)
// Native graphics measure text for real, so the screen lays out as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    /**
     * Order 0 wraps order 1, so the factory is reset before the activity is launched.
     */
    @get:Rule(order = 0)
    val factory = FreshViewModelFactory()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Pausing and then resuming delivers ON_PAUSE and ON_RESUME, so the screen's resume handling
     * runs again against the newly stored counts.
     */
    private fun resume() {
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.waitForIdle()
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun showsTheHomeScreenAndReloadsTheScoreOnResume() {
        rule.onNodeWithText("YOUR PERFORMANCE").assertIsDisplayed()
        rule.onNodeWithText("MODIFY BREAKS").assertIsDisplayed()
        rule.onNodeWithText("Break length: 20 seconds").assertIsDisplayed()
        rule.onNodeWithText("Work length: 20 minutes").assertIsDisplayed()
        rule.onNodeWithText("Enable Breaks").assertIsDisplayed()
        // Nothing is stored yet, so the zero branch of the rating gives 0%.
        rule.onNodeWithText("0%").assertIsDisplayed()
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList()
        )

        // 10 breaks with 7 completed give 7 × 100 / 10 = 70%, and 10 minus 7 leaves the 3 checked
        // below.
        Prefs.get(app).edit().putInt(Prefs.TOTAL_BREAKS, 10).putInt(Prefs.TOTAL_COMPLETED, 7).commit()
        resume()
        rule.onNodeWithText("YOUR RATING").assertIsDisplayed()
        rule.onNodeWithText("70%").assertIsDisplayed()
        rule.onNodeWithText("10").assertIsDisplayed()
        rule.onNodeWithText("7").assertIsDisplayed()
        rule.onNodeWithText("3").assertIsDisplayed()
    }

    @Test
    fun movedLengthsAreShownAndStored() {
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // SetProgress sets each slider's value directly. 30 lies inside 5 to 60 and 45 inside 1 to
        // 60.
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(45f) }
        rule.onNodeWithText("Break length: 30 seconds").assertIsDisplayed()
        rule.onNodeWithText("Work length: 45 minutes").assertIsDisplayed()
        // A new view model reads the lengths from storage, which shows they were written and not
        // only held in state.
        val stored = HomeViewModel(app)
        assertEquals(30, stored.breakDuration)
        assertEquals(45, stored.workDuration)
    }

    @Test
    fun withoutTheOverlayPermissionTheDialogLeadsToItsSettingsPage() {
        // Overlay drawing is not allowed by default here, so Enable Breaks opens the permission
        // dialog instead of starting the service.
        rule.onNodeWithText("Enable Breaks").performClick()
        rule.onNodeWithText("Permission required").assertIsDisplayed()
        rule.onNodeWithText("Dismiss").performClick()
        rule.onNodeWithText("Permission required").assertDoesNotExist()

        rule.onNodeWithText("Enable Breaks").performClick()
        rule.onNodeWithText("Confirm").performClick()
        rule.onNodeWithText("Permission required").assertDoesNotExist()
        // Confirm opens this package's overlay settings page for a result.
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.action)
        assertEquals("package:com.valtarel.a2020", intent.dataString)

        // A cancelled result, with overlays still off, shows the overlay toast and starts no
        // service.
        shadowOf(rule.activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.permission_overlay), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun enableBreaksStartsTheScheduler() {
        // With overlays allowed, the click starts the service and shows the enabled toast at once.
        ShadowSettings.setCanDrawOverlays(true)
        rule.onNodeWithText("Enable Breaks").performClick()
        assertEquals(BreakService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals(app.getString(R.string.break_enabled), ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Disable Breaks").assertIsDisplayed()
    }

    @Test
    fun disableBreaksStopsTheRunningScheduler() {
        // Creating the service sets BreakService.running, so the resume below lets checkIfRunning
        // show Disable Breaks.
        val service = Robolectric.buildService(BreakService::class.java).create()
        resume()
        rule.onNodeWithText("Disable Breaks").performClick()
        assertEquals(BreakService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(app.getString(R.string.break_stopped), ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Enable Breaks").assertIsDisplayed()
        // Destroying the service clears the static running flag and its posted break, so neither
        // carries into the next test.
        service.destroy()
    }
}
