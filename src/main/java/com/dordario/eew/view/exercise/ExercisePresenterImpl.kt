/*
 * Runs one exercise run for a book, a unit and one exercise kind. onAttach reads the extras and
 * loads the unit's questions from BookDatabase and the stored results from the repository. It
 * sorts them into not-started, correct and wrong lists and builds the page order in questions,
 * with a parallel statuses list that the activity turns into marks. Each answer reported through
 * onExerciseStart recolors its mark, moves the item between lists and refreshes the summary.
 * showNextExercise moves the pager using notStarted and lastIndex, and speech goes through one
 * lazily made TextToSpeech engine.
 */
package com.dordario.eew.view.exercise

import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.dordario.eew.R
import com.dordario.eew.util.preferences.AppPreferences
import com.dordario.eew.util.preferences.AppSettings
import com.dordario.eew.view.exercise.model.ExerciseLearningStatus
import com.dordario.eew.view.main.MainActivity
import com.dordario.eew.view.main.tutorial.TutorialHelper
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes
import java.lang.ref.WeakReference
import java.util.Locale
import unnamed.BasePresenter
import unnamed.BookDatabase
import unnamed.ExerciseQuestionItem
import unnamed.ExerciseRouter
import unnamed.DatabaseHelper
import unnamed.backupDatabase
import unnamed.formatIntString
import unnamed.reportThrowable
import unnamed.getColorCompat
import unnamed.setOrientationLocked
import unnamed.setLiveDataValue
import unnamed.openScreen

class ExercisePresenterImpl(viewWeakReference: WeakReference<ExerciseView>) : BasePresenter<ExerciseView>(), ExercisePresenter {

    /**
     * Page order read by the pager adapter and the question pages; it is cleared and refilled in
     * place, never replaced, because the adapter keeps this instance.
     */
    private val questions = mutableListOf<ExerciseQuestionItem>()
    /**
     * Counts shown above the pager and passed to the summary screen; they are recomputed from the
     * sizes of the three lists.
     */
    private val summary = ExerciseProgressSummary()
    private var exerciseType = false
    private var activityRef: WeakReference<FragmentActivity?> = WeakReference(null)
    /**
     * Page now shown, set by onPageChanged.
     */
    private var position: Int = 0

    private val progress = MutableLiveData<Int>()

    private var tts: TextToSpeech? = null

    private var bookId = -1
    private var unitId = -1

    private var showType = ExerciseShowTypes.START_NEW

    private val viewRef = viewWeakReference

    /**
     * Every question of the unit for the chosen kind, before ordering.
     */
    private val allQuestions = mutableListOf<ExerciseQuestionItem>()

    /**
     * Stored results read once in loadExerciseData; the statuses of pages placed after the ordered
     * ones come from this snapshot.
     */
    private var records = emptyList<ExerciseItem>()
    /**
     * statuses[i] is the status of questions[i]; it is only used to draw the first marks.
     */
    private val statuses = mutableListOf<ExerciseLearningStatus>()

    /**
     * Pending items: questions without a stored record, plus the requeued wrong ones for
     * CONTINUE_WRONG; showNextExercise falls back to its first entry.
     */
    private var notStarted: MutableList<ExerciseItem> = mutableListOf()
    private var wrongItems = mutableListOf<ExerciseItem>()
    private var correctItems = mutableListOf<ExerciseItem>()
    /**
     * Last pending page index at load time; for CONTINUE and CONTINUE_WRONG the pending questions
     * fill pages 0 to lastIndex, while for START_NEW they are spread through the id order.
     */
    private var lastIndex = 0

    /**
     * Answers reported in this run, counting repeat answers to the same question; only the
     * tutorial check reads it.
     */
    private var answeredCount = 0

    /**
     * Creates the engine on first use, but only when TTS is enabled and an activity is attached.
     * Otherwise this returns null.
     */
    private val tts1: TextToSpeech?
        get() {
            if (tts == null && AppSettings.instance.ttsOptions.isAudio) {
                tts = createTextToSpeech()
            }
            return tts
        }

    override fun getExercises(): MutableList<ExerciseQuestionItem> {
        return questions
    }

    override fun getViewRef(): WeakReference<ExerciseView> {
        return viewRef
    }

    override fun onPageChanged(pageIndex: Int) {
        position = pageIndex
        // Publishes the page so the question pages can react when they become current.
        setLiveDataValue(pageIndex, getCurrentIndex())

    }

    override fun showNextExercise() {
        // With nothing pending, the pager stays where it is.
        val hasNotStarted = notStarted.isNotEmpty()
        if (hasNotStarted) {
            val currentIndex = position

            // Pages only advance while position is below lastIndex. Past that point, or on the
            // last page, the pager jumps back to the first pending question.
            if (currentIndex >= lastIndex) {
                showCurrentPosition()
            } else {
                // Example: with 3 pending pages (lastIndex 2), position 0 moves to page 1, while
                // position 2 goes to the first pending question.
                val newIndex = currentIndex + 1
                if (currentIndex >= questions.size - 1) {
                    showCurrentPosition()
                } else {
                    getView()?.setCurrentPage(newIndex)
                }
            }
        }
    }

    override fun showPreviousExercise() {
        val activity = activity ?: return
        // The summary screen gets the same summary object, with the current counts.
        ExerciseRouter.openSummary(activity, summary)
    }

    override fun onExerciseStart(statusModel: ExerciseItem) {
        // The mark is recolored, the item moves between lists, and the counts are then refreshed
        // from the new list sizes.
        markQuestionStatus(statusModel)
        updateStatusLists(statusModel)
        updateStatusCounts()
        answeredCount++
        showTutorialForMain()
    }

    private fun showTutorialForMain() {
        // Once five answers have been given while the tutorial is active, the tutorial leads back
        // to MainActivity. CLEAR_TOP drops the activities above it.
        if (AppPreferences.instance.isTutorialActive2 && answeredCount >= 5) {
            // The condition stays true after the fifth answer, so every later answer in the run
            // shows this dialog again.
            TutorialHelper.instance.showStage13Dialog(activity) {
                // If the activity is already gone, nothing is started.
                (activity ?: return@showStage13Dialog).openScreen(
                        MainActivity::class.java,
                        bundleOf(),
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    private fun showCurrentPosition() {
        // Only reached with notStarted non-empty, as findCurrentIndex requires.
        val currentIndex = findCurrentIndex()
        // A -1 from findCurrentIndex falls back to the first page.
        getView()?.setCurrentPage(if (currentIndex == -1) 0 else currentIndex)
    }

    override fun getCurrentIndex(): MutableLiveData<Int> {
        return progress
    }

    override fun loadExercises() {
        refreshStatusIcons()
    }

    override fun getShowType(): ExerciseShowTypes {
        return showType
    }

    override fun isFinished(): Boolean {
        return notStarted.isNotEmpty()
    }

    override fun onAttach(activity: FragmentActivity) {
        // These steps depend on each other in this order. Intent extras must be read before data
        // loads, and questions must be filled before the adapter is built from them.
        activityRef = WeakReference(activity)
        readIntentExtras(activity)
        loadExerciseData(activity)
        showTitle(activity)
        initViewState(activity)
        initTutorial()
        initTts()
        applyTextSize()
        applyPreferences()
    }

    private fun initTutorial() {
        // During the tutorial the screen orientation is locked.
        if (AppPreferences.instance.isTutorialActive2) {
            activity?.let {
                it.setOrientationLocked(true)
            }
        }
        // Called on every attach, outside the tutorial check above.
        TutorialHelper.instance.showStage11ContinueDialog(activity)
    }

    override fun handleBackPress(): Boolean {
        // Returning true consumes the back press while the tutorial is on screen.
        if (TutorialHelper.instance.handleActiveTutorial(activity)) {
            return true
        }
        return false
    }

    override fun release() {
        // Backs up the database through the application context before speech is shut down.
        activity?.applicationContext?.let { it.backupDatabase(true) }
        try {
            tts1?.shutdown()
        } catch (ex: Exception) {
            ex.reportThrowable(true)
        }
    }

    override fun onPause() {
        try {
            // Stops the current speech without releasing the engine, so it can speak again after
            // resume.
            tts1?.stop()
        } catch (ex: Exception) {
            ex.reportThrowable(true)
        }
    }

    override fun setUnitTitle(text: String) {
        try {
            if (text.isNotEmpty()) {
                // The four-argument speak with an utterance id exists from Lollipop on. Older
                // versions use the three-argument form. QUEUE_FLUSH drops any speech still queued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // "tts1" is the utterance id.
                    tts1?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts1")
                } else {
                    tts1?.speak(text, TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        } catch (ex: Exception) {
            ex.reportThrowable(true)
        }
    }

    override fun getActivity(): FragmentActivity? = activityRef.get()

    /**
     * Callers must ensure notStarted is not empty, since first() throws otherwise. The result is
     * -1 when the id is not in questions.
     */
    private fun findCurrentIndex(): Int {
        val targetId = notStarted.first().exerciseId
        return questions.indexOfFirst { it.questionId == targetId }
    }

    private fun markQuestionStatus(item: ExerciseItem) {
        val color = getStatusColor(item.learningStatus)
        // The mark index is the question's page position; an unknown id changes no mark, but the
        // lists and counts are still updated.
        val questionIndex = questions.indexOfFirst { it.questionId == item.exerciseId }
        if (questionIndex != -1) {
                getView()?.setStatusColor(questionIndex, color)
        }
    }

    private fun updateStatusLists(item: ExerciseItem) {
        // The item is first removed from all three lists. It then sits in at most one of them,
        // matching its current status.
        notStarted.remove(item)
        wrongItems.remove(item)
        correctItems.remove(item)
        when (item.learningStatus) {
            ExerciseLearningStatus.NOT_STARTED -> notStarted.add(item)
            ExerciseLearningStatus.CORRECT -> correctItems.add(item)
            ExerciseLearningStatus.WRONG -> wrongItems.add(item)
            else -> Unit
        }
    }

    private fun updateStatusCounts() {
        // Example: 3 pending, 1 wrong and 2 correct items show exactly those three numbers.
        summary.notStarted = notStarted.size
        summary.wrong = wrongItems.size
        summary.correct = correctItems.size
        getView()?.showSummary(summary)
    }

    private fun createTextToSpeech(): TextToSpeech? {
        val context = activity ?: return null
        // The callback reads the field, not a local, so the language is set on the engine held in
        // tts once init succeeds.
        return TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // The language is set to US English once the engine is ready; a failed init leaves
                // the engine's default.
                tts?.setLanguage(Locale.US)
            }
        }
    }

    /**
     * Returns a color resource id. Null means the question has no status color.
     */
    private fun getStatusColor(status: ExerciseLearningStatus): Int? {
        // The when covers all three statuses as an expression, so adding a status value needs a
        // branch here.
        return when (status) {
            ExerciseLearningStatus.CORRECT -> R.color.teal_200
            ExerciseLearningStatus.WRONG -> R.color.colorAccent
            ExerciseLearningStatus.NOT_STARTED -> null
        }
    }

    private fun readIntentExtras(activity: FragmentActivity) {
        // A missing extra gives -1, which loadExerciseData treats as an error.
        bookId = activity.intent.getIntExtra("book_id", -1)
        unitId = activity.intent.getIntExtra("unit_id", -1)
        exerciseType = activity.intent.getBooleanExtra("exercise_type", false)
        // A missing or wrong-typed extra makes the cast below throw, since showType is not
        // nullable.
        @Suppress("DEPRECATION")
        showType = activity.intent.getSerializableExtra("exercise_show_type") as ExerciseShowTypes
    }

    private fun applyTextSize() {
        // Applies the keep-screen-on-while-reading setting to the window.
        getView()?.setKeepScreenOn(AppSettings.instance.isKeepScreenOnWhileReading)
    }

    private fun loadExerciseData(activity: FragmentActivity) {
        // The -1 defaults mean an extra was missing. The screen reports an error and closes
        // without loading.
        if (bookId == -1 || unitId == -1) {
            getView()?.showMessage(R.string.msg_unknown_error)
            activity.finish()
            return
        }

        allQuestions.clear()
        // Only groups whose isDescriptiveType equals the exercise_type extra are kept, so one run
        // holds only one kind of exercise.
        val currentExercises = BookDatabase.getExercises(activity.applicationContext, bookId, unitId).filter { it.isDescriptiveType == exerciseType }
        currentExercises.forEach { exerciseGroup ->
            exerciseGroup.applyAnswerToQuestions()
            allQuestions.addAll(exerciseGroup.questions ?: return@forEach)
        }

        // Every stored result for the book and unit, of either kind.
        records = DatabaseHelper.getRepository(activity.applicationContext).getExercises(bookId, unitId)
        val answeredIds = records.map { it.exerciseId }
        // Questions with any stored record are excluded, whatever that record's exerciseType.
        // Correct and wrong items below are filtered by exerciseType.
        notStarted = allQuestions.filter { it.questionId !in answeredIds }
                .map { questionItem ->
                    ExerciseItem().apply {
                        bookId = this@ExercisePresenterImpl.bookId
                        unitId = this@ExercisePresenterImpl.unitId
                        exerciseId = questionItem.questionId
                        typeCode = questionItem.typeCode
                        isReading = this@ExercisePresenterImpl.exerciseType
                    }
                }.toMutableList()

        // A record whose isCorrect is null counts in neither list.
        correctItems = records.filter { it.isCorrect == true && it.isReading == exerciseType }.toMutableList()
        wrongItems = records.filter { it.isCorrect == false && it.isReading == exerciseType }.toMutableList()

        statuses.clear()
        questions.clear()

        // The order of these calls sets the pager order. Wrong questions come first, then
        // not-started ones. Their statuses are added in step so that statuses[i] describes
        // questions[i].
        when (showType) {
            // Example: questions 1 to 5 with 2 stored correct and 4 stored wrong give pages 4, 1,
            // 3, 5, 2, notStarted 1, 3, 5, 4 and lastIndex 3.
            ExerciseShowTypes.CONTINUE_WRONG -> {
                this.activity?.let {
                    // Clears the stored results for this unit and type before the wrong answers
                    // are shown again.
                    DatabaseHelper.getRepository(it).deleteExercises(bookId, unitId, exerciseType, true)
                }
                addWrongQuestions()
                addNotStartedQuestions()
                // Wrong items are moved into notStarted so they count as pending. Clearing
                // wrongItems afterwards makes the summary report them as not started rather than
                // wrong.
                requeueWrongItems()
                wrongItems.clear()
            }
            // The same data with CONTINUE gives pages 1, 3, 5, 2, 4, with statuses not started
            // three times, then correct, then wrong.
            ExerciseShowTypes.CONTINUE -> addNotStartedQuestions()
            else -> Unit
        }

        // Questions not already placed go at the end, ordered by questionId. For START_NEW this is
        // every question.
        val remaining = allQuestions.filter { it !in questions }.sortedBy { it.questionId }
        questions.addAll(remaining)
        // Statuses for these come from records: true is correct, false is wrong, and no record or
        // null is not started.
        loadStatusesFor(remaining)

        // Computed after the requeue, so it covers requeued wrong items too. For example, 3
        // pending items give lastIndex 2.
        lastIndex = notStarted.size - 1
        updateStatusCounts()
    }

    private fun loadStatusesFor(list: List<ExerciseQuestionItem>) {
        list.forEach { question ->
            val status = records.firstOrNull { it.exerciseId == question.questionId }?.isCorrect
            statuses.add(when (status) {
                true -> ExerciseLearningStatus.CORRECT
                false -> ExerciseLearningStatus.WRONG
                else -> ExerciseLearningStatus.NOT_STARTED
            })
        }
    }

    private fun addNotStartedQuestions() {
        notStarted.forEach { answer ->
            val question = allQuestions.firstOrNull { it.questionId == answer.exerciseId }
            // A question missing from allQuestions is skipped for both lists, so statuses stays
            // aligned with questions.
            if (question != null) {
                questions.add(question)
                statuses.add(ExerciseLearningStatus.NOT_STARTED)
            }
        }
    }

    private fun addWrongQuestions() {
        wrongItems.forEach { answer ->
            val question = allQuestions.firstOrNull { it.questionId == answer.exerciseId }
            if (question != null) {
                questions.add(question)
                statuses.add(ExerciseLearningStatus.WRONG)
            }
        }
    }

    private fun requeueWrongItems() {
        notStarted.addAll(wrongItems)
    }

    private fun showTitle(activity: FragmentActivity) {
        // The title is the unit number formatted into the word_unit string.
        val unitTitle = activity.formatIntString(unitId, R.string.word_unit)
        getView()?.setTitle(unitTitle)
    }

    private fun initViewState(activity: FragmentActivity) {
        // The adapter gets the questions list itself, so its page count is that list's size.
        val pagerAdapter = ExercisePagerAdapter(activity, bookId, unitId, questions)
        getView()?.setAdapter(pagerAdapter)
        getView()?.showPager()
    }

    private fun initTts() {
        if (AppSettings.instance.ttsOptions.isAudio) {
            // Made at attach when audio is on, so the engine can initialize before the first speak
            // call.
            tts = createTextToSpeech()
        }
    }

    private fun refreshStatusIcons() {
        showStatusIcons(statuses)
    }

    private fun showStatusIcons(statuses: List<ExerciseLearningStatus>) {
        // Without an activity no colors can be resolved, and no marks are drawn.
        val context = activity ?: return
        val icons = statuses.map { status ->
            getStatusColor(status)?.let { context.getColorCompat(it) }
        }
        getView()?.setStatusIcons(icons)
    }

    private fun applyPreferences() {
        // Requests the screen orientation from the learning orientation setting.
        getView()?.setOrientation(AppSettings.instance.screenOrientationWhileLearning)
    }
}
