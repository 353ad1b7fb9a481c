package model

/** The screen a target is observed from. */
enum class TargetOrigin { TIMELINE, DETAILS }
