/*
 * Starts the app through its manifest on a fixed 360 × 640 dp, extra-high-density screen, with
 * native graphics, so views are measured and drawn as on a device. It asserts that the application
 * class and the main controls are in place, then renders the decor view into a bitmap file.
 */
package ru.dalvozo.dmitry.photo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/**
 * Starts the app as Android does, from its manifest's application class and launcher activity,
 * and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    @Test
    fun launcherShowsThePuzzleScreen() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is PhotoPuzzleApplication)
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest.
        // The !! fails the test if none is declared.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // The launch intent is passed on, so the activity starts with the same intent Android
        // would give it.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        val root = activity.window.decorView
        listOf(
            R.id.catalogImages, R.id.fromCamera, R.id.fromGallery, R.id.settings,
            R.id.toggleButton, R.id.hintImageButton, R.id.gameField, R.id.puzzleBannerAd
        ).forEach { assertTrue(root.findViewById<View>(it).isShown) }
        assertEquals(
            activity.getString(R.string.switch_game_text),
            root.findViewById<android.widget.TextView>(R.id.toggleButton).text
        )
        assertTrue(root.findViewById<View>(R.id.hintImageButton) is PuzzleImageView)

        // The decor view's size comes from the layout done by setup() at the configured
        // qualifiers.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream throws.
        File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
