/*
 * Stand-in for kotterknife (Jake Wharton's Kotlin view binding, only ever a snapshot): an Activity
 * property delegate that finds its view by id on first use and keeps it.
 */
package kotterknife

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = Lazy { activity, prop ->
    activity.findViewById<View>(id) as V? ?: throw IllegalStateException("View ID $id for '${prop.name}' not found.")
}

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = null
    private var initialized = false

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (!initialized) {
            value = initializer(thisRef, property)
            initialized = true
        }
        return value as V
    }
}
