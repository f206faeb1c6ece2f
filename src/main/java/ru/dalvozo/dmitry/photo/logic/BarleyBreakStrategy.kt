/*
 * Runs the sliding-tile puzzle on top of Strategy. generateImages slices the original bitmap into
 * a square grid of tile views and holds back the bottom-right piece. shuffle then scrambles the
 * tiles by moving the empty cell at random. positions maps each grid cell to a tile tag, with 0
 * for the empty cell, and empty holds that cell's index. A touch on a tile in the empty cell's row
 * or column calls move, which slides every tile between the two, animates them, counts steps and
 * checks for a win when the animation ends. A win saves a better step record for the grid size and
 * fades in the held-back piece.
 */
package ru.dalvozo.dmitry.photo.logic

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs
import ru.dalvozo.dmitry.photo.PuzzleMoveDirection
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/**
 * addLastImage receives the held-back tile view created after a win, so the caller can place it on
 * screen.
 */
class BarleyBreakStrategy(
    context: Context,
    showGameOverDialog: () -> Unit,
    setSteps: (Int) -> Unit,
    setBestResult: (Int) -> Unit,
    private val addLastImage: (PuzzleImageView) -> Unit
) : Strategy(context, showGameOverDialog, setSteps, setBestResult) {

    /** Индекс последней клетки */
    private var cellsLastIndex: Int = 0
    /** Индекс пустой клетки */
    private var empty: Int = 0

    /** Последнее изображение для игры в пятнашки */
    private var lastImageBitmap: Bitmap? = null

    /**
     * Does nothing, and never calls the callback, when originalImage is null. Otherwise the
     * callback gets cellsInRow² − 1 views, already shuffled and carrying their target xPosition
     * and yPosition.
     */
    override fun generateImages(onImagesGenerateComplete: (List<PuzzleImageView>) -> Unit) {
        originalImage?.let {
            // Example: cellsInRow = 4 gives cellsLastIndex = 15, so there are 16 cells and 15
            // tiles.
            cellsLastIndex = cellsInRow * cellsInRow - 1

            objectImages.clear()

            // Example: imageSize = 100 and cellsInRow = 3 give 200, so both loops visit the
            // offsets 0, 100 and 200.
            val maxWidthOrHeight = imageSize * (cellsInRow - 1)
            var count = 1
            for (yIndex in 0..maxWidthOrHeight step imageSize) // цикл OY
                {
                    for (xIndex in 0..maxWidthOrHeight step imageSize) // цикл OX
                        {
                            // The last slice in row-major order, at the bottom-right, becomes
                            // lastImageBitmap instead of a view. Its cell starts as the empty
                            // cell.
                            if (count == cellsLastIndex + 1) {
                                lastImageBitmap = Bitmap.createBitmap(
                                    it,
                                    xIndex,
                                    yIndex,
                                    imageSize,
                                    imageSize
                                )
                            } else {
                                // добавление обрезанной картинки в коллекцию ImageView
                                val puzzleView = PuzzleImageView(context = context)
                                val bitmap = Bitmap.createBitmap(
                                    it,
                                    xIndex,
                                    yIndex,
                                    imageSize,
                                    imageSize
                                )
                                puzzleView.setImage(bitmap)
                                puzzleView.layoutParams =
                                    FrameLayout.LayoutParams(imageSize, imageSize)
                                // The tag is the tile's number in solved order and, minus one, its
                                // index in objectImages. move relies on this when it looks up
                                // objectImages[value - 1].
                                puzzleView.tag = count
                                puzzleView.xPosition = xIndex
                                puzzleView.yPosition = yIndex
                                // The cast guards against other view types. Views that are not
                                // PuzzleImageView do not consume the event.
                                puzzleView.setOnTouchListener { v, event ->
                                    (v as? PuzzleImageView)?.let { onPuzzleViewTouch(it, event) } ?: false
                                }
                                objectImages.add(puzzleView)
                            }
                            ++count
                        }
                }
            // The empty cell starts at the bottom-right, matching the solved layout that shuffle's
            // random walk begins from.
            empty = cellsLastIndex

            shuffle()
            onImagesGenerateComplete(objectImages)
        }
    }

    /** Отображение или сокрытие номеров на клетках пазла */
    fun togglePuzzleNumbers(forceClose: Boolean = false) {
        // With forceClose every tile's tips are hidden. Otherwise each tile flips its own tips
        // state.
        objectImages.forEach {
            if (forceClose) {
                it.hideTips()
            } else {
                it.toggleTipsLayer()
            }
        }
    }

    // обрабатываем касания
    override fun onPuzzleViewTouch(puzzleView: PuzzleImageView, event: MotionEvent): Boolean {
        // Only ACTION_DOWN triggers a move. Every other action is consumed without effect.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Once the puzzle is solved, a touch shows the dialog and returns false instead of
                // moving tiles.
                if (isGameOver) {
                    showGameOverDialog()
                    return false
                }

                // нашли позицию нажатого вью по его тегу
                val index = positions.indexOf(puzzleView.tag)
                // если по иксу или по игреку есть совпадения,
                // можно куда-то двигать
                when {
                    // A difference divisible by cellsInRow means the same column. Example with 4
                    // per row: empty = 2 and index = 10 give 8 % 4 == 0, and because empty < index
                    // the tiles below the gap slide UP.
                    abs(empty - index) % cellsInRow == 0 -> {
                        when {
                            empty < index -> move(index, PuzzleMoveDirection.UP)
                            empty > index -> move(index, PuzzleMoveDirection.DOWN)
                        }
                    }
                    (empty / cellsInRow) == (index / cellsInRow) -> {
                        // Same row, checked by comparing row numbers from integer division.
                        // Example: empty = 5 and index = 7 both lie in row 1, so the tiles slide
                        // LEFT into the gap.
                        when {
                            empty < index -> move(index, PuzzleMoveDirection.LEFT)
                            empty > index -> move(index, PuzzleMoveDirection.RIGHT)
                        }
                    }
                }
            }
        }
        // Every case except the game-over branch reports the event as consumed.
        return true
    }

    // для перемешивания чисел
    override fun shuffle() {
        // сначала наполним коллекцию позиций эталоном
        positions.clear()
        // Solved layout: tiles 1..cellsLastIndex in order, with 0 (the gap) in the last cell.
        repeat(cellsLastIndex) { positions.add(it + 1) }
        positions.add(0)

        // Each step swaps the gap with a neighbour, so the result can always be reached from the
        // solved layout and is therefore solvable. With cellsInRow = 3 this makes 151 steps.
        repeat(cellsInRow * 50 + 1) {
            when {
                // Only in-grid neighbours are offered. Example with 3 per row: the gap at 8
                // (bottom-right) may move −3 or −1, and the gap at 2 (top-right) may move +3 or
                // −1.
                empty == cellsLastIndex -> listOf(-cellsInRow, -1)
                empty == cellsInRow - 1 -> listOf(cellsInRow, -1)
                empty == 0 -> listOf(1, cellsInRow)
                empty == cellsLastIndex - cellsInRow + 1 -> listOf(1, -cellsInRow)
                // Left edge (not a corner): the gap may move right, down or up. The next case
                // covers the right edge.
                empty % cellsInRow == 0 -> listOf(1, cellsInRow, -cellsInRow)
                empty % cellsInRow == cellsInRow - 1 -> listOf(-1, -cellsInRow, cellsInRow)
                empty - cellsInRow < 0 -> listOf(1, -1, cellsInRow)
                empty + cellsInRow > cellsLastIndex -> listOf(1, -1, -cellsInRow)
                else -> listOf(1, -1, cellsInRow, -cellsInRow)
            }.random().also {
                // меняем местами соседние элементы
                val value = positions[empty + it]
                // The neighbour's tag moves into the old gap cell, and the gap moves to the
                // neighbour's cell.
                positions[empty + it] = 0
                positions[empty] = value
                empty += it
            }
        }

        // Turns each cell index into pixel targets. Example: 4 per row, imageSize 100, index 6
        // gives x = 200, y = 100.
        positions.forEachIndexed { index, value ->
            objectImages.find { it.tag == value }?.also {
                // расставляем по цифрам вьюхи для setTranslationX, setTranslationY, соответсвующие
                it.xPosition = ((index % cellsInRow) * imageSize)
                it.yPosition = ((index / cellsInRow) * imageSize)
            }
        }
    }

    /**
     * Solved when the last cell holds 0 and the tiles before it ascend.
     */
    override fun checkWin(): Boolean = positions.last() == 0 && positions.dropLast(1).isSorted()

    // начало анимации завершения игры
    override fun startGameOverAnimation() {
        // блокировка картинок
        setImagesLocked(true)
        // отображаем номера на клетках пазла
        togglePuzzleNumbers(true)
        // укладываем последнюю картинку на свое место
        generateLastImage()
    }

    /** Перемещение плиток  */
    private fun move(index: Int, direction: PuzzleMoveDirection) {
        // Example (UP, 4 per row): with empty = 2 and index = 10, the tiles at 6 and then 10 shift
        // up one cell, empty ends at 10 and steps grows by 2.
        val animatorSet = AnimatorSet()
        val animators = ArrayList<ObjectAnimator>()

        // Locks the tiles until the animation ends, so a second touch cannot change positions
        // mid-slide.
        setImagesLocked(true)

        when (direction) {
            PuzzleMoveDirection.UP -> {
                // Walks the gap downward toward the touched cell. Each pass moves the tile just
                // below the gap up into it.
                while (
                    empty + cellsInRow <= index
                    && empty + cellsInRow < positions.size
                ) {
                    val value = positions[empty + cellsInRow]
                    // Stops if the neighbour cell holds the gap marker.
                    if (value == 0) break
                    // Tag n is stored at objectImages[n − 1], which follows from the order
                    // generateImages adds views in.
                    val puzzleImageView = objectImages[value - 1]
                    // The end value is taken from the view's current y, shifted one tile up.
                    val upAnimator = ObjectAnimator
                        .ofFloat(
                            puzzleImageView,
                            "translationY",
                            puzzleImageView.y - imageSize
                        )
                    animators.add(upAnimator)
                    positions[empty] = value
                    positions[empty + cellsInRow] = 0
                    empty += cellsInRow
                }
            }
            // Mirror of UP: the gap walks upward and each tile above it moves down.
            PuzzleMoveDirection.DOWN -> {
                while (
                    empty - cellsInRow >= index
                    && empty - cellsInRow >= 0
                ) {
                    val value = positions[empty - cellsInRow]
                    if (value == 0) break
                    val puzzleImageView = objectImages[value - 1]
                    val downAnimator = ObjectAnimator
                        .ofFloat(
                            puzzleImageView,
                            "translationY",
                            puzzleImageView.y + imageSize
                        )
                    animators.add(downAnimator)
                    positions[empty] = value
                    positions[empty - cellsInRow] = 0
                    empty -= cellsInRow
                }
            }
            PuzzleMoveDirection.LEFT -> {
                // The caller only passes LEFT or RIGHT when both cells share a row, so this loop
                // stays inside that row.
                while (empty + 1 <= index) {
                    val value = positions[empty + 1]
                    if (value == 0) break
                    val puzzleImageView = objectImages[value - 1]
                    val leftAnimator = ObjectAnimator
                        .ofFloat(
                            puzzleImageView,
                            "translationX",
                            puzzleImageView.x - imageSize
                        )
                    animators.add(leftAnimator)
                    positions[empty] = value
                    positions[empty + 1] = 0
                    empty += 1
                }
            }
            PuzzleMoveDirection.RIGHT -> {
                while (empty - 1 >= index) {
                    val value = positions[empty - 1]
                    if (value == 0) break
                    val puzzleImageView = objectImages[value - 1]
                    val rightAnimator = ObjectAnimator
                        .ofFloat(
                            puzzleImageView,
                            "translationX",
                            puzzleImageView.x + imageSize
                        )
                    animators.add(rightAnimator)
                    positions[empty] = value
                    positions[empty - 1] = 0
                    empty -= 1
                }
            }
        }

        // вибрация
        vibrateOnStep()

        // звуковые эффекты
        playSoundOnStep()

        // увеличение счетчика шагов
        steps += animators.size
        setSteps(steps)

        // All tiles moved by one touch slide at the same time.
        animatorSet.playTogether(*animators.toTypedArray())
        animatorSet.duration = MOVE_ANIMATION_DURATION
        animatorSet.addListener(
            object : AnimatorListenerAdapter() {
                // Unlocks the tiles before the win check. On a win, startGameOverAnimation locks
                // them again.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setImagesLocked(false)

                    // проверка на завершение игры
                    if (checkWin()) {
                        // получаем текущий рекорд по кол-ву перемещений
                        val currentBestResult = loadBestResult()
                        // рекорда пока нет, он не установлен или побит
                        if (
                            currentBestResult == null
                            || currentBestResult < 0
                            || steps < currentBestResult
                        ) {
                            // записываем новый рекорд
                            setBestResult(steps)
                            // A new record is stored when no record exists, when the stored value
                            // is the −1 default, or when steps is lower.
                            saveBestResult(steps)
                        }
                        // Set before the game-over animation, so later touches open the dialog
                        // instead of moving tiles.
                        isGameOver = true
                        // звуковые эффекты
                        playSoundOnGameOver()
                        // начало анимации завершения игры
                        startGameOverAnimation()
                    }
                }
            })
        animatorSet.start()
    }

    /** Генерация последнего изображения для пятнашек */
    private fun generateLastImage() {
        // Does nothing if no bitmap was held back. Otherwise it builds the missing bottom-right
        // tile and fades it in over 750 ms.
        lastImageBitmap?.let {
            val puzzleView = PuzzleImageView(context = context)
            puzzleView.setImage(it)
            puzzleView.layoutParams = FrameLayout.LayoutParams(imageSize, imageSize)
            // Example: 4 per row with imageSize 100 places the tile at (300, 300).
            puzzleView.xPosition = (cellsInRow - 1) * imageSize
            puzzleView.yPosition = (cellsInRow - 1) * imageSize
            // Gives the tile the highest tag, cellsInRow², continuing the 1..cellsLastIndex
            // numbering.
            puzzleView.tag = cellsInRow * cellsInRow
            // Starts invisible so the alpha animation below can fade it in.
            puzzleView.alpha = 0f
            puzzleView.setOnTouchListener { v, event ->
                (v as? PuzzleImageView)?.let { onPuzzleViewTouch(it, event) } ?: false
            }
            // Adding the tile here means setImagesLocked and togglePuzzleNumbers also reach it.
            objectImages.add(puzzleView)
            puzzleView
                .animate()
                .alpha(1f)
                .setDuration(BARLEY_BREAK_GAME_OVER_ANIMATION_DURATION)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Re-enables all tiles, so touches reach onPuzzleViewTouch, which now
                        // shows the game-over dialog.
                        setImagesLocked(false)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            addLastImage(puzzleView)
        }
    }

    /**
     * Disabling works as a lock because Android only passes touches to an OnTouchListener while
     * the view is enabled.
     */
    private fun setImagesLocked(locked: Boolean) {
        objectImages.forEach {
            it.isEnabled = !locked
        }
    }

    /**
     * Only grid sizes 3 to 7 have a record key. For other sizes saving is skipped and loading
     * returns null.
     */
    override fun getBestResultKey(): String? {
        return when (cellsInRow) {
            3 -> "best_3_barley_break"
            4 -> "best_4_barley_break"
            5 -> "best_5_barley_break"
            6 -> "best_6_barley_break"
            7 -> "best_7_barley_break"
            else -> null
        }
    }

    override fun saveBestResult(value: Int) {
        // Nothing is written when sharedPreferences is null or the grid size has no key. apply
        // writes asynchronously.
        sharedPreferences?.edit()?.let { editor ->
            val key = getBestResultKey()
            if (key != null) {
                editor.putInt(key, value)
                editor.apply()
            }
        }
    }

    override fun loadBestResult(): Int? {
        val key = getBestResultKey()
        // Returns −1 when no record is stored yet, and null when there is no key or no
        // preferences.
        return key?.let { sharedPreferences?.getInt(it, -1) }
    }

    companion object {
        /**
         * Duration in milliseconds of one slide, and of the final tile's fade-in.
         */
        private const val MOVE_ANIMATION_DURATION = 150L
        private const val BARLEY_BREAK_GAME_OVER_ANIMATION_DURATION = 750L
    }

}
