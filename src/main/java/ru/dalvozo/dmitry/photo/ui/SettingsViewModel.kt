/*
 * Holds the puzzle app's settings and best-score values in memory, backed by one private
 * SharedPreferences file. Call initialize with a Context first: it opens the file and copies each
 * stored value into the public properties. Until then the properties keep their declared defaults,
 * and the setters change only memory because the preferences reference is still null. Each setter
 * writes the file and then updates its property, so callers read the properties rather than the
 * file. This class never writes best scores back to the file.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {
    /**
     * Null until initialize runs, so every ?. call before then does nothing.
     */
    private var sharedPreferences: SharedPreferences? = null

    var isSoundEnabled: Boolean = false

    fun setSound(enabled: Boolean) {
        // The KTX edit block calls apply by default, so the write is queued and the setter does
        // not wait for disk.
        sharedPreferences?.edit { putBoolean(SOUND_ENABLED_KEY, enabled) }
        isSoundEnabled = enabled
    }

    var gameDifficulty: Int = 3
    var isVibrationEnabled: Boolean = true
    /**
     * -1 is the default when no score is stored. The best-score reads below keep a null result
     * from ?. instead of falling back, which is why these properties are nullable.
     */
    var best3Puzzle: Int? = -1
    var best3BarleyBreak: Int? = -1
    var best4Puzzle: Int? = -1
    var best4BarleyBreak: Int? = -1
    var best5Puzzle: Int? = -1
    var best5BarleyBreak: Int? = -1
    var best6Puzzle: Int? = -1
    var best6BarleyBreak: Int? = -1
    var best7Puzzle: Int? = -1
    var best7BarleyBreak: Int? = -1

    fun initialize(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            PHOTO_PUZZLE_SHARED_PREFERENCES,
            Context.MODE_PRIVATE,
        )
        // The default 3 appears twice: once for a missing key and once for a null preferences
        // reference.
        gameDifficulty = sharedPreferences?.getInt(GAME_DIFFICULTY_KEY, 3) ?: 3
        isVibrationEnabled = sharedPreferences?.getBoolean(VIBRATION_ENABLED_KEY, true) ?: true
        isSoundEnabled = sharedPreferences?.getBoolean(SOUND_ENABLED_KEY, false) ?: false
        best3Puzzle = sharedPreferences?.getInt(BEST_3_PUZZLE, -1)
        best3BarleyBreak = sharedPreferences?.getInt(BEST_3_BARLEY_BREAK, -1)
        best4Puzzle = sharedPreferences?.getInt(BEST_4_PUZZLE, -1)
        best4BarleyBreak = sharedPreferences?.getInt(BEST_4_BARLEY_BREAK, -1)
        best5Puzzle = sharedPreferences?.getInt(BEST_5_PUZZLE, -1)
        best5BarleyBreak = sharedPreferences?.getInt(BEST_5_BARLEY_BREAK, -1)
        best6Puzzle = sharedPreferences?.getInt(BEST_6_PUZZLE, -1)
        best6BarleyBreak = sharedPreferences?.getInt(BEST_6_BARLEY_BREAK, -1)
        best7Puzzle = sharedPreferences?.getInt(BEST_7_PUZZLE, -1)
        best7BarleyBreak = sharedPreferences?.getInt(BEST_7_BARLEY_BREAK, -1)
    }

    fun setDifficulty(value: Int) {
        sharedPreferences?.edit { putInt(GAME_DIFFICULTY_KEY, value) }
        gameDifficulty = value
    }

    fun setVibration(enabled: Boolean) {
        sharedPreferences?.edit { putBoolean(VIBRATION_ENABLED_KEY, enabled) }
        isVibrationEnabled = enabled
    }

    /**
     * Changing a key string leaves values saved under the old key unread, so the property falls
     * back to its default.
     */
    private companion object {
        const val PHOTO_PUZZLE_SHARED_PREFERENCES = "photo_puzzle_shared_preferences"
        const val GAME_DIFFICULTY_KEY = "game_difficulty_key"
        const val VIBRATION_ENABLED_KEY = "vibration_enabled_key"
        const val SOUND_ENABLED_KEY = "sound_enabled_key"
        const val BEST_3_PUZZLE = "best_3_puzzle"
        const val BEST_3_BARLEY_BREAK = "best_3_barley_break"
        const val BEST_4_PUZZLE = "best_4_puzzle"
        const val BEST_4_BARLEY_BREAK = "best_4_barley_break"
        const val BEST_5_PUZZLE = "best_5_puzzle"
        const val BEST_5_BARLEY_BREAK = "best_5_barley_break"
        const val BEST_6_PUZZLE = "best_6_puzzle"
        const val BEST_6_BARLEY_BREAK = "best_6_barley_break"
        const val BEST_7_PUZZLE = "best_7_puzzle"
        const val BEST_7_BARLEY_BREAK = "best_7_barley_break"
    }
}
