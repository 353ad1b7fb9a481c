package app.prefs

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import app.permissions.PermissionMapper
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Each getter and setter pairs a fixed key with the default it passes; a getter returns that
 * default when the key has never been written.
 */
class PreferencesStorage(
  sharedPreferences: SharedPreferences,
  private val resources: Resources,
  private val moshi: Moshi,
) {

  private val preferences: SharedPreferences = sharedPreferences
  val settings = ah.g_2(preferences)

  /** The typed settings store behind this class, for settings it has no accessor for. */
  val preferenceStore get() = settings

  private val userIdObservable =
    c0.l_2(sharedPreferences, "userId", "", ah.h_2.a, settings.b).f
  private val clientIdObservable =
    c0.l_2(sharedPreferences, "client_id", "", ah.h_2.a, settings.b).f
  private val globalPermissionsObservable =
    settings.e("global_permissions").f

  /**
   * Emits a copy of the stored global permission set on each change, so callers never hold the
   * stored set itself.
   */
  val permissionsObservable = globalPermissionsObservable.map { permissions: Set<String> -> permissions.toSet() }

  /**
   * Emits the stored permissions with names translated through PermissionMapper; toSet collapses
   * names that map to the same value.
   */
  val mappedPermissionsObservable = globalPermissionsObservable.map(
    { permissions: Set<String> ->
      val mappedValues = HashMap(PermissionMapper.getIosToAndroidMap())
      // Android permission names map to themselves
      PermissionMapper.getAndroidToIosMap().keys.forEach {
        mappedValues[it] = it
      }
      // A name that is a key of either map is replaced by its entry in mappedValues.
      permissions.mapNotNull { permission ->
        if (PermissionMapper.getIosToAndroidMap()
            .containsKey(permission) || PermissionMapper.getAndroidToIosMap()
            .containsKey(permission)
        ) {
          mappedValues[permission]
        } else if (mappedValues.containsValue(permission)) {
          permission
        } else {
          // Names unknown to both maps are dropped.
          null
        }
      }.toSet()
    },
  )

  /**
   * Clears the contact markers, then the channel markers.
   */
  fun clearSyncMarkers() {
    clearContactSyncMarkers()
    clearChannelSyncMarkers()
  }

  fun clearChannelSyncMarkers() {
    settings.c("channel-sync-marker-min").j()
    settings.c("channel-sync-marker-max").j()
  }

  fun clearContactSyncMarkers() {
    settings.c("contact-sync-marker-min").j()
    settings.c("contact-sync-marker-max").j()
    settings.c("key_contact_sync_by_zip_done").j()
  }

  fun setLoggedIn(`val`: Boolean) {
    settings.a("logged_in", ah.g_2.d).u(`val`)
  }

  fun isLoggedIn(): Boolean {
    return settings.a("logged_in", false).k()
  }

  fun isSsoLogin(): Boolean {
    return settings.a("sso_login", false).k()
  }

  /**
   * && binds tighter than ||, so accepted review terms alone are enough once logged in; otherwise
   * both has_to_agree_terms and the system-wide flag must be true.
   */
  fun isLoggedInAndTermsAgreed(): Boolean {
    return isLoggedIn() && (isReviewAppTermsAccepted() || settings.a("has_to_agree_terms", ah.g_2.d).k() && isSystemWideTermsRequired())
  }

  fun hasLikePermission() : Boolean {
    return getGlobalPermissions().contains("LIKE")
  }

  fun hasCreateCommentPermission() : Boolean {
    return getGlobalPermissions().contains("CREATE_COMMENT")
  }

  fun isSystemWideTermsRequired(): Boolean {
    return settings.a("system_wide_terms_required", ah.g_2.d).k()
  }

  fun setHasToAgreeTerms(value: Boolean) {
    // While review terms are accepted, true is stored whatever value is passed.
    val hasToAgreeTerms: Boolean = when {
      isReviewAppTermsAccepted() -> true
      else -> value
    }
    settings.a("has_to_agree_terms", ah.g_2.d).u(hasToAgreeTerms)
  }

  fun isReviewAppTermsAccepted(): Boolean {
    return getDomain().contains("mobilereview.example")
      && settings.a("REVIEW_TERMS_OF_USE", true).k()
  }

  /**
   * Removes tokens, cookies, user id and login flags. The domain, the firebase token and the
   * stored permissions stay, so they survive a logout.
   */
  fun clearSession() {
    settings.d("access_token", "").j()
    settings.d("refresh_token", "").j()
    settings.d("session_cookie", "").j()
    settings.d("userId", "").j()
    settings.d("slug", "").j()
    settings.d("csrf_token", "").j()
    settings.e("cookies").j()
    settings.a("logged_in", ah.g_2.d).j()
    settings.a("sso_login", ah.g_2.d).j()
    settings.a("key_sso_callback_supported", ah.g_2.d).j()
  }

  fun setDomain(`val`: String) {
    settings.d("domain", "").u(`val`)
  }

  fun getDomain(): String {
    return settings.d("domain", "").k()
  }

  fun getCsrfToken(): String {
    return settings.d("csrf_token", "").k()
  }

  fun setCsrfToken(`val`: String) {
    settings.d("csrf_token", "").u(`val`)
  }

  fun getAccessToken(): String {
    return settings.d("access_token", "").k()
  }

  fun setAccessToken(`val`: String) {
    settings.d("access_token", "").u(`val`)
  }

  fun getRefreshToken(): String {
    return settings.d("refresh_token", "").k()
  }

  fun setRefreshToken(`val`: String) {
    settings.d("refresh_token", "").u(`val`)
  }

  fun getUserId(): String {
    return settings.d("userId", "").k()
  }

  fun setUserId(`val`: String) {
    settings.d("userId", "").u(`val`)
  }

  fun getActiveLanguages(): List<String> {
    return settings.f(
      "active_languages",
      emptySet<String>(),
    ).k().toList()
  }

  fun getContentLanguage(): String {
    return settings.d("key_content_language", "").k()
  }

  fun getGlobalPermissions(): Set<String> {
    return settings.e("global_permissions").k()
  }

  fun getProfileFields(): String {
    return settings.d("profile_fields", "").k()
  }

  fun setProfileFields(value: String) {
    c0.l_2(settings.a, "profile_fields", "", ah.h_2.a, settings.b)
      .u(value)
  }

  fun clearGlobalPermissions() {
    settings.a("global_permissions", ah.g_2.d)
      .j()
    settings.a("launchpad_animation", ah.g_2.d)
      .j()
  }

  /**
   * Returns null when nothing is stored or the stored string is blank.
   */
  fun getSocialReactions(): List<SocialReaction>? {
    val type = Types.newParameterizedType(
      MutableList::class.java,
      SocialReaction::class.java,
    )
    val reactions = c0.l_2(settings.a, "social_reactions_list", "", ah.h_2.a, settings.b)
      .k()

    when {
      reactions.isBlank() -> {
        return null
      }

      else -> {
        // The result may also be null if the stored JSON is the literal null.
        return moshi.adapter<List<SocialReaction>>(type)
          .fromJson(reactions)
      }
    }
  }

  fun setSocialReactions(reactions: List<SocialReaction>?) {
    // A null list leaves the stored reactions as they are; it never clears them.
    if (reactions != null) {
      val type = Types.newParameterizedType(
        MutableList::class.java,
        SocialReaction::class.java,
      )
      c0.l_2(settings.a, "social_reactions_list", "", ah.h_2.a, settings.b).u(moshi.adapter<List<SocialReaction>>(
        type,
      )
        .toJson(reactions))
    }
  }

  /**
   * A new cookie replaces stored ones of the same name. Adding "sid=new" removes
   * "sid=old". Input without "=" uses the whole string as the name.
   */
  fun addCookie(newCookie: String) {
    val newCookieName = newCookie.substringBefore("=")
    val cookies = getCookies().toMutableSet()
    cookies.removeAll { cookie -> cookie.substringBefore("=") == newCookieName }
    cookies.add(newCookie)
    settings.e("cookies").u(cookies.toSet())
  }

  fun getCookies(): List<String> {
    return settings.f("cookies", emptySet<String>()).k().toList()
  }

  fun isChatFileUploadBlocked(): Boolean {
    return settings.a("key_chat_file_upload_blocked", false).k()
  }

  fun setTenant(tenant: String) {
    c0.l_2(settings.a, "key_tenant", "", ah.h_2.a, settings.b).u(tenant)
  }

  fun getFirebaseToken(): String {
    // When the flag is set, a token "tok" becomes "tok@" followed by a value read from the app
    // instance.
    if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
      val firebaseToken = settings.d("firebase_token", "").k()
      return "$firebaseToken@${FirebaseApp.getInstance().options.projectId}"
    } else {
      return settings.d("firebase_token", "").k()
    }
  }

  fun isBiometricUnlockEnabled(): Boolean {
    return settings.a("key_biometric_unlock_enabled", false).k()
  }

  fun setBiometricUnlockEnabled(`val`: Boolean) {
    settings.a("key_biometric_unlock_enabled", ah.g_2.d).u(`val`)
  }

  fun isForcedBiometricUnlock(): Boolean {
    return settings.a("key_forced_biometric_unlock", false).k()
  }

  fun getEncryptedIv(): String {
    return settings.d("key_encrypted_iv", "").k()
  }

  fun getEncryptedSalt(): String {
    return settings.d(
      "key_encrypted_salt",
      "",
    ).k()
  }

  fun getEncryptedLockPassword(): String {
    return settings.d(
      "key_encrypted_lock_password",
      "",
    ).k()
  }

  fun isKeycloakEnabled(): Boolean {
    return settings.a("key_keycloak_enabled", false).k()
  }

  fun isAppLockRestricted(): Boolean {
    return settings.a("key_restriction_app_lock", false).k()
  }

  fun isReadTrackingEnabled(): Boolean {
    return settings.a("key_read_tracking_enabled", false).k()
  }

  fun getAppPasswordComplexity(): String {
    return settings.d(
      "key_restriction_app_password_complexity",
      "LOW",
    ).k()
  }

  /**
   * Unset means 0.
   */
  fun getInvalidAppUnlockAttempts(): Int {
    return settings.b(
      "key_user_invalid_app_unlock_attempts",
      0,
    ).k()
  }

  fun isCoyoAnalyticsLicenseAvailable(): Boolean {
    return settings.a("coyo_analytics_license_available", false).k()
  }

  fun isEngageShowWidgetLayoutEnabled(): Boolean {
    return settings.a("engage_show_widget_layout_enabled", false).k()
  }

  /**
   * A null version is ignored, and the previously stored info is kept.
   */
  fun setBackendVersionInfo(backendVersion: BackendVersion?) {
    if (backendVersion == null) {
      return
    }
    val moshiAdapter = moshi.adapter(BackendVersion::class.java)
    settings.d("backend_version_info", "").u(moshiAdapter.toJson(backendVersion))
  }

  fun getBackendVersionInfo(): BackendVersion? {
    val moshiAdapter = moshi.adapter(BackendVersion::class.java)
    val backendVersionJson = settings.d("backend_version_info", "").k()
    // nothing stored yet
    if (backendVersionJson.isBlank()) {
      return null
    }
    return moshiAdapter.fromJson(backendVersionJson)
  }

  /**
   * Returns false when no version info is stored. Otherwise, 21.2.2 or later passes, and so does
   * any 18.x with minor at least 10. For example, 21.2.1 and 19.0.0 fail, while 18.10.0 and 22.0.0
   * pass.
   */
  fun isBackendVersionSupported(): Boolean {
    val versionInfo = getBackendVersionInfo() ?: return false

    val isMajorVersionGreaterThenMinimumSupported = (versionInfo.major > 21)
    val isMinorVersionGreaterThenMinimumSupported =
      (versionInfo.major == 21 && versionInfo.minor > 2)
    val isPatchuVersionGreaterThenMinimumSupported = (versionInfo.major == 21
      && versionInfo.minor == 2 && versionInfo.patch >= 2)
    val isMinimumBackendVersionSupported =
      (isMajorVersionGreaterThenMinimumSupported || isMinorVersionGreaterThenMinimumSupported || isPatchuVersionGreaterThenMinimumSupported)

    val isPatchVersionGreaterOrEqualThenSuitableVersion = (
      versionInfo.major == 18 && versionInfo.minor == 10 && versionInfo.patch >= 3
      )
    val isMinorVersionGreaterOrEqualThenSuitableVersion =
      versionInfo.major == 18 && versionInfo.minor >= 10
    val isSuitableBackend =
      (isPatchVersionGreaterOrEqualThenSuitableVersion || isMinorVersionGreaterOrEqualThenSuitableVersion)
    return isMinimumBackendVersionSupported || isSuitableBackend
  }

  fun getReadAllNotificationToastCount(): Int {
    return settings
      .b("read_all_notification_toast_count", ah.g_2.c).k()
  }

  fun isPasswordChangeEnforced(): Boolean {
    return settings.a("enforce_password_change", false).k()
  }

  fun setActiveLanguages(value: List<String>) {
    settings.e(
      "active_languages",
    ).u(value.toSet())
  }

  fun isWebContext(): Boolean {
    return getApiContext() == "web"
  }

  fun isApiContext(): Boolean {
    return getApiContext() == "api"
  }

  /**
   * Defaults to "web", so isWebContext is true until another context is stored.
   */
  fun getApiContext(): String {
    return settings.d("api_context", "web").k()
  }

  /**
   * Uses the system http.agent value, or builds one from the SDK level, device and model when it
   * is null, then appends two spaces, the app header string and a fixed version.
   */
  val userAgent: String = run {
    val originalUserAgent = System.getProperty("http.agent") ?: "Android API ${Build.VERSION.SDK_INT}, ${Build.DEVICE}, ${Build.MODEL}"
    val appUserAgent = "  ${resources.getString(R.string.user_agent_header)} 6.44.0 (2090884891)"
    originalUserAgent + appUserAgent
  }
}
