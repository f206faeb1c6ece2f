/*
 * Shows and edits the stored settings: difficulty from 3 to 7, vibration and sound, plus a
 * read-only list of best results for both game modes and links to the store. SettingsViewModel is
 * initialised from the context before any value is read. Each control then writes back through its
 * setter as soon as it changes. The puzzle screen picks these values up when it is shown again.
 */
package ru.dalvozo.dmitry.photo.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.dalvozo.dmitry.photo.AppUtils
import ru.dalvozo.dmitry.photo.BuildConfig
import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.databinding.FragmentSettingsBinding

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Fragment-scoped. initialize must run before gameDifficulty, the switch states or the best
     * results are read.
     */
    private val viewModel: SettingsViewModel by viewModels()

    companion object {
        /** Difficulties 3..7 in order */
        private val MODES = listOf(R.string.mode3, R.string.mode4, R.string.mode5, R.string.mode6, R.string.mode7)
        private const val MIN_DIFFICULTY = 3
        private const val STORE_APP_URI = "market://"
        private const val STORE_WEB_URI = "https://play.google.com/store/"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.initialize(requireContext())

        (activity as? MainActivity)?.let {
            // The toolbar becomes the action bar with an up arrow, and tapping that arrow
            // navigates back.
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
        binding.toolbar.setTitle(resources.getString(R.string.settings_title))
        binding.toolbar.setNavigationOnClickListener {
            (activity as? MainActivity)?.navigateBack()
        }

        binding.settingsDifficultyMode.setText(MODES[viewModel.gameDifficulty - MIN_DIFFICULTY])
        binding.settingsDifficulty.setOnClickListener {
            // Row which stores difficulty which + 3: row 1 stores 4, which the puzzle screen plays
            // as a 4 × 4 field.
            AlertDialog.Builder(requireContext(), R.style.SettingsAlertDialogStyle)
                .setTitle(R.string.settings_game_difficulty_title)
                .setItems(MODES.map { getString(it) }.toTypedArray()) { _, which ->
                    viewModel.setDifficulty(which + MIN_DIFFICULTY)
                    // The label is taken from the same row index, so it matches the stored
                    // difficulty.
                    binding.settingsDifficultyMode.setText(MODES[which])
                }
                .show()
        }

        // The checked state is set before the listener is attached, so restoring it writes nothing
        // back.
        binding.switchVibration.isChecked = viewModel.isVibrationEnabled
        binding.switchVibration.setOnCheckedChangeListener { _, checked -> viewModel.setVibration(checked) }
        binding.switchSound.isChecked = viewModel.isSoundEnabled
        binding.switchSound.setOnCheckedChangeListener { _, checked -> viewModel.setSound(checked) }

        // Built once per view creation, so it shows the results stored when the screen opened.
        binding.bestResults.addView(TextView(requireContext(), null, 0, R.style.PrimaryStyle).apply {
            text = bestResultsText()
        })

        binding.rateApp.setOnClickListener {
            // The same page path serves both the store app and the web fallback.
            val page = "details?id=${BuildConfig.APPLICATION_ID}"
            openStore("$STORE_APP_URI$page", "${STORE_WEB_URI}apps/$page")
        }
        binding.otherAppsFlashlight.setOnClickListener { openStoreSearch(R.string.other_apps_flashlight) }
        binding.otherAppsMemoryTraining.setOnClickListener { openStoreSearch(R.string.other_apps_memorytraining) }
        binding.otherAppsPuzzle15.setOnClickListener { openStoreSearch(R.string.other_apps_puzzle15) }
        binding.otherAppsRegionCodes.setOnClickListener { openStoreSearch(R.string.other_apps_region_codes) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Лучшие результаты для каждого размера в обоих режимах; -1 значит, что результата ещё нет */
    private fun bestResultsText(): String {
        // Labels for sizes 3..7, in the same order as the result lists they are zipped with.
        val modes = listOf(
            R.string.best_result_mode3, R.string.best_result_mode4, R.string.best_result_mode5,
            R.string.best_result_mode6, R.string.best_result_mode7
        )
        // A title line, then one line per size. zip pairs each label with its result; both lists
        // have five entries here.
        fun lines(title: Int, results: List<Int?>) = listOf(getString(title)) +
            modes.zip(results) { mode, result ->
                getString(mode, AppUtils.getBestResultText(requireContext(), result))
            }
        // Thirteen lines in all: the heading, then a title and five sizes for each of the two
        // modes.
        return (listOf(getString(R.string.settings_best_results)) +
            lines(
                R.string.settings_best_result_barley_break_title,
                with(viewModel) {
                    listOf(best3BarleyBreak, best4BarleyBreak, best5BarleyBreak, best6BarleyBreak, best7BarleyBreak)
                }
            ) +
            lines(
                R.string.settings_best_result_puzzle_title,
                with(viewModel) { listOf(best3Puzzle, best4Puzzle, best5Puzzle, best6Puzzle, best7Puzzle) }
            )).joinToString("\n")
    }

    private fun openStoreSearch(title: Int) {
        // Uri.encode escapes the title, so spaces and non-ASCII letters survive in the query.
        val page = "search?q=${Uri.encode(getString(title))}&c=apps"
        openStore("$STORE_APP_URI$page", "$STORE_WEB_URI$page")
    }

    /**
     * Opens [appLink] in the store app; where no app takes it, the same page on the web.
     */
    private fun openStore(appLink: String, webLink: String) {
        // When a store app is installed, the app scheme reaches it. Without one, startActivity
        // throws ActivityNotFoundException, and the web page is opened instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appLink)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webLink)))
        }
    }
}
