/*
 * Cuts the loaded image into a square grid of tiles, scrambles them and lets the player swap any
 * two tiles by tapping one and then the other. generateImages builds the views and calls shuffle,
 * which fills the shared positions list, so that positions[i] is the cell tag held by the view at
 * objectImages[i]; every swap updates both lists together. An ascending positions list is a win:
 * the step count is checked against the stored best for this grid size and the field animation
 * runs.
 */
package ru.dalvozo.dmitry.photo.logic

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.FrameLayout
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/**
 * Стратегия игры "Пазл" с полной перестановкой и анимацией игрового поля при окончании игры.
 *
 * @param context Контекст приложения
 * @param showGameOverDialog Колбэк для отображения диалога окончания игры
 * @param setSteps Колбэк для установки количества шагов
 * @param setBestResult Колбэк для установки лучшего результата
 * @param animateGameField Анимация игрового поля при окончании игры
 */
class PuzzleStrategy(
    context: Context,
    showGameOverDialog: () -> Unit,
    setSteps: (Int) -> Unit,
    setBestResult: (Int) -> Unit,
    private val animateGameField: () -> Unit
) : Strategy(context, showGameOverDialog, setSteps, setBestResult) {

    /** Текущий выбранный тег (для обмена) */
    private var curSelectedImageTag = 0

    /**
     * Генерирует изображения для пазла.
     *
     * @param onImagesGenerateComplete Колбэк с списком ImageView
     */
    override fun generateImages(onImagesGenerateComplete: (List<PuzzleImageView>) -> Unit) {
        // Without an image there is nothing to cut, so the callback is not invoked.
        val bitmap = originalImage ?: return
        objectImages.clear()
        // A tile selected in the previous game is no longer on the field.
        curSelectedImageTag = 0
        // Tags start at 1 so that 0 can mean "no selection". They number the cells in reading
        // order: with cellsInRow = 3 and imageSize = 100, tag 5 is the centre cell at x = 100, y =
        // 100.
        var tag = 1
        // Offsets run from 0 to imageSize * (cellsInRow - 1), which gives cellsInRow steps. The
        // bitmap must be at least imageSize * cellsInRow pixels on each side for createBitmap to
        // succeed.
        for (y in 0..(imageSize * (cellsInRow - 1)) step imageSize) {
            for (x in 0..(imageSize * (cellsInRow - 1)) step imageSize) {
                val gameObject = PuzzleImageView(context)
                val tile = Bitmap.createBitmap(bitmap, x, y, imageSize, imageSize)
                gameObject.setImage(tile)
                gameObject.layoutParams = FrameLayout.LayoutParams(imageSize, imageSize)
                gameObject.tag = tag
                // These hold the tile's home offset, which shuffle later reads by tag.
                gameObject.xPosition = x
                gameObject.yPosition = y
                gameObject.setOnTouchListener { v, e ->
                    if (v is PuzzleImageView) {
                        onPuzzleViewTouch(v, e)
                    } else false
                }
                objectImages.add(gameObject)
                tag++
            }
        }
        shuffle()
        onImagesGenerateComplete(objectImages)
    }

    /**
     * Обрабатывает касание по плитке пазла.
     *
     * @param puzzleView Нажатый ImageView
     * @param event Событие касания
     * @return true если событие обработано
     */
    override fun onPuzzleViewTouch(
        puzzleView: PuzzleImageView,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (isGameOver) {
                showGameOverDialog()
                return false
            }

            // First tap: remember the cell tag of the tapped view and highlight it.
            if (curSelectedImageTag == 0) {
                curSelectedImageTag = puzzleView.tag
                puzzleView.showBorder(true)
            } else {
                // Cell tags are looked up in positions, whose indices match objectImages, so these
                // are the list indices of the two views.
                val curSelectedImageIndex = positions.indexOf(curSelectedImageTag)
                val nextSelectedImageIndex = positions.indexOf(puzzleView.tag)

                // Tapping the highlighted tile again only clears the selection and does not count
                // as a step.
                if (curSelectedImageIndex != nextSelectedImageIndex) {
                    // The first view's data is saved before the second view's data overwrites it.
                    // Its xPosition and yPosition are later taken from its on-screen x and y.
                    val previousImageProps = Triple(
                        objectImages[curSelectedImageIndex].tag,
                        objectImages[curSelectedImageIndex].x,
                        objectImages[curSelectedImageIndex].y
                    )
                    objectImages[curSelectedImageIndex].run {
                        tag = objectImages[nextSelectedImageIndex].tag
                        x = objectImages[nextSelectedImageIndex].x
                        xPosition = objectImages[nextSelectedImageIndex].xPosition
                        y = objectImages[nextSelectedImageIndex].y
                        yPosition = objectImages[nextSelectedImageIndex].yPosition
                    }
                    objectImages[nextSelectedImageIndex].run {
                        tag = previousImageProps.first
                        x = previousImageProps.second
                        xPosition = previousImageProps.second.toInt()
                        y = previousImageProps.third
                        yPosition = previousImageProps.third.toInt()
                    }
                    // positions is swapped in step with the views so it keeps recording which cell
                    // each view holds.
                    val tmp = positions[curSelectedImageIndex]
                    positions[curSelectedImageIndex] = positions[nextSelectedImageIndex]
                    positions[nextSelectedImageIndex] = tmp
                    vibrateOnStep()
                    playSoundOnStep()
                    steps++
                    setSteps(steps)
                }
                // This index still points at the first view, because the views themselves never
                // move within the list.
                objectImages[curSelectedImageIndex].showBorder(false)
                curSelectedImageTag = 0

                // Проверяем завершение игры
                if (checkWin()) {
                    // -1 (nothing stored) and null (no key for this size) both count as no record.
                    // For example, a best of 20 and 15 steps saves 15, while 20 steps does not.
                    val bestResult = loadBestResult()
                    if (bestResult == null || bestResult < 0 || steps < bestResult) {
                        setBestResult(steps)
                        saveBestResult(steps)
                    }
                    isGameOver = true
                    playSoundOnGameOver()
                    startGameOverAnimation()
                }
            }
        }
        // Every event returns true except a tap after the game is over.
        return true
    }

    /** Перемешивает плитки */
    override fun shuffle() {
        val newPositions = mutableListOf<Triple<Int, Int, Int>>()
        // The list is refilled from the current tags. While the views are in generation order, tag
        // t belongs to objectImages[t - 1], and the lookup below relies on that.
        positions.clear()
        positions.addAll(objectImages.map { it.tag })
        positions.shuffle()
        positions.forEach { idx ->
            newPositions.add(
                Triple(
                    idx,
                    objectImages[idx - 1].xPosition,
                    objectImages[idx - 1].yPosition
                )
            )
        }
        // View i keeps its own bitmap but takes the tag and home offsets of cell positions[i]. For
        // example, positions = [3, 1, 2, ...] sends the top-left tile to cell 3.
        newPositions.forEachIndexed { index, (tag, xPosition, yPosition) ->
            objectImages[index].run {
                this.tag = tag
                this.xPosition = xPosition
                this.yPosition = yPosition
            }
        }
    }

    /**
     * Проверяет завершение игры.
     * @return true, если все плитки на своих местах
     */
    override fun checkWin(): Boolean = positions.isSorted()

    /** Запускает анимацию окончания игры */
    override fun startGameOverAnimation() {
        animateGameField()
    }

    /** Возвращает ключ для хранения лучшего результата */
    override fun getBestResultKey(): String? {
        // Only grids of 3 to 7 cells per row have a key. Other sizes return null, so their results
        // are neither saved nor loaded.
        return when (cellsInRow) {
            3 -> "best_3_puzzle"
            4 -> "best_4_puzzle"
            5 -> "best_5_puzzle"
            6 -> "best_6_puzzle"
            7 -> "best_7_puzzle"
            else -> null
        }
    }

    /** Сохраняет лучший результат */
    override fun saveBestResult(value: Int) {
        // Nothing is written until initialize has set sharedPreferences. apply stores the value
        // asynchronously.
        sharedPreferences?.edit()?.run {
            getBestResultKey()?.let { key ->
                putInt(key, value)
                apply()
            }
        }
    }

    /** Загружает лучший результат */
    override fun loadBestResult(): Int? {
        return sharedPreferences?.getInt(getBestResultKey() ?: return null, -1)
    }
}
