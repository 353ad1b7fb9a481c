/*
 * ConfigBlock is invoked as a function, and its constructor number selects the branch that runs.
 * The first test calls several branches directly and checks what each returns. The second starts a
 * standalone Koin application from the modules held by the attribute keys. It checks which
 * bindings are built fresh and which are shared, which implementations are bound, and how the HTTP
 * client is configured.
 */
package app.links

import app.api.ApiManager
import app.core.AppInfo
import app.data.DataSource
import app.data.DataSourceImpl
import app.data.Repository
import app.data.RepositoryImpl
import app.service.ContentService
import app.usecase.FetchUseCase
import attributes.CallAttributes
import attributes.PluginAttributes
import attributes.RequestAttributes
import attributes.ResponseAttributes
import attributes.SessionAttributes
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.pluginOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication

class ConfigBlockTest {

    @Test
    fun plainBranchesReadContentTypesAndImageSources() {
        // Branch 0 strips content-type parameters after the semicolon; branch 5 returns a type
        // without parameters as it is.
        assertEquals("text/html", ConfigBlock(0)("text/html; charset=utf-8"))
        assertEquals("image/png", ConfigBlock(5)("image/png"))
        // Branch 3 accepts null and returns Unit.
        assertEquals(Unit, ConfigBlock(3)(null))
        // Branch 18 gives true for an image source that is null or empty, and false once it holds
        // a path.
        assertEquals(true, ConfigBlock(18)(ImageSource(null)))
        assertEquals(true, ConfigBlock(18)(ImageSource("")))
        assertEquals(false, ConfigBlock(18)(ImageSource("/img/a.png")))
    }

    @Test
    fun attributeModulesDefineTheAppsObjectsInKoin() {
        val koin = koinApplication {
            modules(
                CallAttributes.key.module, PluginAttributes.key.module, RequestAttributes.primaryKey.module,
                RequestAttributes.secondaryKey.module, ResponseAttributes.key.module, SessionAttributes.key.module,
            )
        }.koin

        // Two gets returning different objects show a factory binding; the same object shows a
        // single binding.
        assertNotSame(koin.get<FetchUseCase>(), koin.get<FetchUseCase>())
        assertNotSame(koin.get<AppInfo>(), koin.get<AppInfo>())
        assertSame(koin.get<ContentService>(), koin.get<ContentService>())
        assertSame(koin.get<ApiManager>(), koin.get<ApiManager>())
        assertTrue(koin.get<Repository>() is RepositoryImpl)
        assertTrue(koin.get<DataSource>() is DataSourceImpl)

        val client = koin.get<HttpClient>()
        assertNotNull(client.pluginOrNull(ContentNegotiation))
        assertNotNull(client.pluginOrNull(Logging))
        // The client is closed to free its engine. The next line runs branch 21 on a fresh config
        // and checks that it turns on expectSuccess.
        client.close()
        assertTrue(HttpClientConfig<HttpClientEngineConfig>().also { ConfigBlock(21)(it) }.expectSuccess)
    }
}
