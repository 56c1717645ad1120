package svg;

import parsing.AttributeScanner;

import java.util.HashMap;

import net.pubnative.lite.sdk.utils.svgparser.SVGParseException;

/** The preserveAspectRatio attribute allows you to specify how an element with a viewBox responds to being stretched to
 * fit a viewport that is a different aspect ratio to the viewBox.</p>
 * */
public final class PreserveAspectRatio {
    /** The enumeration too specify the alignment */
    public enum Align
    {
        none,
        xMinYMin,
        xMidYMin,
        xMaxYMin,
        xMinYMid,
        xMidYMid,
        xMaxYMid,
        xMinYMax,
        xMidYMax,
        xMaxYMax;
    }

    /** The enumeration too specify changes to the scaling, if necessary.
     *  When <c>meet</c> (the default) is specified,
     * the content is scaled as needed so that the source element is completely contained within
     * the viewport, and aligned as specified by the <c>align</c> parameter.
     * When <c>slice</c> is specified,
     * the content is scaled as needed so that the source element completely fills the viewport,
     * and aligned as specified by the <c>align</c> parameter.
     * If <c>slice</c> is specified, content is cropped by the viewport. */
    public enum MeetOrSlice  {
        meet,
        slice
    }

    /** <c>none</c> - Do not force uniform scaling. Scale the graphic content of the given element non-uniformly if necessary
     *   such that the element's bounding box exactly matches the viewport rectangle.
     * </p>
     * <b>Note:</b> <c>MeetOrSlice</c> will be null if <c>Align</c> is <c>none</c>. */
    public static final PreserveAspectRatio NONE = new PreserveAspectRatio(Align.none, null);
    /** <c>xMidYMid meet</c>. */
    public static final PreserveAspectRatio DEFAULT = new PreserveAspectRatio(Align.xMidYMid, MeetOrSlice.meet);


    /**
     * Keys match the enum constant names exactly, so lookup is case-sensitive.
     */
    public static final HashMap<String, Align> ALIGNMENTS = new HashMap<>(10);
    static  {
        ALIGNMENTS.put("none", Align.none);
        ALIGNMENTS.put("xMinYMin", Align.xMinYMin);
        ALIGNMENTS.put("xMidYMin", Align.xMidYMin);
        ALIGNMENTS.put("xMaxYMin", Align.xMaxYMin);
        ALIGNMENTS.put("xMinYMid", Align.xMinYMid);
        ALIGNMENTS.put("xMidYMid", Align.xMidYMid);
        ALIGNMENTS.put("xMaxYMid", Align.xMaxYMid);
        ALIGNMENTS.put("xMinYMax", Align.xMinYMax);
        ALIGNMENTS.put("xMidYMax", Align.xMidYMax);
        ALIGNMENTS.put("xMaxYMax", Align.xMaxYMax);
    }

    public final Align align;
    public final MeetOrSlice scale;

    public PreserveAspectRatio(Align align, MeetOrSlice scale)  {
        this.align = align;
        this.scale = scale;
    }


    /**
     * Parse a preserveAspectRatio attribute
     */
    public static PreserveAspectRatio parse(String val) throws SVGParseException {
        AttributeScanner scan = new AttributeScanner(val);
        scan.skipWhitespace();
        String word = scan.nextToken();

        // A leading "defer" keyword is skipped and the alignment is read from the next token.
        if ("defer".equals(word))  {
            scan.skipWhitespace();
            word = scan.nextToken();
        }

        // An unknown alignment word gives a null align rather than an exception.
        Align align = ALIGNMENTS.get(word);
        // Stays null when no second word follows, e.g. "xMinYMin" parses to align xMinYMin with a
        // null scale, not DEFAULT's meet.
        MeetOrSlice scale = null;
        scan.skipWhitespace();

        // Only one trailing word is read; anything after it is not examined.
        if (!scan.empty()) {
            String meetOrSlice = scan.nextToken();
            switch (meetOrSlice) {
                case "meet":
                    scale = MeetOrSlice.meet;
                    break;
                case "slice":
                    scale = MeetOrSlice.slice;
                    break;
                // Any other second word rejects the whole value.
                default:
                    throw new SVGParseException("Invalid preserveAspectRatio definition: " + val);
            }
        }

        return new PreserveAspectRatio(align, scale);
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        PreserveAspectRatio other = (PreserveAspectRatio) obj;

        if (align != other.align)
            return false;
        else if (scale != other.scale)
            return false;
        return true;
    }


    public String toString() {
        // e.g. DEFAULT prints "xMidYMid meet" and NONE prints "none null".
        return align + " " + scale;
    }


}
