// Replaces the library's completion type of suspend lambdas: kotlin's Continuation.
package unnamed

typealias Completion = kotlin.coroutines.Continuation<Any?>
