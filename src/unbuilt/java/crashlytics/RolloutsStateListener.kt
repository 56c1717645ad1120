/*
 * Copies each assignment from a rollouts snapshot into a list of rollout entries and hands the
 * list to the user metadata's rollout store. A task that persists the store's current entries is
 * queued on the background worker only when the store reports that its assignments changed.
 */
package crashlytics

import android.util.Log

import encoding.RecordEncoder
import metadata.PersistRolloutsTask
import metadata.RolloutAssignmentStore
import metadata.RolloutEntry
import metadata.RolloutEntryValue
import metadata.UserMetadata
import rollouts.RolloutsSnapshot
import rollouts.RolloutsSubscriber

class RolloutsStateListener(val userMetadata: UserMetadata) : RolloutsSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsSnapshot) {
        val assignments = rolloutsState.rolloutAssignments
        val entries = ArrayList<RolloutEntry>(assignments.size)
        for (assignment in assignments) {
            val rolloutId = assignment.rolloutId()
            val parameterKey = assignment.parameterKey()
            var parameterValue = assignment.parameterValue()
            val variantId = assignment.variantId()
            val templateVersion = assignment.templateVersion()
            val encoder: RecordEncoder = RolloutEntry.ENCODER
            // Longer values keep only their first 256 characters. For example, a 300-character
            // value keeps characters 0 through 255.
            if (parameterValue.length > 256) {
                parameterValue = parameterValue.substring(0, 256)
            }
            entries.add(RolloutEntryValue(rolloutId, parameterKey, parameterValue, variantId, templateVersion))
        }
        val store: RolloutAssignmentStore = userMetadata.rolloutsStore
        // Holding the store's lock across both the update and the read means other code that locks
        // on the store cannot change it between them.
        synchronized(store) {
            if (userMetadata.rolloutsStore.updateAssignments(entries)) {
                val currentEntries = userMetadata.rolloutsStore.getAssignments()
                userMetadata.backgroundWorker.submit(PersistRolloutsTask(userMetadata, currentEntries))
            }
        }
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
