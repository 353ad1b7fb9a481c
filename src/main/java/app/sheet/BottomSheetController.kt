package app.sheet

/** Controls the kudos post sheet. */
class BottomSheetController
