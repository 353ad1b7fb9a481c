package app.editor

import app.model.Author
import app.model.PostTarget

/** A post being written: by whom, to where, and the draft so far (null for none). */
data class EditorState(val author: Author, val target: PostTarget, val draft: Any?)
