/*
 * Wraps a single Context in a read-only property so it can be passed around.
 */
package app.player

import android.content.Context

class ContextHolder(val context: Context)
