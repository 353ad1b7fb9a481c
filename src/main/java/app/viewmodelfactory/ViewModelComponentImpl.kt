/*
 * Gives one view model its SavedStateHandle and the repositories it needs, most of them read from
 * the application's object graph. The graph is fetched once, when this object is built, so the
 * application's onCreate must already have set instance and component. The instance accessors and
 * the static companion functions reach the same component properties. The companion forms take the
 * object as an argument and are @JvmStatic, so Java can call them as static methods on the class.
 */
package app.viewmodelfactory

import androidx.lifecycle.SavedStateHandle
import com.quaranix.messenger.android.CoyoApplication
import dagger.hilt.android.components.ViewModelComponent
import repository.AttachmentsRepository
import repository.AuthRepository
import repository.DocumentsRepository
import repository.GroupChannelRepository
import repository.HomeRepository
import repository.LanguageSettingsRepository
import repository.MessageRepository
import repository.OnboardingRepository
import repository.SearchRepository
import repository.ShareTargetRepository
import repository.TimelineSenderRepository
import repository.UserProfileRepository

/**
 * The part of the object graph that belongs to one view model: its SavedStateHandle and the
 * repositories ViewModelFactory reads per view model, by the factory's names.
 */
class ViewModelComponentImpl(val savedStateHandle: SavedStateHandle) : ViewModelComponent {

    /**
     * Evaluated at construction: instance and component are lateinit, so building this before the
     * application's onCreate throws UninitializedPropertyAccessException.
     */
    private val component = CoyoApplication.instance.component

    fun appsRepository() = component.pagesRepository

    fun communityRepository() = component.communityRepository

    fun timelineRepository() = component.commentsInteractor

    fun wikiArticleRepository() = component.commentableRepository

    /**
     * Each function maps one name to one object. Those that read component return what the
     * component's property gives. Those that call a constructor, such as AuthRepository(), build a
     * new repository on every call, so two view models never receive the same one from here.
     */
    companion object {
        @JvmStatic fun appsRepositoryOf(m: ViewModelComponentImpl) = m.appsRepository()
        @JvmStatic fun attachmentsRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = AttachmentsRepository()
        @JvmStatic fun authRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = AuthRepository()
        @JvmStatic fun communityRepositoryOf(m: ViewModelComponentImpl) = m.communityRepository()
        @JvmStatic fun contactRepositoryOf(m: ViewModelComponentImpl) = m.component.contactRepository
        @JvmStatic fun dashboardRepositoryOf(m: ViewModelComponentImpl) = m.component.timeoffRepository
        @JvmStatic fun documentsRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = DocumentsRepository()
        @JvmStatic fun feedRepositoryOf(m: ViewModelComponentImpl) = m.component.homepageRepository
        @JvmStatic fun fileRepositoryOf(m: ViewModelComponentImpl) = m.component.fileRepository
        @JvmStatic fun groupChannelRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = GroupChannelRepository()
        @JvmStatic fun homeRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = HomeRepository()
        @JvmStatic fun languageSettingsRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = LanguageSettingsRepository()
        /**
         * component.database.get() is called here, at request time rather than when the component
         * is built. Each call wraps that database's message DAO in a new MessageRepository.
         */
        @JvmStatic fun messageRepositoryOf(m: ViewModelComponentImpl) = MessageRepository(m.component.database.get().messageDao())
        @JvmStatic fun newsRepositoryOf(m: ViewModelComponentImpl) = m.component.newsRepository
        @JvmStatic fun onboardingRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = OnboardingRepository()
        @JvmStatic fun postCreatorOf(m: ViewModelComponentImpl) = m.component.recipientRepository
        /**
         * Returns the handle passed at construction, which ViewModelProviderFactory.create takes
         * from the saved-state base class for this one view model.
         */
        @JvmStatic fun savedStateHandleOf(m: ViewModelComponentImpl) = m.savedStateHandle
        @JvmStatic fun searchRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = SearchRepository()
        @JvmStatic fun shareTargetRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = ShareTargetRepository()
        @JvmStatic fun timelineItemRepositoryOf(m: ViewModelComponentImpl) = m.component.timelineInteractor
        @JvmStatic fun timelineRepositoryOf(m: ViewModelComponentImpl) = m.timelineRepository()
        @JvmStatic fun timelineSenderRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = TimelineSenderRepository()
        @JvmStatic fun userProfileRepositoryOf(@Suppress("UNUSED_PARAMETER") m: ViewModelComponentImpl) = UserProfileRepository()
        @JvmStatic fun widgetSettingsRepositoryOf(m: ViewModelComponentImpl) = m.component.storiesRepository
        @JvmStatic fun wikiAppRepositoryOf(m: ViewModelComponentImpl) = m.component.wikiAppRepository
        @JvmStatic fun wikiArticleRepositoryOf(m: ViewModelComponentImpl) = m.wikiArticleRepository()
    }
}
