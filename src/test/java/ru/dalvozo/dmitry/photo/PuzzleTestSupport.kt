package ru.dalvozo.dmitry.photo

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.dalvozo.dmitry.photo.ui.PuzzleImageView

/** Runs the main looper's tasks and animations for [millis] of its clock. */
fun idleFor(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Runs the main looper until [done], while other threads work. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
        idleFor(10)
    }
}

/** A finger put down on [view], as the strategies listen for it. */
fun touch(view: View) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    idleFor(300)
}

/** Swap puzzle: puts each tag in its cell with one swap, tile views in the strategy's order. */
fun solveSwapPuzzle(tiles: List<PuzzleImageView>) {
    for (index in tiles.indices) {
        if (tiles[index].tag != index + 1) {
            touch(tiles[index])
            touch(tiles.first { it.tag == index + 1 })
        }
    }
}

/**
 * Fifteen puzzle: reads the board from where the tiles stand, finds the shortest way to [goal]
 * (the solved board unless given) breadth-first and taps its tiles in turn.
 */
fun solveFifteenPuzzle(
    tiles: List<PuzzleImageView>,
    cellsInRow: Int,
    goal: String = (1 until cellsInRow * cellsInRow).joinToString(",") + ",0"
) {
    val start = board(tiles, cellsInRow)
    val previous = hashMapOf(start.joinToString(",") to "")
    val queue = ArrayDeque(listOf(start.joinToString(",")))
    while (goal !in previous) {
        val board = queue.removeFirst().split(",").map { it.toInt() }
        val empty = board.indexOf(0)
        listOf(-cellsInRow, cellsInRow, -1, 1)
            .filter { empty + it in board.indices && (it == -cellsInRow || it == cellsInRow || (empty + it) / cellsInRow == empty / cellsInRow) }
            .forEach { step ->
                val next = board.toMutableList().apply { this[empty] = this[empty + step]; this[empty + step] = 0 }.joinToString(",")
                if (next !in previous) {
                    previous[next] = board.joinToString(",")
                    queue.add(next)
                }
            }
    }
    val path = generateSequence(goal) { previous[it]?.takeIf(String::isNotEmpty) }.toList().reversed()
    path.zipWithNext { before, after ->
        val moved = before.split(",").zip(after.split(",")).first { (b, a) -> b != a && a == "0" }.first.toInt()
        touch(tiles.first { it.tag == moved })
    }
}

/** The tags of the fifteen puzzle's cells, read from where the tiles stand; 0 is the empty cell. */
fun board(tiles: List<PuzzleImageView>, cellsInRow: Int): IntArray {
    val size = tiles.first().layoutParams.width
    val board = IntArray(cellsInRow * cellsInRow)
    tiles.forEach { board[(it.translationY / size).toInt() * cellsInRow + (it.translationX / size).toInt()] = it.tag }
    return board
}

/** Taps the tile above or below the fifteen puzzle's empty cell. */
fun touchBesideEmpty(tiles: List<PuzzleImageView>, cellsInRow: Int) {
    val board = board(tiles, cellsInRow)
    val empty = board.indexOf(0)
    val beside = listOf(empty - cellsInRow, empty + cellsInRow).first { it in board.indices }
    touch(tiles.first { it.tag == board[beside] })
}

/** The dialog on top and its message */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertNotNull(it) }

fun Dialog.message(): CharSequence? = findViewById<TextView>(android.R.id.message)?.text
