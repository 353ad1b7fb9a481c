/*
 * Holds numbered configuration blocks behind one function object, and the constructor's branch
 * picks what invoke does with its argument. Some branches register dependencies in a Koin module
 * and others configure the Ktor client. Branch 20 creates a client set up by branch 21, which
 * installs JSON handling through branches 22 and 24 and logging through branch 23. Many branches
 * do nothing and return Unit.
 */
package app.links

import com.quaranix.messenger.android.io.persistence.data.ImageSource

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import org.koin.core.module.Module
import org.koin.dsl.bind

import app.api.ApiManager
import app.core.AppInfo
import app.data.DataSource
import app.data.DataSourceImpl
import app.data.Repository
import app.data.RepositoryImpl
import app.di.HttpLogger
import app.network.ApiClient
import app.service.ContentService
import app.service.SessionService
import app.usecase.FetchUseCase
import app.usecase.UpdateUseCase

class ConfigBlock(private val branch: Int) : (Any?) -> Any {
  override fun invoke(input : Any?) : Any {
    when(branch){
      0 -> {
          // Keeps the text before the first semicolon, so "a;b" gives "a", and a string without
          // one comes back whole.
          return (input as String).substringBefore(";")
      }

      1 -> {
          return Unit
      }

      2 -> {
          return Unit
      }

      3 -> {
          return Unit
      }

      4 -> {
          return Unit
      }

      6 -> {
          return Unit
      }

      8 -> {
          return Unit
      }

      9 -> {
          return Unit
      }

      10 -> {
          return Unit
      }

      11 -> {
          return Unit
      }

      12 -> {
          return Unit
      }

      13 -> {
          return Unit
      }

      14 -> {
          return Unit
      }

      15 -> {
          return Unit
      }

      16 -> {
          return Unit
      }

      17 -> {
          return Unit
      }

      18 -> {
          // True when the image has no path or an empty one.
          return (input as ImageSource).path == null || input.path!!.isEmpty()
      }

      19 -> {
          val module = input as Module;
          module.factory { AppInfo() }
          return Unit
      }

      20 -> {
          val module = input as Module;
          // The cast lets this object serve as the client's setup lambda, since a lambda with a
          // receiver is a one-argument function at run time.
          module.single { HttpClient(ConfigBlock(21) as HttpClientConfig<*>.() -> Unit) }
          module.single { ApiClient() }
          return Unit
      }

      21 -> {
          (input as HttpClientConfig<*>).apply {
            // Responses with a non-success status make the call throw instead of returning.
            expectSuccess = true
          }

          input.install(ContentNegotiation.Plugin, ConfigBlock(22) as ContentNegotiation.Config.() -> Unit);
          input.install(Logging, ConfigBlock(23) as Logging.Config.() -> Unit);
          return Unit
      }

      22 -> {
          (input as ContentNegotiation.Config).json(Json(builderAction = ConfigBlock(24) as JsonBuilder.() -> Unit))
          return Unit
      }

      23 -> {
          (input as Logging.Config).apply {
            logger = HttpLogger()
            level = LogLevel.ALL
          }
          return Unit
      }

      24 -> {
          (input as JsonBuilder).prettyPrint = true
          // Loosely formatted JSON is accepted and unknown fields are skipped, so decoding does
          // not fail on them.
          input.isLenient = true
          input.ignoreUnknownKeys = true
          return Unit
      }

      25 -> {
          val module = input as Module;
          // Bound to the interface so the shared instance is found when the interface is
          // requested.
          module.single { RepositoryImpl() } bind Repository::class
          module.single { DataSourceImpl() } bind DataSource::class
          return Unit
      }

      26 -> {
          val module = input as Module;
          module.single { ContentService() }
          module.single { SessionService() }
          return Unit
      }

      27 -> {
          val module = input as Module;
          // Use cases are factories, so each lookup gets a new instance, unlike the single
          // services above.
          module.factory { FetchUseCase() }
          module.factory { UpdateUseCase() }
          return Unit
      }

      28 -> {
          val module = input as Module;
          module.single { ApiManager() }
          return Unit
      }

      else -> {
          // Branches without their own case, such as 5 and 7, split the string as branch 0 does.
          return (input as String).substringBefore(";")
      }
    }
  }
}
