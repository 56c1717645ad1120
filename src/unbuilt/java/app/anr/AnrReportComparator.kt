/*
 * Comparator for sorting ANR reports or report files. The mode fixed at construction decides which
 * casts apply, so mixing the two types throws ClassCastException.
 */
package app.anr

import app.files.FileNameFormat
import app.media.AnrReport
import java.io.File

// Mode 0 orders reports newest first; any other mode orders files by their name prefix.
class AnrReportComparator(val sortMode: Int) : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int {
        when (sortMode) {
            0 -> {
                val lhsReport = lhs as AnrReport
                val rhsReport = rhs as AnrReport
                val lhsTime = lhsReport.timestamp
                val rhsTime = rhsReport.timestamp
                // Newer first: lhs 100 and rhs 200 give 200.compareTo(100) = 1, which places lhs
                // after rhs. A null lhs timestamp sorts first.
                return if (lhsTime == null) -1 else if (rhsTime == null) 1 else rhsTime.compareTo(lhsTime)
            }
            else -> {
                val lhsFile = lhs as File
                val rhsFile = rhs as File
                val lhsName = lhsFile.name
                val rhsName = rhsFile.name
                val len = FileNameFormat.prefixLength
                // Names shorter than the prefix length throw StringIndexOutOfBoundsException.
                return lhsName.substring(0, len).compareTo(rhsName.substring(0, len))
            }
        }
    }
}
