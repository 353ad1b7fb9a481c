/*
 * Stores app settings in SharedPreferences through an RxSharedPreferences wrapper, with typed
 * getters and setters for session tokens, cookies, the server domain, permissions, feature flags,
 * app lock values and JSON-encoded objects. Each accessor looks its key up again on every call and
 * passes a default, so a key that was never written reads back as an empty string, false, 0 or the
 * default given. Global permissions can also be observed as streams that emit whenever the stored
 * set changes. Social reactions and backend version info are saved as Moshi JSON strings, and a
 * blank string means nothing is stored. The clear methods delete groups of keys so that later
 * reads fall back to their defaults.
 */
package app.prefs

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import app.permissions.PermissionMapper
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreferencesStorage(
  sharedPreferences: SharedPreferences,
  private val resources: Resources,
  private val moshi: Moshi,
) {

  /**
   * preferences and settings wrap the same store, so a write through either one is seen by the
   * other.
   */
  val preferences: SharedPreferences = sharedPreferences
  val settings: RxSharedPreferences = RxSharedPreferences.create(preferences)

  private val userIdObservable =
    settings.getString("userId", "").asObservable()
  private val clientIdObservable =
    settings.getString("client_id", "").asObservable()
  private val globalPermissionsObservable =
    settings.getStringSet("global_permissions").asObservable()

  /**
   * Passes through the stored permission names unchanged, as a Set, each time global_permissions
   * changes.
   */
  val permissionsObservable = globalPermissionsObservable.map { permissions: Set<String> -> permissions.toSet() }

  /**
   * Translates each stored permission to its Android name. Names that are keys of either
   * PermissionMapper map are looked up in mappedValues. A name that appears only as a value is
   * kept as it is. Any other name is dropped. For example, if the iOS map held "A" to "B", the
   * stored set {"A", "B", "Z"} would become {"B"}.
   */
  val mappedPermissionsObservable = globalPermissionsObservable.map(
    { permissions: Set<String> ->
      val mappedValues = HashMap(PermissionMapper.getIosToAndroidMap())
      // Android permission names map to themselves
      PermissionMapper.getAndroidToIosMap().keys.forEach {
        // Android entries are written after the iOS entries, so a name that is a key in both maps
        // maps to itself.
        mappedValues[it] = it
      }
      permissions.mapNotNull { permission ->
        if (PermissionMapper.getIosToAndroidMap()
            .containsKey(permission) || PermissionMapper.getAndroidToIosMap()
            .containsKey(permission)
        ) {
          mappedValues[permission]
        } else if (mappedValues.containsValue(permission)) {
          permission
        } else {
          null
        }
      }.toSet()
    },
  )

  fun clearSyncMarkers() {
    clearContactSyncMarkers()
    clearChannelSyncMarkers()
  }

  fun clearChannelSyncMarkers() {
    // delete removes the key entirely, so the next read returns the default and sync starts with
    // no markers.
    settings.getLong("channel-sync-marker-min").delete()
    settings.getLong("channel-sync-marker-max").delete()
  }

  fun clearContactSyncMarkers() {
    settings.getLong("contact-sync-marker-min").delete()
    settings.getLong("contact-sync-marker-max").delete()
    // delete removes the key no matter which preference type is used to reach it, so removing the
    // zip flag through getLong is fine.
    settings.getLong("key_contact_sync_by_zip_done").delete()
  }

  fun setLoggedIn(`val`: Boolean) {
    settings.getBoolean("logged_in", false).set(`val`)
  }

  fun isLoggedIn(): Boolean {
    return settings.getBoolean("logged_in", false).get()
  }

  fun isSsoLogin(): Boolean {
    return settings.getBoolean("sso_login", false).get()
  }

  fun isLoggedInAndTermsAgreed(): Boolean {
    // && binds tighter than ||. For example, a user who is logged in and off the review domain,
    // with has_to_agree_terms true but system_wide_terms_required false, gets false.
    return isLoggedIn() && (isReviewAppTermsAccepted() || settings.getBoolean("has_to_agree_terms", false).get() && isSystemWideTermsRequired())
  }

  fun hasLikePermission() : Boolean {
    return getGlobalPermissions().contains("LIKE")
  }

  fun hasCreateCommentPermission() : Boolean {
    return getGlobalPermissions().contains("CREATE_COMMENT")
  }

  fun isSystemWideTermsRequired(): Boolean {
    return settings.getBoolean("system_wide_terms_required", false).get()
  }

  fun setHasToAgreeTerms(value: Boolean) {
    // On the review domain, the stored flag is forced to true whatever value is passed.
    val hasToAgreeTerms: Boolean = when {
      isReviewAppTermsAccepted() -> true
      else -> value
    }
    settings.getBoolean("has_to_agree_terms", false).set(hasToAgreeTerms)
  }

  fun isReviewAppTermsAccepted(): Boolean {
    // This is a substring match on the stored domain. REVIEW_TERMS_OF_USE defaults to true, so on
    // that domain a missing key counts as accepted.
    return getDomain().contains("mobilereview.example")
      && settings.getBoolean("REVIEW_TERMS_OF_USE", true).get()
  }

  fun clearSession() {
    // Only session keys are removed. The domain, permissions, terms flags and sync markers stay.
    settings.getString("access_token", "").delete()
    settings.getString("refresh_token", "").delete()
    settings.getString("session_cookie", "").delete()
    settings.getString("userId", "").delete()
    settings.getString("slug", "").delete()
    settings.getString("csrf_token", "").delete()
    settings.getStringSet("cookies").delete()
    settings.getBoolean("logged_in", false).delete()
    settings.getBoolean("sso_login", false).delete()
    settings.getBoolean("key_sso_callback_supported", false).delete()
  }

  fun setDomain(`val`: String) {
    settings.getString("domain", "").set(`val`)
  }

  fun getDomain(): String {
    return settings.getString("domain", "").get()
  }

  fun getCsrfToken(): String {
    return settings.getString("csrf_token", "").get()
  }

  fun setCsrfToken(`val`: String) {
    settings.getString("csrf_token", "").set(`val`)
  }

  fun getAccessToken(): String {
    return settings.getString("access_token", "").get()
  }

  fun setAccessToken(`val`: String) {
    settings.getString("access_token", "").set(`val`)
  }

  fun getRefreshToken(): String {
    return settings.getString("refresh_token", "").get()
  }

  fun setRefreshToken(`val`: String) {
    settings.getString("refresh_token", "").set(`val`)
  }

  fun getUserId(): String {
    return settings.getString("userId", "").get()
  }

  fun setUserId(`val`: String) {
    settings.getString("userId", "").set(`val`)
  }

  fun getActiveLanguages(): List<String> {
    // SharedPreferences does not keep the order of a string set, so the order of the returned list
    // is not defined.
    return settings.getStringSet(
      "active_languages",
      emptySet<String>(),
    ).get().toList()
  }

  fun getContentLanguage(): String {
    return settings.getString("key_content_language", "").get()
  }

  fun getGlobalPermissions(): Set<String> {
    return settings.getStringSet("global_permissions").get()
  }

  fun getProfileFields(): String {
    return settings.getString("profile_fields", "").get()
  }

  fun setProfileFields(value: String) {
    settings.getString("profile_fields", "")
      .set(value)
  }

  fun clearGlobalPermissions() {
    // Going through a Boolean preference still removes the global_permissions string set, because
    // delete only removes the key. It also resets launchpad_animation.
    settings.getBoolean("global_permissions", false)
      .delete()
    settings.getBoolean("launchpad_animation", false)
      .delete()
  }

  fun getSocialReactions(): List<SocialReaction>? {
    val type = Types.newParameterizedType(
      MutableList::class.java,
      SocialReaction::class.java,
    )
    val reactions = settings.getString("social_reactions_list", "")
      .get()

    when {
      // A blank value means no reactions are stored, so this returns null instead of an empty
      // list. Malformed JSON makes Moshi throw, and the exception reaches the caller.
      reactions.isBlank() -> {
        return null
      }

      else -> {
        return moshi.adapter<List<SocialReaction>>(type)
          .fromJson(reactions)
      }
    }
  }

  fun setSocialReactions(reactions: List<SocialReaction>?) {
    // Passing null leaves any stored list in place. An empty list is saved as "[]" and reads back
    // as an empty list, not null.
    if (reactions != null) {
      val type = Types.newParameterizedType(
        MutableList::class.java,
        SocialReaction::class.java,
      )
      settings.getString("social_reactions_list", "").set(moshi.adapter<List<SocialReaction>>(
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
    // Removing by name before adding means that adding the same cookie twice still leaves one
    // entry.
    cookies.removeAll { cookie -> cookie.substringBefore("=") == newCookieName }
    cookies.add(newCookie)
    settings.getStringSet("cookies").set(cookies.toSet())
  }

  fun getCookies(): List<String> {
    return settings.getStringSet("cookies", emptySet<String>()).get().toList()
  }

  fun isChatFileUploadBlocked(): Boolean {
    return settings.getBoolean("key_chat_file_upload_blocked", false).get()
  }

  fun setTenant(tenant: String) {
    settings.getString("key_tenant", "").set(tenant)
  }

  fun getFirebaseToken(): String {
    // When the resource flag is set, "@" and the Firebase project id are appended, so the token
    // "abc" in project "p1" becomes "abc@p1". An unset token gives "@p1". FirebaseApp.getInstance
    // throws if the default app is not initialised.
    if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
      val firebaseToken = settings.getString("firebase_token", "").get()
      return "$firebaseToken@${FirebaseApp.getInstance().options.projectId}"
    } else {
      return settings.getString("firebase_token", "").get()
    }
  }

  fun isBiometricUnlockEnabled(): Boolean {
    return settings.getBoolean("key_biometric_unlock_enabled", false).get()
  }

  fun setBiometricUnlockEnabled(`val`: Boolean) {
    settings.getBoolean("key_biometric_unlock_enabled", false).set(`val`)
  }

  fun isForcedBiometricUnlock(): Boolean {
    return settings.getBoolean("key_forced_biometric_unlock", false).get()
  }

  fun getEncryptedIv(): String {
    return settings.getString("key_encrypted_iv", "").get()
  }

  fun getEncryptedSalt(): String {
    return settings.getString(
      "key_encrypted_salt",
      "",
    ).get()
  }

  fun getEncryptedLockPassword(): String {
    return settings.getString(
      "key_encrypted_lock_password",
      "",
    ).get()
  }

  fun isKeycloakEnabled(): Boolean {
    return settings.getBoolean("key_keycloak_enabled", false).get()
  }

  fun isAppLockRestricted(): Boolean {
    return settings.getBoolean("key_restriction_app_lock", false).get()
  }

  fun isReadTrackingEnabled(): Boolean {
    return settings.getBoolean("key_read_tracking_enabled", false).get()
  }

  fun getAppPasswordComplexity(): String {
    // Defaults to "LOW" when no complexity has been stored.
    return settings.getString(
      "key_restriction_app_password_complexity",
      "LOW",
    ).get()
  }

  fun getInvalidAppUnlockAttempts(): Int {
    return settings.getInteger(
      "key_user_invalid_app_unlock_attempts",
      0,
    ).get()
  }

  fun isCoyoAnalyticsLicenseAvailable(): Boolean {
    return settings.getBoolean("coyo_analytics_license_available", false).get()
  }

  fun isEngageShowWidgetLayoutEnabled(): Boolean {
    return settings.getBoolean("engage_show_widget_layout_enabled", false).get()
  }

  fun setBackendVersionInfo(backendVersion: BackendVersion?) {
    // Passing null keeps the previously stored version info.
    if (backendVersion == null) {
      return
    }
    val moshiAdapter = moshi.adapter(BackendVersion::class.java)
    settings.getString("backend_version_info", "").set(moshiAdapter.toJson(backendVersion))
  }

  fun getBackendVersionInfo(): BackendVersion? {
    val moshiAdapter = moshi.adapter(BackendVersion::class.java)
    val backendVersionJson = settings.getString("backend_version_info", "").get()
    // nothing stored yet
    if (backendVersionJson.isBlank()) {
      return null
    }
    return moshiAdapter.fromJson(backendVersionJson)
  }

  fun isBackendVersionSupported(): Boolean {
    // Treats the backend as supported when it is at least version 21.2.2, or when its major
    // version is 18 and its minor version is at least 10. For example, 21.2.1 gives false, 21.3.0
    // gives true, 18.10.0 gives true and 19.0.0 gives false. With nothing stored, the result is
    // false.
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
      .getInteger("read_all_notification_toast_count", 0).get()
  }

  fun isPasswordChangeEnforced(): Boolean {
    return settings.getBoolean("enforce_password_change", false).get()
  }

  /**
   * Converting to a Set drops duplicate language codes, and their order is not kept.
   */
  fun setActiveLanguages(value: List<String>) {
    settings.getStringSet(
      "active_languages",
    ).set(value.toSet())
  }

  fun isWebContext(): Boolean {
    // getApiContext defaults to "web", so a missing key counts as the web context.
    return getApiContext() == "web"
  }

  fun isApiContext(): Boolean {
    return getApiContext() == "api"
  }

  fun getApiContext(): String {
    return settings.getString("api_context", "web").get()
  }

  /**
   * Computed once, when the object is built. The result is the http.agent system property, or a
   * description built from the SDK level, device and model, followed by two spaces, the
   * user_agent_header string and fixed suffix text.
   */
  val userAgent: String = run {
    val originalUserAgent = System.getProperty("http.agent") ?: "Android API ${Build.VERSION.SDK_INT}, ${Build.DEVICE}, ${Build.MODEL}"
    val appUserAgent = "  ${resources.getString(R.string.user_agent_header)} 6.44.0 (2090884891)"
    originalUserAgent + appUserAgent
  }
}
