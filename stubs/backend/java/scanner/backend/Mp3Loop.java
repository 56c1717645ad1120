// Stand-in for the app's backend (scanner API, auth/backend API, DNS-over-HTTPS API) for local runs and tests:
// the stations' audio, a two-tone chirp made and MP3-encoded once, then sent in an endless, real-time-paced loop.
package scanner.backend;

import de.sciss.jump3r.lowlevel.LameEncoder;
import de.sciss.jump3r.mp3.LameGlobalFlags;

import javax.sound.sampled.AudioFormat;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** A whole number of MP3 frames that play seamlessly one after the other, again and again. */
final class Mp3Loop {
    static final int SAMPLE_RATE = 22050;
    static final int BITRATE_KBPS = 48;
    static final int METAINT = 8192;
    /** MPEG-2 layer III: 576 samples a frame. Tones switch every 19 frames; the loop is 8 switches (~3.97 s). */
    private static final int FRAME_SAMPLES = 576, SEGMENT_FRAMES = 19, LOOP_FRAMES = 8 * SEGMENT_FRAMES;

    private static volatile Mp3Loop shared;

    final byte[] bytes;
    final double seconds;

    private Mp3Loop(byte[] bytes, double seconds) {
        this.bytes = bytes;
        this.seconds = seconds;
    }

    /** Made on first use and then kept for every server in this JVM. */
    static Mp3Loop get() {
        Mp3Loop m = shared;
        if (m == null) {
            synchronized (Mp3Loop.class) {
                if (shared == null) shared = make();
                m = shared;
            }
        }
        return m;
    }

    double bytesPerSecond() {
        return bytes.length / seconds;
    }

    /**
     * Encodes three loops' worth of a siren-like chirp (~439 Hz and ~659 Hz, each a whole number of cycles per
     * segment so the phase never jumps) and keeps LOOP_FRAMES frames from the steady middle, starting at a frame that
     * takes nothing from the bit reservoir of the frame before it.
     */
    private static Mp3Loop make() {
        int segment = SEGMENT_FRAMES * FRAME_SAMPLES;
        int total = 3 * LOOP_FRAMES * FRAME_SAMPLES;
        double step = (double) SAMPLE_RATE / segment; // Hz that fit a whole number of cycles in a segment
        double[] tones = {218 * step, 327 * step};
        byte[] pcm = new byte[total * 2];
        for (int i = 0; i < total; i++) {
            double f = tones[(i / segment) % 2];
            short v = (short) Math.round(0.3 * Short.MAX_VALUE * Math.sin(2 * Math.PI * f * (i % segment) / SAMPLE_RATE));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        AudioFormat format = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);
        LameEncoder encoder = new LameEncoder(format, BITRATE_KBPS, LameEncoder.CHANNEL_MODE_MONO,
                LameEncoder.QUALITY_MIDDLE, false);
        noBitReservoir(encoder);
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int chunk = encoder.getPCMBufferSize();
        for (int off = 0; off < pcm.length; off += chunk) {
            int n = encoder.encodeBuffer(pcm, off, Math.min(chunk, pcm.length - off), out);
            mp3.write(out, 0, n);
        }
        mp3.write(out, 0, encoder.encodeFinish(out));
        encoder.close();

        byte[] all = mp3.toByteArray();
        List<int[]> frames = frames(all); // {offset, length, main_data_begin}
        int start = -1;
        for (int i = LOOP_FRAMES; i + LOOP_FRAMES + 4 <= frames.size() && start < 0; i++) {
            if (frames.get(i)[2] == 0) start = i;
        }
        if (start < 0) start = Math.min(LOOP_FRAMES, Math.max(0, frames.size() - LOOP_FRAMES));
        int from = frames.get(start)[0];
        int[] last = frames.get(Math.min(frames.size(), start + LOOP_FRAMES) - 1);
        byte[] loop = Arrays.copyOfRange(all, from, last[0] + last[1]);
        return new Mp3Loop(loop, (double) LOOP_FRAMES * FRAME_SAMPLES / SAMPLE_RATE);
    }

    /**
     * Frames that borrow bytes from the frame before them (LAME's bit reservoir) would decode wrongly right after the
     * loop's seam, so the reservoir is switched off; LameEncoder has no setting for it, hence reflection. Should that
     * fail, the loop still plays, with a click at the seam.
     */
    private static void noBitReservoir(LameEncoder encoder) {
        try {
            Field f = LameEncoder.class.getDeclaredField("gfp");
            f.setAccessible(true);
            ((LameGlobalFlags) f.get(encoder)).disable_reservoir = true;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // keep the reservoir
        }
    }

    private static final int[][] BITRATES = { // kbps by index: MPEG-1 layer III, MPEG-2/2.5 layer III
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[][] RATES = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};

    /** The layer III frames in the encoder's output as {offset, length, main_data_begin}; anything else is skipped. */
    private static List<int[]> frames(byte[] b) {
        List<int[]> out = new ArrayList<>();
        int i = 0;
        while (i + 6 < b.length) {
            int h1 = b[i + 1] & 0xFF, h2 = b[i + 2] & 0xFF;
            int version = (h1 >> 3) & 3; // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int bri = h2 >> 4, sri = (h2 >> 2) & 3;
            if ((b[i] & 0xFF) != 0xFF || (h1 & 0xE0) != 0xE0 || version == 1 || ((h1 >> 1) & 3) != 1
                    || bri == 0 || bri == 15 || sri == 3) {
                i++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int rate = RATES[mpeg1 ? 0 : version == 2 ? 1 : 2][sri];
            int len = (mpeg1 ? 144000 : 72000) * BITRATES[mpeg1 ? 0 : 1][bri] / rate + ((h2 >> 1) & 1);
            int side = i + 4 + ((h1 & 1) == 0 ? 2 : 0); // a CRC follows the header when protected
            int mainDataBegin = mpeg1 ? (((b[side] & 0xFF) << 1) | ((b[side + 1] & 0xFF) >> 7)) : (b[side] & 0xFF);
            out.add(new int[]{i, len, mainDataBegin});
            i += len;
        }
        return out;
    }

    /**
     * Sends the loop to {@code out} until writing fails (the client went away) or the thread is interrupted. The
     * first two seconds go at once so a player can buffer, the rest at real time. With {@code metaTitle} set, an
     * ICY metadata block (StreamTitle) follows every METAINT bytes of audio.
     */
    void stream(OutputStream out, Supplier<String> metaTitle) throws IOException {
        double rate = bytesPerSecond();
        int chunk = Math.max(256, (int) (rate / 10));
        long burst = (long) (2 * rate), sent = 0, t0 = System.nanoTime();
        int pos = 0, sinceMeta = 0;
        while (!Thread.currentThread().isInterrupted()) {
            int n = Math.min(chunk, bytes.length - pos);
            if (metaTitle != null) n = Math.min(n, METAINT - sinceMeta);
            out.write(bytes, pos, n);
            pos = (pos + n) % bytes.length;
            sent += n;
            if (metaTitle != null && (sinceMeta += n) == METAINT) {
                out.write(metadataBlock(metaTitle.get()));
                sinceMeta = 0;
            }
            out.flush();
            long dueNanos = (long) ((sent - burst) / rate * 1e9) - (System.nanoTime() - t0);
            if (dueNanos > 0) {
                try {
                    Thread.sleep(dueNanos / 1_000_000, (int) (dueNanos % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** One length byte N, then StreamTitle='text'; padded with zeros to N*16 bytes. */
    static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title.replace('\'', '`') + "';").getBytes(StandardCharsets.UTF_8);
        int n = Math.min(255, (text.length + 15) / 16);
        byte[] block = new byte[1 + n * 16];
        block[0] = (byte) n;
        System.arraycopy(text, 0, block, 1, Math.min(text.length, n * 16));
        return block;
    }
}
