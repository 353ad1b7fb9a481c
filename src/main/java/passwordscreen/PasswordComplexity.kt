package passwordscreen

/** How strong the app lock's passcode must be. */
enum class PasswordComplexity { LOW, MEDIUM, HIGH }
