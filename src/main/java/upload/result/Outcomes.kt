package upload.result

/**
 * Boxed kotlin.Result values for the Java side of the upload: the callback is a
 * (Result<String>) -> Unit, and Java cannot box a Result itself.
 */
object Outcomes {
    @JvmStatic
    fun success(value: String?): Any = Result.success(value)

    @JvmStatic
    fun failure(error: Throwable): Any = Result.failure<String?>(error)
}
