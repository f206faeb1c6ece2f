/*
 * Drives the whole app through Robolectric: each test builds MainActivity, taps real views and
 * checks what the puzzle screen shows. A game starts from the catalogue, from a camera result
 * written into the cache folder, or from a gallery uri served by GalleryProvider. The private
 * helpers then start the game, play it and read the tiles back from the game field. Stored best
 * results and settings are checked through the same shared preferences file and keys that the game
 * writes.
 */
package ru.dalvozo.dmitry.photo

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Vibrator
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import ru.dalvozo.dmitry.photo.ui.MainActivity
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/**
 * Native graphics mode makes Bitmap, Canvas and decoding work on real pixel data, which the colour
 * assertions need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleScreenTest {

    /** Serves the cache folder's files through [openFile], as a gallery app's provider does. */
    class GalleryProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * The uri's last segment names a file in the cache folder, so picked.png maps to
         * cacheDir/picked.png.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * Only openFile serves data; the other operations return null or 0.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * A getter, so each access reads the preferences of the current application.
     */
    private val preferences get() =
        RuntimeEnvironment.getApplication().getSharedPreferences("photo_puzzle_shared_preferences", Context.MODE_PRIVATE)

    private fun start() {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private val gameField get() = view<FrameLayout>(R.id.gameField)
    /**
     * Every child of the game field is treated as a tile; the cast throws if any other view is
     * there.
     */
    private val tiles get() = (0 until gameField.childCount).map { gameField.getChildAt(it) as PuzzleImageView }
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * A tile's picture is read from the bitmap drawable of its inner image view.
     */
    private fun PuzzleImageView.bitmap() =
        (findViewById<ImageView>(R.id.image).drawable as BitmapDrawable).bitmap

    /** Picks catalogue image [index] and waits for its start tile. */
    private fun startWithCatalogImage(index: Int) {
        view<View>(R.id.catalogImages).performClick()
        idleFor()
        val grid = view<RecyclerView>(R.id.catalogRecyclerView)
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // A longer idle, because the pick leads to a screen change and then a background decode,
        // which awaitStartTile waits for.
        idleFor(300)
        awaitStartTile()
    }

    private fun awaitStartTile() = idleUntil {
        // One child and a hidden progress bar mean the decode has finished and only the start tile
        // is shown.
        gameField.childCount == 1 && view<View>(R.id.progressBar).visibility == View.GONE
    }

    /** Taps the start tile, which cuts the photo into tiles. */
    private fun play() {
        // single() also asserts that the start tile is the field's only child.
        tiles.single().performClick()
        idleFor()
    }

    private fun playSwapPuzzle() {
        // Toggling the switch restarts the game in the swap mode; play then taps its start tile.
        view<SwitchCompat>(R.id.toggleButton).performClick()
        idleFor()
        play()
    }

    @Before
    fun noSoundFiles() {
        // The tones are played by Robolectric's media player, which only needs their length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @Test
    fun catalogueImageStartsAGame() {
        start()
        view<View>(R.id.catalogImages).performClick()
        idleFor()
        val grid = view<RecyclerView>(R.id.catalogRecyclerView)
        // 36 catalogue drawables shown in a 3-column grid.
        assertEquals(36, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(activity.getString(R.string.catalog_images_title), activity.supportActionBar!!.title)

        // Position 4 is the fifth image, so image5 is the one compared below.
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idleFor(300)
        awaitStartTile()
        // Choosing a picture leaves no back stack entry behind.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        val startTile = tiles.single()
        assertEquals(activity.getString(R.string.start_game_text), startTile.findViewById<TextView>(R.id.hintText).text)
        val image5 = BitmapFactory.decodeResource(activity.resources, R.drawable.image5)
        assertEquals(image5.getPixel(0, 0), startTile.bitmap().getPixel(0, 0))
        // Steps stay hidden until the start tile is tapped.
        assertEquals(View.INVISIBLE, view<View>(R.id.stepsPanel).visibility)
    }

    @Test
    fun cameraPhotoStartsAGameAfterThePermission() {
        start()
        // Forcing the rationale makes withPermission show its explanation dialog first.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        view<View>(R.id.fromCamera).performClick()
        idleFor()
        val explanation = latestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.camera_permission_description), explanation.message())
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor()
        // The grant is fed back by hand: the permission is granted in the shadow, then the result
        // the launcher waits for is delivered.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        idleFor()

        // After the grant, takePhoto launches the capture with an output uri.
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.example.photo.PhotoPuzzleFileProvider", output.authority)
        // The camera app writes a wide photo: red sides around a blue middle square.
        val photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            Canvas(this).apply { clipRect(100, 0, 200, 100); drawColor(Color.BLUE) }
        }
        // Written where the provider maps the uri, the cache's PhotoPickerPictures folder, under
        // the uri's last segment, as a camera app would write it.
        File(File(activity.cacheDir, "PhotoPickerPictures"), output.lastPathSegment!!).outputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // RESULT_OK makes TakePicture report true, so the callback decodes the file.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        awaitStartTile()
        // 300 × 100 is cropped to its middle 100 × 100, columns 100..199, which is exactly the
        // blue square, so even the far corner is blue.
        val square = tiles.single().bitmap()
        assertEquals(square.width, square.height)
        assertEquals(Color.BLUE, square.getPixel(0, 0))
        assertEquals(Color.BLUE, square.getPixel(square.width - 1, square.height - 1))
    }

    @Test
    fun galleryImageStartsAGameAndACancelledPickChangesNothing() {
        start()
        view<View>(R.id.fromGallery).performClick()
        idleFor()
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, cancelled.intent.action)
        // A cancel gives a null uri, so no decode starts and the progress bar never shows.
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        idleFor()
        assertEquals(0, gameField.childCount)
        assertEquals(View.GONE, view<View>(R.id.progressBar).visibility)

        // A 40 × 60 green picture is cropped to its middle 40 × 40, rows 10..49, and then scaled
        // up to the field size.
        val picture = File(activity.cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        view<View>(R.id.fromGallery).performClick()
        idleFor()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Registered under the authority gallery so that the content resolver can open the picked
        // uri.
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        val picked = Uri.parse("content://gallery/picked.png")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        awaitStartTile()
        val square = tiles.single().bitmap()
        // The scaled square must come within 10% of the field's width.
        assertTrue(square.width >= gameField.width * 0.9)
        assertEquals(Color.GREEN, square.getPixel(square.width / 2, square.height / 2))
    }

    @Test
    fun fifteenPuzzleIsWonSavedAndRepeated() {
        start()
        startWithCatalogImage(0)
        play()
        assertEquals(View.VISIBLE, view<View>(R.id.stepsPanel).visibility)
        // A 3 × 3 fifteen puzzle has nine cells with one left empty, so it has eight tiles.
        assertEquals(8, tiles.size)
        assertEquals("0", text(R.id.steps))
        // No result is stored yet, so the label shows a dash.
        assertEquals(activity.getString(R.string.best_result_steps, "—"), text(R.id.bestResult))

        solveFifteenPuzzle(tiles, 3)
        // 1000 ms covers the win animation, 300 ms to grow and 300 ms to shrink, and the dialog it
        // opens.
        idleFor(1000)
        val steps = text(R.id.steps).toInt()
        assertTrue(steps > 0)
        // The win's step count is stored under the key for size 3 in this mode.
        assertEquals(steps, preferences.getInt("best_3_barley_break", -1))
        assertEquals(activity.getString(R.string.best_result_steps, steps.toString()), text(R.id.bestResult))
        // At the win the missing ninth tile is added back, fully opaque.
        assertEquals(9, tiles.size)
        assertEquals(1f, tiles.last().alpha)
        val gameOver = latestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.game_over_dialog_text), gameOver.message())

        // Repeating restores eight tiles and zero steps.
        gameOver.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor()
        assertEquals(8, tiles.size)
        assertEquals("0", text(R.id.steps))
    }

    @Test
    fun gameGoesOnInARecreatedScreen() {
        start()
        startWithCatalogImage(6)
        play()
        val destroyed = activity
        // recreate() destroys and rebuilds the activity, while the view model keeps the game.
        activity = controller.recreate().get()
        idleFor()
        assertEquals(8, tiles.size)
        // The tiles the screen gets back hold no context of the destroyed one.
        assertTrue(tiles.none { it.context === destroyed })
        solveFifteenPuzzle(tiles, 3)
        idleFor(1000)
        val gameOver = latestDialog()
        gameOver.dismiss()
        // A tap after the win reopens the dialog on the new screen.
        touch(tiles[0])
        // A new dialog instance, shown through the callback that the new screen installed.
        assertTrue(latestDialog() !== gameOver && latestDialog().isShowing)
    }

    @Test
    fun swapPuzzleSelectsSwapsAndIsWon() {
        start()
        startWithCatalogImage(1)
        playSwapPuzzle()
        // The swap mode uses all nine cells, so it has nine tiles.
        assertEquals(9, tiles.size)
        val border = tiles[0].findViewById<View>(R.id.border)
        // The first touch selects a tile and shows its border; a second touch on it deselects it
        // and costs no step.
        touch(tiles[0])
        assertEquals(View.VISIBLE, border.visibility)
        touch(tiles[0])
        assertEquals(View.GONE, border.visibility)
        assertEquals("0", text(R.id.steps))

        solveSwapPuzzle(tiles)
        idleFor(1000)
        val steps = text(R.id.steps).toInt()
        // The swap mode's result is stored under its own key.
        assertEquals(steps, preferences.getInt("best_3_puzzle", -1))
        assertEquals(activity.getString(R.string.best_result_steps, steps.toString()), text(R.id.bestResult))
        assertEquals(activity.getString(R.string.game_over_dialog_text), latestDialog().message())
    }

    @Test
    fun hintShowsThePhotoAndTogglesTheNumbers() {
        start()
        startWithCatalogImage(2)
        play()
        view<View>(R.id.hintImageButton).performClick()
        idleFor()
        val hint = latestDialog().findViewById<ImageView>(R.id.dialogImageView)
        // The hint dialog shows the same picture as the hint button; sameAs compares them pixel by
        // pixel.
        assertTrue((hint.drawable as BitmapDrawable).bitmap.sameAs(view<PuzzleImageView>(R.id.hintImageButton).bitmap()))

        val numbers = tiles.first().findViewById<View>(R.id.hintLayer)
        // The numbers layer starts hidden; after a long press and an idle it is half visible.
        assertEquals(0f, numbers.alpha)
        view<View>(R.id.hintImageButton).performLongClick()
        idleFor(500)
        assertEquals(0.5f, numbers.alpha)
    }

    @Test
    fun storedSettingsReachTheGame() {
        // commit() writes synchronously, so the values are stored before the activity starts.
        preferences.edit().putBoolean("sound_enabled_key", true).putBoolean("vibration_enabled_key", true).commit()
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer the app creates is recorded so the sounds can be counted.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        start()
        startWithCatalogImage(3)
        playSwapPuzzle()
        val vibrator = activity.getSystemService(Vibrator::class.java)

        touch(tiles[0])
        touch(tiles[1])
        // A select and a swap vibrate for 50 ms and create one player; the win below adds a
        // second.
        assertEquals(50L, shadowOf(vibrator).milliseconds)
        assertEquals(1, players.size)
        solveSwapPuzzle(tiles)
        // Each recorded player has started, or has already finished playing.
        assertEquals(2, players.size)
        assertTrue(players.all { shadowOf(it).state == ShadowMediaPlayer.State.STARTED ||
            shadowOf(it).state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED })
    }

    @Test
    fun changedSettingsApplyWhenThePuzzleScreenShowsAgain() {
        start()
        startWithCatalogImage(5)
        play()
        openSettings()
        // Turns vibration off; onHiddenChanged passes the new value to the running strategy when
        // the puzzle screen returns.
        view<SwitchCompat>(R.id.switchVibration).performClick()
        closeSettings()
        assertEquals(8, tiles.size)
        // The move still counts a step, but it no longer vibrates.
        touchBesideEmpty(tiles, 3)
        assertEquals("1", text(R.id.steps))
        assertEquals(0L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)

        openSettings()
        view<View>(R.id.settingsDifficulty).performClick()
        idleFor()
        (latestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        // Row 1 was difficulty 4, so closing restarts the same photo as a 4 × 4 field, which has
        // 15 tiles.
        closeSettings()
        awaitStartTile()
        play()
        assertEquals(15, tiles.size)
    }

    private fun openSettings() {
        view<View>(R.id.settings).performClick()
        idleFor()
    }

    private fun closeSettings() {
        // The navigation button is the toolbar's only ImageButton child; tapping it calls
        // navigateBack.
        val toolbar = view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idleFor(500)
    }
}
