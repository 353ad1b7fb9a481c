/*
 * Builds the Compose screens for writing a poll or sending kudos, with static helpers for Java
 * callers. CreateScreen reads the view model's isLoadingState, remembers a KudosPoster and state
 * holders, and hands them to CreatePollScreen. PollOrKudosForm renders the form from the view
 * model's flows and states and writes edits back into its lists. Composable bodies built in Java
 * arrive as plain objects and are cast before they are called.
 */
package app.kudos

import ag.Sender
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.content.ResourceProvider
import app.images.ImageProvider
import app.links.BaseUrlResolver
import app.poll.PollContent
import app.prefs.UserPreferences
import app.session.SessionScope
import app.sheet.BottomSheetController
import ce.KudosFeedType
import chips.ChipModifier
import colleague.ColleagueCallbacks
import colleague.SelectableColleague
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.io.model.LocalAttachment
import com.quaranix.messenger.android.io.model.receive.SenderResponse
import java.util.Collections
import navigation.ScreenNavigator
import options.PollOptionItem
import repository.TranslationsRepository
import theme.AppTextStyles
import tracking.ChipTracker
import ui.UiState

object PollOrKudosScreens {

    /** A copy of map that cannot be changed. */
    @JvmStatic
    fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> = when (map.size) {
        // Empty input gives the shared empty map.
        0 -> emptyMap()
        // One entry goes into a singleton map. Two or more entries are first copied into a
        // LinkedHashMap, so the result keeps the input's iteration order and does not change when
        // the input later does.
        1 -> map.entries.first().let { Collections.singletonMap(it.key, it.value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }

    /** A sender as the server's responses carry it. */
    @JvmStatic
    fun toSenderResponse(sender: Sender) = SenderResponse(sender.id, sender.displayName)

    /** A post's data as the server's responses carry it. */
    @JvmStatic
    fun toResponseData(data: Map<String, Any?>): Map<String, Any?> = LinkedHashMap(data)

    /** A composable lambda written in Java, called as a composable. */
    @Suppress("UNCHECKED_CAST")
    private fun composable(lambda: Any) = lambda as @Composable () -> Unit

    /** A spinner while loading. */
    @JvmStatic
    @Composable
    fun LoadingIndicator(loading: Boolean, modifier: Modifier = Modifier) {
        // Nothing is emitted when loading is false, so the indicator takes no space.
        if (loading) Box(modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    /** What shows when the user may not post here: the screen's title and why. */
    @JvmStatic
    @Composable
    fun ErrorContent(texts: PollTexts, enabled: Boolean) {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(texts.title, style = AppTextStyles.messageTime)
            // Only a disabled state adds the no-permission subtitle; with enabled true just the
            // title shows.
            if (!enabled) Text(stringResource(R.string.shared_no_permission_subtitle))
        }
    }

    /**
     * The create screen: the poll or kudos form while the user may post to the sender, the error
     * content otherwise. text is a shared text that starts the description or message.
     */
    @JvmStatic
    @Composable
    fun CreateScreen(texts: PollTexts, context: Context, text: String, isPoll: Boolean, isEdit: Boolean, viewModel: CreatePollOrKudosViewModel, navigator: ScreenNavigator) {
        val available by viewModel.isLoadingState
        // When the state reads false, the content built by ErrorContentLambda is drawn and the
        // function returns before any of the remembered values below are created.
        if (!available) return composable(ErrorContentLambda(texts, false, 0))()
        val scope = rememberCoroutineScope()
        // Remembered per view model, so recompositions reuse one poster and its poll and kudos
        // callbacks; a new view model builds a new one.
        val poster = remember(viewModel) { KudosPoster(viewModel, scope, navigator) }
        // Each of these holders stays the same object while its value is replaced by the latest
        // argument on every recomposition, so CreatePollScreen can keep the holder and still read
        // current values.
        val textsState = rememberUpdatedState(texts)
        val optionsState = rememberUpdatedState(viewModel.options.toList())
        // The title starts empty and, unlike the others, is kept across recompositions rather than
        // refreshed from an argument.
        val titleState = remember { mutableStateOf("") }
        val descriptionState = rememberUpdatedState(text)
        composable(
            CreatePollScreen(context, isPoll, viewModel, poster.poll, poster.kudos, isEdit, textsState, optionsState, titleState, descriptionState)
        )()
    }

    /**
     * The poll or kudos form under its top bar (back, title, submit while the form is valid). A poll
     * has a title, a description and 2 to 8 answers; kudos have a type, the colleagues and a message.
     * Both can attach images or files.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    @Composable
    fun PollOrKudosForm(
        texts: PollTexts, context: Context, isPoll: Boolean, items: List<*>, title: String, description: String,
        viewModel: CreatePollOrKudosViewModel, onSubmitPoll: Function4<Any?, Any?, Any?, Any?, Any?>,
        onSubmitKudos: Function3<Any?, Any?, Any?, Any?>, isEdit: Boolean, options: List<*>,
    ) {
        val form by viewModel.formStateFlow.collectAsState()
        // remember has no key here, so title and description only seed the inputs on first
        // composition; later changes to those arguments do not overwrite what the user typed.
        var titleInput by remember { mutableStateOf(title) }
        var message by remember { mutableStateOf(description) }
        val selected by viewModel.selectedColleaguesState
        val selectedType by viewModel.selectedTypeStateFlow
        val searchTerm by viewModel.searchTermStateFlow
        val attachments by LiveDataAdapter.observeAsState(viewModel.attachments)
        // GetContent yields the picked content's Uri, or null when the user backs out, and that
        // value goes to SelectionHandler(viewModel, 0).
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { SelectionHandler(viewModel, 0)(it) }
        val strings = PollOrKudosStrings(form.textAddColleagues, form.textAddColleagues, stringResource(R.string.poll_add_option))
        // A poll needs a non-blank title and PollOptionsAction(viewModel, 0) returning exactly
        // true, so null counts as false; kudos need a selected colleague and a non-blank message.
        // For example, two colleagues with the message "   " stay invalid.
        val valid = if (isPoll) titleInput.isNotBlank() && PollOptionsAction(viewModel, 0)() == true else selected.isNotEmpty() && message.isNotBlank()
        // Rebuilt on every recomposition, so a click submits the current inputs: the title input
        // for a poll or the message for kudos, then the message, each attachmentList entry wrapped
        // as a PollOptionItem, and the selected colleagues' users.
        val submit = SubmitAction(
            isPoll, onSubmitPoll, if (isPoll) titleInput else message, message,
            viewModel.attachmentList.map { PollOptionItem(PollOptionItem.Content(it)) }, viewModel, onSubmitKudos, selected.map { it.user },
        )
        // A selected colleague goes to SelectionHandler(viewModel, 1). An unselected one is
        // appended to selectedColleagues as a selected copy, replaces the entry with the same user
        // id in colleagues, and selectedColleaguesState is given the list again.
        val toggle = ColleagueCallbacks { colleague ->
            if (colleague.isSelected) {
                SelectionHandler(viewModel, 1)(colleague)
            } else {
                viewModel.selectedColleagues += colleague.copy(isSelected = true)
                val index = viewModel.colleagues.indexOfFirst { it.user.id == colleague.user.id }
                viewModel.colleagues[index] = colleague.copy(isSelected = true)
                viewModel.selectedColleaguesState.value = viewModel.selectedColleagues
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Back finishes the host activity when the context is one; any other context
                    // makes the button do nothing.
                    IconButton({ (context as? Activity)?.finish() }) { composable(BackIcon.INSTANCE)() }
                    Box(Modifier.weight(1f)) { composable(StatusText(isEdit, texts))() }
                    // Submit stays disabled until valid is true.
                    TextButton({ submit() }, enabled = valid) { composable(StatusText(texts, valid))() }
                }
            }
            if (isPoll) {
                item {
                    Column(Modifier.padding(horizontal = 16.dp)) {
                        OutlinedTextField(titleInput, { titleInput = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.poll_question)) })
                        OutlinedTextField(message, { message = it }, Modifier.fillMaxWidth(), placeholder = { Text(form.pollTextHint) })
                        // Poll answers live in attachmentList; each field writes its edit straight
                        // back into that list at its index.
                        viewModel.attachmentList.forEachIndexed { index, answer ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                OutlinedTextField(
                                    answer, { viewModel.attachmentList[index] = it }, Modifier.weight(1f),
                                    label = { composable(OptionLabel(index, 0))() },
                                )
                                // Remove buttons appear only above two answers, so this form never
                                // takes a poll below two.
                                if (viewModel.attachmentList.size > 2) {
                                    IconButton({ viewModel.attachmentList.removeAt(index) }) { composable(RemoveOptionIcon.INSTANCE)() }
                                }
                            }
                        }
                        // The add button shows only while there are fewer than eight answers; with
                        // eight it is hidden.
                        if (viewModel.attachmentList.size < 8) TextButton({ PollOptionsAction(viewModel, 1)() }) { Text(strings.addOptionText) }
                    }
                }
            } else {
                item {
                    Column(Modifier.padding(horizontal = 16.dp)) {
                        Text(form.titleSelectKudosType, style = AppTextStyles.caption)
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // At most three buttons appear: zip stops at the shorter list, pairing
                            // the kudos types in order with the celebrate, appreciate and
                            // recognize labels.
                            viewModel.kudosTypes.zip(listOf(form.kudosTypeCelebrate, form.kudosTypeAppreciate, form.kudosTypeRecognize))
                                .forEach { (type, label) ->
                                    val chosen = type == selectedType
                                    // Choosing sets selectedTypeStateFlow, which the form reads,
                                    // so the row recomposes with the check mark moved.
                                    OutlinedButton({ viewModel.selectedTypeStateFlow.value = type }) {
                                        Text(if (chosen) "✓ $label" else label)
                                    }
                                }
                        }
                        Text(form.titleSendKudosTo, style = AppTextStyles.caption)
                        selected.forEach { colleague ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(colleague.user.displayName.orEmpty())
                                // Removing here goes through the same SelectionHandler(viewModel,
                                // 1) call as clicking a selected colleague in the list.
                                IconButton({ SelectionHandler(viewModel, 1)(colleague) }) { composable(RemoveContactIcon.INSTANCE)() }
                            }
                        }
                        // The search field is a classic Android view hosted in Compose: the
                        // factory builds it, and the updater, made with the current searchTerm, is
                        // applied to it.
                        AndroidView(
                            CommentEditTextFactory(false, strings, searchTerm, false, UiState(false), viewModel),
                            Modifier.fillMaxWidth(),
                            EditTextUpdater(false, strings, searchTerm, false, UiState(false)),
                        )
                    }
                }
                // Called with the LazyColumn's scope as receiver, so the colleague list it builds
                // is added as items between the form section and the message field, with toggle
                // handling clicks.
                RichTextFactory(viewModel.colleagues, Modifier, {}, true, toggle)(this)
                item {
                    OutlinedTextField(
                        message, { message = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        label = { Text(form.titleWriteMessage) }, placeholder = { Text(form.kudosMessageHint) },
                    )
                }
                item {
                    // who sees the kudos: the members of the community or page, or everyone
                    val membersOnly = viewModel.feedType == KudosFeedType.SENDER_TIMELINE || viewModel.feedType == KudosFeedType.PAGE_TIMELINE
                    // SENDER_TIMELINE and PAGE_TIMELINE get the members-only notice; every other
                    // feed type gets the everyone notice.
                    Text(if (membersOnly) form.messageOnlyMemberCanSeeKudos else form.messageAllUserCanSeeKudos, Modifier.padding(horizontal = 16.dp), style = AppTextStyles.caption)
                }
            }
            item {
                Row(Modifier.padding(horizontal = 8.dp)) {
                    // The first two buttons ask for images and the third for any content type; all
                    // three feed the same picker and its handler.
                    IconButton({ picker.launch("image/*") }) { composable(AttachImageIcon.INSTANCE)() }
                    IconButton({ picker.launch("image/*") }) { composable(AttachGalleryIcon.INSTANCE)() }
                    IconButton({ picker.launch("*/*") }) { composable(AttachFileIcon.INSTANCE)() }
                }
                (attachments as List<*>?).orEmpty().forEach { Text((it as LocalAttachment).fileName.orEmpty(), Modifier.padding(horizontal = 16.dp)) }
                Box(Modifier.height(16.dp))
            }
        }
    }

    /** A removable chip of a poll answer. */
    @JvmStatic
    @Composable
    fun <T> OptionChip(option: T, onRemove: (T) -> Unit, modifier: ChipModifier, tracker: ChipTracker) {
        // The label is the option's toString, and removing passes that same option back to
        // onRemove.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(option.toString())
            IconButton({ onRemove(option) }) { composable(RemoveOptionIcon.INSTANCE)() }
        }
    }

    /** The chip that adds a poll answer. */
    @JvmStatic
    @Composable
    fun AddOptionChip(onSelect: () -> Unit, text: String) = TextButton(onSelect) { Text(text) }

    /** A poll post with its own title and subtitle, and a button that dismisses it. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    @Composable
    fun PollPost(
        texts: PollTexts, viewModel: CreatePollOrKudosViewModel, preferences: UserPreferences?, urlResolver: BaseUrlResolver?,
        resources: ResourceProvider?, analytics: AnalyticsTracker?, title: String, subtitle: String, items: List<*>,
        onDismiss: () -> Unit, scope: SessionScope?, translations: TranslationsRepository?, context: Context, enabled: Boolean?,
    ) {
        Column {
            // enabled is a nullable Boolean; only true enables the poll content, so null behaves
            // like false.
            PollContent(title, subtitle, items, resources, preferences, urlResolver, analytics, scope, enabled == true, translations)
            TextButton(onDismiss) { Text(texts.submitLabel) }
        }
    }

    /** The kudos post sheet: the kudos types to send with, and the send and dismiss buttons. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    @Composable
    fun KudosPostSheet(
        viewModel: CreatePollOrKudosViewModel, preferences: UserPreferences?, urlResolver: BaseUrlResolver?, resources: ResourceProvider?,
        analytics: AnalyticsTracker?, scope: SessionScope?, translations: TranslationsRepository?, images: ImageProvider?, enabled: Boolean,
        sheet: BottomSheetController?, onSubmit: Function4<Any?, Any?, Any?, Any?, Any?>, onSubmitKudos: Function3<Any?, Any?, Any?, Any?>,
        onDismiss: () -> Unit,
    ) {
        val form by viewModel.formStateFlow.collectAsState()
        Column(Modifier.padding(16.dp)) {
            Text(form.titleKudos, style = AppTextStyles.messageTime)
            Row {
                // The selected users and uploaded attachments are read when the button is clicked,
                // not when the sheet is composed; the form's kudos title goes first.
                TextButton({ onSubmitKudos(form.titleKudos, viewModel.selectedColleagues.map { it.user }, viewModel.getUploadedAttachments()) }, enabled = enabled) {
                    Text(form.post)
                }
                TextButton(onDismiss) { Text(stringResource(R.string.shared_cancel)) }
            }
        }
    }
}

