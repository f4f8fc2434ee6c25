/*
 * When invoked, whatever the cause, cancels the stored CancellationSignal and then passes the
 * stored job to w0_2.a_2.a.
 */
package app.brilavio.ui

import a8.w0_2
import android.os.CancellationSignal

class CancellationHandler(
  @JvmField val cancellationSignal: CancellationSignal,
  @JvmField val job: w0_2
) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    cancellationSignal.cancel()
    w0_2.a_2.a(job, null, 1, null)
  }
}
