package no.syrorix.android.restserviceutils.task

/**
 * Starts a background job written as a chain of callbacks:
 * `doInBackground<T>().onStart { }.onExecute { -> T }.onSuccess { t -> }.onError { e -> }.onEnd { }.start()`.
 * onExecute runs on a background thread, the others on the main thread (see [BackgroundLoader]).
 */
fun <T> doInBackground(): BackgroundTaskBuilder<T> = BackgroundTaskBuilder()

class BackgroundTaskBuilder<T> internal constructor() {
    private var startBlock: () -> Unit = {}
    private var executeBlock: (() -> T)? = null
    private var successBlock: (T) -> Unit = {}
    private var errorBlock: ((Exception) -> Unit)? = null
    private var endBlock: () -> Unit = {}

    fun onStart(block: () -> Unit) = apply { startBlock = block }

    fun onExecute(block: () -> T) = apply { executeBlock = block }

    fun onSuccess(block: (T) -> Unit) = apply { successBlock = block }

    fun onError(block: (Exception) -> Unit) = apply { errorBlock = block }

    fun onEnd(block: () -> Unit) = apply { endBlock = block }

    fun start() {
        val execute = checkNotNull(executeBlock) { "onExecute is not set" }
        BackgroundLoader(object : SimpleBackgroundTask<T>() {
            override fun onLoadStart() = startBlock()

            override fun onLoadExecute(): T = execute()

            override fun onLoadSuccess(data: T) = successBlock(data)

            override fun onLoadError(e: Exception) {
                val block = errorBlock
                if (block != null) block(e) else super.onLoadError(e)
            }

            override fun onLoadEnd() = endBlock()
        }).start()
    }
}
