/*
 * Gathers unrelated helpers in one stateless singleton: merging a channel flow's buffer settings,
 * comparing orderings, reading a stream's first meaningful line and writing big-endian ints. It
 * also holds four interface implementations. The encoder writes a Data Matrix Base 256 segment,
 * one method parses a Tink ECDSA public key from its serialization, and another unregisters a
 * javascript session's event handlers.
 */
package app.util

import app.bytes.ByteWriter
import app.channels.BufferOverflow
import app.collect.NaturalOrdering
import app.collect.SortedIterable
import app.datamatrix.Encoder
import app.datamatrix.EncoderContext
import app.datamatrix.HighLevelEncoder
import app.flow.Flow
import app.flowimpl.ChannelFlow
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.internal.ads.vr
import com.google.android.gms.internal.ads.zzbpq
import com.google.android.gms.internal.ads.zzbtv
import com.google.android.gms.internal.ads.zzbtw
import com.google.android.gms.internal.ads.zzcga
import com.google.android.gms.internal.ads.zzhdq
import com.google.android.gms.internal.ads.zzhel
import com.google.android.gms.internal.ads.zzhlq
import com.google.android.gms.internal.ads.zzhnm
import com.google.android.gms.internal.ads.zzhry
import com.google.android.gms.internal.ads.zzhup
import com.google.android.gms.internal.ads.zzhux
import com.google.android.gms.internal.ads.zzhxr
import com.google.android.gms.internal.ads.zzido
import com.google.android.gms.internal.ads.zziet
import com.google.android.gms.internal.ads_identifier.zzh
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.spec.ECPoint
import java.util.LinkedList
import java.util.SortedSet
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.mockito.exceptions.base.MockitoException

// Shared helpers together with several encoder and SDK callback implementations.
object UtilityHelpers : Encoder, zzcga, zzhlq, zzh {

    /**
     * Merges a requested context and buffer settings into a channel flow. It returns the same flow
     * when the merged context equals the old one and neither setting changed; otherwise it returns
     * a copy from create.
     */
    fun <T> fuseChannelFlow(
        flow: ChannelFlow<T>, context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T> {
        val currentOverflow: BufferOverflow = flow.onBufferOverflow
        val currentCapacity: Int = flow.capacity
        val currentContext: CoroutineContext = flow.context
        // In CoroutineContext.plus the right side wins on shared keys, so the flow's own elements
        // override the requested ones.
        val newContext = context.plus(currentContext)
        val newOverflow: BufferOverflow
        var newCapacity: Int
        // When SUSPEND is requested, the flow keeps its overflow policy and the two capacities are
        // combined. Any other policy replaces both the policy and the capacity with the request.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            // Capacity rules: -3 on either side yields the other value, -2 on the flow yields the
            // request, and -2 requested keeps the flow's value. Otherwise the two add, so 10 and 5
            // give 15.
            if (currentCapacity != -3) {
                if (capacity != -3) {
                    if (currentCapacity != -2) {
                        if (capacity != -2) {
                            val sum: Int = currentCapacity + capacity
                            // A sum below zero, as when two large capacities overflow Int, is
                            // clamped to Int.MAX_VALUE.
                            newCapacity = if (sum < 0) {
                                Int.MAX_VALUE
                            } else {
                                sum
                            }
                        } else {
                            newCapacity = currentCapacity
                        }
                    } else {
                        newCapacity = capacity
                    }
                } else {
                    newCapacity = currentCapacity
                }
            } else {
                newCapacity = capacity
            }
            newOverflow = currentOverflow
        } else {
            newCapacity = capacity
            newOverflow = onBufferOverflow
        }
        return if (newContext == currentContext && newCapacity == currentCapacity && newOverflow == currentOverflow) {
            flow
        } else {
            flow.create(newContext, newCapacity, newOverflow)
        }
    }

    /**
     * Reports whether the collection is sorted by a comparator equal to the given one. Unsorted
     * collections give false, and a SortedSet with a null comparator counts as natural ordering.
     */
    fun hasCompatibleOrdering(
        comparator: Comparator<*>, collection: Collection<*>
    ): Boolean {
        val collectionComparator: Comparator<*>
        if (collection is SortedSet<*>) {
            collectionComparator = collection.comparator() ?: NaturalOrdering.INSTANCE
        } else if (collection is SortedIterable<*>) {
            collectionComparator = collection.comparator()
        } else {
            return false
        }
        return comparator == collectionComparator
    }

    /**
     * Reads the whole stream, cuts each line at '#' and trims characters up to space. It returns
     * the first non-empty line, or null if none is left.
     */
    fun readFirstNonBlankLine(inputStream: InputStream): String? {
        val lines: MutableList<String> = LinkedList()
        val reader = BufferedReader(InputStreamReader(inputStream))

        try {
            while (true) {
                val line = reader.readLine() ?: break
                lines.add(line)
            }
        } catch (e: IOException) {
            val msg = "Problems reading from: $inputStream"
            // A read failure surfaces as MockitoException naming the stream, with the IOException
            // as cause.
            throw MockitoException(msg, e)
        }

        // Text after '#' is a comment
        return lines.map { line ->
            val commentIndex = line.indexOf('#')
            if (commentIndex != -1) line.substring(
                0, commentIndex
            ) else line
        }.map { it.trim { c -> c <= ' ' } }.firstOrNull { it.isNotEmpty() }
    }


    /**
     * Writes value as four bytes, most significant first, so 0x01020304 becomes 01, 02, 03, 04.
     */
    fun writeInt(
        value: Int, out: ByteWriter
    ) {
        out.writeByte((value ushr 24).toByte())
        out.writeByte((value ushr 16).toByte())
        out.writeByte((value ushr 8).toByte())
        out.writeByte(value.toByte())
    }

    override fun encodeMessage(
        encoderContext: EncoderContext
    ) {
        // Step 1. Collect the characters that go into this Base 256 segment.
        val buffer = StringBuilder()
        buffer.append('\u0000') // Length field, filled in below
        // Each character is consumed before the lookahead checks the rest of the message. Any
        // result other than 5 sets newEncoding to 0 and ends the segment.
        while (encoderContext.hasMoreCharacters()) {
            buffer.append(encoderContext.getCurrentChar())
            encoderContext.pos++

            val newMode: Int = HighLevelEncoder.lookAheadTest(
                encoderContext.msg, encoderContext.pos, 5
            )
            if (newMode != 5) {
                encoderContext.newEncoding = 0
                break
            }
        }
        val length = buffer.length - 1 // Length field not included
        // Counts the codewords already written, the data and one length character, then resizes
        // the symbol to fit that count.
        val availableSymbolInfo = encoderContext.codewords.length + length + 1

        encoderContext.updateSymbolInfo(availableSymbolInfo)
        // The length field is filled only when the symbol has spare capacity or more input
        // follows; otherwise it stays 0.
        val mustPad: Boolean =
            encoderContext.symbolInfo.dataCapacity - availableSymbolInfo > 0 || encoderContext.hasMoreCharacters()
        // Step 2. If needed, write the length field in one or two characters.
        if (mustPad) {
            // Up to 249 fits in one character and longer segments use two: 300 gives 250 then 50,
            // and 1555 gives 255 then 55.
            if (length <= 249) {
                buffer.setCharAt(0, length.toChar())
            } else if (length <= 1555) {
                buffer.setCharAt(0, (length / 250 + 249).toChar())
                buffer.insert(
                    1, (length % 250).toChar()
                )
            } else {
                val message = "Message length not in valid ranges: " + length.toString()
                throw IllegalStateException(message)
            }
        }
        // Step 3. Write every character, randomized by its codeword position.
        val size = buffer.length
        for (i in 0 until size) {
            // Only the product is reduced mod 255, because % binds tighter than +. The offset
            // changes with each written codeword: with no codewords yet it is 149, so character 10
            // becomes 160.
            var charCode =
                1 + buffer[i].code + 149 * (encoderContext.codewords.length + 1) % 255
            // Values over 255 wrap down by 256; an offset of 43 and character 250 give 294, which
            // is written as 38.
            if (charCode > 255) {
                charCode -= 256
            }
            encoderContext.writeCodeword(charCode.toChar())
        }
    }

    /**
     * Parses a serialized ECDSA public key. The type URL must match and the parsed proto must be
     * version 0. Parameters are then built through zzhxr conversions, and the key combines them
     * with the curve point.
     */
    override fun d(
        serialization: zzhnm, access: zzhel
    ): zzhdq {
        val cq = zzhxr.a

        if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.EcdsaPublicKey")) {
            val message = "Wrong type URL in call to EcdsaProtoSerialization.parsePublicKey: "
            throw IllegalArgumentException(message + serialization.a)
        }

        // Proto and argument errors inside this block become GeneralSecurityException, while the
        // type URL check above still throws IllegalArgumentException.
        try {
            val registry = zzido.b
            val flag = vr.a
            val ecdsaPublicKey = zzhry.G(
                serialization.c, zzido.c
            )

            if (ecdsaPublicKey.C() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }

            val parametersBuilder = zzhup(0)
            parametersBuilder.c = zzhxr.b(ecdsaPublicKey.D().C())
            parametersBuilder.a = zzhxr.h(ecdsaPublicKey.D().H())
            parametersBuilder.b = zzhxr.g(ecdsaPublicKey.D().G())
            parametersBuilder.d = zzhxr.c(serialization.e)

            val parameters = parametersBuilder.a()

            val keyBuilder = zzhux(0)
            keyBuilder.a = parameters

            // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading one bit
            // never makes a coordinate negative.
            var x = BigInteger(1, ecdsaPublicKey.E().b())
            var y = BigInteger(1, ecdsaPublicKey.F().b())

            keyBuilder.b = ECPoint(x, y)
            keyBuilder.c = serialization.f
            return keyBuilder.a()
        } catch (e: zziet) {
            throw GeneralSecurityException("Parsing EcdsaPublicKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing EcdsaPublicKey failed")
        }
    }


    /**
     * Ends a javascript session: it logs, unregisters each stored handler through c on session.a
     * under its key, then empties the map.
     */
    override fun zza_4(arg: Any?) {
        val source = arg as zzbtv
        zze.i("Ending javascript session.")
        val session = (source as zzbtw)
        for (entry in session.b) {
            zze.i("Unregistering eventhandler: " + (entry.value as zzbpq).toString())
            session.a.c(
                entry.key as String, entry.value as zzbpq
            )
        }
        // Clearing after the loop keeps the map unchanged while it is iterated, and a later call
        // finds nothing to unregister.
        session.b.clear()
    }
}
