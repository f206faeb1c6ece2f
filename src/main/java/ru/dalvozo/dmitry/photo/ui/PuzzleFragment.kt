/*
 * Runs the puzzle screen. It takes a photo from the camera, from the gallery or from the catalogue
 * screen's fragment result, decodes it on a worker thread, crops it to a square and hands it to
 * PhotoPuzzleViewModel to start a game. The view model keeps the game and the original image
 * across view recreation. The fragment only renders that state: it observes the view model's
 * streams for tiles, steps, best result and panel visibility, and it installs two callbacks
 * (game-over dialog and win animation), which onDestroyView clears. Settings are read again before
 * each new photo and whenever the screen is shown after being hidden, and a changed difficulty
 * restarts the current photo.
 */
package ru.dalvozo.dmitry.photo.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import java.io.File
import java.io.InputStream
import kotlin.concurrent.thread
import ru.dalvozo.dmitry.photo.AppUtils
import ru.dalvozo.dmitry.photo.PhotoPuzzleFileManager
import ru.dalvozo.dmitry.photo.PhotoPuzzleImageLoader
import ru.dalvozo.dmitry.photo.R
import ru.dalvozo.dmitry.photo.Screen
import ru.dalvozo.dmitry.photo.databinding.FragmentPuzzleBinding
import ru.dalvozo.dmitry.photo.databinding.PuzzleDialogHintViewBinding
import ru.dalvozo.dmitry.photo.ui.PhotoPuzzleViewModel.GameStrategy

/**
 * The layout id given to Fragment is not used for inflation, because onCreateView inflates through
 * view binding instead.
 */
class PuzzleFragment : Fragment(R.layout.fragment_puzzle) {

    /**
     * Nulled in onDestroyView. Code that can run after the view is gone (posted work, animation
     * end actions, view model callbacks) checks this field rather than binding.
     */
    private var _binding: FragmentPuzzleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the game, its tiles and the original image survive view
     * recreation such as rotation.
     */
    private val viewModel: PhotoPuzzleViewModel by viewModels()
    /**
     * Holds no state, so one instance serves every photo source.
     */
    private val imageLoader = PhotoPuzzleImageLoader()

    /** Where the camera app writes the photo it takes */
    private var cameraPhoto: File? = null

    /**
     * All launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is created. Launching them later, from click handlers, is
     * allowed.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val photo = cameraPhoto
        // saved is false when the camera app was cancelled or wrote nothing. The temp file is then
        // left unread.
        if (saved && photo != null) {
            // A lambda is passed rather than an open stream, because loadBitmap opens the source
            // twice: once for bounds, once for pixels.
            preparePhoto { photo.inputStream() }
        }
    }

    /**
     * A null uri means the picker was dismissed, and nothing changes.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { preparePhoto { requireContext().contentResolver.openInputStream(it) } }
    }

    /**
     * Answers the request that withPermission launches. A refusal does nothing further.
     */
    private val cameraPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) takePhoto() }

    /**
     * Used only below Android 13, where reading the gallery needs READ_EXTERNAL_STORAGE.
     */
    private val galleryPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) pickImage.launch(IMAGE_MIME_TYPE) }

    companion object {
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val HINT_TEXT_SIZE_FRACTION = 0.2f
        /**
         * Used for the win animation: the field grows by 5% and then shrinks back. Each half takes
         * GAME_FIELD_ANIMATION_DURATION, 300 ms, so 600 ms in all.
         */
        private const val GAME_FIELD_ANIMATION_SCALE = 1.05f
        private const val GAME_FIELD_ANIMATION_DURATION = 300L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner is requested again each time the view is created.
        AppUtils.loadBanner(requireActivity(), binding.puzzleBannerAd)

        // The safe cast means a host other than MainActivity simply ignores the tap.
        binding.catalogImages.setOnClickListener {
            (activity as? MainActivity)?.navigateToScreen(Screen.CATALOG_IMAGES)
        }
        binding.settings.setOnClickListener {
            (activity as? MainActivity)?.navigateToScreen(Screen.SETTINGS)
        }
        // If the permission is already granted, takePhoto runs at once. Otherwise
        // cameraPermission's callback calls it after the user grants it.
        binding.fromCamera.setOnClickListener {
            withPermission(
                Manifest.permission.CAMERA,
                R.string.camera_permission_description,
                cameraPermission
            ) { takePhoto() }
        }
        binding.fromGallery.setOnClickListener {
            // From Android 13 the system picker needs no permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickImage.launch(IMAGE_MIME_TYPE)
            } else {
                withPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.gallery_permission_description,
                    galleryPermission
                ) { pickImage.launch(IMAGE_MIME_TYPE) }
            }
        }
        // The catalogue screen sends the chosen drawable id under this key. Fragment results are
        // delivered only once this fragment is at least started.
        setFragmentResultListener(CatalogImagesFragment.CATALOG_IMAGES_FRAGMENT_KEY) { _, bundle ->
            val res = bundle.getInt(CatalogImagesFragment.CATALOG_IMAGES_SELECTED_IMAGE_BUNDLE_KEY)
            // The drawable file is streamed raw, so catalogue images go through the same decode
            // and crop path as photos.
            preparePhoto { resources.openRawResource(res) }
        }

        // Either state change restarts the current game with the other strategy: checked gives
        // PUZZLE, unchecked gives BARLEY_BREAK. The view model's game-over flag is kept.
        binding.toggleButton.setOnCheckedChangeListener { _, _ ->
            viewModel.reloadGame(requireContext(), selectedStrategy(), viewModel.showGameOverDialogOnScreen)
        }
        binding.hintImageButton.setText(getString(R.string.image_button_hint_text))
        binding.hintImageButton.setTextSizeFraction(HINT_TEXT_SIZE_FRACTION)
        binding.hintImageButton.showTipsLayer(true)
        binding.hintImageButton.setOnClickListener { showHintDialog() }
        // In the fifteen puzzle a long press shows or hides the numbers on the tiles.
        binding.hintImageButton.setOnLongClickListener {
            // Returning true consumes the long press, so no click and no hint dialog follow it.
            viewModel.showPuzzleNumbers()
            true
        }
        // After recreation the view model still holds the image, so the hint button gets it back
        // without a new game.
        viewModel.originalImage?.let { binding.hintImageButton.setImage(it) }

        // Replaces the whole field: the old views are removed first, so a new set of tiles never
        // mixes with the previous one.
        viewModel.addImagesToGameField.observe(viewLifecycleOwner) { images ->
            binding.gameField.removeAllViews()
            images.forEach { addToGameField(it) }
        }
        // Fired at a win, when the missing tile is put back; the dialog follows at once.
        viewModel.addLastImageToGameField.observe(viewLifecycleOwner) { image ->
            addToGameField(image)
            showGameOverDialog()
        }
        // The observer writes the value as it comes, so it also shows a reset count such as 0
        // after repeatGame.
        viewModel.increaseSteps.observe(viewLifecycleOwner) { steps ->
            binding.steps.text = steps.toString()
        }
        // A null or negative best result is shown as a dash by getBestResultText.
        viewModel.setBestResult.observe(viewLifecycleOwner) { bestResult ->
            binding.bestResult.text = AppUtils.getBestResultText(requireContext(), bestResult)
        }
        // INVISIBLE rather than GONE keeps the panel's space, so the layout does not shift when
        // the steps appear.
        viewModel.showSteps.observe(viewLifecycleOwner) { show ->
            binding.stepsPanel.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
        // These are plain callbacks that the view model calls directly. Because they capture this
        // fragment, they are set again on every view creation and cleared in onDestroyView.
        viewModel.showGameOverDialog = { showGameOverDialog() }
        // Reads _binding on each step because the animation can still be running after the view is
        // destroyed.
        viewModel.animateGameField = {
            _binding?.gameField?.animate()
                ?.scaleX(GAME_FIELD_ANIMATION_SCALE)?.scaleY(GAME_FIELD_ANIMATION_SCALE)
                ?.setDuration(GAME_FIELD_ANIMATION_DURATION)
                ?.withEndAction {
                    // The shrink starts when the grow ends. The dialog opens as the shrink starts,
                    // not after it.
                    _binding?.gameField?.animate()?.scaleX(1f)?.scaleY(1f)
                        ?.setDuration(GAME_FIELD_ANIMATION_DURATION)
                    showGameOverDialog()
                }
        }
    }

    /**
     * Back from the settings screen: a changed difficulty restarts the same photo at the new size,
     * a changed vibration or sound applies to the game in play.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        // Captured before loadSettings overwrites it, so the comparison sees a change made on the
        // settings screen.
        val difficulty = viewModel.gameDifficulty
        loadSettings()
        // gameStrategy is null before the first game, and the safe calls then skip it.
        viewModel.gameStrategy?.setVibrationEnabled(viewModel.vibrationEnabled)
        viewModel.gameStrategy?.setSoundEnabled(viewModel.soundEnabled)
        if (difficulty != viewModel.gameDifficulty) {
            // Restarts the same original image, because the tile count depends on difficulty: 3
            // gives a 3 × 3 field, 4 gives a 4 × 4 field.
            viewModel.originalImage?.let { startGame(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a later call from the view model does not reach this destroyed view's
        // dialog or animation code.
        viewModel.animateGameField = null
        viewModel.showGameOverDialog = null
        // Nulled last. Work posted earlier sees null and returns.
        _binding = null
    }

    private fun loadSettings() {
        val context = requireContext()
        viewModel.setGameDifficulty(context)
        // Trimmed to the difficulty, so it is set after it.
        viewModel.gameFieldSize = resources.getDimensionPixelSize(R.dimen.game_field_size)
        // Vibration and sound are read into the view model fields that onHiddenChanged passes on
        // to the running strategy.
        viewModel.setVibration(context)
        viewModel.setSound(context)
    }

    /**
     * Reads the live switch, so it may only be called while the view exists.
     */
    private fun selectedStrategy(): GameStrategy =
        if (binding.toggleButton.isChecked) GameStrategy.PUZZLE else GameStrategy.BARLEY_BREAK

    /**
     * Asks for [permission] unless it is granted; where the user refused it before, the
     * explanation comes first.
     */
    private fun withPermission(
        permission: String,
        description: Int,
        request: ActivityResultLauncher<String>,
        onGranted: () -> Unit
    ) {
        when {
            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED -> onGranted()
            // Refused before: the explanation dialog launches the request only from its positive
            // button, and the negative button just dismisses it.
            shouldShowRequestPermissionRationale(permission) ->
                AlertDialog.Builder(requireContext(), R.style.PuzzleAlertDialogStyle)
                    .setMessage(description)
                    .setPositiveButton(R.string.permission_positive_button) { _, _ ->
                        request.launch(permission)
                    }
                    .setNegativeButton(R.string.permission_negative_button, null)
                    .show()
            else -> request.launch(permission)
        }
    }

    private fun takePhoto() {
        val fileManager = PhotoPuzzleFileManager(requireContext())
        // A new temp file for each shot. Its path is kept in cameraPhoto because TakePicture
        // reports only success, not where the file is.
        val photo = fileManager.createTempFile(PhotoPuzzleFileManager.JPEG_TYPE)
        cameraPhoto = photo
        // The camera app writes through the uri it receives, and the result callback then reads
        // the file directly.
        takePicture.launch(fileManager.getPublicUri(photo))
    }

    /**
     * Decodes the photo off the main thread while the progress bar shows, then starts a game with
     * it.
     */
    private fun preparePhoto(open: () -> InputStream?) {
        // Never smaller than gameFieldSize, which is a share of it.
        val size = resources.getDimensionPixelSize(R.dimen.game_field_size)
        // root and size are read on the main thread; only the decode runs on the worker.
        val root = binding.root
        binding.progressBar.visibility = View.VISIBLE
        // A plain thread, not tied to the lifecycle. The post below is where its result rejoins
        // the main thread.
        thread {
            val photo = imageLoader.loadBitmap(size, open)
            root.post {
                // The view may have been destroyed while decoding. The bitmap is then dropped, and
                // no game starts.
                if (_binding == null) return@post
                binding.progressBar.visibility = View.GONE
                // Settings are read just before starting, so the photo uses the difficulty and
                // field size in force now.
                loadSettings()
                // If decoding failed, the photo is null: no game starts, but the progress bar is
                // still hidden.
                photo?.let { startGame(it) }
            }
        }
    }

    /**
     * The strategies cut their tiles from the photo, so it is made a gameFieldSize square: the
     * middle of its shorter side, scaled. The stored settings are loaded first.
     */
    private fun startGame(photo: Bitmap) {
        val size = viewModel.gameFieldSize
        // Worked example: a 300 × 100 photo gives side 100, x offset (300 − 100) / 2 = 100 and y
        // offset 0. Columns 100..199 are kept and then scaled to a gameFieldSize square.
        val side = minOf(photo.width, photo.height)
        val square = Bitmap.createBitmap(
            photo, (photo.width - side) / 2, (photo.height - side) / 2, side, side
        )
        // filter = true smooths the result, which matters here since small pictures are enlarged
        // and large ones shrunk.
        val image = Bitmap.createScaledBitmap(square, size, size, true)
        viewModel.startGame(requireContext(), image, selectedStrategy(), viewModel.showGameOverDialogOnScreen)
        // The hint button shows exactly the square the game was cut from.
        binding.hintImageButton.setImage(image)
    }

    private fun addToGameField(image: PuzzleImageView) {
        // A recreated screen gets the tiles again while the old game field still holds them.
        (image.parent as? ViewGroup)?.removeView(image)
        image.translationX = image.xPosition.toFloat()
        image.translationY = image.yPosition.toFloat()
        binding.gameField.addView(image)
    }

    private fun showHintDialog() {
        // Before the first game there is no original image, and the tap does nothing.
        val image = viewModel.originalImage ?: return
        val hintBinding = PuzzleDialogHintViewBinding.inflate(layoutInflater)
        hintBinding.dialogImageView.setImageBitmap(image)
        AlertDialog.Builder(requireContext(), R.style.PuzzleAlertDialogStyle)
            .setView(hintBinding.root)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun showGameOverDialog() {
        // The view model can call this through its callback when no view exists; then no dialog
        // opens.
        if (_binding == null) return
        // The only button restarts the same game through the view model.
        AlertDialog.Builder(requireContext(), R.style.PuzzleAlertDialogStyle)
            .setMessage(R.string.game_over_dialog_text)
            .setPositiveButton(R.string.game_over_dialog_button_text) { _, _ ->
                viewModel.repeatGame()
            }
            .show()
    }
}
