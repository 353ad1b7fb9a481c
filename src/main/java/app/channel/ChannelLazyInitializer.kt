/*
 * Builds the two lazily created objects of ChannelsFragment by index: 0 gives the ChannelAdapter
 * and any other index a ChannelFeatureHandler.
 */
package app.channel

class ChannelLazyInitializer(private val owner: ChannelsFragment, private val index: Int) : () -> Any {

    override fun invoke(): Any {

        return when (index) {
            0 -> {
                val clickHandler = ChannelClickListener(owner.channelNavigator())
                ChannelAdapter(
                    clickHandler, owner, owner.imageLoader,
                    owner.dateDayRendererWithTime, owner.channelPreviewMessageRenderer, owner.markwon
                )

            }
            else -> {

                // Calling channelAdapter() forces the adapter's lazy value, so the handler wraps
                // that same shared adapter.
                ChannelFeatureHandler(owner.channelAdapter(), owner, owner.featureManager)
            }
        }

    }

}
