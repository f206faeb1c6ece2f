/*
 * Drives the settings screen of a real MainActivity under Robolectric. The first test stores a
 * best result through a played swap puzzle, then checks the shown defaults and results, and checks
 * that a changed difficulty and sound switch survive leaving and reopening the screen. The second
 * checks the store links the rows start, and the fallback to a web page when no store app can take
 * the link. Each check reads started intents or dialogs from Robolectric's shadows after the main
 * looper has run.
 */
package ru.dalvozo.dmitry.photo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalvozo.dmitry.photo.logic.PuzzleStrategy
import ru.dalvozo.dmitry.photo.ui.MainActivity
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own created, started and
     * resumed activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * With no time given, idleFor runs only the tasks already posted, which is enough for the
     * settings screen to be shown before it is read.
     */
    private fun openSettings() {
        view<View>(R.id.settings).performClick()
        idleFor()
    }

    @Test
    fun settingsAreStoredAndShownAgain() {
        // A swap puzzle of 4 × 4 won as the game plays it stores its best result.
        var tiles = emptyList<PuzzleImageView>()
        var steps = 0
        // Only the steps callback is kept. The others are left empty because this test reads the
        // stored result from the settings screen.
        PuzzleStrategy(activity, {}, { steps = it }, {}, {}).apply {
            initialize(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 40, 4)
            generateImages { tiles = it }
        }
        // Tiles are placed where the game field would put them, since touches and the stored
        // positions rely on it.
        tiles.forEach { it.translationX = it.xPosition.toFloat(); it.translationY = it.yPosition.toFloat() }
        solveSwapPuzzle(tiles)

        openSettings()
        assertEquals(activity.getString(R.string.settings_title), activity.supportActionBar!!.title)
        // Default settings: the difficulty text shown is mode3, vibration is on and sound is off.
        assertEquals(activity.getString(R.string.mode3), view<TextView>(R.id.settingsDifficultyMode).text)
        assertTrue(view<SwitchCompat>(R.id.switchVibration).isChecked)
        assertFalse(view<SwitchCompat>(R.id.switchSound).isChecked)
        val results = (view<FrameLayout>(R.id.bestResults).getChildAt(0) as TextView).text.lines()
        // The results box is one TextView. Lines from the swap puzzle's title down belong to that
        // game, so the won 4 × 4 line, with the counted steps, must be among them.
        val swapResults = results.subList(results.indexOf(activity.getString(R.string.settings_best_result_puzzle_title)), results.size)
        assertTrue(activity.getString(R.string.best_result_mode4, activity.getString(R.string.best_result_steps, "$steps")) in swapResults)
        // A size with no stored result shows a dash in its line.
        assertTrue(activity.getString(R.string.best_result_mode4, activity.getString(R.string.best_result_steps, "—")) in results)

        view<View>(R.id.settingsDifficulty).performClick()
        idleFor()
        (latestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        view<SwitchCompat>(R.id.switchSound).performClick()
        activity.navigateBack()
        // Half a second lets leaving the screen finish before settings are opened again.
        idleFor(500)
        openSettings()
        assertEquals(activity.getString(R.string.mode5), view<TextView>(R.id.settingsDifficultyMode).text)
        assertTrue(view<SwitchCompat>(R.id.switchSound).isChecked)
        // Reading the preferences file directly shows that the choice was persisted, not only
        // displayed.
        val preferences = activity.getSharedPreferences("photo_puzzle_shared_preferences", Context.MODE_PRIVATE)
        assertEquals(5, preferences.getInt("game_difficulty_key", 0))
    }

    @Test
    fun storeLinksCarryTheAppIdAndTheTitles() {
        openSettings()
        mapOf(
            R.id.otherAppsFlashlight to "Flashlight", R.id.otherAppsMemoryTraining to "Memory%20Training",
            R.id.otherAppsPuzzle15 to "Puzzle%2015", R.id.otherAppsRegionCodes to "Region%20Codes"
        ).forEach { (row, title) ->
            view<View>(row).performClick()
            // nextStartedActivity takes the intent off the queue, so each check sees only the
            // click just before it. The titles are URL-encoded, with a space written as %20.
            assertEquals("market://search?q=$title&c=apps", shadowOf(activity).nextStartedActivity.dataString)
        }
        view<View>(R.id.rateApp).performClick()
        assertEquals("market://details?id=com.example.photo", shadowOf(activity).nextStartedActivity.dataString)

        // With no store app, the same page opens on the web.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        view<View>(R.id.rateApp).performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }
}
