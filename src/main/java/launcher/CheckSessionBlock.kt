/*
 * A suspend block that checks the stored "provisioned" flag and leaves the answer in a reference
 * its caller reads once the block has run.
 */
package launcher

import app.settings.AppSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Stores in [result] whether the session is valid: onboarding has been completed once.
 */
class CheckSessionBlock(private val result: Ref.ObjectRef<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing key reads as 0L and so gives false.
        result.element = AppSettings.getLong("provisioned", 0L) == 1L
    }
}
