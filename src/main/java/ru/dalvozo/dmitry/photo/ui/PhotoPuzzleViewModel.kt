/*
 * Holds one photo puzzle game's state across screen changes and connects the chosen strategy to
 * the screen. startGame stores the photo, builds a new strategy, initializes it with the field
 * size and difficulty, and posts one full-size start tile; tapping that tile posts the generated
 * tiles through addImagesToGameField. The strategies report steps, best results and extra tiles
 * through callbacks that post to the LiveData fields. They reach the game-over dialog and the
 * field animation through the mutable lambda fields, which are read on each call. The settings
 * methods load difficulty, vibration and sound from shared preferences and should run before
 * startGame, which reads them.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.logic.BarleyBreakStrategy
import ru.dalvozo.dmitry.photo.logic.PuzzleStrategy
import ru.dalvozo.dmitry.photo.logic.Strategy

class PhotoPuzzleViewModel : ViewModel() {

    companion object {
        private const val GAME_FIELD_SIZE_FRACTION = 0.95f
        private const val GAME_FIELD_START_TEXT_FRACTION = 0.1f
    }

    enum class GameStrategy {
        BARLEY_BREAK,
        PUZZLE
    }

    var originalImage: Bitmap? = null // used to generate puzzle images from it
    var gameStrategy: Strategy? = null
    /**
     * The setter keeps 95% of the given size and trims it down to a multiple of gameDifficulty, so
     * the field divides evenly. For example, 1000 with difficulty 3 gives 950, then 950 - 950 % 3
     * = 948. The trim uses the difficulty at the moment of assignment, so set the difficulty
     * first.
     */
    var gameFieldSize = 0
        set(value) {
            field = (value * GAME_FIELD_SIZE_FRACTION).toInt()
            // the field size may not divide evenly by the difficulty,
            // so the remainder is cut off
            field -= field % gameDifficulty
        }

    /**
     * Defaults to 3 until setGameDifficulty reads the stored value.
     */
    var gameDifficulty: Int = 3
    var vibrationEnabled: Boolean = true
    var soundEnabled: Boolean = false
    /**
     * Set by the screen and read only when invoked, so a new screen can replace these lambdas
     * without rebuilding the strategy.
     */
    var animateGameField: (() -> Unit)? = null
    var showGameOverDialog: (() -> Unit)? = null
    /** Given to the strategies: shows the dialog of the screen that shows the game at that time. */
    val showGameOverDialogOnScreen: () -> Unit = { showGameOverDialog?.invoke() }

    /**
     * Written with postValue, so any thread may post, but observers see only the latest value if
     * several posts arrive before the main thread runs.
     */
    val addImagesToGameField = MutableLiveData<List<PuzzleImageView>>()
    val addLastImageToGameField = MutableLiveData<PuzzleImageView>()
    val increaseSteps = MutableLiveData<Int>()
    val setBestResult = MutableLiveData<Int>()
    val showSteps = MutableLiveData<Boolean>()

    /**
     * Skips the start tile and posts new tiles straight away. It does nothing before the first
     * startGame because gameStrategy is null.
     */
    fun repeatGame() {
        gameStrategy?.repeatGame()
        generatePuzzleImages()
    }

    /**
     * Does nothing until startGame has stored a photo.
     */
    fun reloadGame(
        context: Context,
        strategy: GameStrategy = GameStrategy.BARLEY_BREAK,
        showGameOverDialog: () -> Unit
    ) {
        // photo stays the same
        originalImage?.let {
            startGame(context, it, strategy, showGameOverDialog)
        }
    }

    fun startGame(
        context: Context,
        originalImage: Bitmap,
        strategy: GameStrategy = GameStrategy.BARLEY_BREAK,
        showGameOverDialog: () -> Unit
    ) {
        this.originalImage = originalImage
        // The strategy is replaced before initialize, so the new one gets the current size,
        // difficulty and settings.
        setStrategy(context, strategy, showGameOverDialog)
        this.gameStrategy?.initialize(originalImage, gameFieldSize, gameDifficulty)
        this.gameStrategy?.setVibrationEnabled(vibrationEnabled)
        this.gameStrategy?.setSoundEnabled(soundEnabled)

        // A single full-size tile shows the whole photo with the start text. Tapping it shows the
        // step counter and splits the photo into tiles.
        // Tiles and the strategy outlive the screen here, so they take the application context.
        val puzzleImageView = PuzzleImageView(context.applicationContext).apply {
            layoutParams = FrameLayout.LayoutParams(gameFieldSize, gameFieldSize)
            setImage(originalImage)
            setText(context.resources.getString(R.string.start_game_text))
            setStartAnimation()
            setTextSizeFraction(GAME_FIELD_START_TEXT_FRACTION)
            setOnClickListener {
                showSteps.postValue(true)
                generatePuzzleImages()
            }
        }
        showSteps.postValue(false) // steps should not be shown for this picture
        addImagesToGameField.postValue(listOf(puzzleImageView))
    }

    /**
     * Releases the previous strategy's sounds before dropping it. Only the barley-break strategy
     * gets addLastImage, and only the puzzle strategy gets animateGameField.
     */
    private fun setStrategy(
        activityContext: Context,
        gameStrategy: GameStrategy,
        showGameOverDialog: () -> Unit
    ) {
        this.gameStrategy?.releaseSounds()
        this.gameStrategy = when (gameStrategy){
            GameStrategy.BARLEY_BREAK -> BarleyBreakStrategy(
                context = activityContext.applicationContext,
                showGameOverDialog = showGameOverDialog,
                setSteps = { value -> increaseSteps.postValue(value) },
                setBestResult = { value -> setBestResult.postValue(value) },
                addLastImage = { image -> addLastImageToGameField.postValue(image) }
            )
            GameStrategy.PUZZLE -> PuzzleStrategy(
                activityContext.applicationContext,
                showGameOverDialog,
                setSteps = { value -> increaseSteps.postValue(value) },
                setBestResult = { value -> setBestResult.postValue(value) },
                animateGameField = { animateGameField?.invoke() } // looked up on each call
            )
        }
    }

    /**
     * Has no effect when the puzzle strategy is active.
     */
    fun showPuzzleNumbers() {
        (gameStrategy as? BarleyBreakStrategy)?.togglePuzzleNumbers()
    }

    /**
     * Writes the default 3 only when the key is missing, so a stored choice is never overwritten,
     * then reads the value back.
     */
    fun setGameDifficulty(context: Context) {
        val sharedPref =
                context.getSharedPreferences(
                        "photo_puzzle_shared_preferences",
                        Context.MODE_PRIVATE
                )
        if (!sharedPref.contains("game_difficulty_key")) { // excluding overwriting
            sharedPref.edit().putInt("game_difficulty_key", 3).apply()
        }
        gameDifficulty = sharedPref.getInt(
                "game_difficulty_key",
                3
        )
    }

    /**
     * Uses the same pattern as setGameDifficulty, with a default of true.
     */
    fun setVibration(context: Context) {
        val sharedPref =
                context.getSharedPreferences(
                        "photo_puzzle_shared_preferences",
                        Context.MODE_PRIVATE
                )
        if (!sharedPref.contains("vibration_enabled_key")) { // excluding overwriting
            sharedPref.edit().putBoolean("vibration_enabled_key", true).apply()
        }
        vibrationEnabled = sharedPref.getBoolean("vibration_enabled_key", true)
    }

    fun setSound(context: Context) {
        val sharedPref =
                context.getSharedPreferences(
                        "photo_puzzle_shared_preferences",
                        Context.MODE_PRIVATE
                )
        if (!sharedPref.contains("sound_enabled_key")) { // excluding overwriting
            sharedPref.edit().putBoolean("sound_enabled_key", false).apply()
        }
        soundEnabled = sharedPref.getBoolean("sound_enabled_key", false)
    }

    /**
     * Frees the current strategy's sounds when the ViewModel is destroyed.
     */
    override fun onCleared() {
        gameStrategy?.releaseSounds()
    }

    /**
     * The strategy returns the tiles through a callback, and they are posted from there.
     */
    private fun generatePuzzleImages() {
        gameStrategy?.generateImages { images ->
            addImagesToGameField.postValue(images)
        }
    }
}
