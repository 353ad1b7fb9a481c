package suspension

import kotlin.coroutines.Continuation

/** The continuation a suspending body writer resumes. */
interface ResumeCallback<in T> : Continuation<T>
