package bg

import com.squareup.moshi.Types
import java.lang.reflect.Type

object a_2 {

    /** raw parameterized by args, for Moshi adapters of generic types. */
    @JvmStatic
    fun b0(raw: Type, vararg args: Type): Type = Types.newParameterizedType(raw, *args)

    /** The value a provider gives, which must not be null. */
    @JvmStatic
    fun <T : Any> s(value: T?): T = checkNotNull(value) { "a provider gave null" }
}
