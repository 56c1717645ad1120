/*
 * A Room entity row for the premium flag; id defaults to 1, so every instance carries the same
 * primary key.
 */
package app.billing

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Whether the user is entitled to premium; the local billing database keeps one row of it. */
@Entity(tableName = "premium_status")
data class PremiumState(val entitled: Boolean) {
    @PrimaryKey
    var id: Int = 1
}
