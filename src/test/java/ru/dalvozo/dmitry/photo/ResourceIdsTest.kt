/*
 * Checks that each resource id compiled into the app's R class and the cardview library's R class
 * resolves, in the running app's resources, to a resource of the same type and name. This ties the
 * generated ids to the packaged resource table, so a stale or reordered R class fails here.
 */
package ru.dalvozo.dmitry.photo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    /** Named in R.java, but no code or layout uses them, so they are not packaged. */
    private val notPackaged = setOf(
        "color/images_icons_tint_color", "color/settings_divider_color",
        "drawable/ic_launcher_background", "drawable/ic_next", "font/font1", "font/font2"
    )

    @Test
    fun linkedResourcesCarryTheCommittedIds() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (rClass in listOf(R::class.java, androidx.cardview.R::class.java)) {
            // Styleable fields are int arrays and attribute indexes, not resource ids, so they
            // cannot be looked up by name.
            for (type in rClass.classes.filter { it.simpleName != "styleable" }) {
                for (field in type.fields) {
                    val name = type.simpleName + "/" +
                        if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    if (name in notPackaged) continue
                    // Library resources are expected under the app's package as well, since they
                    // are merged into it. An unknown id makes getResourceName throw, which also
                    // fails the test.
                    assertEquals("com.example.photo:$name", resources.getResourceName(field.getInt(null)))
                }
            }
        }
    }
}
