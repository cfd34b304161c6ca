/*
 * Callback pair that reports either a typed result or a failure.
 */
package club.bravevex.lovebook.interfaces

interface OkgoAbsCallBack<T> {
    fun onSuccess(result: T)
    fun onFailure(e: Throwable)
}
