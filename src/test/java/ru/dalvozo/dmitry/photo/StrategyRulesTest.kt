/*
 * Tests the game rules through the two strategies, with their callbacks recording steps, best
 * result, game-over dialogs and wins into fields. play() cuts a blank bitmap into tiles and places
 * them as the game field does. The shared helpers then read the board from tile translations or
 * tap tiles, idling the main looper after each tap. The checks cover a solvable shuffle, sliding a
 * whole row, the win condition, saving a best result only when it is better, and swapping tiles.
 */
package ru.dalvozo.dmitry.photo

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalvozo.dmitry.photo.logic.BarleyBreakStrategy
import ru.dalvozo.dmitry.photo.logic.PuzzleStrategy
import ru.dalvozo.dmitry.photo.logic.Strategy
import ru.dalvozo.dmitry.photo.ui.PhotoPuzzleViewModel
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

@RunWith(RobolectricTestRunner::class)
class StrategyRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("photo_puzzle_shared_preferences", Context.MODE_PRIVATE)
    private var steps = 0
    private var bestResult: Int? = null
    private var gameOverDialogs = 0
    /**
     * Counts calls to the fifteen puzzle's fourth callback, which the tests treat as the win
     * signal.
     */
    private var lastImages = 0

    /**
     * The callbacks, in order, receive a game over, the step count, the best result and the fourth
     * signal. The swap puzzle ignores the fourth.
     */
    private fun fifteen() = BarleyBreakStrategy(context, { gameOverDialogs++ }, { steps = it }, { bestResult = it }, { lastImages++ })
    private fun swap() = PuzzleStrategy(context, { gameOverDialogs++ }, { steps = it }, { bestResult = it }, {})

    /** Cuts a photo into [cellsInRow]² tiles placed as the game field places them. */
    private fun Strategy.play(cellsInRow: Int): List<PuzzleImageView> {
        var tiles = emptyList<PuzzleImageView>()
        // The photo and the field are both cellsInRow × 10 pixels, so each tile is 10 pixels wide.
        initialize(Bitmap.createBitmap(cellsInRow * 10, cellsInRow * 10, Bitmap.Config.ARGB_8888), cellsInRow * 10, cellsInRow)
        generateImages { tiles = it }
        tiles.forEach { it.translationX = it.xPosition.toFloat(); it.translationY = it.yPosition.toFloat() }
        return tiles
    }

    @Test
    fun fifteenPuzzleShuffleStaysSolvable() {
        // Odd widths need an even inversion count. Even widths need inversions plus the empty
        // cell's row, counted from the bottom starting at 1, to be odd. Example: a solved 4 × 4
        // board has 0 inversions and its empty cell at index 15, so the row is 4 − 15/4 = 1, and 0
        // + 1 is odd.
        for (cellsInRow in 3..7) {
            val board = board(fifteen().play(cellsInRow), cellsInRow)
            val tags = board.filter { it != 0 }
            val inversions = tags.indices.sumOf { i -> (i + 1 until tags.size).count { tags[i] > tags[it] } }
            val emptyRowFromBottom = cellsInRow - board.indexOf(0) / cellsInRow
            val solvable = if (cellsInRow % 2 == 1) inversions % 2 == 0 else (inversions + emptyRowFromBottom) % 2 == 1
            assertTrue("$cellsInRow: ${board.toList()}", solvable)
            // The tiles must be exactly the tags 1 to n² − 1, with none repeated or missing.
            assertEquals((1 until cellsInRow * cellsInRow).toSet(), tags.toSet())
        }
    }

    @Test
    fun fifteenPuzzleTapSlidesEveryTileBetweenItAndTheEmptyCell() {
        val tiles = fifteen().play(4)
        val before = board(tiles, 4)
        val empty = before.indexOf(0)
        // Picks the far end of the empty cell's row. Example: empty 5 (row 1, column 1) gives
        // farthest 7 and towardEmpty −1, so the tiles at 6 and 7 move to 5 and 6.
        val farthest = if (empty % 4 < 2) empty / 4 * 4 + 3 else empty / 4 * 4
        val towardEmpty = if (farthest > empty) -1 else 1
        touch(tiles.first { it.tag == before[farthest] })

        val after = board(tiles, 4)
        // One tap counts a step for each tile it slides.
        assertEquals(abs(farthest - empty), steps)
        assertEquals(0, after[farthest])
        for (cell in minOf(empty, farthest)..maxOf(empty, farthest)) {
            if (cell != empty) assertEquals(before[cell], after[cell + towardEmpty])
        }
    }

    @Test
    fun fifteenPuzzleIsWonOnlyWithTheEmptyCellLast() {
        val tiles = fifteen().play(3)
        // Tiles in order after an empty first cell: a board the player can reach, not solved.
        solveFifteenPuzzle(tiles, 3, "0,1,2,3,4,5,6,7,8")
        // Reaching the first goal must not signal a win.
        assertEquals(0, lastImages)
        solveFifteenPuzzle(tiles, 3)
        assertEquals(1, lastImages)
    }

    @Test
    fun winIsFoundAndSavedOnlyWhenBetter() {
        preferences.edit().putInt("best_3_puzzle", 1).commit()
        val worse = swap().play(3)
        // The stored best is reported as soon as a game starts.
        assertEquals(1, bestResult)
        solveSwapPuzzle(worse)
        // No win takes fewer than one swap, so the stored 1 is never beaten and stays.
        assertEquals(1, preferences.getInt("best_3_puzzle", -1))
        // A touch after the win opens the game-over dialog instead of selecting a tile.
        touch(worse[0])
        assertEquals(1, gameOverDialogs)

        // solveSwapPuzzle makes at most 8 swaps on a 3 × 3 field, because the last tile is already
        // in place, so any win beats 100.
        preferences.edit().putInt("best_3_puzzle", 100).commit()
        solveSwapPuzzle(swap().play(3))
        assertEquals(steps, preferences.getInt("best_3_puzzle", -1))
        assertEquals(steps, bestResult)

        // Only sizes 3 to 7 have a key: a win at another size stores nothing.
        solveSwapPuzzle(swap().play(2))
        assertEquals(setOf("best_3_puzzle"), preferences.all.keys)
    }

    @Test
    fun swapPuzzleExchangesTwoTiles() {
        val tiles = swap().play(3)
        val (first, second) = tiles
        val firstTag = first.tag
        val firstX = first.x
        touch(first)
        touch(second)
        assertEquals(firstTag, second.tag)
        // After the swap, the second view holds the first view's tag, its screen x and its stored
        // xPosition. One swap counts as one step.
        assertEquals(firstX, second.x)
        assertEquals(firstX.toInt(), second.xPosition)
        assertEquals(1, steps)
        assertFalse(first.tag == firstTag)

        // A selection ends with its game: the next, smaller field starts with none.
        val strategy = swap()
        touch(strategy.play(3).first { it.tag == 9 })
        // Selecting tag 9 and then touching a tile of the new 2 × 2 game swaps nothing, so steps
        // stay 0.
        touch(strategy.play(2)[0])
        assertEquals(0, steps)
    }

    @Test
    fun gameFieldSizeIsTrimmedToTheDifficulty() {
        val viewModel = PhotoPuzzleViewModel()
        viewModel.gameDifficulty = 7
        viewModel.gameFieldSize = 1000
        // With 7 cells per row, 1000 is reduced to 945, which is 7 × 135, a whole cell size for
        // each of the 7 cells.
        assertEquals(945, viewModel.gameFieldSize)
    }
}
