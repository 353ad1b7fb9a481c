package imagerequest

import com.bumptech.glide.request.RequestOptions
import com.quaranix.bodenetoptiker.engage.android.R

/** The app's image loading options: round avatars, with a placeholder while loading and when there is none. */
class ImageRequestOptions : RequestOptions() {

    fun withDefaults(): RequestOptions = circleCrop().placeholder(R.drawable.ic_avatar_placeholder).error(R.drawable.ic_avatar_placeholder)

    fun build(): RequestOptions = lock()
}
