package com.quaranix.messenger.android.feature.home.channellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.prefs.PreferencesStorage
import io.reactivex.Observable
import io.reactivex.Observer as RxObserver
import model.ChannelItem

/** The signed-in user's global permissions, and the channels the user may see. */
class UserRepository(private val preferencesStorage: PreferencesStorage, val channelListSource: ChannelListSource) {

    fun permissions(): Set<String> = preferencesStorage.settings.getStringSet("global_permissions").get()
}

/** The stored channels, as the list shows them. */
class ChannelListSource(private val channels: LiveData<List<ChannelItem>>) {

    /** The stored channels while subscribed (on the main thread); none for a user without messaging. */
    fun observeChannels(messaging: Boolean) = ChannelStream(channels, messaging)
}

/** Each stored list of channels, from the subscription on; an empty list when messaging is off. */
class ChannelStream(private val channels: LiveData<List<ChannelItem>>, private val messaging: Boolean) :
    Observable<List<ChannelItem>>() {

    override fun subscribeActual(observer: RxObserver<in List<ChannelItem>>) {
        if (!messaging) return just(emptyList<ChannelItem>()).subscribe(observer)
        create<List<ChannelItem>> { emitter ->
            val forward = Observer<List<ChannelItem>> { emitter.onNext(it) }
            channels.observeForever(forward)
            emitter.setCancellable { channels.removeObserver(forward) }
        }.subscribe(observer)
    }
}
