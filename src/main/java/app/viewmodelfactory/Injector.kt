/*
 * Sets the @Inject fields of a target, whether declared on its class or on any superclass, by
 * reflection over AppComponent's public properties. A field takes the first property whose type
 * fits it, and failing that, the value of the first Provider property whose type argument fits.
 * Fields with no match are left as they were.
 */
package app.viewmodelfactory

import javax.inject.Inject
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/** Fills the @Inject fields of a screen from the object graph: a singleton of the field's type, or what a provider of it gives. */
object Injector {

    fun inject(target: Any, component: AppComponent) {
        generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .forEach { field ->
                val properties = AppComponent::class.memberProperties.filter { it.visibility == KVisibility.PUBLIC }
                // Reading a property runs its getter, so a lazy property is built here, and the
                // first match in memberProperties' order wins.
                val value = properties.firstOrNull { field.type.isAssignableFrom(it.javaType()) }?.get(component)
                    ?: properties.firstOrNull { it.javaType() == Provider::class.java && field.type.isAssignableFrom(it.providedType()) }
                        ?.let { (it.get(component) as Provider<*>).get() }
                if (value != null) {
                    // Needed because @Inject fields can be private.
                    field.isAccessible = true
                    field.set(target, value)
                }
            }
    }

    private fun KProperty1<AppComponent, *>.javaType(): Class<*> = (returnType.classifier as KClass<*>).java

    private fun KProperty1<AppComponent, *>.providedType(): Class<*> =
        (returnType.arguments.first().type?.classifier as? KClass<*>)?.java ?: Nothing::class.java
}
