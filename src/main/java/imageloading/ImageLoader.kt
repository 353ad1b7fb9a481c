package imageloading

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import imagerequest.ImageRequestOptions
import outline.ChannelPartner

/** Loads the app's images with Glide. */
class ImageLoader(val requestManager: RequestManager) {

    /** Shows the partner's avatar, and the presence mark while the partner is online. */
    fun loadAvatar(partner: ChannelPartner, image: ImageView?, status: View?) {
        image?.let {
            it.visibility = View.VISIBLE
            requestManager.load(partner.avatarUrl).apply((ImageRequestOptions().withDefaults() as ImageRequestOptions).build()).into(it)
        }
        status?.visibility = if (partner.online) View.VISIBLE else View.GONE
    }
}
