package ru.dalvozo.dmitry.photo.logic

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.MotionEvent
import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/**
 * Абстрактный класс стратегии игры (шаблон "Стратегия").
 *
 * Содержит общую логику для вибрации, звуков и управления состоянием.
 *
 * @param context Контекст приложения
 * @param showGameOverDialog Колбэк для отображения диалога окончания игры
 * @param setSteps Колбэк для установки количества шагов
 * @param setBestResult Колбэк для установки лучшего результата
 */
abstract class Strategy(
    protected val context: Context,
    protected val showGameOverDialog: () -> Unit,
    protected val setSteps: (Int) -> Unit,
    protected val setBestResult: (Int) -> Unit
) {
    /** Исходное изображение */
    protected var originalImage: Bitmap? = null

    /** Список плиток (ImageView) */
    protected val objectImages: MutableList<PuzzleImageView> = mutableListOf()

    /** Список текущих позиций плиток */
    protected val positions: MutableList<Int> = mutableListOf()

    /** Количество ячеек в ряду/столбце */
    protected var cellsInRow = 3

    /** Размер одной плитки */
    protected var imageSize = 0

    /** Количество шагов */
    protected var steps = 0

    /** Флаг завершения игры */
    protected var isGameOver = false

    /** Сервис для вибрации */
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On API 31+ the vibrator comes from VibratorManager. Older versions use the deprecated
        // VIBRATOR_SERVICE.
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
            as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /** Флаг включения звука */
    private var isSoundEnabled = false

    /** Флаг включения вибрации */
    private var isVibrationEnabled = true

    /** SharedPreferences для хранения лучшего результата */
    protected var sharedPreferences: SharedPreferences? = null

    /** MediaPlayer для звука хода */
    private var puzzleMovePlayer: MediaPlayer? = null

    /** MediaPlayer для звука окончания игры */
    private var gameOverPlayer: MediaPlayer? = null

    /**
     * Инициализация стратегии и сброс состояния игры.
     *
     * @param originalImage Исходное изображение
     * @param gameFieldSize Размер игрового поля (px)
     * @param cellsInRow Количество ячеек в ряду/столбце
     */
    fun initialize(originalImage: Bitmap, gameFieldSize: Int, cellsInRow: Int) {
        // Until this runs, sharedPreferences is null, so saving and loading the best result do
        // nothing.
        sharedPreferences = context.getSharedPreferences("photo_puzzle_shared_preferences", Context.MODE_PRIVATE)
        positions.clear()
        objectImages.clear()
        this.originalImage = originalImage
        this.cellsInRow = cellsInRow
        // Integer division drops the remainder. A 1000 px field with 3 cells gives 333 px tiles
        // and leaves 1 px unused.
        imageSize = gameFieldSize / cellsInRow
        isGameOver = false
        steps = 0
        setSteps(steps)
        val bestResult = loadBestResult()
        // A stored -1 (no record) is passed on as well. Only null is skipped.
        bestResult?.let { setBestResult(it) }
    }

    /**
     * Генерация изображений для поля.
     *
     * @param onImagesGenerateComplete Колбэк с созданными плитками
     */
    abstract fun generateImages(onImagesGenerateComplete: (List<PuzzleImageView>) -> Unit)

    /**
     * Обработка нажатия на плитку.
     *
     * @param puzzleView Нажатый ImageView
     * @param event Событие касания
     */
    protected abstract fun onPuzzleViewTouch(
        puzzleView: PuzzleImageView,
        event: MotionEvent
    ): Boolean

    /** Перемешивание плиток */
    protected abstract fun shuffle()

    /**
     * Проверка победы.
     * @return true, если игра завершена
     */
    protected abstract fun checkWin(): Boolean

    /** Тригер анимации окончания игры */
    protected abstract fun startGameOverAnimation()

    /** Ключ для хранения лучшего результата */
    protected abstract fun getBestResultKey(): String?

    /**
     * Сохраняет лучший результат.
     * @param value Лучший результат (в шагах)
     */
    protected abstract fun saveBestResult(value: Int)

    /**
     * Загружает лучший результат из SharedPreferences.
     * @return Лучший результат, -1, если не найден, или null, если ключ или настройки недоступны
     */
    protected abstract fun loadBestResult(): Int?

    /** Повтор игры: сброс состояния */
    fun repeatGame() {
        // originalImage, cellsInRow and imageSize are kept, so generateImages can rebuild the same
        // field. The best result is not reloaded.
        positions.clear()
        objectImages.clear()
        isGameOver = false
        steps = 0
        setSteps(steps)
    }

    /**
     * Включает или отключает вибрацию.
     * @param enabled true, если вибрация включена
     */
    fun setVibrationEnabled(enabled: Boolean) {
        isVibrationEnabled = enabled
    }

    /**
     * Включает или отключает звук.
     * @param enabled true, если звук включён
     */
    fun setSoundEnabled(enabled: Boolean) {
        isSoundEnabled = enabled
    }

    /**
     * Проверяет, отсортирован ли список.
     * @return true, если список идёт по возрастанию
     */
    protected fun List<Int>.isSorted(): Boolean {
        // For an empty or one-element list the range is empty, so the result is true.
        for (i in 0..size - 2) {
            // Only ascending pairs pass, so equal neighbours are allowed.
            if (this[i] > this[i+1]) {
                return false
            }
        }
        return true
    }

    /** Освобождает звуковые плееры; следующий звук создаёт их заново */
    fun releaseSounds() {
        puzzleMovePlayer?.release()
        puzzleMovePlayer = null
        gameOverPlayer?.release()
        gameOverPlayer = null
    }

    /** Вибрация при ходе */
    protected fun vibrateOnStep() {
        if (!isVibrationEnabled) return
        // VibrationEffect exists from API 26. Earlier versions take a plain duration, 50 ms in
        // both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(50)
        }
    }

    /** Звук при ходе */
    protected fun playSoundOnStep() {
        if (!isSoundEnabled) return
        try {
            // One player is created lazily and reused for every move.
            if (puzzleMovePlayer == null) {
                puzzleMovePlayer = MediaPlayer.create(context, R.raw.move_sound)
            }
            // MediaPlayer.create can return null, and then nothing plays.
            puzzleMovePlayer?.start()
        } catch (e: Exception) {
            // On any failure the player is released and dropped, so the next call creates a fresh
            // one.
            puzzleMovePlayer?.release()
            puzzleMovePlayer = null
        }
    }

    /** Звук при окончании игры */
    protected fun playSoundOnGameOver() {
        // Sound is off by default (isSoundEnabled starts false), unlike vibration.
        if (!isSoundEnabled) return
        try {
            // Created once on first use and kept for later games.
            if (gameOverPlayer == null) {
                gameOverPlayer = MediaPlayer.create(context, R.raw.game_over)
            }
            gameOverPlayer?.start()
        } catch (e: Exception) {
            gameOverPlayer?.release()
            gameOverPlayer = null
        }
    }
}
