/*
 * Robolectric tests of BreakActivity with a 5 second break. The main looper's clock only moves
 * when pass is called, so timer ticks run at known times. The tests check the message and progress
 * bar, that a rotation keeps the one countdown, that the finish is counted once, and that pausing
 * or going back closes the screen uncounted.
 */
package com.valtarel.a2020

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valtarel.a2020.ui.screens.BreakScreen.BreakViewModel
import com.valtarel.a2020.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class BreakScreenTest {
    /**
     * Resets the cached view model factory so that BreakViewModel receives this test's
     * Application.
     */
    @get:Rule
    val factory = FreshViewModelFactory()

    /**
     * An empty rule attaches to whatever activity the scenario launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<BreakActivity>
    private lateinit var activity: BreakActivity

    @Before
    fun launch() {
        // Five seconds puts the timer's finish 5 seconds after launch.
        Prefs.get(app).edit().putInt(Prefs.BREAK_DURATION, 5).commit()
        scenario = ActivityScenario.launch(BreakActivity::class.java)
        scenario.onActivity { activity = it }
    }

    private fun completed() = Prefs.get(app).getInt(Prefs.TOTAL_COMPLETED, 0)

    private fun pass(seconds: Long) {
        // Runs every task posted on the main looper within the given seconds of fake time, then
        // lets Compose settle.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        rule.waitForIdle()
    }

    @Test
    fun aBreakRunsOnceThroughARotationAndIsCounted() {
        val message = ViewModelProvider(activity)[BreakViewModel::class.java].message
        assertTrue(message in app.resources.getStringArray(R.array.rest_messages))
        rule.onNodeWithText(message).assertIsDisplayed()
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertIsDisplayed()

        // Two seconds before the rotation and two after stay short of five. If the recreated
        // activity restarted the timer, Well done would still be missing after the next second.
        pass(2)
        scenario.recreate()
        scenario.onActivity { activity = it }
        pass(2)
        rule.onNodeWithText("Well done").assertDoesNotExist()
        pass(1)
        rule.onNodeWithText("Well done").assertIsDisplayed()
        // Ten more seconds would let a second timer finish too, so a count of 1 shows the break
        // was counted once.
        pass(10)
        assertEquals(1, completed())

        rule.onNodeWithText("Tap to close").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pausingEndsTheBreakUncounted() {
        pass(2)
        // Moving from RESUMED to STARTED delivers ON_PAUSE, and the activity is expected to finish
        // on it.
        scenario.moveToState(Lifecycle.State.STARTED)
        // Zero seconds runs only the tasks already due.
        pass(0)
        assertTrue(activity.isFinishing)
        // This passes the 5 second mark the timer would have reached, and the count stays 0.
        pass(10)
        assertEquals(0, completed())
    }

    @Test
    fun backEndsTheBreakUncounted() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertTrue(activity.isFinishing)
        pass(10)
        assertEquals(0, completed())
    }
}
