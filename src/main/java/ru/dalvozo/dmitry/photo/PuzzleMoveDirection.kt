/*
 * The four directions in which move can slide a tile.
 */
package ru.dalvozo.dmitry.photo

enum class PuzzleMoveDirection {
    UP, DOWN, LEFT, RIGHT
}
