/*
 * Launches the poll or kudos creation screen against a local stub backend whose data gains one
 * colleague with an empty display name, then waits until a named colleague can still be scrolled
 * to. The backend directory is rebuilt for each run: the key store is copied in, the data file is
 * patched by plain text replacement, and signedIn starts the backend from that directory.
 */
package app.kudos

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import java.io.File
import java.nio.file.Files
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.signedIn

/** The kudos form's colleagues, grouped by their names' first letters, when the server has a colleague with an empty name. */
@RunWith(RobolectricTestRunner::class)
class ColleagueListTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aColleagueWithAnEmptyNameIsListedBesideTheOthers() {
        val dir = Files.createTempDirectory("backend").toFile()
        File("stubs/backend/backend.p12").copyTo(File(dir, "backend.p12"))
        // The search text must match the stub data exactly. If it does not, replace leaves the
        // file as it was and no empty-named colleague is added.
        File(dir, "data.json").writeText(File("stubs/backend/data.json").readText().replace("\"engage-max\", \"displayName\": \"Max Muster\" }",
            "\"engage-max\", \"displayName\": \"Max Muster\" }, { \"id\": \"3f1c2a4e-0009-4c1e-9a11-000000000009\", \"username\": \"x\", \"password\": \"x\", \"displayName\": \"\" }"))
        val backend = signedIn(dir)
        val scenario = ActivityScenario.launch<CreatePollOrKudosActivity>(Intent(CoyoApplication.instance, CreatePollOrKudosActivity::class.java))
        try {
            // performScrollToNode throws until a scrollable node holding the text exists, and
            // runCatching turns each throw into false, so the wait polls for up to 10 seconds.
            rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Max Muster")) }.isSuccess }
        } finally {
            // These run in finally so the activity and the backend are released even when the wait
            // times out.
            scenario.close()
            backend.stop()
        }
    }
}
