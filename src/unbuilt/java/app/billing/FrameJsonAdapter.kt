package app.billing

import android.text.TextUtils
import android.util.JsonReader

import com.android.billingclient.api.BillingResult
import com.bytedance.sdk.component.adexpress.dynamic.gjv.aq
import com.inmobi.media.e2

import coroutines.CoroutineBuilders
import coroutines.DispatcherDefaults
import coroutines.JobFactory
import coroutines.ScopeFactory

import dispatch.IoDispatcher

import java.io.IOException

import logging.AppLog

import report.ThreadDetails

import reportjson.FrameEntryParser
import reportjson.ReportJsonParser

import rxops.IterableSource
import rxutil.ObjectChecks

import util.functional.Function

/**
 * Parses a thread JSON object into ThreadDetails, and wraps a list as an IterableSource.
 */
class FrameJsonAdapter : ReportJsonParser.ObjectParser, Function {

    companion object {
        @JvmStatic
        fun sumInts(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second + third + fourth
        }

        @JvmStatic
        fun concatWith(value: String?, expression: String, prefix: String, suffix: e2): String {
            if (value == null) {
                throw NullPointerException("$expression must not be null")
            }
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun appendFields(builder: java.lang.StringBuilder, first: String, firstValue: Int, second: String, secondValue: Int) {
            builder.append(first)
            builder.append(firstValue)
            builder.append(second)
            builder.append(secondValue)
        }

        @JvmStatic
        fun isSameName(node: aq, name: String?): Boolean {
            return TextUtils.equals(node.ta().hn(), name)
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any {
        reader.beginObject()
        var name: String? = null
        var importance: Int? = null
        var frames: List<*>? = null
        while (reader.hasNext()) {
            val key = reader.nextName()
            when (key) {
                "frames" -> {
                    frames = ReportJsonParser.parseArray(reader, FrameEntryParser())
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> importance = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        // The loop has consumed every member, so the object can be closed before required fields
        // are checked.
        reader.endObject()
        var missing: String = if (name == null) " name" else ""
        if (importance == null) {
            missing += " importance"
        }
        if (frames == null) {
            missing = androidx.concurrent.futures.a_2.b(missing, " frames")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ThreadDetails(importance!!, frames!!, name!!)
    }

    /**
     * The input must be a List. A null input fails with "source is null".
     */
    override fun apply(v: Any?): Any? {
        val iterable = v as List<*>?
        ObjectChecks.requireNonNull(iterable, "source is null")
        return IterableSource(iterable)
    }

    fun onAcknowledgeResult(billingResult: BillingResult, purchaseToken: String) {
        // Response code 0 starts ConsumeSuccessTask on the IO dispatcher. Any other code only logs
        // the debug message.
        if (billingResult.responseCode == 0) {
            val job = JobFactory.newJob()
            val defaultDispatcher = DispatcherDefaults.defaultDispatcher
            CoroutineBuilders.launch(ScopeFactory.create(job.plus(IoDispatcher.instance)), null, null, ConsumeSuccessTask(2, null), 3)
        } else {
            AppLog.logMessage(billingResult.debugMessage)
        }
    }
}
