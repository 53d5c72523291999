package it.evrovik.android.connequ

import android.graphics.drawable.NinePatchDrawable
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The build's resources apk: the manifest's Application runs, R.java's ids name the app's resources and the
 * libraries' nine-patch images are compiled (an uncompiled one loads as a plain bitmap, guide lines drawn).
 */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun applicationAndPinnedResourceIds() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's application class must be the one Robolectric creates.
        assertTrue(app is PiquadroApplication)
        // Names must match the ids R.java gives.
        assertEquals("app_name", app.resources.getResourceEntryName(R.string.app_name))
        assertEquals("Theme.Piquadro", app.resources.getResourceEntryName(R.style.Theme_Piquadro))
        // A NinePatchDrawable here shows the library's nine-patch was compiled by the build.
        assertTrue(ContextCompat.getDrawable(app, androidx.appcompat.R.drawable.abc_switch_track_mtrl_alpha) is NinePatchDrawable)
    }
}
