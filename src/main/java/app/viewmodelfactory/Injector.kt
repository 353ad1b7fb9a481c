package app.viewmodelfactory

import javax.inject.Inject
import kotlin.reflect.KClass
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/** Fills the @Inject fields of a screen with the object graph's singletons of their types. */
object Injector {

    fun inject(target: Any, component: AppComponent) {
        generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .forEach { field ->
                val source = AppComponent::class.memberProperties.firstOrNull { property ->
                    val type = (property.returnType.classifier as? KClass<*>)?.java
                    property.visibility == KVisibility.PUBLIC && type != null && field.type.isAssignableFrom(type)
                }
                if (source != null) {
                    field.isAccessible = true
                    field.set(target, source.get(component))
                }
            }
    }
}
