package it.evrovik.android.connequ

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the stand-ins of stubs/ running, the app as the launcher opens it, its first screens printed
 * and the last one saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class StartApp {
    @Test
    fun start() {
        StandIns.start()
        // The intent is built as the launcher sends it, so SplashActivity starts with ACTION_MAIN
        // and the launcher category.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val activity = Host.launch(SplashActivity::class.java, intent).get()
        val root = activity.window.decorView
        println("SCREEN cookie consent: " + Host.texts(root))
        // The cookie consent comes first. Continue leads on to the splash screen.
        activity.findViewById<View>(R.id.btn_continue).performClick()
        // 15 s are let pass so the splash's timed steps finish before the login button is checked.
        Host.idle(15_000)
        println("SCREEN splash: " + Host.texts(root))
        assertTrue(activity.findViewById<View>(R.id.btn_login).isShown)

        // Robolectric runs view animations on its clock but leaves a second view that shares an ended
        // animation holding it, as if before its start: drop the ended ones before the picture
        fun dropEnded(v: View) {
            if (v.animation?.hasEnded() == true) v.clearAnimation()
            if (v is ViewGroup) for (i in 0 until v.childCount) dropEnded(v.getChildAt(i))
        }
        dropEnded(root)
        // The bitmap takes the laid-out size of the w360dp-h780dp screen. createBitmap throws on a
        // zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target/ must exist or outputStream
        // throws.
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN saved ${png.absolutePath}")
    }
}
