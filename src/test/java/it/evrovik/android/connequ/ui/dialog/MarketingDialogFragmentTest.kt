/*
 * Shows MarketingDialogFragment over a MainActivity and ticks each box in turn. cb_yes reports
 * true and cb_no reports false to the callback given to the constructor, once per dialog, and the
 * dialog then leaves the fragment manager. It cannot be cancelled. After a recreate, the test
 * instead registers a fragment-result listener under the dialog's TAG and reads isClickedYes from
 * the result.
 */
package it.evrovik.android.connequ.ui.dialog

import android.widget.CheckBox
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.openMain
import it.evrovik.android.connequ.stubs.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MarketingDialogFragment (no screen opens it): shown, it asks once and closes on the first tick. */
@RunWith(RobolectricTestRunner::class)
class MarketingDialogFragmentTest {
    @After
    fun close() = Host.closeAll()

    @Test
    fun firstTickAnswersAndCloses() {
        StandIns.start()
        StandIns.reset()
        val activity = Host.openMain()
        for ((box, expected) in listOf(R.id.cb_yes to true, R.id.cb_no to false)) {
            // A new list and a new dialog each round. listOf(expected) also fails if a single tick
            // reports twice.
            val answers = mutableListOf<Boolean>()
            val dialog = MarketingDialogFragment { answers += it }
            dialog.show(activity.supportFragmentManager, MarketingDialogFragment.TAG)
            Host.idle()
            // Not cancelable, so back presses or outside taps cannot close it without an answer.
            assertFalse(dialog.isCancelable)
            dialog.requireView().findViewById<CheckBox>(box).performClick()
            Host.idle()
            assertEquals(listOf(expected), answers)
            // No fragment is found under TAG any more, so the dialog removed itself.
            assertTrue(activity.supportFragmentManager.findFragmentByTag(MarketingDialogFragment.TAG) == null)
        }
        // re-created by a rotation, the dialog reports the choice as its fragment result
        MarketingDialogFragment { }.show(activity.supportFragmentManager, MarketingDialogFragment.TAG)
        Host.idle()
        // The fragment manager restores the dialog shown before the recreate into the new
        // activity, where it is found by TAG below.
        val rotated = Host.recreate(activity)
        val answers = mutableListOf<Boolean>()
        // TAG is nullable, hence the !!. The listener is registered before the tick so that it
        // receives the result.
        rotated.supportFragmentManager.setFragmentResultListener(MarketingDialogFragment.TAG!!, rotated) { _, result ->
            answers += result.getBoolean("isClickedYes")
        }
        val dialog = rotated.supportFragmentManager.findFragmentByTag(MarketingDialogFragment.TAG) as MarketingDialogFragment
        dialog.requireView().findViewById<CheckBox>(R.id.cb_yes).performClick()
        Host.idle()
        assertEquals(listOf(true), answers)
    }
}
