package size

import android.content.Context

/** The size of the display of context. */
class DisplaySizeResolver(val context: Context) : SizeResolver
