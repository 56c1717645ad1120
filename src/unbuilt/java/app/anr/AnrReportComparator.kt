package app.anr

import app.files.FileNameFormat
import app.media.AnrReport
import java.io.File

// Mode 0 orders reports newest first; any other mode orders files by their name prefix.
class AnrReportComparator(val sortMode: Int) : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int {
        when (sortMode) {
            0 -> {
                val l = lhs as AnrReport
                val r = rhs as AnrReport
                val ltime = l.timestamp
                val rtime = r.timestamp
                // A null left timestamp sorts first, even when both are null. Otherwise the larger
                // timestamp comes first.
                return if (ltime == null) -1 else if (rtime == null) 1 else rtime.compareTo(ltime)
            }
            else -> {
                val ll = lhs as File
                val rr = rhs as File
                val ln = ll.name
                val rn = rr.name
                val len = FileNameFormat.prefixLength
                // Both names must be at least the prefix length long, or substring throws.
                return ln.substring(0, len).compareTo(rn.substring(0, len))
            }
        }
    }
}
