package app.registry;

import com.google.android.gms.internal.ads.Im;
import com.google.android.gms.internal.ads.Nm;
import com.google.android.gms.internal.ads.zm;
import com.google.android.gms.internal.ads.zzgty;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits a {@link CharSequence} into an iterator of parts using the wrapped {@link zm}.
 * The no-argument constructor wraps an empty list instead.
 */
public final class SequenceSplitter implements Nm
{
    public final Object delegate;

    public SequenceSplitter(final zm regex)
    {
        delegate = regex;
    }

    /**
     * The regex argument is not read. Splitting uses the zm given at construction.
     */
    @Override
    public Iterator a(final zzgty regex, final CharSequence input)
    {
        // The cast requires the zm constructor; an instance built without arguments throws
        // ClassCastException here.
        return new Im(input, (zm) delegate);
    }

    public SequenceSplitter()
    {
        delegate = new ArrayList<>();
    }
}
